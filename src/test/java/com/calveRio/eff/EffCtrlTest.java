/*
 * Writes effect 2 and its image file, loads them with EffCtrl while enENC_Count is 3, and plays
 * the effect through an EffUtil. The test checks that only the images the effect uses are decoded,
 * and that the animation stops on its last frame.
 */
package com.calveRio.eff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.calveRio.Assets;
import com.calveRio.controller.GameDirector;

import java.io.DataOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffCtrlTest {

	@Test
	public void skipsTheHeaderLoadsAndStaysOnTheLastFrame() throws Exception {
		// effect 2: three header bytes, one status of three frames, frame f drawing image row 0
		// at (f * 10, 0); it uses image 1 of the green and red in effectTexture.jpg
		Assets assets = new Assets();
		DataOutputStream eff = assets.file("effectTexture2.jpg");
		eff.write(new byte[]{7, 7, 7});
		Assets.frames(eff, new int[][][]{{{0, 0, 0}, {0, 10, 0}, {0, 20, 0}}});
		Assets.ints(eff, 1, 1);
		Assets.images(assets.file("effectTexture.jpg"), new int[]{Color.GREEN, Color.RED},
				new int[][]{{1, 0}});
		assets.install();
		GameDirector.shareDirector().enENC_Count = 3;
		try {
			new EffCtrl().loadingData(new int[]{2}, 3);
		} finally {
			// The director is shared, so the count is put back even if loading throws.
			GameDirector.shareDirector().enENC_Count = 0;
		}
		// Image 0 is not among the images the effect uses, so it is never decoded.
		assertNull(EffCtrl.effc.images[0]);

		EffUtil effect = new EffUtil() {
		};
		effect.visible = true;
		effect.actionDelay = 0;
		effect.actionDatIndex = 2;
		effect.setAbsXY(10, 10);
		Bitmap screen = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		effect.paintX(canvas, new Paint());
		// Frame 0 draws image row 0 at the effect's origin; imageIndex maps that row to image 1,
		// which is red, so (10, 10) is red.
		assertEquals(Color.RED, screen.getPixel(10, 10));
		assertFalse(effect.actionFrameo);
		effect.paintX(canvas, new Paint());
		// The flag is already up after the second paint.
		assertTrue(effect.actionFrameo);
		effect.paintX(canvas, new Paint());
		screen.eraseColor(0);
		effect.paintX(canvas, new Paint());
		assertEquals(2, effect.actionFrameIndex);
		// After more paints the effect stays on frame 2, which draws at 10 + 20 = 30.
		assertEquals(Color.RED, screen.getPixel(30, 10));
	}
}
