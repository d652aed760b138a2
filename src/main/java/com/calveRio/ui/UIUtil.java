/*
 * Base for UI elements animated from the data in UICtrl.uic. paintX refreshes the position,
 * selects the frame list for the current status and direction, and draws the current frame. It
 * then advances the frame every actionDelay milliseconds, either wrapping or holding on the last
 * frame depending on the flag given to setActionStatus.
 */
package com.calveRio.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.calveRio.T;
import com.calveRio.obj.ObjectUtil;

public abstract class UIUtil extends ObjectUtil {

	public int actionDatIndex,actionStatus,actionDirect;
	public int actionStatusIndex;
	public int actionDelay = 50;
	/**
	 * With one direction, the frame list index equals actionStatus.
	 */
	public int actionDirNum = 1;
    public boolean visible;
	
	public void paint(Canvas canvas,Paint paint) {
		if (visible) {
			// each part of a frame is stored as (image index, x offset, y offset)
			for(int i = 0;i<frames[statusIndex][actionFrameIndex].length;i+=3){
				T.TP.paintImageXCED(canvas,paint,
						UICtrl.uic.images[UICtrl.uic.imageIndex[frames[statusIndex][actionFrameIndex][i]][0]],
					obj_x + frames[statusIndex][actionFrameIndex][i + 1],
					obj_y + frames[statusIndex][actionFrameIndex][i + 2],
					T.ANCHOR_CHV,
					UICtrl.uic.imageIndex[frames[statusIndex][actionFrameIndex][i]][1]);
			}
		}
	}

	private int[][][] frames;
	private int statusIndex;
	private long lastFrameTime;
	private int lastStatusIndex;
	private int lastFrameIndex;
	
	public boolean actionFrameo;
	public int actionFrameIndex;
	
	public boolean isNewFrame;
	private boolean loop;
	
	@Override
	public void paintX(Canvas canvas,Paint paint) {
		refXY();
		frames = UICtrl.uic.uiStatus[actionDatIndex];
		actionStatusIndex = actionDirect + (actionStatus * actionDirNum);
		statusIndex = actionStatusIndex;
		paint(canvas, paint);
		
		if (visible) {
			actionFrameo = false;
			if (System.currentTimeMillis()-lastFrameTime>=actionDelay) {
				lastFrameTime = System.currentTimeMillis();
				actionFrameIndex++;
				// Set once per pass on reaching the last frame; a held animation does not set it
				// again, since later steps go past the end and are moved back.
				if(actionFrameIndex==frames[statusIndex].length-1){
					actionFrameo = true;
				}
				if(actionFrameIndex>=frames[statusIndex].length){
					if (loop) {
						actionFrameIndex = 0;
					}else{
						// stay on the last frame
						actionFrameIndex = frames[statusIndex].length-1;
					}
				}
			}
			
			// While a held animation stays on its last frame, both indices match, so isNewFrame
			// stays false.
			if (lastStatusIndex==actionStatusIndex && lastFrameIndex==actionFrameIndex) {
				isNewFrame = false;
			}else{
				lastStatusIndex = actionStatusIndex;
				lastFrameIndex = actionFrameIndex;
				isNewFrame = true;
			}
			
		}
	}
	
	public void setActionStatus(int actionStatus,boolean loop){
		if (this.actionStatus!=actionStatus) {
			this.actionStatus = actionStatus;
			actionFrameIndex = 0;
		}
		this.loop = loop;
	}
}
