/*
 * Provides a GLSurfaceView that presents frames through SurfaceViewRender. Like CanvasView, it
 * forwards touches to the director's queue and pauses or resumes the director when focus changes.
 */
package com.calveRio.controller.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import com.calveRio.controller.GameDirector;

public class GLLunarViewer extends GLSurfaceView {
	private SurfaceViewRender renderer;
	private long lastTouchTime;
	public GLLunarViewer(Context context) {
		super(context);
		renderer = new SurfaceViewRender();
		setRenderer(renderer);
		// Frames are drawn continuously, so each one shows the director's latest bitmap.
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		
		// Taking focus in touch mode lets the view receive touch and focus callbacks.
		requestFocus() ;  
        setFocusableInTouchMode(true) ;  
	} 
	
	
    // 需要自定义的Render 
    public SurfaceViewRender getRenderer(){
		return renderer;
    	
    } 
		@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Logs the milliseconds since the previous touch event.
		Log.e("", "timeOff:"+(System.currentTimeMillis()-lastTouchTime));
		lastTouchTime=System.currentTimeMillis();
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
		super.onWindowFocusChanged(false);
		if(hasWindowFocus){
			GameDirector.shareDirector().onResume();
		}else{
			GameDirector.shareDirector().onPause();
		}
	}
}
