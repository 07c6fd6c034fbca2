/*
 * Loads bitmaps from files and resources, optionally shrunk toward a target size, and reshapes
 * them by scaling or circular cropping. The sampled decoders read only the image bounds first and
 * let sampleSize pick a power-of-two divisor from them. They then decode the pixels with that
 * divisor. scale and toCircle return a new bitmap, except when the input is null or the scale
 * factor is 1.0.
 */
package com.s8.s8launcher.note8.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Bitmap decoding and shaping. Every decoder returns null when the source can't be read.
 */
public final class BitmapUtils {
	private BitmapUtils() {
	}

	public static Bitmap decodeFile(String path) {
		if (path == null) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	// Decodes at the largest power-of-two reduction that still covers width x height
	public static Bitmap decodeSampledFile(String path, int width, int height) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight. inJustDecodeBounds must be switched
		// back off, or the second call would again return no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeSampledResource(Resources resources, int id, int width, int height) {
		// Resource id 0 is never valid, so it is rejected before any lookup; a missing nonzero id
		// is caught as NotFoundException.
		if (id == 0) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(resources, id, options);
			options.inSampleSize = sampleSize(options, width, height);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeResource(resources, id, options);
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	// Scales both sides by the factor; 1.0 returns the same bitmap
	public static Bitmap scale(Bitmap bitmap, float scale) {
		if (bitmap == null || scale == 1.0F) {
			return bitmap;
		}
		// Each side is rounded and kept at least 1, since createScaledBitmap rejects a zero side.
		// For example, a 3x3 bitmap at 0.1 becomes 1x1 instead of 0x0.
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	// Crops the centre square of the bitmap into a circle on a transparent background
	public static Bitmap toCircle(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		// Shifts the shader so the centre square lands at the origin. For example, 300x200 gives
		// size 200 and a shift of -50, 0, cutting 50 px from each side.
		matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		float radius = size / 2f;
		canvas.drawCircle(radius, radius, radius, paint);
		return output;
	}

	private static int sampleSize(BitmapFactory.Options options, int width, int height) {
		int sample = 1;
		if (width <= 0 || height <= 0) {
			return sample;
		}
		int halfWidth = options.outWidth / 2;
		int halfHeight = options.outHeight / 2;
		// Doubles while half the image, divided by the sample, still covers the target. Example:
		// 4000x3000 for 1000x750 halves to 2000x1500; sample 1 and sample 2 pass, 500 fails at
		// sample 4, so 4 is returned and the decode is 1000x750. Non-positive targets keep full
		// size.
		while (halfWidth / sample >= width && halfHeight / sample >= height) {
			sample *= 2;
		}
		return sample;
	}
}
