/*
 * Writes sprites 1 and 2 and a five-image texture, then loads them with SpxCtrl. The tests check
 * that only the images the sprites list are decoded, and that collision data is read only when
 * isLoadSpxdb is set. They also check that SpxUtil draws the row its status and direction select.
 */
package com.calveRio.spx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
public class SpxCtrlTest {

	/**
	 * Sprite 2 has eight rows of one frame, row r drawing image row 0 at (r * 10, 0), and uses
	 * images 4, 0 and 4; sprite 1 has one row of one frame holding the value 9, and uses images
	 * 1 and 0, then one collision box. spriteTexture.jpg holds five images, red first.
	 */
	private static SpxCtrl load(boolean collis, int... spriteIds) throws Exception {
		Assets assets = new Assets();
		int[][][] rows = new int[8][][];
		for (int r = 0; r < rows.length; r++) {
			// Row r draws image row 0 at (r * 10, 0), so the drawn x shows which row was used.
			rows[r] = new int[][]{{0, r * 10, 0}};
		}
		DataOutputStream two = assets.file("spriteTexture2.jpg");
		Assets.frames(two, rows);
		// The count is 3 and the ids are 4, 0 and 4, so image 4 is listed twice.
		Assets.ints(two, 3, 4, 0, 4);
		DataOutputStream one = assets.file("spriteTexture1.jpg");
		Assets.frames(one, new int[][][]{{{9}}});
		Assets.ints(one, 2, 1, 0);
		// Three counts of one are followed by the box's four values.
		Assets.ints(one, 1, 1, 1, 5, 6, 7, 8);
		Assets.images(assets.file("spriteTexture.jpg"),
				new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.YELLOW}, new int[][]{{0, 0}});
		assets.install();
		SpxCtrl sc = new SpxCtrl();
		// isLoadSpxdb decides whether the collision data after the image ids is read.
		sc.isLoadSpxdb = collis;
		sc.loadingData(spriteIds, 3);
		return sc;
	}

	@Test
	public void decodesExactlyTheImagesThatTheSpritesUse() throws Exception {
		SpxCtrl sc = load(false, 2, 1);
		assertNotNull(sc.images[0]);
		assertNotNull(sc.images[1]);
		// Images 2 and 3 are not listed by either sprite, so they stay null.
		assertNull(sc.images[2]);
		assertNull(sc.images[3]);
		assertEquals(Color.YELLOW, sc.images[4].getPixel(1, 1));
		assertArrayEquals(new int[]{9}, sc.spxAction[1][0][0]);
		// With isLoadSpxdb false, sprite 1 gets no collision data.
		assertNull(sc.collis_spxdb[1]);
	}

	@Test
	public void readsCollisionsAfterTheActionsAndImageIds() throws Exception {
		SpxCtrl sc = load(true, 1);
		assertArrayEquals(new int[]{5, 6, 7, 8}, sc.collis_spxdb[1][0][0][0]);
	}

	@Test
	public void drawsTheRowOfItsStatusAndDirection() throws Exception {
		load(false, 2);
		SpxUtil spx = new SpxUtil();
		spx.visible = true;
		spx.actionDatIndex = 2;
		spx.setAbsXY(10, 10);
		spx.setActionStatus(1, 0);
		spx.setActionDirect(2);
		Bitmap screen = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
		spx.paintX(new Canvas(screen), new Paint());
		// With status 1 and direction 2, only x = 10 + 6 * 10 = 70 is red, so row 6 was drawn.
		for (int r = 0; r < 8; r++) {
			assertEquals(r == 6 ? Color.RED : 0, screen.getPixel(10 + r * 10, 10));
		}
	}
}
