/*
 * Stand-in for the Siemens device API (com.siemens.mp.lcdui.Image), written for MSViewer:
 * writes a MIDP image to a file and reads it back scaled, over JSR-75 file connections.
 * Only the uncompressed 24-bit BMP format (1) is written; other formats are refused.
 */
package com.siemens.mp.lcdui;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class Image {

	public static final int FORMAT_BMP = 1;

	public static void writeImageToFile(javax.microedition.lcdui.Image image, String fileName, int format) throws IOException {
		if (format != FORMAT_BMP)
			throw new IllegalArgumentException("unsupported image format " + format);
		int w = image.getWidth(), h = image.getHeight();
		int rowSize = (w * 3 + 3) & ~3;
		byte[] bmp = new byte[54 + rowSize * h];
		bmp[0] = 'B';
		bmp[1] = 'M';
		putInt(bmp, 2, bmp.length);
		putInt(bmp, 10, 54);
		putInt(bmp, 14, 40);
		putInt(bmp, 18, w);
		putInt(bmp, 22, h);
		bmp[26] = 1;
		bmp[28] = 24;
		putInt(bmp, 34, rowSize * h);
		int[] rgb = new int[w];
		for (int y = 0; y < h; y++) {
			image.getRGB(rgb, 0, w, 0, h - 1 - y, w, 1); // BMP rows run bottom-up
			int p = 54 + y * rowSize;
			for (int x = 0; x < w; x++) {
				bmp[p++] = (byte) rgb[x];
				bmp[p++] = (byte) (rgb[x] >> 8);
				bmp[p++] = (byte) (rgb[x] >> 16);
			}
		}
		FileConnection file = (FileConnection) Connector.open("file:///" + fileName);
		try {
			if (!file.exists())
				file.create();
			OutputStream out = file.openOutputStream();
			out.write(bmp);
			out.close();
		} finally {
			file.close();
		}
	}

	public static javax.microedition.lcdui.Image createImageFromFile(String fileName, int width, int height) throws IOException {
		FileConnection file = (FileConnection) Connector.open("file:///" + fileName);
		byte[] bmp;
		try {
			bmp = new byte[(int) file.fileSize()];
			DataInputStream in = file.openDataInputStream();
			in.readFully(bmp);
			in.close();
		} finally {
			file.close();
		}
		if (bmp.length < 54 || bmp[0] != 'B' || bmp[1] != 'M' || getInt(bmp, 28) != 24)
			throw new IOException("not a 24-bit BMP file: " + fileName);
		int offset = getInt(bmp, 10), w = getInt(bmp, 18), h = getInt(bmp, 22);
		int rowSize = (w * 3 + 3) & ~3;
		int[] rgb = new int[width * height];
		for (int y = 0; y < height; y++) {
			int row = offset + (h - 1 - y * h / height) * rowSize;
			for (int x = 0; x < width; x++) {
				int p = row + (x * w / width) * 3;
				rgb[y * width + x] = 0xff000000 | (bmp[p + 2] & 0xff) << 16 | (bmp[p + 1] & 0xff) << 8 | (bmp[p] & 0xff);
			}
		}
		return javax.microedition.lcdui.Image.createRGBImage(rgb, width, height, false);
	}

	private static void putInt(byte[] b, int at, int v) {
		b[at] = (byte) v;
		b[at + 1] = (byte) (v >> 8);
		b[at + 2] = (byte) (v >> 16);
		b[at + 3] = (byte) (v >> 24);
	}

	private static int getInt(byte[] b, int at) {
		return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
	}
}
