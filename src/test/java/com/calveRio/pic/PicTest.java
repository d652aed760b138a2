/*
 * Tests Pic's static image cache, which holds images by id. Images can come from one file per id
 * under pic/, where .png is tried before .jpg. They can also come from an indexed texture that
 * holds many images at stored offsets. Ids listed when a texture is loaded wait until
 * loadLazyImage asks for them. disImage drops single ids or lists, and clearSrcs empties the
 * cache.
 */
package com.calveRio.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.calveRio.Assets;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicTest {

	/**
	 * gameTexture2D5.data indexes ids 100 to 102 in gameTexture2D6.jpg, each record image id,
	 * texture id, type byte and the offset of the image's
	 * length-prefixed bytes; the texture holds red, green and blue.
	 */
	private static void texture() throws Exception {
		// The cache is static, so it is cleared to stop earlier tests' ids from remaining.
		Pic.clearSrcs();
		Assets assets = new Assets();
		ByteArrayOutputStream texture = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(texture);
		DataOutputStream index = assets.file("gameTexture2D5.data");
		int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
		index.writeInt(colors.length);
		for (int i = 0; i < colors.length; i++) {
			// Each record is the image id, texture 6, a type byte of 0 for the first image and 1
			// for the others, and the offset of its length-prefixed bytes.
			Assets.ints(index, 100 + i, 6);
			index.writeByte(i == 0 ? 0 : 1);
			// The offset is taken before writing, so the first image is at 0 and the next at 4
			// plus the first PNG's length.
			index.writeInt(data.size());
			byte[] png = Assets.png(colors[i], 4, 4);
			data.writeInt(png.length);
			data.write(png);
		}
		assets.file("gameTexture2D6.jpg").write(texture.toByteArray());
		assets.install();
	}

	@Test
	public void loadsPngThenJpgAndSkipsAnIdWithNeither() throws Exception {
		Assets assets = new Assets();
		assets.file("pic/1.png").write(Assets.png(Color.RED, 4, 4));
		// pic/1.jpg holds green, so the red result shows that the .png was read.
		assets.file("pic/1.jpg").write(Assets.png(Color.GREEN, 4, 4));
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		Bitmap blue = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		// JPEG is lossy, so for id 3 only the blue channel is checked, within 8.
		blue.compress(Bitmap.CompressFormat.JPEG, 100, jpg);
		assets.file("pic/3.jpg").write(jpg.toByteArray());
		assets.install();

		Pic.loadImage(new ArrayList<>(Arrays.asList(1, 2, 3)));
		assertEquals(Color.RED, Pic.imageSrcs(1).getPixel(1, 1));
		// Id 2 has neither file and simply stays null.
		assertNull(Pic.imageSrcs(2));
		assertEquals(255, Color.blue(Pic.imageSrcs(3).getPixel(1, 1)), 8);
	}

	@Test
	public void loadsEachImageOfAnIndexAtItsOffset() throws Exception {
		texture();
		Pic.loadImage(5);
		assertEquals(Color.RED, Pic.imageSrcs(100).getPixel(1, 1));
		assertEquals(Color.GREEN, Pic.imageSrcs(101).getPixel(1, 1));
		assertEquals(Color.BLUE, Pic.imageSrcs(102).getPixel(1, 1));
		Pic.clearSrcs();
		assertNull(Pic.imageSrcs(100));
	}

	@Test
	public void listedIdsWaitForLoadLazyImageAndDisImageDropsThem() throws Exception {
		texture();
		Pic.loadImage(5, new int[]{102, 100});
		assertNull(Pic.imageSrcs(100));
		Bitmap green = Pic.imageSrcs(101);
		assertEquals(Color.GREEN, green.getPixel(1, 1));
		assertNull(Pic.imageSrcs(102));
		// This loads only the id asked for, so 100 is still missing afterwards.
		Pic.loadLazyImage(102);
		assertEquals(Color.BLUE, Pic.imageSrcs(102).getPixel(1, 1));
		assertNull(Pic.imageSrcs(100));

		// an id already loaded is passed over and kept as it is
		Pic.loadImage(5, new int[]{100});
		// The very same Bitmap instance must remain in the cache.
		assertSame(green, Pic.imageSrcs(101));
		Pic.loadLazyImage(100);
		assertNotNull(Pic.imageSrcs(100));

		Pic.disImage(101);
		assertNull(Pic.imageSrcs(101));
		Pic.disImage(new ArrayList<>(Arrays.asList(100, 102)));
		assertNull(Pic.imageSrcs(100));
		assertNull(Pic.imageSrcs(102));
	}
}
