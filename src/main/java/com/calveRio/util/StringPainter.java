/*
 * Greedily wraps a string to a pixel width, breaking only before whitespace, then draws the lines
 * downward from (x, y). Each whitespace character starts the next word, so a wrapped line begins
 * with that space, and a word wider than width keeps a line of its own, unsplit.
 */
package com.calveRio.util;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class StringPainter {
	public static StringPainter instance = new StringPainter();

	public void paintString(Canvas canvas, Paint paint, String str, int x, int y, int width) {
		String[] values;
		float h;
		int cy;
		// Width of the pending word, including the whitespace character that opens it.
		int tmpCharsWidth = 0;
		List<String> line = new ArrayList<>();
		if ((str != null) && (str.length() > 0)) {
			int strLength = str.length();
			float[] cws = new float[strLength];
			paint.getTextWidths(str, cws);
			StringBuilder sb = new StringBuilder();
			StringBuilder tmpWordBuilder = new StringBuilder();
			// Width of the text already committed to the current line.
			int tmpWordWidth = 0;
			int tmpCharWidth =0;
			for (int idx = 0; idx < strLength; idx++) {
				tmpCharWidth= (int)Math.ceil(cws[idx]);
				char ch = str.charAt(idx);
				if (Character.isWhitespace(ch)) {
					if (tmpWordWidth + tmpCharsWidth <= width) {
						tmpWordWidth += tmpCharsWidth;
					} else {
						if (sb.length() > 0)
							line.add(sb.toString());
						sb.delete(0, sb.length());
						tmpWordWidth = tmpCharsWidth;
					}
					sb.append(tmpWordBuilder);
					tmpWordBuilder.delete(0, tmpWordBuilder.length());
					tmpWordBuilder.append(ch);
					tmpCharsWidth = tmpCharWidth;
				} else {
					tmpWordBuilder.append(ch);
					tmpCharsWidth += tmpCharWidth;
				}
			}
			if (tmpWordBuilder.length() > 0) {
				// Example at 10 px per character, width 50, "ab cd ef": "ab" plus " cd" is exactly
				// 50 and stays together, " ef" would reach 80, so the lines are "ab cd" and " ef".
				if (tmpWordWidth + tmpCharsWidth <= width) {
					sb.append(tmpWordBuilder);
					line.add(sb.toString());
				} else {
					if (sb.length() > 0) {
						line.add(sb.toString());
						sb.delete(0, sb.length());
					}
					sb.append(tmpWordBuilder);
					line.add(sb.toString());
				}
			} else {
				if (sb.length() > 0) {
					line.add(sb.toString());
				}
			}
		}
		values = line.toArray(new String[line.size()]);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Line spacing is the font height rounded up; the first baseline sits half of it below y.
		h = (float) Math.ceil(fm.descent - fm.ascent);
		cy = (int) (y + h / 2.0F);
		int row = 0;
		for (int index = 0; index < values.length; ++index) {
			str = values[index];
			canvas.drawText(str, x, cy + (row++ * h), paint);
		}
	}

}
