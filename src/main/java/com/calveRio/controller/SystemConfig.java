package com.calveRio.controller;

import android.graphics.Paint;

/**
 * Holds the single shared Paint that initDirector creates and the loop passes to scene paint
 * calls.
 */
public class SystemConfig {

	// 画笔缓存
	public static Paint systemP;

}
