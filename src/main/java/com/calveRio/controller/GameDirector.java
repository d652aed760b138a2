/*
 * Acts as the single game director. It owns the current scene, the frame-timing fields the loop
 * thread updates, and the off-screen _WIDTH by _HIGHT bitmap and canvas that scenes paint into. It
 * also holds the scale factors that map view pixels to logical coordinates and a queue of copied
 * touch events. A view calls initDirector, which creates the canvas once, configures the shared
 * Paint and starts the loop thread once. onPause and onResume slow the loop to 0.25 s per frame
 * and later restore the saved interval.
 */
package com.calveRio.controller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;

import com.calveRio.controller.opengl.CanvasView;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 单例模式，游戏导演,负责切换画面，更新游戏的逻辑，游戏的主循环
 * 
 */
public class GameDirector {

	/**
	 * Created on the first shareDirector call; the constructor also allocates systemBitmap.
	 */
	static GameDirector instance;
	IScene scene;
	public boolean isAlive;

	/**
	 * Logical resolution; the bitmap is sized from these values when the director is constructed.
	 */
	public static int _WIDTH = 800;
	public static int _HIGHT = 480;
	// 是否接收触摸事件
	public boolean isTouchPatcher;

	/**
	 * Seconds the loop slept after the last frame, or 0 when the frame overran.
	 */
	double sleepTime = 0;
	/**
	 * Target seconds per frame; 1/60 ≈ 0.0167 s.
	 */
	double animationInterval = 1.0 / 60;
	private Thread loopThread;
	private boolean paused;

	long lastTime;
	float deltaTime;
	float frameRate;
	int frameCounter;
	float frameTimeAccum;
	Canvas canvas;

	public static Bitmap systemBitmap;

	CanvasView canvasView;

	public int enENC_Count = 0;

	private double savedInterval;
	/**
	 * A concurrent queue, because the UI thread adds events while the loop thread polls them.
	 */
	final ConcurrentLinkedQueue<MotionEvent> motionEvents = new ConcurrentLinkedQueue<>();

	public float getFrameRate_() {
		return frameRate;
	}

	public IScene getCurrectScene() {
		return scene;
	}

	private GameDirector() {
		// RGB_565 has no alpha channel, so eraseColor(0) in the loop yields black.
		systemBitmap = Bitmap.createBitmap(_WIDTH, _HIGHT,
				Bitmap.Config.RGB_565);
	}

	public static GameDirector shareDirector() {
		if (instance == null) {
			instance = new GameDirector();
		}
		return instance;
	}

	public void setAnimationInterval(double interval) {
		animationInterval = interval;
	}

	public void replaceScene(IScene scene) {
		this.scene = scene;
	}

	public void onPause() {
		// The flag stops a second pause from overwriting savedInterval with 0.25.
		if (!paused) {
			savedInterval = animationInterval;
			if (scene != null)
				scene.onPause();
			setAnimationInterval(0.25);
			paused = true;
		}
	}

	public void onResume() {
		if (paused) {
			if (scene != null)
				scene.onResume();
			setAnimationInterval(savedInterval);
			// Resetting lastTime keeps the paused period out of the first delta after resuming.
			lastTime = System.currentTimeMillis();
			paused = false;
			deltaTime = 0;
		}
	}

	/**
	 * Each factor is logical size over view size; for example 800 / 1600 gives 0.5.
	 */
	private float widthScale = 1, heightScale = 1;

	public void setwProportion(float p) {
		widthScale = p;
	}

	public void sethProportion(float q) {
		heightScale = q;
	}

	public float getwProportion() {
		return widthScale;
	}

	public float gethProportion() {
		return heightScale;
	}

	public void initDirector(CanvasView canvasView) {
		this.canvasView = canvasView;
		if (canvas == null) {
			//创建一个和系统位图相关联的Canvas
			canvas = new Canvas(systemBitmap);
			//开启位图过滤和抗锯齿
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.FILTER_BITMAP_FLAG|Paint.ANTI_ALIAS_FLAG));
		}
		//系统画笔
		if (SystemConfig.systemP == null) {
			// The fontSize used here is this class's own field, 20, not T.fontSize.
			SystemConfig.systemP = new Paint();
		}
		//样式描边（非填充）
		SystemConfig.systemP.setStyle(Paint.Style.STROKE);
		//字体大小：20
		SystemConfig.systemP.setTextSize(fontSize);
		//抗锯齿
		SystemConfig.systemP.setAntiAlias(true);
		//描边绘制宽度为2
		SystemConfig.systemP.setStrokeWidth(2);

		// The thread is created and started only once, even if initDirector runs again.
		if (instance.loopThread == null) {
			DirectorLoop directorLoop = new DirectorLoop(this);
			instance.loopThread = new Thread(directorLoop);
			instance.loopThread.setPriority(Thread.MAX_PRIORITY);//设置主循环线程执行优先级
			// Setting lastTime before start keeps the first delta near zero.
			lastTime = System.currentTimeMillis();
			instance.loopThread.start();
		}

	}

	public void queueMotionEvent(MotionEvent event) {
		if (isTouchPatcher) {
			// A copy is queued because the framework may reuse the original after the touch
			// handler returns.
			MotionEvent ev = MotionEvent.obtain(event);

			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// Move events are dropped once five are queued; down, up and other actions are
				// always queued so presses are not lost.
				if (motionEvents.size() < 5) {
					motionEvents.add(ev);
				}
				break;
			default:
				motionEvents.add(ev);
			}
		}
	}



	public final int _fontSize = 30;
	public int fontSize = 20;
	public float OPTIONS=1;
}
