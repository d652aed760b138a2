package com.calveRio;

import android.app.Activity;
import android.os.Bundle;

import com.calveRio.controller.GameDirector;
import com.calveRio.controller.IScene;
import com.calveRio.controller.opengl.CanvasView;

/**
 * The start: hands the resources to T, lets the director run and take touches, and shows the
 * CanvasView that starts its loop. A game shows its own IScene with show().
 */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		T.setResources(getResources());
		GameDirector director = GameDirector.shareDirector();
		// isAlive must be set before the CanvasView starts the loop
		director.isAlive = true;
		// Touches reach the current scene's keyAction only while this is true; the director also
		// ignores them when it is false.
		director.isTouchPatcher = true;
		setContentView(new CanvasView(this));
	}

	@Override
	public void onBackPressed() {
		// With no scene shown, back does nothing here.
		IScene scene = GameDirector.shareDirector().getCurrectScene();
		if (scene != null) {
			scene.onBackPressed();
		}
	}
}
