/*
 * Animates one sprite from the frames that SpxCtrl.sc has loaded. Each paintX call refreshes the
 * position through refXY, picks the frame list for the current status and direction, draws the
 * current frame, then advances it by elapsed time through updataFrame. A status played for a set
 * number of loops falls back to the wait status afterwards. isNewFrame and actionFrameo tell
 * callers when the frame changed or when the final loop reached its last frame.
 */
package com.calveRio.spx;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.calveRio.T;
import com.calveRio.obj.ObjectUtil;

public class SpxUtil extends ObjectUtil {

	public int actionDatIndex, actionStatus, actionDirect;
	public int actionStatusIndex;

	/**
	 * Status to return to once actionLoop runs out; a status equal to it repeats without counting
	 * loops.
	 */
	public int actionWait;
	public int actionDelay = 50;
	public int actionLoop;
	public int actionDirNum = 4;
	public int actionlv = 0;
	public int[][] actionCollis;

	public boolean visible;

	public boolean isWaitStatus() {
		return actionWait == actionStatus;
	}

	public void paint(Canvas canvas, Paint paint) {
		if (visible) {
			// each part of a frame is stored as (image index, x offset, y offset)
			for (int i = 0; i < frames[statusIndex][actionFrameIndex].length; i += 3) {
				T.TP.paintImageXCED(canvas, paint,
						SpxCtrl.sc.images[SpxCtrl.sc.imageIndex[frames[statusIndex][actionFrameIndex][i]][0]],
						obj_x + frames[statusIndex][actionFrameIndex][i + 1],
						obj_y + frames[statusIndex][actionFrameIndex][i + 2], T.ANCHOR_CHV,
						SpxCtrl.sc.imageIndex[frames[statusIndex][actionFrameIndex][i]][1]);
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

	@Override
	public void paintX(Canvas canvas, Paint paint) {
		refXY();
		frames = SpxCtrl.sc.spxAction[actionDatIndex];
		actionStatusIndex = refActionFraIndex();
		statusIndex = actionStatusIndex;
		paint(canvas, paint);
		updataFrame(); // 更新各类数值
	}

	public int refActionFraIndex() {
		// With four directions, status 2 facing direction 1 gives frame list 9.
		return ((actionStatus * actionDirNum) + actionDirect);
	}

	public void setActionDirect(int actionDirect) {
		if (this.actionDirect != actionDirect) {
			this.actionDirect = actionDirect;
			actionFrameIndex = 0;
		}
	}

	public void setActionStatus(int actionStatus, int loop) {
		if (this.actionStatus != actionStatus) {
			this.actionStatus = actionStatus;
			actionFrameIndex = 0;
		}
		this.actionLoop = loop;
	}

	public void updataFrame() {
		if (visible) {
			actionFrameo = false;
			// lastFrameTime starts at zero, so the first call advances at once; after that, frames
			// advance every actionDelay milliseconds.
			if (System.currentTimeMillis() - lastFrameTime >= actionDelay) {
				lastFrameTime = System.currentTimeMillis();
				actionFrameIndex++;
				// Example: four frames with actionLoop 2 plays indices 0 to 3 twice, sets
				// actionFrameo on index 3 of the second pass, then switches to actionWait.
				if (actionFrameIndex == frames[statusIndex].length - 1 && actionLoop == 1) {
					actionFrameo = true;
				}
				if (actionFrameIndex >= frames[statusIndex].length) {
					actionFrameIndex = 0;
					if (actionWait != actionStatus) {
						actionLoop--;
						if (actionLoop <= 0) {
							actionStatus = actionWait;
						}
					}
				}
			}

			if (lastStatusIndex == actionStatusIndex && lastFrameIndex == actionFrameIndex) {
				isNewFrame = false;
			} else {
				lastStatusIndex = actionStatusIndex;
				lastFrameIndex = actionFrameIndex;
				isNewFrame = true;
			}
		}
	}
}
