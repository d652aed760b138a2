/*
 * Draws into a bitmap through a Canvas that logs each drawText call, then checks the text helpers
 * by what was logged and by the box of painted pixels. The tests cover FontG anchors and outlines,
 * StringPainter wrapping, ToolStr paging, scrolling and clipping per slot, its string utilities,
 * and SpriteDrawer strips. JUnit makes a new instance per test, so each test starts with empty
 * logs, a blank screen and text size 20.
 */
package com.calveRio.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.calveRio.T;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {
	private final Bitmap screen = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
	/** texts drawn, and the x and y that each was drawn at */
	private final List<String> texts = new ArrayList<String>();
	private final List<float[]> at = new ArrayList<float[]>();
	/**
	 * Each call is logged before the real draw, so a test can check the strings, their positions
	 * and their pixels.
	 */
	private final Canvas canvas = new Canvas(screen) {
		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			at.add(new float[]{x, y});
			super.drawText(text, x, y, paint);
		}
	};
	private final Paint paint = new Paint();

	{
		paint.setTextSize(20);
	}

	/** the box round every pixel drawn in colour c, or any colour when c is 0 */
	private Rect ink(int c) {
		// The box starts inverted, with left past right, so the first union sets it to that pixel.
		// If nothing is painted, it stays inverted.
		Rect box = new Rect(screen.getWidth(), screen.getHeight(), -1, -1);
		for (int x = 0; x < screen.getWidth(); x++) {
			for (int y = 0; y < screen.getHeight(); y++) {
				int p = screen.getPixel(x, y);
				if (p != 0 && (c == 0 || p == c)) {
					box.union(x, y, x + 1, y + 1);
				}
			}
		}
		return box;
	}

	@Test
	public void fontGPlacesTextByItsNineAnchors() {
		FontG fg = new FontG();
		paint.setTextSize(40);
		paint.setAntiAlias(false);
		int w = fg.stringWidth(paint, "HH"), h = fg.getHeight(paint);
		fg.drawString(canvas, paint, "HH", 200, 150, T.ANCHOR_LU);
		Rect lu = ink(0);
		// The plain LU draw must fall within w by h from the anchor point. Its ink box is the
		// reference that the other anchors shift.
		assertTrue(lu.left >= 200 && lu.top >= 150 && lu.right <= 200 + w && lu.bottom <= 150 + h);
		// by anchor code, how far the text moves left and up from LU: none, half or whole
		int[][] moves = {{1, 1}, {1, 0}, {1, 2}, {0, 1}, {2, 1}, {0, 0}, {2, 0}, {0, 2}, {2, 2}};
		// Halves round differently: an odd w of 55 gives -27, while an odd h of 47 gives 23 - 47 =
		// -24.
		int[] dx = {0, -(w / 2), -w}, dy = {0, h / 2 - h, -h};
		// The anchor codes are also row indices into moves, one row for each code from
		// T.ANCHOR_CHV to T.ANCHOR_RD.
		for (int anchor = T.ANCHOR_CHV; anchor <= T.ANCHOR_RD; anchor++) {
			screen.eraseColor(0);
			fg.drawString(canvas, paint, "HH", 200, 150, anchor);
			Rect box = new Rect(lu);
			box.offset(dx[moves[anchor][0]], dy[moves[anchor][1]]);
			assertEquals("anchor " + anchor, box, ink(0));
		}

		// outlined: the outline colour linew round the text, the fill colour on top
		screen.eraseColor(0);
		// The red fill must match the plain LU box. All ink, and the blue alone, must span that
		// box grown by linew on each side.
		fg.drawString(canvas, paint, "HH", 200, 150, T.ANCHOR_LU, new int[]{255, 0, 0}, new int[]{0, 0, 255});
		Rect fill = ink(Color.RED);
		fill.inset(-fg.linew, -fg.linew);
		assertEquals(lu, ink(Color.RED));
		assertEquals(fill, ink(0));
		assertEquals(fill, ink(Color.BLUE));
	}

	@Test
	public void stringPainterWrapsAtWhitespaceOneLinePerRow() {
		int a = (int) Math.ceil(paint.measureText("a")), s = (int) Math.ceil(paint.measureText(" "));
		StringPainter.instance.paintString(canvas, paint, null, 10, 10, 100);
		StringPainter.instance.paintString(canvas, paint, "", 10, 10, 100);
		assertTrue(texts.isEmpty());
		// A width of 5a + s holds "aa aa" (4a + s) but not "aa aa aa". The break moves its space
		// to the start of the second row, and " aa aa" then fits.
		StringPainter.instance.paintString(canvas, paint, "aa aa aa aa", 10, 10, 5 * a + s);
		assertEquals(Arrays.asList("aa aa", " aa aa"), texts);
		Paint.FontMetrics fm = paint.getFontMetrics();
		assertEquals(Math.ceil(fm.descent - fm.ascent), at.get(1)[1] - at.get(0)[1], 0);
	}

	@Test
	public void toolStrPagesWrappedTextPerSlot() {
		ToolStr ts = new ToolStr();
		int lh = T.FG.getHeight(paint);
		// a height of two lines and a bit holds two lines a page
		ts.paintStringX(canvas, paint, "aa*bb*cc*dd*ee", 10, 10, 100, 2 * lh + 1, 2, 0);
		assertArrayEquals(new int[]{0, 3, 2, 5}, ts.getStrTextStatus(0));
		assertEquals(Arrays.asList("aa", "bb"), texts);
		// With more than one page, a bar is drawn just inside the right edge of the 100-wide box.
		assertNotEquals(0, screen.getPixel(10 + 95 + 2, 12));

		// an exact two lines holds two; a word wider than the box breaks before the char that
		// overflows; slot 0 keeps its own layout; an exact one line holds one, on one page with no bar
		texts.clear();
		ts.paintStringX(canvas, paint, "aaaa", 10, 150, T.FG.stringWidth(paint, "aaa"), 2 * lh, 0, 4);
		assertArrayEquals(new int[]{0, 1, 2, 2}, ts.getStrTextStatus(4));
		assertEquals(Arrays.asList("aaa", "a"), texts);
		assertArrayEquals(new int[]{0, 3, 2, 5}, ts.getStrTextStatus(0));

		screen.eraseColor(0);
		texts.clear();
		ts.paintStringX(canvas, paint, "abc", 10, 150, 100, lh, 2, 4);
		assertEquals(Arrays.asList("abc"), texts);
		assertEquals(0, screen.getPixel(10 + 95 + 2, 152));

		// Stepping forward returns true only when it wraps from the last page to page 0: 0 to 1 is
		// false, 1 to 2 is false, 2 to 0 is true. Stepping back from 0 wraps to page 2 and returns
		// false.
		assertFalse(ts.showPage(0, 1));
		texts.clear();
		ts.paintStringX(canvas, paint, "aa*bb*cc*dd*ee", 10, 10, 100, 2 * lh + 1, 2, 0);
		assertEquals(Arrays.asList("cc", "dd"), texts);
		assertFalse(ts.showPage(0, 1));
		assertTrue(ts.showPage(0, 1));
		assertEquals(0, ts.getStrTextStatus(0)[0]);
		assertFalse(ts.showPage(0, -1));
		assertEquals(2, ts.getStrTextStatus(0)[0]);
	}

	@Test
	public void toolStrScrollsALineWiderThanItsBoxAndCentresOneThatFits() {
		ToolStr ts = new ToolStr();
		int w = T.FG.stringWidth(paint, "abc");
		// Slots 1, 2 and 3 keep separate scroll positions. Slot 2 is drawn twice so its movement
		// shows.
		ts.paintStringX_H(canvas, paint, "abc", 10, 10, w + 40, 0, 1);
		ts.paintStringX_H(canvas, paint, "abcdefgh", 10, 50, w, 0, 2);
		ts.paintStringX_H(canvas, paint, "abcdefgh", 10, 50, w, 0, 2);
		ts.paintStringX_H(canvas, paint, "abc", 10, 90, w + 40, 4, 3);
		// centred; then entering from the right edge, 3 pixels a call; forced to scroll
		assertEquals(10 + 20, at.get(0)[0], 0);
		assertEquals(10 + w - 3, at.get(1)[0], 0);
		assertEquals(10 + w - 6, at.get(2)[0], 0);
		assertEquals(10 + w + 40 - 3, at.get(3)[0], 0);
	}

	@Test
	public void toolStrShowsTheLinesThatFitItsBoxCutAtItsEdge() {
		ToolStr ts = new ToolStr();
		int lh = T.FG.getHeight(paint);
		// A box two lines plus 5 pixels high shows part of a third line. Its ink must stop at the
		// box's bottom, with one pixel of leeway.
		ts.paintStringX_V(canvas, paint, "aa*bb*cc*dd*ee", 10, 10, 100, 2 * lh + 5, 0);
		assertEquals(Arrays.asList("aa", "bb", "cc"), texts);
		assertTrue(ink(0).bottom <= 10 + 2 * lh + 6);
	}

	@Test
	public void toolStrReplacesSplitsAndJoins() {
		ToolStr ts = new ToolStr();
		assertEquals("a+b+c", ts.replace("a-b-c", "-", "+"));
		assertArrayEquals(new String[]{"1", "2", "3"}, ts.split("1,2,3", ","));
		assertArrayEquals(new int[]{1, 2, 3}, ts.getInts("1,2,3", ","));
		assertEquals("1,2,3", ts.getStrs(new int[]{1, 2, 3}, ","));
		// Joining an empty array gives an empty string.
		assertEquals("", ts.getStrs(new int[0], ","));
	}

	@Test
	public void spriteDrawerDrawsOneFrameAndANegativeNumberAsZero() {
		Bitmap strip = Bitmap.createBitmap(10, 30, Bitmap.Config.ARGB_8888);
		strip.eraseColor(Color.BLUE);
		new Canvas(strip).drawRect(0, 10, 10, 20, paint);
		// The strip holds three 10-pixel frames stacked downward, the middle one black, Paint's
		// default colour. Frame 1 must land as a 10x10 black square at (20, 20).
		SpriteDrawer.instance.paintFrame(canvas, paint, strip, 20, 20, 1, 3);
		assertEquals(new Rect(20, 20, 30, 30), ink(0));
		assertEquals(Color.BLACK, screen.getPixel(25, 25));

		// digit 0 black, the other nine blue
		Bitmap digits = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
		digits.eraseColor(Color.BLUE);
		new Canvas(digits).drawRect(0, 0, 10, 10, new Paint());
		screen.eraseColor(0);
		// -25 is drawn as the single digit 0: one black 10x10 cell at (50, 50) and nothing else.
		SpriteDrawer.instance.paintNum(canvas, paint, digits, -25, 50, 50);
		assertEquals(new Rect(50, 50, 60, 60), ink(0));
		assertEquals(Color.BLACK, screen.getPixel(55, 55));
	}

	@Test
	public void toolColorSplitsRgb() {
		// Alpha is dropped, and red, green and blue come back as separate values.
		assertArrayEquals(new int[]{0x12, 0x34, 0x56}, new ToolColor().getRGB(0xFF123456));
	}
}
