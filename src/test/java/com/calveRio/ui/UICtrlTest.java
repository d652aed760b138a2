/*
 * Builds a small UI asset set in memory, loads it through UICtrl, then drives a UIUtil through one
 * three-frame status. The test checks that frames advance on each paint and stop on the last frame
 * unless looping is asked for. Each frame is drawn at the UI's absolute position plus that frame's
 * offset.
 */
package com.calveRio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.calveRio.Assets;

import java.io.DataOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UICtrlTest {

	@Test
	public void loadsAndDrawsAndLoopsOnlyWhenAsked() throws Exception {
		// ui 4: one status of three frames, frame f drawing image row 0 at (f * 10, 0); it uses
		// image 0 of the red, green and blue in uiTexture.jpg
		Assets assets = new Assets();
		DataOutputStream ui = assets.file("uiTexture4.jpg");
		Assets.frames(ui, new int[][][]{{{0, 0, 0}, {0, 10, 0}, {0, 20, 0}}});
		Assets.ints(ui, 1, 0);
		Assets.images(assets.file("uiTexture.jpg"), new int[]{Color.RED, Color.GREEN, Color.BLUE},
				new int[][]{{0, 0}});
		assets.install();
		new UICtrl().loadingData(new int[]{4}, 5);
		assertNull(UICtrl.uic.images[1]);

		// An empty anonymous subclass gives a UIUtil to drive directly.
		UIUtil ui4 = new UIUtil() {
		};
		ui4.visible = true;
		ui4.actionDelay = 0;
		ui4.actionDatIndex = 4;
		ui4.setAbsXY(10, 10);
		Bitmap screen = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		ui4.setActionStatus(0, false);
		// Without looping, five paints over three frames leave the index on 2, the last frame.
		for (int i = 0; i < 5; i++) {
			screen.eraseColor(0);
			ui4.paintX(canvas, new Paint());
		}
		// Frame 2 draws at offset (20, 0), so from the absolute position (10, 10) red lands at
		// (30, 10). (10, 10) is clear because the screen is erased before every paint.
		assertEquals(Color.RED, screen.getPixel(30, 10));
		assertEquals(0, screen.getPixel(10, 10));
		assertEquals(2, ui4.actionFrameIndex);

		ui4.setActionStatus(0, true);
		ui4.paintX(canvas, new Paint());
		assertEquals(0, ui4.actionFrameIndex);
	}
}
