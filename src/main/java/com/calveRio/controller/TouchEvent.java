/*
 * Wraps one pointer of a MotionEvent. It holds the pointer id, the raw action code, and a position
 * scaled from view pixels into logical coordinates using the director's proportions.
 */
package com.calveRio.controller;

import android.view.MotionEvent;

public class TouchEvent {

	/**
	 * getEventTye() : 0为按下，1为放开，2为滑屏
	 */

	public int touchIndex,touchType;

	public JPoint point;

	public TouchEvent(int touchIndex, int touchType, JPoint point ) {
		this.touchIndex = touchIndex;
		this.touchType = touchType;
		// For example, with a view 1600 wide the factor is 0.5, so a touch at x 400 is stored as x
		// 200.
		this.point = new JPoint(point.x*GameDirector.shareDirector().getwProportion(),point.y*GameDirector.shareDirector().gethProportion());
		
	}
	/**
	 * Pointer-down codes map to 0 and pointer-up codes to 1; any other value, such as ACTION_DOWN
	 * 0, ACTION_UP 1 or ACTION_MOVE 2, is returned as is.
	 */
	public int getEventTye(){
		int i=touchType;
		switch (i) {
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_2_DOWN: // 第二个手指按下
			i=0;
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_2_UP: // 第二个手指放开
			i=1;
			break;
		}
		
		return i;
	}
	public String toString(){
		return "["+touchIndex+"]["+touchType+"]\n";
	}
}
