/*
 * Draws text on an Android Canvas in three layouts, each with five independent slots chosen by
 * index. The layouts are a single line that scrolls sideways when it is wider than its box, a box
 * whose lines creep upward one pixel per step with pauses at the start and end, and a paged block
 * with an optional scroll bar. Each public paint method stores a draw mode and colours, then calls
 * the matching private drawer. That drawer rebuilds its cached lines only when the trimmed text or
 * the geometry for that slot changes. Scroll offsets and timers advance inside the draw calls, so
 * callers must paint every frame. Helpers for splitting, joining and replacing strings and for
 * turning pages work on the same page state.
 */
package com.calveRio.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.calveRio.T;

import java.util.Vector;

public class ToolStr {
	/** 单行文本 **/
	private String[] singleLineTexts;
	/** 滚动文本 **/
	private String[] scrollTexts;
	/** 自动换行文本 **/
	private String[] wrapTexts;
	/** 滚动条填充颜色 **/
	private int[] scoRgbColor;
	/** 滚动条边框颜色 **/
	private int[] borderRgbColor;
	/** 单行文本 X轴坐标 **/
	private int[] xPositions;
	/** 单行文本 Y轴坐标 **/
	private int[] yPositions;
	/** 绘制宽度 **/
	private int[] widths;
	/** 绘制高度 **/
	private int[] heights;
	/** 单行文本滚动间隔 **/
	private int[] scrollIntervals;
	/** 上一次滚动时间 **/
	private long[] lastScrollTimes;
	/** 当前时间 **/
	private long[] currentTimes;
	/** 单行文本滚动步长 **/
	private int scrollStep;
	/** 滚动偏移量 **/
	private int[] scrollOffsets;
	/** 文本宽度 **/
	private int[] textWidths;
	/** 第一组颜色值 **/
	private int[] fillRed, fillGreen, fillBlue;
	/** 第二组颜色值 **/
	private int[] shadowRed, shadowGreen, shadowBlue;
	/** 滚动标志 **/
	private boolean[] scrolling;
	/** 逐行显示 **/
	private Vector<String>[] scrollLines;
	/** 逐行显示 x,y坐标 **/
	private int[] boxX, boxY;
	/** 逐行显示 宽度、高度 **/
	private int[] boxWidths, boxHeights;
	/** 逐行显示 逐行滚动偏移量 **/
	private int[] lineScrollOffsets;
	/** 逐行显示 最大滚动 **/
	private int[] maxLineScroll;
	/** 逐行显示 开始文本静止时间 **/
	private int pauseTime;
	/** 逐行显示 结束文本静止时间 **/
	private int endPauseTime;
	/** 逐行显示 滚动间隔时间 **/
	private int stepDelay;
	/** 当前等待时间 **/
	private int[] currentDelays;
	/** 上一次显示时间 **/
	private long[] lastBoxTimes;
	/**
	 * Time read on the current frame, compared with lastBoxTimes to decide whether the box moves
	 * to its next phase or pixel.
	 */
	private long[] currentBoxTimes;
	/** 逐行显示 颜色值 **/
	private int[] vFillRed, vFillGreen, vFillBlue;
	/**
	 * Shadow RGB per slot, used by box modes 3 to 5.
	 */
	private int[] vShadowRed, vShadowGreen, vShadowBlue;

	/**
	 * Broken lines of each paged-text slot, refilled whenever that slot's layout is rebuilt.
	 */
	private Vector<String>[] wrapLines;
	/**
	 * Lines per page, page count and zero-based current page per slot; showPage moves currentPage
	 * between draws.
	 */
	private int[] linesPerPage;
	private int[] pageCount;
	private int[] currentPage;

	/**
	 * Cached page geometry used as the rebuild key; pageWidths holds the width after the scroll
	 * bar has been taken off.
	 */
	private int[] pageX;
	private int[] pageY;
	private int[] pageWidths;
	private int[] pageHeights;
	/**
	 * Fill and shadow RGB per paged slot; mode 3 uses both, while modes 4 and 5 read only the
	 * shadow values.
	 */
	private int[] wrapFillRed, wrapFillGreen, wrapFillBlue;
	private int[] wrapShadowRed, wrapShadowGreen, wrapShadowBlue;
	/**
	 * One draw mode for all slots and all three layouts, so each public method sets it right
	 * before drawing; values 0 to 5 choose which T.FG call is made, and any other value draws
	 * nothing.
	 */
	private int drawMode;
	/**
	 * Colour table shared by modes 1, 2, 4 and 5, kept from whichever call last set it.
	 */
	private int[][] colorTable;

	/**
	 * Pixels taken from the right side of a paged box for the scroll bar.
	 */
	private int scrollBarWidth;

	/**
	 * Every per-slot array has five entries, so the index given to any paint method must be 0 to
	 * 4. The text caches start as empty strings, so the first trim comparison in each drawer has a
	 * non-null value.
	 */
	public ToolStr() {
		singleLineTexts = new String[]{"", "", "", "", ""};
		scrollTexts = new String[]{"", "", "", "", ""};
		wrapTexts = new String[]{"", "", "", "", ""};

		// Default scroll bar fill and border as RGB triples, replaceable through setScoRGBColor.
		scoRgbColor = new int[]{255, 255, 255};
		borderRgbColor = new int[]{255, 255, 0};
		xPositions = new int[5];
		yPositions = new int[5];
		widths = new int[5];
		heights = new int[5];
		scrollIntervals = new int[5];
		lastScrollTimes = new long[5];
		currentTimes = new long[5];
		// Pixels the single-line text moves on each advance.
		scrollStep = 3;
		scrollOffsets = new int[5];
		textWidths = new int[5];
		fillRed = new int[5];
		fillGreen = new int[5];
		fillBlue = new int[5];
		shadowRed = new int[5];
		shadowGreen = new int[5];
		shadowBlue = new int[5];
		scrolling = new boolean[5];

		scrollLines = new Vector[5];
		boxX = new int[5];
		boxY = new int[5];
		boxWidths = new int[5];
		boxHeights = new int[5];
		lineScrollOffsets = new int[5];
		maxLineScroll = new int[5];
		// Millisecond delays for the line-by-line box: hold at the top, hold at the end, and time
		// between one-pixel steps. drawScrollingBox tells its phase apart by comparing
		// currentDelays with these three values, so they must stay distinct.
		pauseTime = 3000;
		endPauseTime = 5000;
		stepDelay = 100;
		currentDelays = new int[5];
		lastBoxTimes = new long[5];
		currentBoxTimes = new long[5];
		vFillRed = new int[5];
		vFillGreen = new int[5];
		vFillBlue = new int[5];
		vShadowRed = new int[5];
		vShadowGreen = new int[5];
		vShadowBlue = new int[5];
		wrapLines = new Vector[5];

		linesPerPage = new int[5];
		pageCount = new int[5];
		currentPage = new int[5];

		pageX = new int[5];
		pageY = new int[5];
		pageWidths = new int[5];
		pageHeights = new int[5];
		wrapFillRed = new int[5];
		wrapFillGreen = new int[5];
		wrapFillBlue = new int[5];
		wrapShadowRed = new int[5];
		wrapShadowGreen = new int[5];
		wrapShadowBlue = new int[5];
		scrollBarWidth = 5;
		// Must run before any draw call, because the drawers call removeAllElements on these
		// vectors and a null slot would throw.
		initVectors();

	}

	private void initVectors() {
		for (int i = 0; i < wrapLines.length; i++) {
			wrapLines[i] = new Vector<>();
		}
		for (int i = 0; i < scrollLines.length; i++) {
			scrollLines[i] = new Vector<>();
		}

	}

	/**
	 * 逐行显示文本
	 */
	private void drawScrollingBox(Canvas canvas, Paint paint, String text, int x,
			int y, int width, int height, int index) {
		// Saved so that the clip set below is undone by the restore at the end and does not affect
		// later drawing.
		canvas.save();
		// The layout is rebuilt only when the trimmed text or the box geometry differs from this
		// slot's cache; otherwise the offset and timers carry on from the last frame.
		if ((!scrollTexts[index].trim().equals(text.trim())) || (boxX[index] != x)
				|| (boxY[index] != y) || (boxWidths[index] != width)
				|| (boxHeights[index] != height)) {
			boxX[index] = x;
			boxY[index] = y;
			boxWidths[index] = width;
			boxHeights[index] = height;
			lineScrollOffsets[index] = 0;
			lastBoxTimes[index] = System.currentTimeMillis();
			// A new layout starts in the opening pause at offset zero.
			currentDelays[index] = pauseTime;
			scrollTexts[index] = text.trim();
			scrollLines[index].removeAllElements();
			int i = 0;
			// Breaks the text into lines. A '*' ends a line and is dropped, and a line also ends
			// just before the character that would make it wider than the box. Example: box width
			// 50 with 10-pixel characters and text ABCDEFG. At j 5 the prefix ABCDEF is 60 wide,
			// so ABCDE is stored and i becomes 5; at the last index FG is stored. A trailing '*'
			// hits continue, so no empty line follows it.
			for (int j = 0; j < scrollTexts[index].length(); j++) {
				if (scrollTexts[index].charAt(j) == '*') {
					scrollLines[index].addElement(scrollTexts[index].substring(i, j));
					i = j + 1;
					continue;
				}
				if (T.FG.stringWidth(paint, scrollTexts[index].substring(i, j + 1)) > boxWidths[index]) {
					scrollLines[index].addElement(scrollTexts[index].substring(i, j));
					i = j;
				}
				if (j == scrollTexts[index].length() - 1)
					scrollLines[index].addElement(scrollTexts[index].substring(i));
			}
			// Pixels of content that do not fit: line count times line height minus box height.
			// Eight 20-pixel lines in a 100-pixel box give 60; the result is zero or negative when
			// everything fits.
			maxLineScroll[index] = (scrollLines[index].size() * T.FG.getHeight(paint) - boxHeights[index]);
		}
		// Empty text yields no lines, so nothing is drawn, but save and restore still pair up.
		if ((scrollLines[index] != null) && (scrollLines[index].size() > 0)) {
			// The clip is one pixel larger than the box on each side.
			canvas.clipRect(new Rect(boxX[index] - 1, boxY[index] - 1, boxX[index] + boxWidths[index]
					+ 1, boxY[index] + boxHeights[index] + 1));
			currentBoxTimes[index] = System.currentTimeMillis();
			// Phase state machine keyed on currentDelays. After pauseTime it switches to stepDelay
			// without moving, and each later stepDelay adds one pixel. When the offset reaches
			// maxLineScroll the delay becomes endPauseTime; after that pause the offset resets to
			// zero and the top pause begins again.
			if (currentBoxTimes[index] - lastBoxTimes[index] >= currentDelays[index]) {
				lastBoxTimes[index] = currentBoxTimes[index];
				if (currentDelays[index] == pauseTime)
					currentDelays[index] = stepDelay;
				else if (currentDelays[index] == stepDelay)
					lineScrollOffsets[index] += 1;
				// When the content fits, maxLineScroll is not positive. The tick that ends the top
				// pause then goes straight on to the end pause, so the text alternates between the
				// two pauses without moving.
				if (lineScrollOffsets[index] >= maxLineScroll[index])
					if (currentDelays[index] == stepDelay) {
						currentDelays[index] = endPauseTime;
					} else if (currentDelays[index] == endPauseTime) {
						lineScrollOffsets[index] = 0;
						currentDelays[index] = pauseTime;
					}
			}

			for (int j = 0; j < scrollLines[index].size(); j++)
				if (((lineScrollOffsets[index] - (j + 1) * T.FG.getHeight(paint) <= 0))
						&& (boxHeights[index] >= (T.FG.getHeight(paint) * j - lineScrollOffsets[index])))
					switch (drawMode) {
					case 0:

						T.FG.drawString(canvas, paint, scrollLines[index].elementAt(j),
								boxX[index], boxY[index] - lineScrollOffsets[index] + T.FG.getHeight(paint) * j,
								T.ANCHOR_LU);
						break;
					case 1:

						T.FG.drawStringCV(canvas, paint, scrollLines[index].elementAt(j),
								boxX[index], boxY[index] - lineScrollOffsets[index] + T.FG.getHeight(paint) * j,
								T.ANCHOR_LU, colorTable);

						break;
					case 2:

						T.FG.drawStringCH(canvas, paint, scrollLines[index].elementAt(j),
								boxX[index], boxY[index] - lineScrollOffsets[index] + T.FG.getHeight(paint) * j,
								T.ANCHOR_LU, colorTable);

						break;
					case 3:

						T.FG.drawString(canvas, paint, scrollLines[index].elementAt(j),
								boxX[index], boxY[index] - lineScrollOffsets[index] + T.FG.getHeight(paint) * j,
								T.ANCHOR_LU, new int[]{vFillRed[index], vFillGreen[index],
										vFillBlue[index]}, new int[]{vShadowRed[index], vShadowGreen[index],
										vShadowBlue[index]});

						break;
					case 4:

						T.FG.drawStringV(canvas, paint, scrollLines[index].elementAt(j),
								boxX[index], boxY[index] - lineScrollOffsets[index] + T.FG.getHeight(paint) * j,
								T.ANCHOR_LU, colorTable, new int[]{vShadowRed[index], vShadowGreen[index],
										vShadowBlue[index]});

						break;
					case 5:

						T.FG.drawStringH(canvas, paint, scrollLines[index].elementAt(j),
								boxX[index], boxY[index] - lineScrollOffsets[index] + T.FG.getHeight(paint) * j,
								T.ANCHOR_LU, colorTable, new int[]{vShadowRed[index], vShadowGreen[index],
										vShadowBlue[index]});
						break;
					}
		}
		canvas.restore();
	}

	/**
	 * 单行文本，超出宽度时横向滚动
	 */
	private void drawScrollingText(Canvas canvas, Paint paint, String text, int x,
			int y, int width, int flags, int index) {
		canvas.save();

		// Here the cache key is the trimmed text plus x, y and width; a change restarts the scroll
		// and measures the text again.
		if ((!singleLineTexts[index].trim().equals(text.trim())) || (xPositions[index] != x)
				|| (yPositions[index] != y) || (widths[index] != width)) {
			singleLineTexts[index] = text.trim();
			xPositions[index] = x;
			yPositions[index] = y;
			widths[index] = width;
			// The clip height is one line of the current font.
			heights[index] = T.FG.getHeight(paint);
			// An offset of minus width puts the text's left edge at x plus width, just past the
			// right side of the box, so the text scrolls in from the right.
			scrollOffsets[index] = (-widths[index]);

			lastScrollTimes[index] = System.currentTimeMillis();
			textWidths[index] = T.FG.stringWidth(paint, singleLineTexts[index]);
			// Scrolls only when the measured text is wider than the box.
			scrolling[index] = textWidths[index] > widths[index];
		}
		// Bit value 4 in flags forces scrolling. Dropping the flag later does not undo it, because
		// only a cache rebuild recomputes scrolling.
		if ((flags & 4) != 0) {
			scrolling[index] = true;
		}

		if (scrolling[index]) {
			// An interval of zero advances by scrollStep on every call, so the speed follows the
			// frame rate; otherwise the text advances at most once per interval in milliseconds.
			if (scrollIntervals[index] == 0) {
				scrollOffsets[index] += scrollStep;
				// Once the offset reaches the text width, the text has left the box on the left
				// and restarts from the right edge. Example: with width 100 and text 160, the
				// offset climbs from -100 in steps of 3 until it reaches 160 or more.
				if (scrollOffsets[index] >= textWidths[index])
					scrollOffsets[index] = (-widths[index]);
			} else {
				currentTimes[index] = System.currentTimeMillis();
				if (currentTimes[index] - lastScrollTimes[index] >= scrollIntervals[index]) {
					lastScrollTimes[index] = currentTimes[index];
					scrollOffsets[index] += scrollStep;
					if (scrollOffsets[index] >= textWidths[index])
						scrollOffsets[index] = (-widths[index]);
				}
			}
		}
		canvas.clipRect(new Rect(xPositions[index] - 1, yPositions[index] - 1, xPositions[index]
				+ widths[index] + 1, yPositions[index] + heights[index] + 1));

		// Scrolling text is drawn at x minus the offset. Text that fits is centred at x + width/2
		// - textWidth/2, so width 100 and a 60-pixel text put it at x + 20.
		switch (drawMode) {
		case 0:
			if (scrolling[index])
				T.FG.drawString(canvas, paint, singleLineTexts[index], xPositions[index]
						- scrollOffsets[index], yPositions[index], T.ANCHOR_LU);
			else {
				T.FG.drawString(canvas, paint, singleLineTexts[index], xPositions[index]
						+ widths[index]
						/ 2
						- textWidths[index] / 2, yPositions[index], T.ANCHOR_LU);
			}
			break;
		case 1:

			if (scrolling[index])
				T.FG.drawStringCV(canvas, paint, singleLineTexts[index], xPositions[index]
						- scrollOffsets[index], yPositions[index], T.ANCHOR_LU, colorTable);
			else {

				T.FG.drawStringCV(canvas, paint, singleLineTexts[index], xPositions[index]
						+ widths[index]
						/ 2
						- textWidths[index] / 2, yPositions[index], T.ANCHOR_LU, colorTable);
			}

			break;
		case 2:

			if (scrolling[index])
				T.FG.drawStringCH(canvas, paint, singleLineTexts[index], xPositions[index]
						- scrollOffsets[index], yPositions[index], T.ANCHOR_LU, colorTable);
			else {

				T.FG.drawStringCH(canvas, paint, singleLineTexts[index], xPositions[index]
						+ widths[index]
						/ 2
						- textWidths[index] / 2, yPositions[index], T.ANCHOR_LU, colorTable);
			}

			break;
		case 3:

			if (scrolling[index])
				T.FG.drawString(canvas, paint, singleLineTexts[index], xPositions[index]
						- scrollOffsets[index], yPositions[index], T.ANCHOR_LU, new int[]{
						fillRed[index], fillGreen[index], fillBlue[index]}, new int[]{
						shadowRed[index], shadowGreen[index], shadowBlue[index]});
			else {

				T.FG.drawString(canvas, paint, singleLineTexts[index], xPositions[index]
						+ widths[index]
						/ 2
						- textWidths[index] / 2, yPositions[index], T.ANCHOR_LU, new int[]{
						fillRed[index], fillGreen[index], fillBlue[index]}, new int[]{
						shadowRed[index], shadowGreen[index], shadowBlue[index]});
			}

			break;
		case 4:

			if (scrolling[index])
				T.FG.drawStringV(canvas, paint, singleLineTexts[index], xPositions[index]
						- scrollOffsets[index], yPositions[index], T.ANCHOR_LU, colorTable, new int[]{
						shadowRed[index], shadowGreen[index], shadowBlue[index]});
			else {

				T.FG.drawStringV(canvas, paint, singleLineTexts[index], xPositions[index]
						+ widths[index]
						/ 2
						- textWidths[index] / 2, yPositions[index], T.ANCHOR_LU, colorTable,
						new int[]{shadowRed[index], shadowGreen[index], shadowBlue[index]});
			}

			break;
		case 5:

			if (scrolling[index])
				T.FG.drawStringH(canvas, paint, singleLineTexts[index], xPositions[index]
						- scrollOffsets[index], yPositions[index], T.ANCHOR_LU, colorTable, new int[]{
						shadowRed[index], shadowGreen[index], shadowBlue[index]});
			else {

				T.FG.drawStringH(canvas, paint, singleLineTexts[index], xPositions[index]
						+ widths[index]
						/ 2
						- textWidths[index] / 2, yPositions[index], T.ANCHOR_LU, colorTable,
						new int[]{shadowRed[index], shadowGreen[index], shadowBlue[index]});
			}
			break;

		}
		canvas.restore();
	}

	/**
	 * 自动换行文本
	 */
	private void drawWrappedText(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int height, int flags, int index) {
		// T.STR_TCENTER and T.STR_TSCROLL are flag bits, each tested on its own.
		boolean centered = (flags & T.STR_TCENTER) != 0;
		boolean hasScrollBar = (flags & T.STR_TSCROLL) != 0;
		// The scroll bar takes scrollBarWidth pixels from the right. This reduced width is the one
		// cached and used for line breaking.
		if (hasScrollBar)
			width -= scrollBarWidth;

		// Any change of trimmed text or geometry rebuilds the lines and returns to page zero.
		if ((!wrapTexts[index].trim().equals(text.trim())) || (pageX[index] != x)
				|| (pageY[index] != y) || (pageWidths[index] != width)
				|| (pageHeights[index] != height)) {
			pageX[index] = x;
			pageY[index] = y;
			pageWidths[index] = width;
			pageHeights[index] = height;
			linesPerPage[index] = 0;
			pageCount[index] = 0;
			currentPage[index] = 0;
			wrapTexts[index] = text.trim();
			wrapLines[index].removeAllElements();
			int k = 0;
			// Same breaking rule as drawScrollingBox: '*' ends a line and is dropped, and a line
			// ends before the character that would exceed the page width.
			for (int m = 0; m < wrapTexts[index].length(); m++) {
				if (wrapTexts[index].charAt(m) == '*') {
					wrapLines[index].addElement(wrapTexts[index].substring(k, m));
					k = m + 1;
					continue;
				}
				if (T.FG.stringWidth(paint, wrapTexts[index].substring(k, m + 1)) > pageWidths[index]) {
					wrapLines[index].addElement(wrapTexts[index].substring(k, m));
					k = m;
				}
				if (m == wrapTexts[index].length() - 1) {
					wrapLines[index].addElement(wrapTexts[index].substring(k));
				}
			}
			// Lines per page is floor(height/lineHeight): with height 100 or 110 and line 20 it is
			// 5. A height below one line gives zero, and the division below then throws
			// ArithmeticException.
			linesPerPage[index] = (pageHeights[index] / T.FG.getHeight(paint));
			// The page count rounds up: 12 lines at 5 per page give 2 full pages, and the
			// remainder of 2 adds a third.
			pageCount[index] = (wrapLines[index].size() / linesPerPage[index]);
			if (wrapLines[index].size() % linesPerPage[index] != 0) {
				pageCount[index] += 1;
			}
		}
		int k;
		if ((wrapLines[index] != null) && (wrapLines[index].size() > 0)) {
			// Draws up to linesPerPage lines starting at line currentPage * linesPerPage; the
			// bounds check stops at the end of a partial last page.
			for (k = 0; k < linesPerPage[index]; k++) {
				if (currentPage[index] * linesPerPage[index] + k < wrapLines[index].size()) {
					// A centred line starts at x plus half the spare width, so page width 100 and
					// a 60-pixel line give x + 20.
					if (centered) {
						switch (drawMode) {
						case 0:

							T.FG.drawString(
									canvas,
									paint,
									wrapLines[index].elementAt(currentPage[index] * linesPerPage[index]
											+ k),
									pageX[index]
											+ (pageWidths[index] - T.FG.stringWidth(paint, wrapLines[index]
													.elementAt(currentPage[index] * linesPerPage[index] + k))) / 2,
									pageY[index] + T.FG.getHeight(paint) * k,
									T.ANCHOR_LU);
							break;
						case 1:

							T.FG.drawStringCV(
									canvas,
									paint,
									wrapLines[index].elementAt(currentPage[index] * linesPerPage[index]
											+ k),
									pageX[index]
											+ (pageWidths[index] - T.FG.stringWidth(paint, wrapLines[index]
													.elementAt(currentPage[index] * linesPerPage[index] + k))) / 2,
									pageY[index] + T.FG.getHeight(paint) * k,
									T.ANCHOR_LU, colorTable);

							break;
						case 2:

							T.FG.drawStringCH(
									canvas,
									paint,
									wrapLines[index].elementAt(currentPage[index] * linesPerPage[index]
											+ k),
									pageX[index]
											+ (pageWidths[index] - T.FG.stringWidth(paint, wrapLines[index]
													.elementAt(currentPage[index] * linesPerPage[index] + k))) / 2,
									pageY[index] + T.FG.getHeight(paint) * k,
									T.ANCHOR_LU, colorTable);
							break;
						case 3:

							T.FG.drawString(
									canvas,
									paint,
									wrapLines[index].elementAt(currentPage[index] * linesPerPage[index]
											+ k),
									pageX[index]
											+ (pageWidths[index] - T.FG.stringWidth(paint, wrapLines[index]
													.elementAt(currentPage[index] * linesPerPage[index] + k))) / 2,
									pageY[index] + T.FG.getHeight(paint) * k,
									T.ANCHOR_LU, new int[]{wrapFillRed[index], wrapFillGreen[index],
											wrapFillBlue[index]}, new int[]{wrapShadowRed[index],
											wrapShadowGreen[index], wrapShadowBlue[index]});
							break;
						case 4:

							T.FG.drawStringV(
									canvas,
									paint,
									wrapLines[index].elementAt(currentPage[index] * linesPerPage[index]
											+ k),
									pageX[index]
											+ (pageWidths[index] - T.FG.stringWidth(paint, wrapLines[index]
													.elementAt(currentPage[index] * linesPerPage[index] + k))) / 2,
									pageY[index] + T.FG.getHeight(paint) * k,
									T.ANCHOR_LU, colorTable, new int[]{wrapShadowRed[index],
											wrapShadowGreen[index], wrapShadowBlue[index]});

							break;
						case 5:

							T.FG.drawStringH(
									canvas,
									paint,
									wrapLines[index].elementAt(currentPage[index] * linesPerPage[index]
											+ k),
									pageX[index]
											+ (pageWidths[index] - T.FG.stringWidth(paint, wrapLines[index]
													.elementAt(currentPage[index] * linesPerPage[index] + k))) / 2,
									pageY[index] + T.FG.getHeight(paint) * k,
									T.ANCHOR_LU, colorTable, new int[]{wrapShadowRed[index],
											wrapShadowGreen[index], wrapShadowBlue[index]});

							break;

						}

					} else {
						switch (drawMode) {
						case 0:

							T.FG.drawString(canvas, paint, wrapLines[index]
									.elementAt(currentPage[index] * linesPerPage[index] + k), pageX[index],
									pageY[index] + T.FG.getHeight(paint) * k, T.ANCHOR_LU);
							break;
						case 1:

							T.FG.drawStringCV(canvas, paint, wrapLines[index]
									.elementAt(currentPage[index] * linesPerPage[index] + k), pageX[index],
									pageY[index] + T.FG.getHeight(paint) * k, T.ANCHOR_LU,
									colorTable);
							break;
						case 2:

							T.FG.drawStringCH(canvas, paint, wrapLines[index]
									.elementAt(currentPage[index] * linesPerPage[index] + k), pageX[index],
									pageY[index] + T.FG.getHeight(paint) * k, T.ANCHOR_LU,
									colorTable);

							break;
						case 3:

							T.FG.drawString(canvas, paint, wrapLines[index]
									.elementAt(currentPage[index] * linesPerPage[index] + k), pageX[index],
									pageY[index] + T.FG.getHeight(paint) * k, T.ANCHOR_LU,
									new int[]{wrapFillRed[index], wrapFillGreen[index], wrapFillBlue[index]},
									new int[]{wrapShadowRed[index], wrapShadowGreen[index],
											wrapShadowBlue[index]});

							break;
						case 4:

							T.FG.drawStringV(canvas, paint, wrapLines[index]
									.elementAt(currentPage[index] * linesPerPage[index] + k), pageX[index],
									pageY[index] + T.FG.getHeight(paint) * k, T.ANCHOR_LU,
									colorTable, new int[]{wrapShadowRed[index], wrapShadowGreen[index],
											wrapShadowBlue[index]});

							break;
						case 5:

							T.FG.drawStringH(canvas, paint, wrapLines[index]
									.elementAt(currentPage[index] * linesPerPage[index] + k), pageX[index],
									pageY[index] + T.FG.getHeight(paint) * k, T.ANCHOR_LU,
									colorTable, new int[]{wrapShadowRed[index], wrapShadowGreen[index],
											wrapShadowBlue[index]});
							break;
						}
					}
				}
			}
		}
		// The bar appears only when there is more than one page. The thumb top is y + page*H/count
		// and its height is H/count plus H%count. With H 100 and 3 pages the thumbs span 0-34,
		// 33-67 and 66-100, so the last one reaches the bottom.
		if (hasScrollBar && (pageCount[index] > 1)) {
			paint.setColor(Color.rgb(scoRgbColor[0], scoRgbColor[1], scoRgbColor[2]));
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(
					new Rect(pageX[index] + pageWidths[index], pageY[index] + currentPage[index]
							* pageHeights[index] / pageCount[index], pageX[index] + pageWidths[index]
							+ scrollBarWidth, pageY[index] + currentPage[index] * pageHeights[index]
							/ pageCount[index] + pageHeights[index] / pageCount[index]
							+ pageHeights[index] % pageCount[index]), paint);
			// The border outlines the full bar height. The caller's Paint is left in STROKE style
			// with the border colour.
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.rgb(borderRgbColor[0], borderRgbColor[1], borderRgbColor[2]));
			canvas.drawRect(new Rect(pageX[index] + pageWidths[index], pageY[index], pageX[index]
					+ pageWidths[index] + scrollBarWidth, pageY[index] + pageHeights[index]), paint);
		}
	}

	/**
	 * Parses every part returned by T.TS.split with Integer.parseInt, which throws
	 * NumberFormatException on any part that is not an integer.
	 */
	public int[] getInts(String text, String separator) {
		String[] parts = T.TS.split(text, separator);
		int[] values = new int[parts.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = Integer.parseInt(parts[i]);
		}
		return values;
	}

	/**
	 * Returns, in this order, the current page, page count, lines per page and total line count of
	 * a paged-text slot.
	 */
	public int[] getStrTextStatus(int index) {
		return new int[]{currentPage[index], pageCount[index], linesPerPage[index],
				wrapLines[index].size()};
	}

	/**
	 * Joins the values with the separator between them and none after the last: {1, 2, 3} with ','
	 * gives 1,2,3, and an empty array gives an empty string.
	 */
	public String getStrs(int[] values, String separator) {
		String str = "";
		for (int i = 0; i < values.length; i++)
			if (i < values.length - 1)
				str = str + values[i] + separator;
			else
				str = str + values[i];
		return str;
	}

	/**
	 * Paged text in plain mode 0.
	 */
	public void paintStringX(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int height, int flags, int index) {
		drawMode = 0;
		drawWrappedText(canvas, paint, text, x, y, width, height, flags,
				index);
	}

	/**
	 * Mode 3, with the fill and shadow RGB triples stored for this slot; each array needs at least
	 * three entries.
	 */
	public void paintStringX(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int height, int[] fillColor, int[] shadowColor, int flags, int index) {
		drawMode = 3;
		wrapFillRed[index] = fillColor[0];
		wrapFillGreen[index] = fillColor[1];
		wrapFillBlue[index] = fillColor[2];
		wrapShadowRed[index] = shadowColor[0];
		wrapShadowGreen[index] = shadowColor[1];
		wrapShadowBlue[index] = shadowColor[2];
		drawWrappedText(canvas, paint, text, x, y, width, height, flags,
				index);
	}

	/**
	 * Sets the instance-wide colorTable, which stays in effect for every slot and layout until
	 * another call replaces it.
	 */
	public void paintStringXH(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int height, int flags, int index, int[][] colors) {
		drawMode = 2;
		colorTable = colors;

		drawWrappedText(canvas, paint, text, x, y, width, height, flags,
				index);
	}

	public void paintStringXSH(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int height, int[][] colors, int[] shadowColor, int flags, int index) {
		drawMode = 5;
		colorTable = colors;
		wrapShadowRed[index] = shadowColor[0];
		wrapShadowGreen[index] = shadowColor[1];
		wrapShadowBlue[index] = shadowColor[2];

		drawWrappedText(canvas, paint, text, x, y, width, height, flags,
				index);
	}

	public void paintStringXSV(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int height, int[][] colors, int[] shadowColor, int flags, int index) {
		drawMode = 4;
		colorTable = colors;
		wrapShadowRed[index] = shadowColor[0];
		wrapShadowGreen[index] = shadowColor[1];
		wrapShadowBlue[index] = shadowColor[2];

		drawWrappedText(canvas, paint, text, x, y, width, height, flags,
				index);
	}

	public void paintStringXV(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int height, int flags, int index, int[][] colors) {
		drawMode = 1;
		colorTable = colors;

		drawWrappedText(canvas, paint, text, x, y, width, height, flags,
				index);
	}

	/**
	 * Single-line scrolling text; in flags, only bit value 4 is read here, and it forces
	 * scrolling.
	 */
	public void paintStringX_H(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int flags, int index) {
		drawMode = 0;
		drawScrollingText(canvas, paint, text, x, y, width, flags, index);
	}

	/**
	 * Mode 3 for single lines; these colours go into the single-line arrays, separate from the box
	 * and page colours.
	 */
	public void paintStringX_H(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int[] fillColor, int[] shadowColor, int flags, int index) {
		drawMode = 3;
		fillRed[index] = fillColor[0];
		fillGreen[index] = fillColor[1];
		fillBlue[index] = fillColor[2];
		shadowRed[index] = shadowColor[0];
		shadowGreen[index] = shadowColor[1];
		shadowBlue[index] = shadowColor[2];

		drawScrollingText(canvas, paint, text, x, y, width, flags, index);
	}

	public void paintStringX_H_H(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int flags, int index, int[][] colors) {
		drawMode = 2;
		colorTable = colors;

		drawScrollingText(canvas, paint, text, x, y, width, flags, index);
	}

	public void paintStringX_H_SH(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int[][] colors, int[] shadowColor, int flags, int index) {
		drawMode = 5;
		colorTable = colors;
		shadowRed[index] = shadowColor[0];
		shadowGreen[index] = shadowColor[1];
		shadowBlue[index] = shadowColor[2];

		drawScrollingText(canvas, paint, text, x, y, width, flags, index);
	}

	public void paintStringX_H_SV(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int[][] colors, int[] shadowColor, int flags, int index) {
		drawMode = 4;
		colorTable = colors;
		shadowRed[index] = shadowColor[0];
		shadowGreen[index] = shadowColor[1];
		shadowBlue[index] = shadowColor[2];

		drawScrollingText(canvas, paint, text, x, y, width, flags, index);
	}

	public void paintStringX_H_V(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int flags, int index, int[][] colors) {
		drawMode = 1;
		colorTable = colors;

		drawScrollingText(canvas, paint, text, x, y, width, flags, index);
	}

	/**
	 * Line-by-line box; this layout takes no flags.
	 */
	public void paintStringX_V(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int height, int index) {
		drawMode = 0;
		drawScrollingBox(canvas, paint, text, x, y, width, height, index);
	}

	/**
	 * Mode 3 for the box, storing the fill and shadow triples in the box colour arrays for this
	 * slot.
	 */
	public void paintStringX_V(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int height, int[] fillColor, int[] shadowColor, int index) {
		drawMode = 3;
		vFillRed[index] = fillColor[0];
		vFillGreen[index] = fillColor[1];
		vFillBlue[index] = fillColor[2];
		vShadowRed[index] = shadowColor[0];
		vShadowGreen[index] = shadowColor[1];
		vShadowBlue[index] = shadowColor[2];
		drawScrollingBox(canvas, paint, text, x, y, width, height, index);
	}

	public void paintStringX_V_H(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int height, int index, int[][] colors) {
		drawMode = 2;
		colorTable = colors;

		drawScrollingBox(canvas, paint, text, x, y, width, height, index);
	}

	public void paintStringX_V_SH(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int height, int[][] colors, int[] shadowColor, int index) {
		drawMode = 5;
		colorTable = colors;
		vShadowRed[index] = shadowColor[0];
		vShadowGreen[index] = shadowColor[1];
		vShadowBlue[index] = shadowColor[2];
		drawScrollingBox(canvas, paint, text, x, y, width, height, index);
	}

	public void paintStringX_V_SV(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int height, int[][] colors, int[] shadowColor, int index) {
		drawMode = 4;
		colorTable = colors;
		vShadowRed[index] = shadowColor[0];
		vShadowGreen[index] = shadowColor[1];
		vShadowBlue[index] = shadowColor[2];
		drawScrollingBox(canvas, paint, text, x, y, width, height, index);
	}

	public void paintStringX_V_V(Canvas canvas, Paint paint, String text, int x, int y,
			int width, int height, int index, int[][] colors) {
		drawMode = 1;
		colorTable = colors;

		drawScrollingBox(canvas, paint, text, x, y, width, height, index);
	}

	/**
	 * Cuts the text at each occurrence of target, left to right without overlap, then rejoins the
	 * pieces with replacement between them. replace("a-b-c", "-", "+") gives a+b+c, and text
	 * without target comes back unchanged.
	 */
	public String replace(String text, String target, String replacement) {
		Vector<String> pieces = new Vector<>();

		while (text.indexOf(target) != -1) {
			String str = text.substring(0, text.indexOf(target));
			text = text.substring(text.indexOf(target) + target.length());
			pieces.addElement(str);
		}
		pieces.addElement(text);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < pieces.size(); i++) {
			buffer.append(pieces.elementAt(i));
			// No replacement follows the last piece, so the number of replacements equals the
			// number of occurrences.
			if (i == pieces.size() - 1)
				continue;
			buffer.append(replacement);
		}
		return buffer.toString();
	}

	/**
	 * Stores the caller's arrays themselves, so later changes to them alter the bar colours. Each
	 * array needs three entries, read as red, green and blue.
	 */
	public void setScoRGBColor(int[] fillColor, int[] borderColor) {
		scoRgbColor = fillColor;
		borderRgbColor = borderColor;
	}

	/**
	 * Moves the page by step. Going past the last page goes to page zero and returns true; going
	 * below zero goes to the last page. Example: with 3 pages, page 2 and step 1 give page 0 and
	 * true, while page 0 and step -1 give page 2 and false. A large step does not wrap by modulo:
	 * page 0 plus 5 with 3 pages also lands on 0.
	 */
	public boolean showPage(int index, int step) {
		boolean wrapped = false;
		currentPage[index] += step;
		if (currentPage[index] >= pageCount[index]) {
			currentPage[index] = 0;
			wrapped = true;
		} else if (currentPage[index] < 0) {
			// With no pages, pageCount - 1 is negative, so the page stays at zero.
			if (pageCount[index] - 1 >= 0)
				currentPage[index] = (pageCount[index] - 1);
			else
				currentPage[index] = 0;
		}
		return wrapped;
	}

	/**
	 * String.split reads the separator as a regular expression, so characters such as '|' or '.'
	 * must be escaped, and trailing empty parts are dropped.
	 */
	public String[] split(String text, String regex) {
		return text.split(regex);
	}
}
