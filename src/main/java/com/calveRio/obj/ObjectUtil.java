package com.calveRio.obj;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.calveRio.controller.TouchEvent;

/**
 * 对象接口
 */
public abstract class ObjectUtil
{

	/**
	 * absX/absY are set by callers; obj_x/obj_y are the drawing position copied from them by
	 * refXY.
	 */
	public int absX, absY;
	public int obj_x, obj_y;
	
	/**
	 * Subclasses may override to derive the drawing position differently.
	 */
	public void refXY()//刷新坐标
	{
		obj_x = absX;
		obj_y = absY;
	}
	public void paintX(Canvas canvas, Paint p)//画
	{
	}
	public void keyActionX(TouchEvent e)//处理按钮
	{
	}
	public void runX(Object item)//对象调用运行方法
	{
	}
	public void runX(float cy)
	{

	}

	/**
	 * 设置节点A坐标
	 * 
	 * @param absX
	 *            坐标
	 */
	public void setAbsX(int absX)
	{
		this.absX = absX;
	}

	/**
	 * 设置节点A坐标
	 * 
	 * @param absY
	 *            坐标
	 */
	public void setAbsY(int absY)
	{
		this.absY = absY;
	}

	/**
	 * 设置节点A坐标
	 * 
	 * @param absX
	 *            , absY 坐标
	 */
	public void setAbsXY(int absX, int absY)
	{
		setAbsX(absX);
		setAbsY(absY);
	}

}
