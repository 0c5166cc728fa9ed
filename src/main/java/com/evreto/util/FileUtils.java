/*
 * Sums the sizes of files under a path, formats byte counts as b, kb, M or G, and deletes files or
 * folder trees. Folders are walked recursively in both the size and the delete methods.
 */
package com.evreto.util;

import java.io.File;

/**
 * 1.formatFileSize格式化转换文件大小
 * 2.获取文件夹的大小
 */
public class FileUtils {
    /**
     * Multipliers for formatFileSize(len, unit): 1, 1024, 1024² and 1024³ bytes.
     */
    public static final int UNIT_BIT = 1; // bit
    public static final int UNIT_KB = 0x400; // Kb
    public static final int UNIT_MB = 0x100000; // Mb
    public static final int UNIT_GB = 0x40000000; // Gb
    /***
     * 匹配音频文件的后缀名
     */
    public static final String MUSIC = ".mp3";
    /***
     * 匹配视频文件的后缀名
     */
    public static final String VIDEO = ".mp4";
    /***
     * 匹配图片的后缀名
     */
    public static final String PIC = ".png";

    // 获得文件夹中的特定文件
    public static void readTypeFile(File file, String type) {
        if (file.isHidden()) {
            return;
        }
        if (file.isFile()) {
            if (file.getName().endsWith(type)) {
                return;
            }
        }

    }

    // 获得文件夹大小
    public static long getFileSize(File file) {
        long len = 0;
        // Hidden files and hidden folders count as 0, including everything inside a hidden folder.
        if (file.isHidden()) {
            return len;
        }
        if (file.isFile()) {
            len += file.length();
        } else {
            File[] ff = file.listFiles();
            // An empty folder, or one that cannot be listed, adds nothing.
            if (null != ff && ff.length > 0) {
                for (File f : ff) // 遍历每个文件
                {
                    len += getFileSize(f);
                }
            }
        }
        return len;
    }

    //获得格式化文件大小
    public static String getFormatFileSize(File file) {
        // 获取文件总大小的byte长度
        long size = getFileSize(file);
        return formatFileSize(size);
    }

    // 文件大小 byte to ?
    public static String formatFileSize(long len) {
        return formatSize(len);
    }

    // 文件大小 unit to ?
    public static String formatFileSize(long len, int unit) {
        // The length is scaled to bytes first, so 3 with UNIT_KB becomes 3072 bytes and formats as
        // "3kb".
        return formatSize(len * unit);
    }

    public static String formatSize(long len) {
        String lenStr = "";
        // Below 1 KB the raw byte count is shown, for example 500 gives "500b". The kb branch uses
        // integer division, so 1536 gives "1kb".
        if (len < UNIT_KB)
            lenStr = len + "b";
        else if (len < UNIT_MB)
            lenStr = (len / UNIT_KB) + "kb";
        else if (len < UNIT_GB) {
            // Megabytes and gigabytes get one fraction digit, so 5242880 gives 5.0 formatted as
            // "5.0M".
            lenStr = CommomUtils.formatNumber(len / (double) UNIT_MB, 1) + "M";
        } else {
            lenStr = CommomUtils.formatNumber(len / (double) UNIT_GB, 1) + "G";
        }
        return lenStr;
    }

    /**
     * 删除文件
     *
     * @param file
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                // null when the folder cannot be listed
                int len = files == null ? 0 : files.length;
                // Children are deleted first because a folder must be empty before its own delete
                // can succeed.
                for (int i = 0; i < len; i++)
                    deleteFile(files[i]);
            }
            file.delete();
        }
    }

}
