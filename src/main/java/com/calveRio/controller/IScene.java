/*
 * Forms the base scene, whose hooks are all empty here. While a scene is current, the director's
 * loop calls keyAction for each touch, logicRun once per frame and paint with the shared bitmap
 * canvas.
 */
package com.calveRio.controller;

import android.graphics.Canvas;
import android.graphics.Paint;

public class IScene {
	/**
	 * 把本场景设为导演的当前场景
	 */
	public void show() {
		// Takes effect on the loop's next pass, because the loop reads the field each time round.
		GameDirector.shareDirector().replaceScene(this);
	}

	/**
	 * 这里为导演获取画面给玩家看
	 * 
	 * @param canvas
	 * @param bpaint
	 */
	public void paint(Canvas canvas, Paint bpaint) {

	}

	public void run() {

	}

	/**
	 * Ignores deltaTime and calls run, so subclasses that override only run never see the delta.
	 */
	public void logicRun(float deltaTime) {
		run();
	}

	/**
	 * 处理触摸事件
	 * 
	 * @param event
	 */
	public void keyAction(TouchEvent event) {

	}

	/**
	 * 用来判断是场景暂停由其是接听电话时音乐需要停止
	 */
	public void onPause() {

	}

	public void onResume() {

	}

	/**
	 * 加载本场景需要/释放的数据
	 */

	public void loadingData() {

	}

	public void disingData() {

	}

	public void onBackPressed() {

	}

}
