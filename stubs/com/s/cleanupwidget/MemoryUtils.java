// Stand-in for the vendor memory-cleaner library: kills other apps' background processes through
// ActivityManager and reads total and free memory from /proc/meminfo.
package com.s.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public final class MemoryUtils {
    private static long totalMemory;

    /** Cleans, then reads the total memory again for getTotalMemory(). */
    public static void update(Context context) {
        clean(context);
        totalMemory = getTotalMemory(context);
    }

    /** Kills the background processes of every other app. */
    public static void clean(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // The platform returns null when no process is running.
        if (processes == null) {
            return;
        }
        String own = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            for (String pkg : process.pkgList) {
                if (!pkg.equals(own)) {
                    am.killBackgroundProcesses(pkg);
                }
            }
        }
    }

    /** The total memory read by the last update(). */
    public static long getTotalMemory() {
        return totalMemory;
    }

    public static long getTotalMemory(Context context) {
        return readMemInfo("MemTotal:");
    }

    /** Free memory: free pages plus the buffers and page cache the kernel can drop. */
    public static long getAvailableMemory(Context context) {
        return readMemInfo("MemFree:") + readMemInfo("Buffers:") + readMemInfo("Cached:");
    }

    /** The value of one /proc/meminfo line ("MemTotal:   3844124 kB"), in bytes; 0 if absent. */
    private static long readMemInfo(String field) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith(field)) {
                        String[] parts = line.substring(field.length()).trim().split("\\s+");
                        return Long.parseLong(parts[0]) * 1024L;
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0L;
    }
}
