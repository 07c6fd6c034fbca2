/*
 * Closes streams while swallowing close failures, and reads a file into a string through a buffer
 * sized from the file length.
 */
package com.s8.s8launcher.note8.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public final class StreamUtils {
	private StreamUtils() {
	}

	// Closes a stream and ignores a null stream or a failing close
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
		}
	}

	// Reads the whole file as UTF-8 text
	public static String readText(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			while (off < data.length) {
				// read may return fewer bytes than asked, so the loop continues until the buffer
				// is full; -1 ends it early, and only the off bytes actually read are decoded.
				int n = in.read(data, off, data.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			return new String(data, 0, off, "UTF-8");
		} finally {
			closeQuietly(in);
		}
	}
}
