package com.calveRio;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: a test writes its asset files here with DataOutputStream, and install() puts them
 * in a zip under assets/ and hands T a Resources over it, as the loaders read it.
 */
public final class Assets {
	/**
	 * Insertion order, so entries reach the zip in the order the test made them. A second file()
	 * with the same name replaces the first.
	 */
	private final Map<String, ByteArrayOutputStream> files = new LinkedHashMap<String, ByteArrayOutputStream>();

	/** a new asset file, written big-endian as the loaders read it */
	public DataOutputStream file(String name) {
		// The bytes are read only in install(), so anything written after that stays out of the
		// zip.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		files.put(name, bytes);
		return new DataOutputStream(bytes);
	}

	public void install() throws IOException {
		File zip = File.createTempFile("assets", ".zip");
		zip.deleteOnExit();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (Map.Entry<String, ByteArrayOutputStream> file : files.entrySet()) {
				// stored, as an apk stores .jpg and .png assets
				byte[] data = file.getValue().toByteArray();
				ZipEntry entry = new ZipEntry("assets/" + file.getKey());
				CRC32 crc = new CRC32();
				crc.update(data);
				// A STORED entry needs its size and CRC set before putNextEntry, or
				// ZipOutputStream throws.
				entry.setMethod(ZipEntry.STORED);
				entry.setSize(data.length);
				entry.setCrc(crc.getValue());
				out.putNextEntry(entry);
				out.write(data);
			}
		}
		AssetManager am = new AssetManager();
		am.addAssetPath(zip.getPath());
		Resources app = RuntimeEnvironment.getApplication().getResources();
		// Metrics and configuration come from the application, so only the assets differ.
		T.setResources(new Resources(am, app.getDisplayMetrics(), app.getConfiguration()));
	}

	/** a PNG file of w x h pixels of one colour */
	public static byte[] png(int color, int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return png(bitmap);
	}

	public static byte[] png(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** a count, then that many length-prefixed PNGs, 4x4 each, then a count of imageIndex pairs */
	public static void images(DataOutputStream out, int[] colors, int[][] imageIndex) throws IOException {
		// Each PNG is preceded by its byte length.
		out.writeInt(colors.length);
		for (int color : colors) {
			byte[] png = png(color, 4, 4);
			out.writeInt(png.length);
			out.write(png);
		}
		// Each imageIndex row is written as bare ints, with no length of its own.
		out.writeInt(imageIndex.length);
		for (int[] pair : imageIndex) {
			ints(out, pair);
		}
	}

	/** a count before each level: rows, frames, then the values of each frame */
	public static void frames(DataOutputStream out, int[][][] rows) throws IOException {
		// For example, {{{1, 2}}} is written as 1, 1, 2, 1, 2.
		out.writeInt(rows.length);
		for (int[][] row : rows) {
			out.writeInt(row.length);
			for (int[] frame : row) {
				out.writeInt(frame.length);
				ints(out, frame);
			}
		}
	}

	public static void ints(DataOutputStream out, int... values) throws IOException {
		for (int value : values) {
			out.writeInt(value);
		}
	}
}
