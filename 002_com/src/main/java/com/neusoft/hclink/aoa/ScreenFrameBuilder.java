/*
 * Builds one byte frame from the bundled asset "forbidden.bmp". buildFrame decodes the image,
 * converts it to little-endian RGB-565, fills a PacketHeader through configureHeader and appends
 * the pixel bytes after the serialized header. context must be set before buildFrame. Screen
 * dimensions stay 0 in the header until setDimensions is called, and sequence advances by one per
 * frame.
 */
package com.neusoft.hclink.aoa;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class ScreenFrameBuilder {
	private PacketHeader header = new PacketHeader();
	byte[] keyBytes;
	byte[] frame;
	Context context;

	private int maxDim = 0;
	private int minDim = 0;

	ScreenFrameBuilder() {
	}

	/**
	 * Orders the sides regardless of orientation: 480 by 800 and 800 by 480 both give maxDim 800
	 * and minDim 480.
	 */
	public final void setDimensions(final int width, final int height) {
		maxDim = (width > height) ? width : height;
		minDim = (width > height) ? height : width;
	}

	private Bitmap loadAsset(String name) {
		Bitmap bitmap = null;
		AssetManager am = context.getResources().getAssets();

		try {
			InputStream is = am.open(name);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	int width = 0;
	int height = 0;
	int[] pixels = null;

	/**
	 * If the asset fails to load, imageBytes stays empty and the frame carries only the header.
	 */
	public final byte[] buildFrame() {
		byte[] imageBytes = new byte[0];

		Bitmap image = loadAsset("forbidden.bmp");
		if (image != null) {
			width = image.getWidth();
			height = image.getHeight();

			Log.v("piex=======", width + "|" + height);
			// Allocated on the first successful load and reused on later calls.
			if (pixels == null) {
				pixels = new int[width * height];
			}
			image.getPixels(pixels, 0, width, 0, 0, width, height);

			imageBytes = new byte[width * height * 2]; // RGB-565
			for (int i = 0; i < width * height; i++) {
				int pixelValue = pixels[i];
				// Keeps the top 5, 6 and 5 bits of the red, green and blue bytes. An opaque pure
				// red 0xFFFF0000 gives red 31, green 0 and blue 0, so temp is 0xF800 and is stored
				// low byte first as 0x00, 0xF8.
				int red = (pixelValue >> 19) & 0x1f;
				int green = (pixelValue >> 10) & 0x3f;
				int blue = (pixelValue >> 3) & 0x1f;
				short temp = (short) ((red << 11) | (green << 5) | blue);
				imageBytes[i * 2 + 1] = (byte) ((temp >> 8) & 0xff);
				imageBytes[i * 2 + 0] = (byte) (temp & 0xff);

			}
		}

		keyBytes = new byte[32];
		for (byte i = 0; i < keyBytes.length; i++) {
			keyBytes[i] = (byte) (i + 32);
		}

		// configureHeader writes the current sequence into the header and returns it plus one, so
		// the first frame carries 0 and the next carries 1.
		sequence = configureHeader(keyBytes, sequence);
		header.packetSize = 512;
		// Replaces the 0 set in configureHeader with the total length, for example 512 plus 768000
		// for a 480 by 800 image.
		header.typeCode = header.packetSize + imageBytes.length;

		Log.v("header=====viewBuffer.length", imageBytes.length + "");
		frame = header.toBytes();
		byte[] buffer = new byte[frame.length + imageBytes.length];
		System.arraycopy(frame, 0, buffer, 0, frame.length);
		System.arraycopy(imageBytes, 0, buffer, frame.length, imageBytes.length);

		return buffer;
	}

	private int sequence = 0;

	/**
	 * The sequence parameter shadows the field, and the caller stores the returned value back.
	 */
	private int configureHeader(byte[] keys, int sequence) {
		header.version = 1;
		header.typeCode = 0;
		header.packetSize = 512;
		header.headerLength = 64;
		header.reserved1 = 28;
		header.reserved2 = 88;
		header.sessionId = 1;
		for (int i = 0; i < 32; i++) {
			header.digest[i] = keys[i];
		}

		header.entry64 = 480;
		header.entry68 = 800;
		header.entry72 = 4;
		header.entry76 = 2;
		header.entry80 = 0;
		header.entry84 = 0;
		header.entry88 = 0;

		header.entry92 = maxDim;
		header.entry96 = minDim;
		header.entry100 = 0;

		header.entry104 = sequence++;
		header.entry108 = maxDim;
		header.entry112 = minDim;
		header.entry116 = 4;
		header.entry120 = 2;
		header.entry124 = 480;
		header.entry128 = 800;
		header.entry132 = 4;
		header.entry136 = 2;

		header.entry140 = 0;
		header.entry144 = 90;
		header.entry148 = 1;
		header.entry152 = 1;

		return sequence;
	}
}
