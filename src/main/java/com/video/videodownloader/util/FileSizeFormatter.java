/*
 * Turns a byte count into a short label, dividing by 1024 for each step of unit.
 */
package com.video.videodownloader.util;

import java.util.Locale;

public class FileSizeFormatter {

    /**
     * Bytes under 1024 as "%d B", larger sizes with one decimal in KB, MB or GB.
     */
    public static String format(long bytes) {
        if (bytes < 1024) {
            return String.format(Locale.US, "%d B", bytes);
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        // For example, 1536 gives 1.5 KB and 3221225472 gives 3.0 GB; the loop stops at GB, so
        // larger sizes stay in GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }
}
