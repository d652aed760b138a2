package com.calveRio.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.calveRio.T;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolPicTest {
	/** the image's corners, in the order top left, top right, bottom left, bottom right */
	private static final int[] CORNERS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

	private final Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(screen);

	/** a 20x10 image whose four quarters have the four corner colours */
	private static Bitmap corners() {
		Bitmap img = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 20; x++) {
			for (int y = 0; y < 10; y++) {
				img.setPixel(x, y, CORNERS[(x < 10 ? 0 : 1) + (y < 5 ? 0 : 2)]);
			}
		}
		return img;
	}

	/** asserts the box at (l, t), w wide and h high, shows the given corners and nothing round it */
	private void assertBox(int l, int t, int w, int h, int[] shown) {
		assertEquals(CORNERS[shown[0]], screen.getPixel(l, t));
		assertEquals(CORNERS[shown[1]], screen.getPixel(l + w - 1, t));
		assertEquals(CORNERS[shown[2]], screen.getPixel(l, t + h - 1));
		assertEquals(CORNERS[shown[3]], screen.getPixel(l + w - 1, t + h - 1));
		assertEquals(0, screen.getPixel(l - 1, t));
		assertEquals(0, screen.getPixel(l, t - 1));
		assertEquals(0, screen.getPixel(l + w, t + h - 1));
		assertEquals(0, screen.getPixel(l + w - 1, t + h));
	}

	@Test
	public void eachTransformPutsEachCornerWhereItTurnsAndSwapsSidesOnQuarterTurns() {
		// for each T.TRANS_* code, which image corner shows at the box's TL, TR, BL and BR
		int[][] shown = {{0, 1, 2, 3}, {2, 0, 3, 1}, {3, 2, 1, 0}, {1, 3, 0, 2},
				{1, 0, 3, 2}, {3, 1, 2, 0}, {2, 3, 0, 1}, {0, 2, 1, 3}};
		Bitmap img = corners();
		for (int trans = T.TRANS_NONE; trans <= T.TRANS_MIRROR_ROT270; trans++) {
			screen.eraseColor(0);
			T.TP.paintImageXCED(canvas, new Paint(), img, 50, 50, T.ANCHOR_CHV, trans);
			// Odd codes are quarter turns, so the 20x10 image lands as 10x20; h = 30 - w gives the
			// other side.
			int w = trans % 2 == 0 ? 20 : 10, h = 30 - w;
			// Centred at (50, 50), a 20 wide box starts at 50 - 10 = 40.
			assertBox(50 - w / 2, 50 - h / 2, w, h, shown[trans]);
		}
	}

	@Test
	public void anchorsPlaceTheBoxAsFontGPlacesText() {
		// top left corner of a 20x10 box anchored at (50, 50), by T.ANCHOR_* code
		int[][] topLeft = {{40, 45}, {40, 50}, {40, 40}, {50, 45}, {30, 45},
				{50, 50}, {30, 50}, {50, 40}, {30, 40}};
		Bitmap img = corners();
		for (int anchor = T.ANCHOR_CHV; anchor <= T.ANCHOR_RD; anchor++) {
			screen.eraseColor(0);
			T.TP.paintImageXCED(canvas, new Paint(), img, 50, 50, anchor, T.TRANS_NONE);
			assertBox(topLeft[anchor][0], topLeft[anchor][1], 20, 10, new int[]{0, 1, 2, 3});
		}
	}

	@Test
	public void zoomStretchesTheWholeImageOverTheRectangle() {
		T.TP.paintImageZoom(canvas, new Paint(), corners(), 10, 20, 60, 40);
		assertBox(10, 20, 60, 40, new int[]{0, 1, 2, 3});
		// The image is scaled by 3 across and 4 down, so its quarters meet at x = 10 + 30 = 40 and
		// y = 20 + 20 = 40. (36, 36) is in the top left quarter and (44, 44) in the bottom right.
		assertEquals(Color.RED, screen.getPixel(36, 36));
		assertEquals(Color.YELLOW, screen.getPixel(44, 44));
	}
}
