/*
 * Loads one map's data tables and the images they use from assets, and other code reads them
 * through the static mc. loadingData reads mapTexture<id>.jpg as binary data. It skips enENC_Count
 * bytes, fills mapA to mapE from length-prefixed int arrays, reads the ids of the needed images,
 * and then calls loadTextures. loadTextures reads the shared image pack, decodes only the listed
 * images and loads the imageIndex pairs.
 */
package com.calveRio.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calveRio.T;
import com.calveRio.controller.GameDirector;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * 地图管理器
 * 
 */
public class MapCtrl
{
	/**
	 * Each constructor call assigns mc, including the one made by this initializer, so mc refers
	 * to the most recently created instance.
	 */
	public static MapCtrl mc = new MapCtrl();
	/**
	 * 读取的map数据
	 */
	public int[] mapA;
	/**
	 * Every level of mapB to mapE is read as an int count followed by that many entries. NpcUtil
	 * uses mapC as its animation sequences.
	 */
	public int[][][] mapB;
	public int[][][][] mapC;
	public int[][] mapD;
	public int[][][][] mapE;
	/**
	 * 载入的图像资源
	 */
	public Bitmap[] images;
	/**
	 * Pairs read after the images: NpcUtil takes element 0 as a slot in images and passes element
	 * 1 as the last drawing argument.
	 */
	public int[][] imageIndex;
	private int imageCount;

	/**
	 * 当前读取的map的id
	 */
	public int mapIndex;
	/**
	 * 加载的图像id
	 */
	private int[] imageIds;

	public MapCtrl()
	{
		mc = this;
	}

	/**
	 * 加载图像资源
	 */
	private void loadTextures()
	{
		try
		{
			DataInputStream dis = null;
			try
			{
				dis = new DataInputStream(T.resources.getAssets()
						.open("mapTexture.jpg"));
			} catch (Exception e)
			{
				dis = new DataInputStream(T.resources.getAssets()
						.open("map/imap.jpg"));
			}
			//读取图像
			imageCount = dis.readInt();
			images = null;
			images = new Bitmap[imageCount];
			int index = 0;
			for (int i = 0; i < imageCount; i++)
			{
				byte[] bytes = new byte[dis.readInt()];
				dis.readFully(bytes, 0, bytes.length);
				if (index < imageIds.length && imageIds[index] == i)
				{
					if (images[i] == null)
					{
						images[i] = BitmapFactory.decodeByteArray(bytes, 0,
								bytes.length);
					}
					index++;
				}
			}
			//读取图像第二索引
			imageCount = dis.readInt();
			this.imageIndex = new int[imageCount][];
			for (int i = 0; i < imageCount; i++)
			{
				this.imageIndex[i] = new int[2];
				for (int j = 0; j < 2; j++)
				{
					this.imageIndex[i][j] = dis.readInt();
				}
			}
			dis.close();
			dis = null;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 清空数据
	 */
	public void disingData()
	{
		images = null;
		imageIndex = null;
		mapA = null;
		mapB = null;
		mapC = null;
		mapD = null;
		mapE = null;
		imageIds = null;
	}

	/**
	 * 取出图像类接口　b0
	 */
	public int getMapAID(int param)
	{
		// Takes a byte and subtracts one, so a zero byte gives -1. For 0x030201, getMapAID gives
		// 0, getMapBID 1 and getMapCID 2.
		return (param & 255) - 1;
	}

	/**
	 * 取出图像类接口　b1
	 */
	public int getMapBID(int param)
	{
		return (param >> 8 & 255) - 1;
	}

	/**
	 * 取出图像类接口　b2
	 */
	public int getMapCID(int param)
	{
		return (param >> 16 & 255) - 1;
	}

	/**
	 * 加载地图
	 */
	public void loadingData(int id)
	{
		mapIndex = id;
		try
		{
			DataInputStream dis = null;
			try
			{
				dis = new DataInputStream(T.resources.getAssets()
						.open("mapTexture" + mapIndex + ".jpg"));
			} catch (Exception e)
			{
				e.printStackTrace();
				dis = null;
			}
			dis.skip(GameDirector.shareDirector().enENC_Count);
			//解析数据
			mapA = new int[dis.readInt()];
			for (int a = 0; a < mapA.length; a++)
			{
				mapA[a] = dis.readInt();
			}
			mapB = new int[dis.readInt()][][];
			for (int b = 0; b < mapB.length; b++)
			{
				mapB[b] = new int[dis.readInt()][];
				for (int b2 = 0; b2 < mapB[b].length; b2++)
				{
					mapB[b][b2] = new int[dis.readInt()];
					for (int b3 = 0; b3 < mapB[b][b2].length; b3++)
					{
						mapB[b][b2][b3] = dis.readInt();
					}
				}
			}
			mapC = new int[dis.readInt()][][][];
			for (int c = 0; c < mapC.length; c++)
			{
				mapC[c] = new int[dis.readInt()][][];
				for (int c2 = 0; c2 < mapC[c].length; c2++)
				{
					mapC[c][c2] = new int[dis.readInt()][];
					for (int c3 = 0; c3 < mapC[c][c2].length; c3++)
					{
						mapC[c][c2][c3] = new int[dis.readInt()];
						for (int j = 0; j < mapC[c][c2][c3].length; j++)
						{
							mapC[c][c2][c3][j] = dis.readInt();
						}
					}
				}
			}
			mapD = new int[dis.readInt()][];
			for (int a = 0; a < mapD.length; a++)
			{
				mapD[a] = new int[dis.readInt()];
				for (int b2 = 0; b2 < mapD[a].length; b2++)
				{
					mapD[a][b2] = dis.readInt();
				}
			}
			mapE = new int[dis.readInt()][][][];
			for (int c = 0; c < mapE.length; c++)
			{
				mapE[c] = new int[dis.readInt()][][];
				for (int c2 = 0; c2 < mapE[c].length; c2++)
				{
					mapE[c][c2] = new int[dis.readInt()][];
					for (int c3 = 0; c3 < mapE[c][c2].length; c3++)
					{
						mapE[c][c2][c3] = new int[dis.readInt()];
						for (int j = 0; j < mapE[c][c2][c3].length; j++)
						{
							mapE[c][c2][c3][j] = dis.readInt();
						}
					}
				}
			}
			// These trailing ids decide which images loadTextures decodes, which is why it is
			// called only after parsing.
			imageIds = new int[dis.readInt()];
			for (int j = 0; j < imageIds.length; j++)
			{
				imageIds[j] = dis.readInt();
			}
			dis.close();
			dis = null;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		loadTextures();
	}
}
