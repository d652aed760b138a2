/*
 * Holds global state shared across the game: one instance each of the picture, string, colour,
 * math and font helpers, the Android Resources handle, debug and touch flags, the last
 * gravity-sensor readings, and several sets of int constants for image transforms, touch
 * directions, anchors, long-string motion modes and font slots. All members are static, so every
 * caller reads and writes the same values.
 */
package com.calveRio;

import android.content.res.Resources;

import com.calveRio.util.FontG;
import com.calveRio.util.ToolColor;
import com.calveRio.util.ToolMath;
import com.calveRio.util.ToolPic;
import com.calveRio.util.ToolStr;

/**
 * <p>
 * 存放全局变量
 * </p>
 * 
 */
public class T {

	public static ToolPic TP = new ToolPic();
	public static ToolStr TS = new ToolStr();
	public static ToolColor TC = new ToolColor();
	public static ToolMath TM = new ToolMath();
	public static FontG FG = new FontG();
	/**
	 * Stays null until setResources is called, so any code reading resources must run after that
	 * call.
	 */
	public static Resources resources;// 设置这个才能使用R文件。
	public static boolean isDebug = false;
	public static boolean isAlive = false;
	public static int fontSize = 20; // 字体大小
	public static boolean isAdaTouchPoint = false;
	public static boolean isTouchPatcher=false;
	// 获取重力感应器的X、Y、Z值
	public static float SENSOR_X = 0;
	public static float SENSOR_Y = 0;
	public static float SENSOR_Z = 0;

	/*
	 * 开启一些可以调整的选项
	 */
	public static float OPTIONS = 1;

	public static void setResources(Resources resources) {
		T.resources = resources;
	}

	//这个修改资源是旋转角度
	public static final int TRANS_NONE = 0;
	public static final int TRANS_ROT90 = 1;
	public static final int TRANS_ROT180 = 2;
	public static final int TRANS_ROT270 = 3;
	public static final int TRANS_MIRROR = 4;
	/**
	 * The mirrored transforms take 4 to 7; note that MIRROR_ROT90 is 5 and is declared after the 6
	 * and 7 entries.
	 */
	public static final int TRANS_MIRROR_ROT180 = 6;
	public static final int TRANS_MIRROR_ROT270 = 7;
	public static final int TRANS_MIRROR_ROT90 = 5;
	
	//触摸方向
	public static final int TOUCHB_STOP = -1;
	public static final int TOUCHB_U = 0;
	public static final int TOUCHB_D = 1;
	public static final int TOUCHB_L = 2;
	public static final int TOUCHB_R = 3;
	public static final int TOUCHB_LU= 4;
	public static final int TOUCHB_RU= 5;
	public static final int TOUCHB_LD= 6;
	public static final int TOUCHB_RD= 7;
	
	//上下左右
	public static final int ANCHOR_CHV=0;
	public static final int ANCHOR_CHU=1;	 
	public static final int ANCHOR_CHD=2;	 
	public static final int ANCHOR_CVL=3;	 
	public static final int ANCHOR_CVR=4;	 
	public static final int ANCHOR_LU=5;	 
	public static final int ANCHOR_RU=6;	 
	public static final int ANCHOR_LD=7;	 
	public static final int ANCHOR_RD=8;	 
	
//自动滚动时,长字符串的几种移动方法
	public static final int STR_TNONE = 0;
	public static final int STR_TCENTER = 1;//居中
	public static final int STR_TSCROLL = 2;//滚动
	/**
	 * The modes take the values 0, 1, 2 and 4; no mode uses 3.
	 */
	public static final int STR_TROCK= 4;//摇滚
	
	public static final int SCR_TYPE_0 = 0;
	public static final int SCR_TYPE_1 = 1;

	//字体
	public static final int FONTG_0 = 0;
	public static final int FONTG_1 = 1;
	public static final int FONTG_2 = 2;
	public static final int FONTG_3 = 3;
	public static final int FONTG_4 = 4;
	public static final int FONTG_5 = 5;
	
	public static final int STR_NUM01 = 0;
	public static final int STR_NUM02 = 1;
	public static final int STR_NUM03 = 2;
	public static final int STR_NUM04 = 3;
	public static final int STR_NUM05 = 4;

}
