/*
 * Calls the GL renderer's callbacks directly with a recording GL10. On surface creation, the
 * renderer must make and bind one texture. On a surface change, it sets the director's proportions
 * and the viewport. On each frame, it binds that texture and draws one quad as six byte indices.
 * The viewer must also forward window focus to the current scene's onPause and onResume.
 */
package com.calveRio.controller.opengl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;

import com.calveRio.controller.GameDirector;
import com.calveRio.controller.IScene;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GLLunarViewerTest {
	/** each GL call made, as its name followed by its arguments */
	private final List<List<Object>> calls = new ArrayList<List<Object>>();

	/**
	 * Stand-in for the GPU, which this machine lacks: a GL10 made by java.lang.reflect.Proxy that
	 * records every call and gives texture id 7 to glGenTextures.
	 */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class[]{GL10.class}, (proxy, method, args) -> {
				// args is null for methods without parameters, and the name is put first so that
				// each record reads as name then arguments.
				List<Object> call = new ArrayList<Object>(Arrays.asList(args == null ? new Object[0] : args));
				call.add(0, method.getName());
				calls.add(call);
				// glGenTextures takes a count, an array and an offset, so 7 is written at that
				// offset and becomes the renderer's textureID.
				if (method.getName().equals("glGenTextures")) {
					((int[]) args[1])[(Integer) args[2]] = 7;
				}
				return null;
			});

	/**
	 * This returns each matching call's arguments without the name, in the order the calls were
	 * made.
	 */
	private List<List<Object>> called(String name) {
		List<List<Object>> found = new ArrayList<List<Object>>();
		for (List<Object> call : calls) {
			if (call.get(0).equals(name)) {
				found.add(call.subList(1, call.size()));
			}
		}
		return found;
	}

	@Test
	public void drawsTheSystemBitmapAsOneTexturedQuadAndFollowsFocus() {
		final int[] pauses = new int[2];
		// show() makes this scene current, so the viewer's focus changes reach its counters.
		new IScene() {
			@Override
			public void onPause() {
				pauses[0]++;
			}

			@Override
			public void onResume() {
				pauses[1]++;
			}
		}.show();
		GLLunarViewer viewer = new GLLunarViewer(RuntimeEnvironment.getApplication());
		SurfaceViewRender renderer = viewer.getRenderer();
		assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, viewer.getRenderMode());

		renderer.onSurfaceCreated(gl, null);
		assertEquals(1, called("glGenTextures").size());
		assertEquals(7, renderer.textureID);
		assertTrue(called("glBindTexture").contains(Arrays.asList(GL10.GL_TEXTURE_2D, 7)));

		renderer.onSurfaceChanged(gl, 1600, 960);
		// 1600x960 gives 0.5 on both axes, which is the same halving GameActivityTest sees in
		// touch coordinates.
		assertEquals(0.5f, GameDirector.shareDirector().getwProportion(), 0);
		assertEquals(0.5f, GameDirector.shareDirector().gethProportion(), 0);
		assertEquals(Arrays.asList(Arrays.asList(0, 0, 1600, 960)), called("glViewport"));

		// Calls from setup are cleared so that only this frame's calls are inspected.
		calls.clear();
		renderer.onDrawFrame(gl);
		assertEquals(Arrays.asList(GL10.GL_TEXTURE_2D, 7), called("glBindTexture").get(0));
		List<Object> draw = called("glDrawElements").get(0);
		// Six unsigned-byte indices drawn as GL_TRIANGLES make two triangles, one quad.
		assertEquals(Arrays.asList(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_BYTE), draw.subList(0, 3));
		assertEquals(renderer.mIndices, draw.get(3));

		viewer.onWindowFocusChanged(false);
		viewer.onWindowFocusChanged(true);
		// One loss and one regain of focus give exactly one pause and one resume.
		assertArrayEquals(new int[]{1, 1}, pauses);
	}
}
