package com.calveRio.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws images stretched, or turned by a T.TRANS_* code and placed by a T.ANCHOR_* code.
 */
public class ToolPic {

	/**
	 * Stretches the whole image over the rectangle at (x, y) that is w wide and h high.
	 */
	public void paintImageZoom(Canvas canvas, Paint paint, Bitmap img, int x, int y, int w, int h) {
		canvas.drawBitmap(img, null, new Rect(x, y, x + w, y + h), paint);
	}

	/**
	 * Draws img flipped left to right when trans is one of the MIRROR codes, then turned clockwise
	 * by a quarter turn per step of trans, with its anchor point at (x, y).
	 */
	public void paintImageXCED(Canvas canvas, Paint paint, Bitmap img, int x, int y, int anchor, int trans) {
		Matrix matrix = new Matrix();
		if ((trans & 4) != 0) {
			matrix.postScale(-1, 1);
		}
		matrix.postRotate((trans & 3) * 90);
		RectF box = new RectF(0, 0, img.getWidth(), img.getHeight());
		matrix.mapRect(box);
		float left = x - box.left, top = y - box.top;
		// the same nine anchors as FontG.drawString
		switch (anchor) {
			case 0 :
			case 1 :
			case 2 :
				left -= box.width() / 2;
				break;
			case 4 :
			case 6 :
			case 8 :
				left -= box.width();
				break;
		}
		switch (anchor) {
			case 0 :
			case 3 :
			case 4 :
				top -= box.height() / 2;
				break;
			case 2 :
			case 7 :
			case 8 :
				top -= box.height();
				break;
		}
		matrix.postTranslate(left, top);
		canvas.drawBitmap(img, matrix, paint);
	}
}
