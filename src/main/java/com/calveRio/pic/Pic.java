/*
 * Keeps a static cache of decoded bitmaps keyed by image id, filled from asset files. An index
 * file gameTexture2D<tId>.data lists, for each image, a texture file number and a byte offset. At
 * that offset the texture file holds an int length followed by the encoded bytes. loadImage(tId,
 * ints) stores the listed ids in lazyBitmapInfos instead of decoding them, so loadLazyImage can
 * load such an id only after that call.
 */
package com.calveRio.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.SparseArray;

import com.calveRio.T;
import com.calveRio.controller.GameDirector;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 加载图片类
 */
public class Pic 
{
	// 　内部数据缓存
	private static final SparseArray<Bitmap> bitmapCache = new SparseArray<>();
	// 　内部数据缓存（部分延迟加载）
	private static final SparseArray<ImageEntry> lazyBitmapInfos = new SparseArray<>();

	/**
	 * Stops at the first element smaller than key, so it matches reliably only on arrays in
	 * descending order. Key 5 is found in {9,7,5} but not in {3,5}.
	 */
	private static boolean contains(int key, int[] array)
	{
		for (int index = 0; index < array.length; ++index)
		{
			if (key == array[index])
				return true;
			else if (key > array[index])
				break;
		}

		return false;
	}

	/**
	 * 清空所有图像资源
	 */
	public static void clearSrcs()
	{
		// Drops the references without recycling the bitmaps, unlike disImage.
		synchronized (bitmapCache)
		{
			bitmapCache.clear();
		}
	}

	/**
	 * 卸载某个 指定 id 的资源
	 * 
	 * @param id
	 *            图像ID
	 */
	public static void disImage(int id)
	{
		synchronized (bitmapCache)
		{
			Bitmap bitmap = bitmapCache.get(id);
			// A recycled bitmap can no longer be drawn, so callers must stop using any copy they
			// got from imageSrcs.
			if (bitmap != null) bitmap.recycle();
			bitmapCache.remove(id);
		}
	}

	/**
	 * 卸载 存在 指定id数组 的资源
	 * 
	 * @param array
	 *            图像id数组
	 */
	public static void disImage(ArrayList<Integer> array)
	{
		if (array != null)
		{
			Bitmap bitmap = null;
			synchronized (bitmapCache)
			{
				for (Integer id : array)
				{
					bitmap = bitmapCache.get(id);
					if (bitmap != null) bitmap.recycle();
					bitmapCache.remove(id);
				}
			}
		}
	}

	/**
	 * 获取 指定id 的资源
	 * 
	 * @param id
	 *            图像id
	 * @return 图像资源
	 */
	public static Bitmap imageSrcs(int id)
	{
		synchronized (bitmapCache)
		{
			// Returns null when the id is not loaded.
			return bitmapCache.get(id);
		}
	}

	/**
	 * 按索引文件gameTexture2D加载图像资源
	 * 
	 * @param tId
	 *            索引数
	 */
	public static void loadImage(int tId)
	{
		InputStream inputStream = null;
		try
		{
			inputStream = T.resources.getAssets().open(
					"gameTexture2D" + tId + ".data");
			DataInputStream input = new DataInputStream(inputStream);
			input.skip(GameDirector.shareDirector().enENC_Count);
			// Each record holds imageId, texture number, one config byte and an offset. Every
			// record is decoded and stored, even for an id that is already cached.
			int count = input.readInt();
			for (int i = 0; i < count; i++)
			{
				int imageId = input.readInt();
				int textureId = input.readInt();
				InputStream textureInput = T.resources
						.getAssets().open("gameTexture2D" + textureId + ".jpg");
				DataInputStream dataInput = new DataInputStream(textureInput);
				BitmapFactory.Options options = new BitmapFactory.Options();
				/** 开启纹理可回收 */
				options.inPurgeable = true;
				/** 纹理共享 */
				options.inInputShareable = true;
				// Byte 0 keeps alpha with ARGB_8888; any other value uses the smaller RGB_565.
				switch (input.readByte())
				{
				case 0:
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					break;
				default:
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					break;
				}
				dataInput.skip(input.readInt());
				int dataSize = dataInput.readInt();
				byte[] dataBytes = new byte[dataSize];
				dataInput.readFully(dataBytes, 0, dataBytes.length);
				bitmapCache.put(imageId, BitmapFactory.decodeByteArray(
						dataBytes, 0, dataBytes.length, options));
				dataInput.close();
				dataInput = null;
			}
			input.close();
			input = null;

		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			if (inputStream != null) try
			{
				inputStream.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 从asset文件夹加载图像
	 */
	public static void loadImage(int tId, int[] ints)
	{
		InputStream inputStream = null;
		try
		{
			// Deferred entries from any earlier call are discarded, so only ids deferred by this
			// call can be loaded later.
			lazyBitmapInfos.clear();
			inputStream = T.resources.getAssets().open(
					"gameTexture2D" + tId + ".data");
			DataInputStream input = new DataInputStream(inputStream);
			input.skip(GameDirector.shareDirector().enENC_Count);
			int count = input.readInt();
			for (int i = 0; i < count; i++)
			{
				int imageId = input.readInt();
				if (bitmapCache.indexOfKey(imageId) >= 0)
				{
					// image is already loaded
					input.skip(9);
				} else
				{
					int textureId = input.readInt();
					InputStream textureInput = T.resources
							.getAssets().open("gameTexture2D" + textureId + ".jpg");
					DataInputStream dataInput = new DataInputStream(
							textureInput);
					// The config byte is ignored on this path, and preloaded bitmaps use the
					// decoder's defaults.
					input.skip(1);
					int dataOffset = input.readInt();

					// Deferred ids are only recorded, and their texture stream is closed unread.
					if (contains(imageId, ints))
					{
						// on-demand
						lazyBitmapInfos.put(imageId, new ImageEntry(imageId,
								textureId, dataOffset));
						textureInput.close();
					} else
					{
						// preload
						dataInput.skip(dataOffset);
						int dataSize = dataInput.readInt();
						byte[] dataBytes = new byte[dataSize];
						dataInput.readFully(dataBytes, 0, dataBytes.length);
						bitmapCache.put(imageId, BitmapFactory.decodeByteArray(
								dataBytes, 0, dataBytes.length));
						dataInput.close();
						textureInput.close();
						dataInput = null;
						textureInput = null;
					}
				}
			}
			input.close();
			input = null;
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			if (inputStream != null) try
			{
				inputStream.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}

		}

	}

	public static void loadImage(ArrayList<Integer> list)
	{
		InputStream inputStream = null;
		try
		{
			// Each missing id is tried as pic/<id>.png, then as pic/<id>.jpg; if neither opens, it
			// is logged and skipped. Ids already cached are left as they are.
			for (int index = 0; index < list.size(); ++index)
			{
				synchronized (bitmapCache)
				{
					int key = list.get(index);
					if (bitmapCache.indexOfKey(key) < 0)
					{
						try
						{
							inputStream = T.resources
									.getAssets().open("pic/" + key + ".png");
						} catch (Exception e)
						{
							try
							{
								inputStream = T.resources
										.getAssets().open(
												"pic/" + key + ".jpg");
							} catch (Exception ee)
							{
								Log.e("pic", "Image Load Failure:" + key);
								continue;
							}
						}
						bitmapCache.put(key, BitmapFactory
								.decodeStream(inputStream));
						inputStream.close();
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (inputStream != null) try
			{
				inputStream.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public static void loadLazyImage(int id)
	{
		try
		{
			// Decodes outside the lock and takes it only to store the bitmap. The entry stays in
			// lazyBitmapInfos, so a repeated call decodes the image again and replaces the cached
			// bitmap.
			ImageEntry entry = lazyBitmapInfos.get(id);
			if (entry != null)
			{
				int imageId = entry.imageId;
				InputStream textureInput = T.resources.getAssets()
						.open("gameTexture2D" + entry.fileIndex + ".jpg");
				DataInputStream dataInput = new DataInputStream(textureInput);
				dataInput.skip(entry.dataOffset);
				int dataSize = dataInput.readInt();
				byte[] dataBytes = new byte[dataSize];
				dataInput.readFully(dataBytes, 0, dataBytes.length);
				Bitmap bitmap = BitmapFactory.decodeByteArray(dataBytes, 0,
						dataBytes.length);
				synchronized (bitmapCache)
				{
					bitmapCache.put(imageId, bitmap);
				}
				dataInput.close();
				textureInput.close();
				dataInput = null;
				textureInput = null;
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
