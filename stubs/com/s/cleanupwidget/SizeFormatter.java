// Stand-in for the vendor memory-cleaner library's size formatter: bytes as KB, MB or GB.
package com.s.cleanupwidget;

import java.util.Locale;

public final class SizeFormatter {

    public static String formatSize(long bytes) {
        if (bytes >= 1024L * 1024L * 1024L) {
            return String.format(Locale.US, "%.2fGB", bytes / (1024f * 1024f * 1024f));
        }
        if (bytes >= 1024L * 1024L) {
            return String.format(Locale.US, "%.0fMB", bytes / (1024f * 1024f));
        }
        return (bytes / 1024L) + "KB";
    }
}
