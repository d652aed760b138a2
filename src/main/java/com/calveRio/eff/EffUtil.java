/*
 * An animated effect object that draws one frame of EffCtrl data at its position and advances
 * frames on a timer. paintX picks the data for actionDatIndex, selects the row from actionStatus
 * and actionDirect, and paints the current frame. It then steps the frame index once actionDelay
 * milliseconds have passed, looping or holding on the last frame. actionFrameo and isNewFrame
 * report, for the call that just ran, whether the last frame was reached and whether the row or
 * frame changed.
 */
package com.calveRio.eff;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.calveRio.T;
import com.calveRio.obj.ObjectUtil;

public abstract class EffUtil extends ObjectUtil{
	/**
	 * @fieldDescription 当前特效数据索引
	 */
	public int actionDatIndex;
	/**
	 * @fieldDescription 当前的状态下方向
	 */
	public int actionDirect;
	
	/**
	 * @fieldDescription 当前动作
	 */
	public int actionStatus;
	
	/**
	 * @fieldDescription 当前状态
	 */
	public int actionStatusIndex;
	
	/**
	 * @fieldDescription 当前帧
	 */
	public int actionFrameIndex;
	
	/**
	 * @fieldDescription 当前帧频的开始时间
	 */
	private long lastFrameTime;
	
	/**
	 * @fieldDescription 上一个动作
	 */
	private int lastStatusIndex;
	/**
	 * @fieldDescription 上一帧
	 */
	private int lastFrameIndex;

	/**
	 * @fieldDescription 延迟时间，那根据这个延迟时间来切动画帧
	 */
	public int actionDelay;
	
	/**
	 * @fieldDescription 当前帧频循环一次方向数
	 */
	public int actionDirNum;
	
	/**
	 * @fieldDescription 动画是否循环
	 */
	private boolean looping;
	
	/**
	 * @fieldDescription 是否是最后一帧
	 */
	public boolean actionFrameo;
	
	public boolean visible;
	
	/**
	 * @fieldDescription 当前动作的id
	 */
	private int currentAction;
	
	/**
	 * @fieldDescription 当前帧频数据
	 */
	private int[][][] actionData;
	public boolean isNewFrame;
	
	/**
	 * Defaults are a 50 ms frame delay and one direction per action, so the row equals
	 * actionDirect plus actionStatus.
	 */
	public EffUtil(){
		actionDelay=50;
		actionDirNum=1;
	}
	/**
	 * Uses the actionData and currentAction set by paintX. Each frame is a run of triples: an
	 * imageIndex entry, then x and y offsets from obj_x and obj_y.
	 */
	public void paint(Canvas g, Paint p) {
		if(visible){
			for(int x=0;x<actionData[currentAction][actionFrameIndex].length;x+=3){
				T.TP.paintImageXCED(g, p, 
						EffCtrl.effc.images[EffCtrl.effc.imageIndex[actionData[currentAction][actionFrameIndex][x]][0]], 
						obj_x+actionData[currentAction][actionFrameIndex][x+1], 
						obj_y+actionData[currentAction][actionFrameIndex][x+2], T.ANCHOR_CHV,
						EffCtrl.effc.imageIndex[actionData[currentAction][actionFrameIndex][x]][1]);
			}
		}
	}
	
	@Override
	public void paintX(Canvas g,Paint p){
		refXY();
		
		//获得对应的动画帧频
		actionData=EffCtrl.effc.effStatus[actionDatIndex];
		
		// Rows are grouped by action with actionDirNum directions each; for example, actionStatus
		// 2, actionDirNum 4 and actionDirect 1 select row 9.
		actionStatusIndex=actionDirect+actionStatus*actionDirNum;
		
		currentAction=actionStatusIndex;
		
		 paint(g, p);
		//看情况来操作帧频显示中
        if(visible){
        	//判断是否是当前帧的最后一帧
        	actionFrameo=false;
        	// Frames advance only while visible, and at most one step per call however long the
        	// gap since lastFrameTime.
        	if(System.currentTimeMillis()-lastFrameTime>=actionDelay){
	        	lastFrameTime=System.currentTimeMillis();
	        	// With 5 frames, stepping from 3 to 4 sets actionFrameo. Stepping on to 5 wraps to
	        	// 0 when looping or is held at 4; while held, actionFrameo stays false, so it is
	        	// true for a single call.
	        	actionFrameIndex++;
	        	//当下一帧等于最后一帧的时候，表示在下一次显示的时候，就是最后一帧了
	        	if(actionFrameIndex==actionData[currentAction].length-1){
	        		actionFrameo=true;
	        	}
	        	//当帧索引超出帧数的时候
	        	if(actionFrameIndex>=actionData[currentAction].length){
	        		//如果当前动画循环，那么当前动画继续循环程序
	        		if(looping)
	        			actionFrameIndex=0;
	        		else
	        			//如果当前动画不时循环的，那么就返回动画最后一帧
	        			actionFrameIndex=actionData[currentAction].length-1;
	        	}
        	}
        	//判断当前动画是否切换了状态或者是帧频
        	if(lastStatusIndex!=actionStatusIndex||lastFrameIndex!=actionFrameIndex){
        		//当前状态索引和当前帧索引赋值到上一状态，上一帧
        		lastStatusIndex=actionStatusIndex;
        		// A held last frame leaves both indexes unchanged, so isNewFrame turns false once
        		// a non-looping animation stops.
        		lastFrameIndex=actionFrameIndex;
        		//新的帧表示动画切换到下一个区间
        		isNewFrame=true;
        	}else{
        		//新的帧表示动画没有被切换，还处于上一帧
        		isNewFrame=false;
        	}
        }
	}
	
	/**
	 * 设置动画状态
	 * @param status
	 * @param loop
	 */
	public void setActionStatus(int status,boolean loop){
		// The frame restarts only when the action changes. The loop flag is always updated, so
		// calling again with the same status just switches looping.
		if(actionStatus!=status){
			actionStatus=status;
			actionFrameIndex=0;
		}
		looping=loop;
	}
}
