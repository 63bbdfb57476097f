package util;

import java.util.Locale;

public class FormatUtils {

    /** A size in bytes as B, KB, MB or GB. */
    public static String formatFileSize(long size) {
        // Below 1024 there is no fraction: 1023 gives "1023B".
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        // Example: 1536 gives 1.5KB. GB is the last unit, so 2048 GB stays "2048.0GB".
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
