/*
 * Writes map 3 and its image file, loads them through MapCtrl, and checks each table it reads. It
 * also checks that only the listed images are decoded and that map/imap.jpg is read when
 * mapTexture.jpg is absent. The last test drives an NpcUtil over the loaded NPC frames, through
 * its wait action and a looped action.
 */
package com.calveRio.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.calveRio.Assets;
import com.calveRio.npc.NpcUtil;

import java.io.DataOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapCtrlTest {
	/** one NPC: action 0 (its wait) has two frames, action 1 three; parts are image row, x, y */
	private static final int[][][] NPC = {{{0, 0, 0, 1, 10, 0}, {0, 0, 10}},
			{{0, 0, 0}, {0, 0, 0}, {0, 0, 0}}};

	/**
	 * mapTexture3.jpg holds mapA to mapE, each count before its values, then the ids of the images
	 * the map uses; the image file holds red, green and blue and two imageIndex rows.
	 */
	private static void map(String imageFile, int color) throws Exception {
		Assets assets = new Assets();
		DataOutputStream map = assets.file("mapTexture3.jpg");
		// mapA is a count of 1 followed by its one value.
		Assets.ints(map, 1, 0x030201);
		Assets.frames(map, new int[][][]{{{1, 2}}});
		// mapC is a count of one NPC followed by that NPC's actions.
		map.writeInt(1);
		Assets.frames(map, NPC);
		// mapD is a count of 1, then one row holding its length 2 and the values 5 and 6.
		Assets.ints(map, 1, 2, 5, 6);
		map.writeInt(1);
		Assets.frames(map, new int[][][]{{{7}}});
		// Two image ids, 0 and 2, are listed, so image 1 is left undecoded.
		Assets.ints(map, 2, 0, 2);
		Assets.images(assets.file(imageFile), new int[]{color, Color.GREEN, Color.BLUE},
				new int[][]{{0, 0}, {2, 1}});
		assets.install();
	}

	@Test
	public void loadsTheMapAndOnlyTheImagesItLists() throws Exception {
		map("mapTexture.jpg", Color.RED);
		MapCtrl mc = new MapCtrl();
		mc.loadingData(3);
		assertArrayEquals(new int[]{0x030201}, mc.mapA);
		assertArrayEquals(new int[]{1, 2}, mc.mapB[0][0]);
		assertArrayEquals(NPC[1][2], mc.mapC[0][1][2]);
		assertArrayEquals(new int[]{5, 6}, mc.mapD[0]);
		assertArrayEquals(new int[]{7}, mc.mapE[0][0][0]);
		assertArrayEquals(new int[]{2, 1}, mc.imageIndex[1]);
		assertEquals(Color.RED, mc.images[0].getPixel(1, 1));
		assertNull(mc.images[1]);
		assertEquals(Color.BLUE, mc.images[2].getPixel(1, 1));

		// The assertions expect mapA's value to give the ids 0, 1 and 2, and a value not in mapA
		// to give -1.
		assertEquals(0, mc.getMapAID(mc.mapA[0]));
		assertEquals(1, mc.getMapBID(mc.mapA[0]));
		assertEquals(2, mc.getMapCID(mc.mapA[0]));
		assertEquals(-1, mc.getMapAID(0x030200));
	}

	@Test
	public void readsMapImapWhenMapTextureIsMissing() throws Exception {
		map("map/imap.jpg", Color.YELLOW);
		MapCtrl mc = new MapCtrl();
		mc.loadingData(3);
		assertEquals(Color.YELLOW, mc.images[0].getPixel(1, 1));
	}

	@Test
	public void anNpcPaintsItsPartsAndPlaysItsLoopsBeforeWaitingAgain() throws Exception {
		map("mapTexture.jpg", Color.RED);
		// The NPC draws from what this load leaves in MapCtrl.
		new MapCtrl().loadingData(3);
		NpcUtil npc = new NpcUtil() {
		};
		npc.visible = true;
		npc.actionDelay = 0;
		npc.setAbsXY(50, 40);
		Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);

		npc.paintX(canvas, new Paint());
		assertEquals(Color.RED, screen.getPixel(50, 40));
		assertEquals(Color.BLUE, screen.getPixel(60, 40));
		// Each image is 4x4, so the red part covers x 50 to 53, the blue part starts at 60, and 55
		// stays empty.
		assertEquals(0, screen.getPixel(55, 40));
		screen.eraseColor(0);
		npc.paintX(canvas, new Paint());
		// Frame 1 of the wait action draws row 0 ten pixels lower, at (50, 50).
		assertEquals(Color.RED, screen.getPixel(50, 50));
		assertEquals(0, screen.getPixel(50, 40));

		// action 1, twice over its three frames: the flag rises on the last frame of the last loop
		npc.setActionStatus(1, 2);
		for (int i = 0; i < 5; i++) {
			assertFalse(npc.actionFrameo);
			npc.paintX(canvas, new Paint());
			assertEquals(1, npc.actionStatus);
		}
		assertTrue(npc.actionFrameo);
		// The sixth paint ends the last loop, so the NPC returns to waiting at frame 0.
		npc.paintX(canvas, new Paint());
		assertTrue(npc.isWaitStatus());
		assertEquals(0, npc.actionFrameIndex);
	}
}
