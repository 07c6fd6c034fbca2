/*
 * Builds a text block for appending to a message. It starts with five blank lines and a header.
 * Then come labelled lines for the app version, Build.MODEL, the SDK level, and the default
 * locale's country and language, followed by a closing "---".
 */
package com.s8.s8launcher.note8.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public final class SystemInfo {
	public static String buildSystemInfo(Context context) {
		StringBuilder info = new StringBuilder();
		info.append("\n\n\n\n\n");
		info.append("--- System Info ---\n");
		info.append("App version:");
		info.append(AdUtils.getVersionName(context));
		info.append("\n");

		info.append("Phone Model:");
		info.append(Build.MODEL);
		info.append("\n");

		info.append("Android version:");
		info.append(Build.VERSION.SDK_INT);
		info.append("\n");

		info.append("Country:");
		info.append(Locale.getDefault().getCountry());
		info.append("\n");

		info.append("Language:");
		info.append(Locale.getDefault().getLanguage());
		info.append("\n");

		info.append("---");
		return info.toString();
	}
}
