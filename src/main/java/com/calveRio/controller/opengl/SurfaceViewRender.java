/*
 * Implements an OpenGL ES 1.0 renderer that draws systemBitmap as one textured quad over the whole
 * viewport. onSurfaceCreated sets fixed GL state and creates one texture from the bitmap.
 * onSurfaceChanged sets a unit orthographic projection and the director's scale factors, and it
 * builds the index, texture-coordinate and vertex buffers. onDrawFrame uses those buffers, so
 * GLSurfaceView runs onSurfaceChanged first. onDrawFrame then re-uploads the bitmap and draws two
 * triangles.
 */
package com.calveRio.controller.opengl;

import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.calveRio.controller.GameDirector;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// 自定义的渲染用Render
public class SurfaceViewRender implements GLSurfaceView.Renderer {
	/**
	 * Both are native methods, so calling them needs their native library loaded.
	 */
	public native static void lockScene();
	public native static void upLockScene();

	public int textureID; // 纹理ID
	private FloatBuffer vertexBuffer; // 图片顶点缓冲
	public FloatBuffer mCoordinates; // 用单位大小的图片显示每一块原图。每一块是用作纹理贴图的纹理坐标
	public ByteBuffer mIndices; // 每一块纹理读取顺序，其实就是顶点索引

	public void onDrawFrame(GL10 gl) {
		try {
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			gl.glEnable(GL10.GL_TEXTURE_2D);

			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);
			// The bitmap is uploaded again on every frame, so the quad shows the loop's latest
			// output.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
					GameDirector.systemBitmap, 0);
			// 纹理混合
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mCoordinates);
			// Six indices draw the quad as two triangles, 0-1-2 and 2-1-3.
			gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_BYTE,
					mIndices);

			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable(GL10.GL_TEXTURE_2D);
			// Unbinding leaves texture unit 0 empty between frames.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onSurfaceChanged(GL10 gl, int w, int h) {

		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Maps x from 0 at the left to 1 at the right and y from 0 at the top to 1 at the bottom,
		// so vertex (0,0) lands at the top-left like the bitmap's origin.
		gl.glOrthof(0, 1, 1, 0, 1, -1);

		// 适配手机的分辨率和设定的分辨率。
		GameDirector.shareDirector().setwProportion((float) GameDirector._WIDTH / w);
		GameDirector.shareDirector().sethProportion((float) GameDirector._HIGHT / h);

		// 创建顶点索引数组
		byte indices[] = { 0, 1, 2, 2, 1, 3 };
		mIndices = ByteBuffer.allocateDirect(indices.length);
		mIndices.order(ByteOrder.nativeOrder());
		mIndices.put(indices);
		mIndices.position(0);

		// Gives the fraction of the bitmap that holds the logical screen; with the bitmap built
		// from _WIDTH and _HIGHT, both come to 1 while those fields keep their construction-time
		// values.
		float y = (float) GameDirector._HIGHT / GameDirector.systemBitmap.getHeight();
		float x = (float) GameDirector._WIDTH / GameDirector.systemBitmap.getWidth();
		float texturemapping[] = { 0, 0, 0, y, x, 0, x, y };
		// Shifting left by 2 multiplies by 4 bytes per float: 8 floats need 32 bytes.
		ByteBuffer tbb = ByteBuffer.allocateDirect(texturemapping.length << 2);// 4个字节一个float,高效率的缓冲区
		tbb.order(ByteOrder.nativeOrder());// 返回本地硬件的字节顺序
		mCoordinates = tbb.asFloatBuffer();
		mCoordinates.put(texturemapping);
		mCoordinates.position(0);

		// 创建顶点浮点型数组
		ByteBuffer vbb = ByteBuffer.allocateDirect(32);
		vbb.order(ByteOrder.nativeOrder());
		vertexBuffer = vbb.asFloatBuffer();
		float[] vertices = {0,0,
				0,1, 
				1,0,  
				1,1 };
		// 把顶点载入到浮点缓冲中
		vertexBuffer.put(vertices);
		// flip sets the limit to the 8 floats written and the position back to 0 for GL to read.
		vertexBuffer.flip();
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(1,0,0,1); // 红色清屏
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST); 
        gl.glDisable(GL10.GL_DITHER);//取消抖动
        gl.glDisable(GL10.GL_DEPTH_TEST);//关闭深度测试
        gl.glShadeModel(GL10.GL_FLAT); // 设置阴影模型：平面着色
        gl.glEnable(GL10.GL_CULL_FACE);//设置绘制会忽略多边形的背面：顺时针
        
        gl.glPointSize(4); 
        gl.glLineWidth(2); 
        gl.glEnable(GL10.GL_BLEND);//开启混合
        
        int[] textures = new int[1];
		// Generates a single texture name that is reused for the whole surface.
		gl.glGenTextures(1, textures, 0);// 创建纹理

		textureID = textures[0];

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);
		
		// Nearest filtering with no mipmaps; a mipmapping min filter would leave this single-level
		// texture incomplete.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_NEAREST);
		// Clamping keeps edge texels from wrapping to the opposite side.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);
		// The first upload sets the texture's storage to the bitmap's size before any frame is
		// drawn.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, GameDirector.systemBitmap,
				0);
		
		
	}
	
}
