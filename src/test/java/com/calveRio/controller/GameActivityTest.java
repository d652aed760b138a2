/*
 * Runs GameActivity under Robolectric with a scene that records what the director hands it. The
 * tests check four things: the loop calls logicRun and paints into GameDirector.systemBitmap;
 * touches on a 1600x960 surface reach the scene at half scale; losing focus pauses the scene and
 * slows the loop; and back presses reach the scene. Each test begins with start(), which makes the
 * scene current and then waits for the loop's first tick. The test thread polls volatile fields
 * and a CopyOnWriteArrayList, because the loop writes them from another thread.
 */
package com.calveRio.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.calveRio.GameActivity;
import com.calveRio.T;
import com.calveRio.controller.opengl.CanvasView;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Starts GameActivity as Robolectric launches it; run alone, this is the start command, and it
 * writes the frame that the director drew to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

	/** a scene that draws a red square on blue and records what the director hands it */
	static class Scene extends IScene {
		/**
		 * firstDeltaTime starts at -1 so that the first logicRun can be told apart, and start()
		 * polls it until it turns non-negative.
		 */
		volatile float deltaTime, firstDeltaTime = -1;
		volatile Bitmap shot;
		/**
		 * These counters are volatile so that writes made off the test thread are seen by the
		 * assertions.
		 */
		volatile int pauses, resumes, backs;
		/**
		 * A copy-on-write list lets the test read its size and entries while another thread may
		 * still be adding to it.
		 */
		final List<TouchEvent> touches = new CopyOnWriteArrayList<TouchEvent>();

		@Override
		public void logicRun(float deltaTime) {
			this.deltaTime = deltaTime;
			// Only the first call sets firstDeltaTime, and later calls change only deltaTime.
			if (firstDeltaTime < 0) {
				firstDeltaTime = deltaTime;
			}
			// the bitmap still holds the frame that the director drew last
			if (shot == null && GameDirector.systemBitmap.getPixel(15, 15) == Color.RED) {
				// A copy is taken because later frames keep drawing over systemBitmap, and the
				// saved PNG must hold the frame that was checked.
				shot = GameDirector.systemBitmap.copy(Bitmap.Config.ARGB_8888, false);
			}
		}

		@Override
		public void paint(Canvas canvas, Paint bpaint) {
			canvas.drawColor(Color.BLUE);
			Paint paint = new Paint();
			paint.setColor(Color.RED);
			// The square covers 10 to 110 on both axes, so the probe at (15, 15) that logicRun
			// reads falls inside it.
			canvas.drawRect(10, 10, 110, 110, paint);
			paint.setColor(Color.WHITE);
			paint.setTextSize(40);
			T.FG.drawString(canvas, paint, "calveRio", 400, 240, T.ANCHOR_CHV);
		}

		@Override
		public void keyAction(TouchEvent event) {
			touches.add(event);
		}

		@Override
		public void onPause() {
			pauses++;
		}

		@Override
		public void onResume() {
			resumes++;
		}

		@Override
		public void onBackPressed() {
			backs++;
		}
	}

	private final Scene scene = new Scene();
	private final GameDirector director = GameDirector.shareDirector();
	private ActivityController<GameActivity> controller;

	/** shows the scene as a game's onCreate may, before the loop starts, which the first start does */
	private CanvasView start() throws Exception {
		scene.show();
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		// This waits up to 100 times 20 ms, about two seconds, for the loop's first tick.
		for (int i = 0; i < 100 && scene.firstDeltaTime < 0; i++) {
			Thread.sleep(20);
		}
		// The first tick must report a delta that is at least 0 and less than 1.
		assertTrue("first deltaTime " + scene.firstDeltaTime, scene.firstDeltaTime >= 0 && scene.firstDeltaTime < 1);
		// GameActivity passes the CanvasView to setContentView, so the view is child 0 of the
		// content frame.
		return (CanvasView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void touch(CanvasView view, int action, float x, float y) {
		// downTime, eventTime and metaState are all 0, and only the action and position matter to
		// the scene.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void theLoopRunsTheSceneAndPaintsTheSystemBitmap() throws Exception {
		start();
		for (int i = 0; i < 100 && scene.shot == null; i++) {
			Thread.sleep(20);
		}
		assertNotNull("the scene's paint never reached systemBitmap", scene.shot);
		assertTrue(scene.deltaTime > 0);
		// The path is relative to the working directory.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			scene.shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A second of running gives the director time to measure a rate, which must not go above
		// 90.
		Thread.sleep(1000);
		assertTrue("frame rate " + director.getFrameRate_(), director.getFrameRate_() <= 90);
	}

	@Test
	public void touchesReachTheSceneInLogicalCoordinates() throws Exception {
		CanvasView view = start();
		((ShadowSurfaceView.FakeSurfaceHolder) view.getHolder()).emitSurfaceChanged(0, 1600, 960);
		touch(view, MotionEvent.ACTION_DOWN, 200, 100);
		touch(view, MotionEvent.ACTION_MOVE, 400, 300);
		touch(view, MotionEvent.ACTION_UP, 600, 400);
		for (int i = 0; i < 100 && scene.touches.size() < 3; i++) {
			Thread.sleep(20);
		}
		assertEquals(3, scene.touches.size());
		// Each row holds the event type, x and y; types 0, 2 and 1 are the DOWN, MOVE and UP that
		// were sent.
		float[][] expected = {{0, 100, 50}, {2, 200, 150}, {1, 300, 200}};
		for (int i = 0; i < 3; i++) {
			TouchEvent event = scene.touches.get(i);
			assertEquals((int) expected[i][0], event.getEventTye());
			assertEquals(expected[i][1], event.point.x, 0);
			assertEquals(expected[i][2], event.point.y, 0);
		}

		// With isTouchPatcher off, a further DOWN must not reach the scene, and the 200 ms wait
		// gives any delivery time to happen.
		director.isTouchPatcher = false;
		try {
			touch(view, MotionEvent.ACTION_DOWN, 200, 100);
			Thread.sleep(200);
			assertEquals(3, scene.touches.size());
		} finally {
			// The director is a shared singleton, so the flag is restored even when an assertion
			// fails.
			director.isTouchPatcher = true;
		}
	}

	@Test
	public void losingFocusPausesTheSceneAndSlowsTheLoopUntilItReturns() throws Exception {
		start();
		// The interval is saved so that, after focus returns, it can be compared as restored
		// exactly.
		double interval = director.animationInterval;
		controller.windowFocusChanged(false);
		// The second loss of focus must not pause the scene a second time.
		controller.windowFocusChanged(false);
		assertEquals(1, scene.pauses);
		// After 1.1 seconds without focus, the measured rate must be at most 5.
		Thread.sleep(1100);
		assertTrue("frame rate " + director.getFrameRate_(), director.getFrameRate_() <= 5);

		controller.windowFocusChanged(true);
		assertEquals(1, scene.resumes);
		assertEquals(interval, director.animationInterval, 0);
	}

	@Test
	public void backReachesTheCurrentScene() throws Exception {
		start();
		// The activity hands the press to the director's current scene, which is this one because
		// start() showed it.
		controller.get().onBackPressed();
		assertEquals(1, scene.backs);
	}
}
