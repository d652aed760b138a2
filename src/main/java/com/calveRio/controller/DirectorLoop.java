/*
 * Runs the game's main loop on its own thread until the director's isAlive flag is false. Each
 * pass measures the elapsed seconds and hands the queued touch events to the current scene. It
 * then runs the scene's logic, repaints the shared bitmap, pushes it to the view, refreshes the
 * frame-rate estimate and sleeps to hold animationInterval. The loop reads and writes the
 * director's package-private fields directly, so the two classes share that state.
 */
package com.calveRio.controller;

import android.view.MotionEvent;

final class DirectorLoop implements Runnable {

	private GameDirector director;
	
	DirectorLoop(GameDirector director) {
		this.director = director;
	}

	
	public final void run() {
		while (director.isAlive) {
			try {
				long now = System.currentTimeMillis();

				director.deltaTime = (now - director.lastTime) * 0.001f;
				
				// Clamps to zero so a clock that steps backwards cannot give the scene a negative
				// delta.
				director.deltaTime = Math.max(0, director.deltaTime);
				
				director.lastTime = now;

				if (director.scene != null) {
					while (director.motionEvents.size() > 0) {

						MotionEvent event = director.motionEvents.poll();
						int pointerNumber = event.getPointerCount();
						// Only the first two pointers are forwarded; a third finger's position is
						// ignored.
						if(pointerNumber > 2){
							pointerNumber = 2;
						}
						for (int i = 0;i < pointerNumber;i ++){
							int id = event.getPointerId(i);
							float x = event.getX(i);
							float y = event.getY(i);
							
							// Every pointer gets the whole event's action code, and the TouchEvent
							// constructor rescales x and y into logical coordinates.
							TouchEvent touchEvent = new TouchEvent(id,event.getAction(),new JPoint(x,y));
							director.scene.keyAction(touchEvent);
						}
						// The queued event is a copy made by MotionEvent.obtain in
						// queueMotionEvent, so it is returned to the pool here once it has been
						// used.
						event.recycle();

					}
					director.scene.logicRun(director.deltaTime);

					// 不做释放，因为每次在循环开始就会自己再释放
					// 虽然canvas和systemBitmap引用没变，但是里面的东西会变
					GameDirector.systemBitmap.eraseColor(0);
					while(director.canvas.getSaveCount()>1){
						director.canvas.restore();
					}

					director.scene.paint(director.canvas, SystemConfig.systemP);

					director.canvasView.bufferDraw();
				} else {
					// With no scene, pending touches are dropped so they are not replayed when a
					// scene arrives.
					director.motionEvents.clear();
				}
				director.frameCounter += 1;
				director.frameTimeAccum += director.deltaTime;
				// The rate is refreshed about every 0.1 s; for example 7 frames over 0.116 s gives
				// 7 / 0.116 ≈ 60 fps.
				if (director.frameTimeAccum > 0.1) {
					director.frameRate = director.frameCounter / director.frameTimeAccum;
					director.frameCounter = 0;
					director.frameTimeAccum = 0;
				}
				// The loop sleeps only for what is left of the interval once this frame's work,
				// timed from now, is done; a slow frame does not sleep at all.
				double workTime = (System.currentTimeMillis() - now) * 0.001;
				if (director.animationInterval >= workTime) {
					director.sleepTime = director.animationInterval - workTime;
					try {
						Thread.sleep((long) (director.sleepTime * 1000));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					director.sleepTime = 0;
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

	}

}
