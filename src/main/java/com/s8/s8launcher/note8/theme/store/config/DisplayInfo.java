/*
 * Copies a Context's display metrics and the first line of /proc/meminfo into static fields, so
 * other code can read screen size and memory without a Context. init must run first; until then
 * every field stays zero, and if the memory read fails, totalMemory keeps its previous value.
 */
package com.s8.s8launcher.note8.theme.store.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

public final class DisplayInfo {

    public static float density;
    public static int densityDpi;
    public static int heightPixels;
    public static int widthPixels;
    public static float scaledDensity;
    public static float xdpi;
    public static float ydpi;
    public static long totalMemory;

    public static void init(Context mContext) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        
        density = dm.density;
        densityDpi = dm.densityDpi;
        heightPixels = dm.heightPixels;
        widthPixels = dm.widthPixels;
        scaledDensity = dm.scaledDensity;
        xdpi = dm.xdpi;
        ydpi = dm.ydpi;
        try {
		    totalMemory = readTotalMemory();
		} catch (Exception e) {}
    }
    
    @SuppressLint("UseValueOf") 
    private static long readTotalMemory() {
        BufferedReader localBufferedReader = null;
        String first = null;
    	try {
            localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
            first = localBufferedReader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        // Parses the text between the first ':' and the first 'k'. For a line "MemTotal:  2048 kB"
        // that is "2048", in the file's own kB unit. If the read failed, first is null, this
        // throws, and init's empty catch absorbs the exception.
        return new Long(first.substring(first.indexOf(":") + 1, first.indexOf("k")).trim());
    }
}
