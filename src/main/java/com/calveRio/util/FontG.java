/*
 * Draws text on an Android Canvas relative to an anchor point picked by an alignment code,
 * optionally with an outline in a second color. Every public draw method goes through drawAligned,
 * which shifts x by the measured string width and moves the baseline using getHeight and offsetH.
 * The outlined variants paint the text in the outline color at the anchor and at four points linew
 * pixels up, right, down and left, then paint it once more at the anchor in the fill color,
 * leaving the Paint set to that fill color.
 */
package com.calveRio.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.calveRio.T;

import java.util.Vector;

public class FontG {
	public static boolean isAllowShow= true;
	public  static Vector[] vectors;
	private int shift=0;
	public int linew=1;
	public int offsetW=1;
	/**
	 * Added inside getHeight and subtracted again from y, so with offsetH 2 the default anchor
	 * puts the baseline at y plus the raw font height.
	 */
	public int offsetH=2;
	private boolean ready=false;
	
	// Draws the text anchored at (x, y) according to the alignment code.
	private void drawAligned(Canvas canvas, Paint paint, String s, int x, int y, int align) {
		// drawText takes y as the baseline, so each case converts the anchor: cases subtracting
		// the whole stringWidth end the text at x, those subtracting half center it on x, the rest
		// start it at x.
		switch (align) {
			case T.ANCHOR_CHV :
				// Example with ascent -20, descent 5, offsetH 2: getHeight is 27, so the baseline
				// lands at y - 2 + 13 = y + 11, integer division dropping the half pixel.
				canvas.drawText(s, x - stringWidth(paint, s) / 2, y - offsetH + getHeight(paint) / 2, paint);
				break;
			case T.ANCHOR_CHU :
				canvas.drawText(s, x - stringWidth(paint, s) / 2, y - offsetH + getHeight(paint), paint);
				break;
			case T.ANCHOR_CHD :
				canvas.drawText(s, x - stringWidth(paint, s) / 2, y - offsetH, paint);
				break;
			case T.ANCHOR_CVL :
				canvas.drawText(s, x, y - offsetH + getHeight(paint) / 2, paint);
				break;
			case T.ANCHOR_CVR :
				canvas.drawText(s, x - stringWidth(paint, s), y - offsetH + getHeight(paint) / 2, paint);
				break;
			case T.ANCHOR_RU :
				canvas.drawText(s, x - stringWidth(paint, s), y - offsetH + getHeight(paint), paint);
				break;
			case T.ANCHOR_LD :
				canvas.drawText(s, x, y - offsetH, paint);
				break;
			case T.ANCHOR_RD :
				canvas.drawText(s, x - stringWidth(paint, s), y - offsetH, paint);
				break;
			
			// Unknown codes start the text at x with the baseline a full font height below y,
			// making (x, y) the top-left corner.
			default :
				canvas.drawText(s, x, y - offsetH + getHeight(paint), paint);
				break;
		}
	}
	
	/**
	 * The float from measureText is truncated, so a 7.8 px glyph reports 7.
	 */
	public int charWidth(Paint paint, char ch){
		return (int)paint.measureText(String.valueOf(ch));
	}
	
	public int charsWidth(Paint paint, char[] ch, int index, int count){
		return (int)paint.measureText(ch, index, count);
	}
	
	public void drawString(Canvas canvas, Paint paint, String str, int x, int y, int align) {
		drawAligned(canvas, paint, str, x, y, align);
	}
	
	/**
	 * color1 fills and color2 outlines; each needs at least three entries read as red, green, blue
	 * in 0 to 255.
	 */
	public void drawString(Canvas canvas, Paint paint, String str, int x, int y, int align, int[] color1, int[] color2) {
		paint.setColor(Color.rgb(color2[0], color2[1], color2[2]));
		drawAligned(canvas, paint, str, x, y, align);
		drawAligned(canvas, paint, str, x, y - linew, align);
		drawAligned(canvas, paint, str, x + linew, y, align);
		drawAligned(canvas, paint, str, x, y + linew, align);
		drawAligned(canvas, paint, str, x - linew, y, align);
		paint.setColor(Color.rgb(color1[0], color1[1], color1[2]));
		drawAligned(canvas, paint, str, x, y, align);
	}
	
	public void drawStringCH(Canvas canvas, Paint paint, String str, int x, int y, int align, int color[][]) {
		// Only the middle row of the table is used, index length / 2: five rows and four rows both
		// give row 2, and an empty table throws ArrayIndexOutOfBoundsException.
		paint.setColor(Color.rgb(color[color.length / 2][0], color[color.length / 2][1], color[color.length / 2][2]));
		drawAligned(canvas, paint, str, x, y, align);
	}
	
	public void drawStringCV(Canvas canvas, Paint paint, String str, int x, int y, int align, int color[][]) {
		paint.setColor(Color.rgb(color[color.length / 2][0], color[color.length / 2][1], color[color.length / 2][2]));
		drawAligned(canvas, paint, str, x, y, align);
	}
	
	public void drawStringH(Canvas canvas, Paint paint, String str, int x, int y, int align, int color[][], int[] color2) {
		paint.setColor(Color.rgb(color2[0], color2[1], color2[2]));
		drawAligned(canvas, paint, str, x, y, align);
		drawAligned(canvas, paint, str, x, y - linew, align);
		drawAligned(canvas, paint, str, x + linew, y, align);
		drawAligned(canvas, paint, str, x, y + linew, align);
		drawAligned(canvas, paint, str, x - linew, y, align);
		paint.setColor(Color.rgb(color[color.length / 2][0], color[color.length / 2][1], color[color.length / 2][2]));
		drawAligned(canvas, paint, str, x, y, align);
	}
	
	public void drawStringV(Canvas canvas, Paint paint, String str, int x, int y, int align, int color[][], int[] color2) {
		paint.setColor(Color.rgb(color2[0], color2[1], color2[2]));
		drawAligned(canvas, paint, str, x, y, align);
		drawAligned(canvas, paint, str, x, y - linew, align);
		drawAligned(canvas, paint, str, x + linew, y, align);
		drawAligned(canvas, paint, str, x, y + linew, align);
		drawAligned(canvas, paint, str, x - linew, y, align);
		paint.setColor(Color.rgb(color[color.length / 2][0], color[color.length / 2][1], color[color.length / 2][2]));
		drawAligned(canvas, paint, str, x, y, align);
	}
	
	/**
	 * Android ascent is negative, so descent - ascent is the full glyph height, rounded up before
	 * offsetH is added.
	 */
	public int getHeight(Paint paint){
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.ascent) + offsetH;
	}
	
	public int stringWidth(Paint paint, String str) {
		return (int)paint.measureText(str);
	}
}
