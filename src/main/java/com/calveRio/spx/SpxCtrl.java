/*
 * Loads sprite animation data and textures from assets into arrays that the static sc instance
 * shares with drawing code. loadingData reads each requested sprite's file into spxAction and
 * gathers the image ids it uses, then sorts them ascending. It then calls loadImages, which
 * decodes only those images from the shared texture file, and loadCollisData, which rereads each
 * sprite file for its collision boxes. disingData drops all of it. The counters count, partCount
 * and valueCount are scratch fields shared by all three loaders.
 */
package com.calveRio.spx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calveRio.T;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class SpxCtrl {
	
	/**
	 * The constructor reassigns sc, so it names the last instance created.
	 */
	public static SpxCtrl sc = new SpxCtrl();
	
	/**
	 * Indexed by sprite id, then status list (status times direction count plus direction in
	 * SpxUtil), then frame, then a flat run of image index, x, y triples.
	 */
	public int spxAction[][][][] ;
	public Bitmap[] images;
	/**
	 * Each row holds two ints: [0] selects the bitmap in images, and [1] is passed as the last
	 * argument of the draw call in SpxUtil.paint.
	 */
	public int imageIndex[][];
	/**
	 * Must be true before loadingData runs for collision boxes to be read; otherwise every
	 * collis_spxdb row stays null.
	 */
	public boolean isLoadSpxdb = false;
	public int[][][][][] collis_spxdb;

	private int[] spriteIds;
	public SpxCtrl() {
		sc = this;
	}
	
	private void loadCollisData(){
		try {
			if (isLoadSpxdb) {
				for (int i = 0; i < spriteIds.length; i++) {
					int spxId = spriteIds[i];
					InputStream is = null;
					try {
						is = T.resources.getAssets().open("spriteTexture" + spxId + ".jpg");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// If the open above failed, is is null and the first skip throws. The outer
					// catch then ends the loop, so the remaining sprites get no collision data.
					DataInputStream dis = new DataInputStream(is);
					// The collision data follows the action data and the image ids that loadingData
					// read from the same file, so those are skipped first.
					dis.skipBytes(4);
					for (int[][] action : spxAction[spxId]) {
						dis.skipBytes(4);
						for (int[] part : action)
							dis.skipBytes(4 + 4 * part.length);
					}
					// Reads the image id count and skips that many ids, which leaves the stream at
					// the collision section.
					dis.skipBytes(4 * dis.readInt());
					count = dis.readInt();
					collis_spxdb[spxId] = new int[count][][][];
					for (int j = 0; j < collis_spxdb[spxId].length; j++) {
						count = dis.readInt();
						collis_spxdb[spxId][j] = new int[count][][];
						for (int k = 0; k < collis_spxdb[spxId][j].length; k++) {
							count = dis.readInt();
							collis_spxdb[spxId][j][k] = new int[count][4];
							for (int l = 0; l < collis_spxdb[spxId][j][k].length; l++) {
								collis_spxdb[spxId][j][k][l][0] = dis.readInt();
								collis_spxdb[spxId][j][k][l][1] = dis.readInt();
								collis_spxdb[spxId][j][k][l][2] = dis.readInt();
								collis_spxdb[spxId][j][k][l][3] = dis.readInt();
							}
						}
					}
					dis.close();
					is.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private int[] decodeIds;
	
	// Quicksort of the Integer list in descending order
	private void quickSortDesc(ArrayList<Integer> lists, int low, int hight) {
		int i, j;
		int key;

		i = low;
		j = hight;
		int mid = (low + hight) / 2;
		key = lists.get(mid);
		
		// Each pass moves values above the middle value to the left and values below it to the
		// right, then recurses into the right range; the left range is handled by this same loop.
		while (true) {
			while (lists.get(i) - key > 0) {
				i++;
				if (i >= hight)
					break;
			}
			while (lists.get(j) - key < 0) {
				j--;
				if (j <= low)
					break;
			}
			if (i <= j) {
				Integer temp = lists.get(i);
				lists.set(i, lists.get(j));
				lists.set(j, temp);
				i++;
				j--;
			}

			if (i > j) {
				if (i < hight) {
					quickSortDesc(lists, i, hight);
				}
				if (j > low) {
					// continue with the left part and a new pivot
					hight = j;
					i = low;
					j = hight;
					mid = (low + hight) / 2;
					key = lists.get(mid);
				} else {
					break;
				}
			}
		}
	}
	
	private void loadImages(){

		InputStream is = null;
		try {
			is = T.resources.getAssets().open("spriteTexture.jpg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		DataInputStream dis = new DataInputStream(is);
		try {
			count = dis.readInt();
			images = null;
			images = new Bitmap[count];
			int index = 0;
			for (int i = 0; i < count; i++) {
				// Skipped images are still read in full, so the next length is read at the right
				// offset.
				byte[] btm = new byte[dis.readInt()];
				dis.readFully(btm, 0, btm.length);
				// only decode the images that the loaded sprites use
				if (index < decodeIds.length && decodeIds[index] == i) {
					if (images[i] == null) {
						images[i] = BitmapFactory.decodeByteArray(btm, 0, btm.length);
					}
					index++;
				}
			}

			count = dis.readInt();
			imageIndex = new int[count][];
			for (int i = 0; i < count; i++) {
				imageIndex[i] = new int[2];
				for (int j = 0; j < imageIndex[i].length; j++) {
					imageIndex[i][j] = dis.readInt();
				}
			}

			dis.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	// Quicksort of the Integer list in ascending order
	private void quickSortAsc(ArrayList<Integer> lists, int low, int hight) {
		int i, j;
		int key;

		i = low;
		j = hight;
		int mid = (low + hight) / 2;
		key = lists.get(mid);

		while (true) {
			while (lists.get(i) - key < 0) {
				i++;
				if (i >= hight)
					break;
			}
			while (lists.get(j) - key > 0) {
				j--;
				if (j <= low)
					break;
			}
			if (i <= j) {
				Integer temp = lists.get(i);
				lists.set(i, lists.get(j));
				lists.set(j, temp);
				i++;
				j--;
			}

			if (i > j) {
				if (i < hight) {
					quickSortAsc(lists, i, hight);
				}
				if (j > low) {
					// continue with the left part and a new pivot
					hight = j;
					i = low;
					j = hight;
					mid = (low + hight) / 2;
					key = lists.get(mid);
				} else {
					break;
				}
			}
		}
	}
	
	/**
	 * Clears all loaded arrays; loadingData must run again before any SpxUtil paints.
	 */
	public void disingData() {
		images = null;
		imageIndex = null;
		spriteIds = null;
		spxAction = null;
		decodeIds = null;
		collis_spxdb = null;
	}

	private int count, partCount, valueCount;

	/**
	 * Every id in spriteIds must be below spxType. The call order below matters: loadImages needs
	 * decodeIds, and loadCollisData needs spxAction filled to know how many bytes to skip.
	 */
	public void loadingData(int[] spriteIds, int spxType) {
		this.spriteIds = spriteIds;
		spxAction = new int[spxType][][][];
		collis_spxdb = new int[spxType][][][][];
		try {
			ArrayList<Integer> imagesIndex = new ArrayList<>();
			for (int i = 0; i < this.spriteIds.length; i++) {
				InputStream is = null;
				try {
					is = T.resources.getAssets().open("spriteTexture" + this.spriteIds[i] + ".jpg");
				} catch (Exception e) {
					e.printStackTrace();
				}
				DataInputStream dis = new DataInputStream(is);
				count = dis.readInt();
				spxAction[this.spriteIds[i]] = new int[count][][];
				for (int j = 0; j < count; j++) {
					partCount = dis.readInt();
					spxAction[this.spriteIds[i]][j] = new int[partCount][];
					for (int k = 0; k < partCount; k++) {
						valueCount = dis.readInt();
						spxAction[this.spriteIds[i]][j][k] = new int[valueCount];
						for (int v = 0; v < valueCount; v++) {
							spxAction[this.spriteIds[i]][j][k][v] = dis.readInt();
						}
					}
				}
				int imageCount = dis.readInt();
				for (int k = 0; k < imageCount; k++) {
					int imageId = dis.readInt();
					// Each id is kept once, so the forward-only pointer in loadImages cannot stall
					// on a repeat.
					if (imagesIndex.indexOf(imageId) == -1)
						imagesIndex.add(imageId);
				}
				
				dis.close();
				is.close();
			}
			count = imagesIndex.size();
			// Sorted to match the order in which loadImages walks the texture file; for example,
			// ids 5 and 2 from two sprites become {2, 5}.
			sortSizeInt(imagesIndex, false);
			decodeIds = new int[count];
			for (int i = 0; i < count; i++) {
				decodeIds[i] = imagesIndex.get(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		loadImages();
		loadCollisData(); 

	}

	public void sortSizeInt(ArrayList<Integer> data, boolean desc)
	{
		// An empty list is left alone, because the sort reads the middle element before any other
		// step.
		if (data.size() > 0) {
			if (desc)
			{
				quickSortDesc(data, 0, data.size() - 1);
			} else {
				quickSortAsc(data, 0, data.size() - 1);
			}
		}
	}
	
}
