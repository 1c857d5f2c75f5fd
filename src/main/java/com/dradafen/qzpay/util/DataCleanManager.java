/*
 * Recursively sums file lengths under the internal and external cache directories and formats the
 * total, or deletes their contents while keeping the two directories themselves.
 */
package com.dradafen.qzpay.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's internal and external cache directories.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir returns null when external storage is unavailable, and getFolderSize
        // counts null as zero bytes.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory or on an I/O error, and that
        // directory then counts as zero.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Subdirectories are emptied first because File.delete fails on a non-empty
                // directory. Delete failures are ignored.
                if (f.isDirectory()) {
                    deleteDir(f);
                }
                f.delete();
            }
        }
    }

    private static String getFormatSize(long size) {
        // For example, 512 gives 512B, 2048 gives 2.00KB and 3145728 gives 3.00M. Locale.US keeps
        // the decimal separator a dot.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.2fM", size / (1024.0 * 1024));
    }
}
