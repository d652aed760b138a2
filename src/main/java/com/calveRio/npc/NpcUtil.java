/*
 * Draws a sprite's current animation frame from MapCtrl.mc.mapC and steps frames on a timer.
 * paintX works in a fixed order: it copies the coordinates, picks sequence actionDatIndex,
 * computes the row from direction and status, draws, and then advances the frame. Any status other
 * than actionWait returns to actionWait when a wrap brings actionLoop to zero or below.
 */
package com.calveRio.npc;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.calveRio.T;
import com.calveRio.map.MapCtrl;
import com.calveRio.obj.ObjectUtil;

/**
 * 　Npc精灵操作类
 */
public abstract class NpcUtil extends ObjectUtil
{
	private int[][][] actionFrames;//动画序列帧
	private int actionIndex;//动画序列帧所指向的 id
	public int[][] actionCollis;//动画 碰撞区域
	public int actionDatIndex;//获取动画序列
	public int actionStatus;//当前动画状态
	public int actionStatusIndex;//动画状态id
	public int actionDirect;//动画朝向
	public int actionWait;//等待状态id
	public int actionlv = 0;//动画的等级(预留)
	public int actionFrameIndex;//当前动画帧
	public int actionDelay = 50;//帧刷新时间
	public int actionDirNum = 1;//动画朝向数(1,2,4)
	public int actionLoop;//剩下多少次小循环
	public boolean actionFrameo;//判断是否小循环结束
	public boolean isNewFrame;//动画状态或帧是否刚刚改变
	public boolean visible;//设置显示图像(临时)

	/**
	 * 获取是否为等待状态
	 * @return true/false
	 */
	public boolean isWaitStatus()
	{
		return actionWait == actionStatus;
	}

	/**
	 * 画动画帧
	 */
	public void paint(Canvas canvas, Paint p)
	{
		if (!visible) return;
		// A frame is a flat list of triples: an imageIndex row, then x and y offsets from obj_x
		// and obj_y.
		for (int i = 0; i < actionFrames[actionIndex][actionFrameIndex].length; i += 3)
		{
			T.TP.paintImageXCED(canvas, p,
					MapCtrl.mc.images[MapCtrl.mc.imageIndex[actionFrames[actionIndex][actionFrameIndex][i]][0]],
					
							obj_x + actionFrames[actionIndex][actionFrameIndex][i + 1],
							obj_y + actionFrames[actionIndex][actionFrameIndex][i + 2], T.ANCHOR_CHV,
						
					MapCtrl.mc.imageIndex[actionFrames[actionIndex][actionFrameIndex][i]][1]);
		}
	}

	@Override
	public void paintX(Canvas canvas, Paint p)
	{
		refXY();//获取坐标
		// paint and updataFrame both index actionFrames and actionIndex, so these are refreshed
		// before either runs.
		actionFrames = MapCtrl.mc.mapC[actionDatIndex];//更新当前动画序列
		actionStatusIndex = refActionFraIndex();//动画状态id
		actionIndex = actionStatusIndex;
		paint(canvas, p);
		updataFrame();
	}

	/**
	 * 获取当前动画状态ID
	 * @return　状态id
	 */
	public int refActionFraIndex()
	{
		// Rows are grouped by status, one per direction. With actionDirNum 4, status 2 and
		// direction 1, the row is 9.
		return actionDirect + actionStatus * actionDirNum;
	}

	/**
	 * 设置动画朝向
	 * 
	 * @param i
	 *            朝向ID
	 */
	public void setActionDirect(int i)
	{
		// The frame restarts only on a real change, so calling this every tick does not hold the
		// animation at frame 0.
		if (actionDirect != i)
		{
			actionDirect = i;
			actionFrameIndex = 0;
		}
	}

	/**
	 * 设置动画状态
	 * 
	 * @param actionStatus
	 *            状态id
	 * @param l
	 *            剩余循环多少次后播放等待动画
	 */
	public void setActionStatus(int actionStatus, int l)
	{
		if (this.actionStatus != actionStatus)
		{
			this.actionStatus = actionStatus;
			actionFrameIndex = 0;
		}
		// actionLoop is reset on every call, even when the status is unchanged.
		actionLoop = l;
	}

	/**
	 * 动画帧刷新
	 */

	private long lastFrameTime;//刷新时间
	private int lastStatusIndex;//上次动画状态
	private int lastFrameIndex;//上次动画帧
	public void updataFrame()
	{
		if (!visible) return;
		actionFrameo = false;
		if (System.currentTimeMillis() - lastFrameTime >= actionDelay)
		{
			lastFrameTime = System.currentTimeMillis();
			actionFrameIndex++;
			// Marks the last frame of the final cycle. With l=2, the second pass sets actionFrameo
			// at its last frame, and the next wrap drops actionLoop to 0 and switches to
			// actionWait.
			if (actionFrameIndex == actionFrames[actionIndex].length - 1
					&& actionLoop == 1)
			{
				actionFrameo = true;
			}
			if (actionFrameIndex >= actionFrames[actionIndex].length)
			{
				actionFrameIndex = 0;
				if (actionWait != actionStatus && --actionLoop <= 0)
				{
					actionStatus = actionWait;
				}
			}
		}
		// isNewFrame is true only on the tick when the row or the frame differs from the values
		// last seen.
		if (lastStatusIndex == actionStatusIndex
				&& lastFrameIndex == actionFrameIndex)
		{
			isNewFrame = false;
		} else
		{
			lastStatusIndex = actionStatusIndex;
			lastFrameIndex = actionFrameIndex;
			isNewFrame = true;
		}
	}
}
