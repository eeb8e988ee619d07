/*
 * Builds one frame: a MessageHeader serialized to 512 bytes, followed by the asset "forbidden.bmp"
 * converted to 2 bytes per pixel. buildFrame loads and converts the bitmap, fills the header with
 * fixed values through writeHeader, sets the header's sequence to 512 plus the image length, and
 * joins the two arrays. setContext must be called before buildFrame, because loadAsset reads
 * assets through that context. setScreenSize values reach the header's originX, originY,
 * lastOriginX and lastOriginY.
 */
package com.neusoft.hclink.aoa;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class ScreenFrameEncoder {
	private MessageHeader header = new MessageHeader();

	private int screenWidth = 0;
	private int screenHeight = 0;

	int bitmapWidth = 0;
	int bitmapHeight = 0;

	int[] pixels = null;

	Context context;

	int sequenceNumber = 0;

	byte[] headerBytes;
	byte[] keyBytes;

	ScreenFrameEncoder() {
	}

	/**
	 * Each argument goes to the fields listed below, not to the field of the same name. Trace of
	 * buildFrame's call (480, 800, 4, 2, 0, 0, key, n): timestamp and eventType get 480, channelId
	 * and eventTime get 800, screenWidth, pointerCount and axisX get 4, screenHeight, pressure and
	 * axisY get 2, and delay gets n. key must hold at least 32 bytes.
	 */
	public int writeHeader(int channelId, int originX, int originY, int stride,
			int frameCount, int delay, byte[] key, int position) {

		header.version = 1;
		header.sequence = 0;
		header.bufferSize = 0x200;
		header.headerSize = 0x40;
		header.payloadSize = 28;
		header.packetSize = 88;
		header.checksum = 1;

		for (int i = 0; i < 32; i++) {
			header.key[i] = key[i];
		}
		header.timestamp = channelId;
		header.channelId = originX;
		header.screenWidth = originY;

		header.screenHeight = stride;

		header.stride = frameCount;
		header.colorDepth = 0;
		header.frameCount = 0;
		header.originX = screenWidth;
		header.originY = screenHeight;
		header.flags = 0;
		header.delay = position;

		header.lastOriginX = screenWidth;
		header.lastOriginY = screenHeight;

		header.pointerCount = originY;
		header.pressure = stride;
		header.eventType = channelId;

		header.eventTime = originX;
		header.axisX = originY;
		header.axisY = stride;
		header.axisZ = frameCount;

		header.rotationX = 0x5a;
		header.rotationY = 1;
		header.rotationZ = 1;

		// buildFrame stores this as the next position, so delay goes 0, 1, 2 and so on across
		// frames.
		return position + 1;

	}

	public void setScreenSize(int width, int height) {
		// The longer side becomes the width. For example, (480, 800) gives width 800 and height
		// 480.
		this.screenWidth = (width > height) ? width : height;
		this.screenHeight = (width > height) ? height : width;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 加载Assets中的图片资源
	 * 
	 * @param fileName
	 * @return
	 */
	private Bitmap loadAsset(String fileName) {
		// Returns null when the asset cannot be opened or decoded.
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}

	// RGB888 to RGB565
	public static int toRgb565(final int color) {
		// Keeps the top 5, 6 and 5 bits of the red, green and blue bytes and ignores alpha. For
		// example, 0xFFFFFFFF gives 0xFFFF, and 0xFF0000FF gives 0x001F.
		int r = (color >> 19) & 0x1f;
		int g = (color >> 10) & 0x3f;
		int b = (color >> 3) & 0x1f;
		return (r << 11) | (g << 5) | b;
	}

	/**
	 * Writes the low byte first. For example, 0x1234 becomes 0x34 at offset and 0x12 at offset+1.
	 * Returns offset plus 2.
	 */
	public static int writeShort(final short data, final byte[] buffer,
			int offset) {
		buffer[offset + 1] = (byte) ((data >> 0x08) & 0xff);
		buffer[offset + 0] = (byte) ((data >> 0x00) & 0xff);
		offset += 2;
		return offset;
	}

	public byte[] getForbiddenFrame() {
		Bitmap image = loadAsset("forbidden.bmp");

		return encodeBitmap(image);
	}

	/**
	 * 将Bitmap转成原始buffer
	 * 
	 * @param bitmap
	 * @return
	 */
	public byte[] encodeBitmap(Bitmap bitmap) {
		// A null bitmap gives null, which makes buildFrame throw at frame.length.
		if (null == bitmap) {
			return null;
		}

		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		Log.v("piex=======", "" + bitmapWidth + "|" + bitmapHeight);
		// The pixel array is sized by the first bitmap only, so a later bitmap with more pixels
		// makes getPixels throw. The output is width times height times 2 bytes; for example, 800
		// by 480 gives 768000 bytes.
		if (null == pixels) {
			pixels = new int[bitmapWidth * bitmapHeight];
		}
		bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth,
				bitmapHeight);

		int viewSize = 0;
		viewSize = bitmapWidth * bitmapHeight * 2;

		byte[] viewBuffer = new byte[viewSize];

		for (int i = 0; i < bitmapWidth * bitmapHeight; i++) {
			short value = (short) toRgb565(pixels[i]);
			writeShort(value, viewBuffer, i * 2);
		}

		return viewBuffer;
	}
	
	/**
	 * Returns a new array holding a followed by b. Neither argument may be null.
	 */
	public byte[] concat(byte[] a, byte[] b) { 
		byte[] c= new byte[a.length+b.length]; 
		System.arraycopy(a, 0, c, 0, a.length); 
		System.arraycopy(b, 0, c, a.length, b.length); 
		return c; 
	}

	/**
	 * 构造帧数据，包括报文头和图片帧数据
	 * 
	 * @return 构造好的帧数据
	 */
	public byte[] buildFrame() {
		byte[] frame;
		frame = getForbiddenFrame();

		// Key bytes take the values 32 through 63, the same key SessionHeader builds.
		keyBytes = new byte[32];
		for (byte i = 0; i < 32; i++) {
			keyBytes[i] = (byte) (i + 32);
		}
		sequenceNumber = writeHeader(480, 800, 4, 2, 0, 0,
				keyBytes, sequenceNumber);
		header.bufferSize = 0x200;
		// Set after writeHeader, which zeroes sequence. The result is the full frame length, since
		// the header adds 512 bytes; a 768000-byte image gives 768512.
		header.sequence = header.bufferSize + frame.length;
		Log.v("header=====viewBuffer.length", frame.length + "");

		// toBytes returns the header's reused array. concat copies it, so the returned frame does
		// not share it.
		headerBytes = header.toBytes();

		byte[] mergeBuffer = concat(headerBytes, frame);

		return mergeBuffer;
	}

}
