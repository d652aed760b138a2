/*
 * Provides a SurfaceView that presents the director's bitmap. Its constructor registers it as the
 * surface callback and as the director's view, which starts the loop thread. The loop then calls
 * bufferDraw each frame, stretching systemBitmap to the view size. Touches go to the director's
 * queue, focus changes pause or resume the director, and surfaceChanged records the view size and
 * scale factors.
 */
package com.calveRio.controller.opengl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calveRio.T;
import com.calveRio.controller.GameDirector;

public class CanvasView extends SurfaceView implements SurfaceHolder.Callback{

	private SurfaceHolder holder = null;
	private Paint paint;
	private PaintFlagsDrawFilter drawFilter;

	private int viewWidth;
	private int viewHeight;
	public CanvasView(Context context){
		super(context);
		this.holder = this.getHolder();
		this.holder.addCallback(this);

		GameDirector.shareDirector().initDirector(this);
	}
	
	public void bufferDraw() {
		// lockCanvas returns null while no surface is available, and the method then returns
		// without drawing.
		Canvas canvas = holder.lockCanvas();
		if (holder == null || canvas == null) {
			return;
		}
		// The filter and Paint are built on first use and reused for every later frame.
		if (drawFilter == null) {
			drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG
					| Paint.ANTI_ALIAS_FLAG);
		}
		canvas.setDrawFilter(drawFilter);
		if (paint == null) {
			paint = new Paint();

			paint.setAntiAlias(true);
			paint.setTextSize(40);
			paint.setColor(Color.RED);
		}
		// Stretches the logical-size bitmap over the view size recorded in surfaceChanged.
		T.TP.paintImageZoom(canvas, paint,
				GameDirector.systemBitmap, 0, 0, viewWidth, viewHeight);

		holder.unlockCanvasAndPost(canvas);
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		GameDirector.shareDirector().queueMotionEvent(event);
		
		synchronized (this) {
			try {
				// Blocks the UI thread for up to 20 ms per touch, which limits how fast touch
				// events arrive.
				wait(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if(hasWindowFocus){
			GameDirector.shareDirector().onResume();
		}else{
			GameDirector.shareDirector().onPause();
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int w, int h) {
		// For example, an 800-wide logical screen on a 1600-pixel view gives 0.5; TouchEvent
		// multiplies by this.
		GameDirector.shareDirector().setwProportion((float) GameDirector._WIDTH / w);
		GameDirector.shareDirector().sethProportion((float) GameDirector._HIGHT / h);
		viewWidth = w;
		viewHeight = h;

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
}
