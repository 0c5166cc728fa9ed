/*
 * Static helpers for sizes on disk: getFileSize walks a directory tree and adds up the lengths of
 * its non-hidden files, and formatSize turns a byte count into short text in binary units.
 * getFormatFileSize chains the two. deleteFile removes a file, or a directory tree depth first.
 */
package com.evreto.util.file;

import com.evreto.util.CommomUtils;

import java.io.File;

public class FileUtils {

    /**文件单位大小*/
    public static final int UNIT_BIT=1;
    /**
     * Units are powers of two, so a KB is 1024 bytes; formatFileSize(len, lenUnit) multiplies by
     * one of these to get a byte count.
     */
    public static final int UNIT_KB=1<<10;
    public static final int UNIT_MB=1<<20;// 1048576
    public static final int UNIT_GB=1<<30;// 1073741824

    /**文件类型*/
    public static final String MUSIC=".mp3";
    public static final String VIDEO=".mp4";
    public static final String PIC=".png";



    /** 读取文件夹下某种类型的的文件*/
    public static void readTypeFile(File file,String tailType){
        if (file.isHidden()) return;
        if(file.isFile()){
            if(file.getName().endsWith(tailType)){
            }else{
            }
        }else{
        }

    }

    /** 读取文件夹大小 */
    public static long getFileSize(File file) {
        long len=0;
        // A hidden file counts as 0, and a hidden directory counts as 0 with everything under it.
        if (file.isHidden()) return len;
        if (file.isFile()) {
            len+=file.length();
        } else {
            File[] ff = file.listFiles();
            // listFiles returns null when a directory can't be read, so such a directory adds
            // nothing to the total.
            if (ff!=null&&ff.length>0) {
                for (File f : ff) {
                    len+=getFileSize(f);
                }
            }
        }
        return len;
    }
    public static String getFormatFileSize(File file){
        long size=getFileSize(file);
        return formatFileSize(size);
    }
    public static String formatFileSize(long len){
        return formatSize(len);
    }
    public static String formatFileSize(long len,int lenUnit){
        return formatSize(len*lenUnit);
    }
    /**
     * Below 1024 the bytes are shown whole, and KB uses integer division, so 1536 gives "1kb". MB
     * and GB pass a fraction to CommomUtils.formatNumber: 1572864 passes 1.5.
     */
    public static String formatSize(long len){
        String lenStr="";
        if(len<UNIT_KB){
            lenStr=len+"b";
        }else if(len<UNIT_MB){
            lenStr=(len/UNIT_KB)+"kb";
        }else if(len<UNIT_GB){
            lenStr=CommomUtils.formatNumber(len/(double)UNIT_MB, 1)+"M";
        }else{
            lenStr=CommomUtils.formatNumber(len/(double)UNIT_GB, 1)+"G";
        }
        return lenStr;
    }
    
    /** 删除文件 */
    public static void deleteFile(File file){
    	if(file.exists()){
			if(file.isFile()){
				file.delete();
			}else if(file.isDirectory()){
				File[] files=file.listFiles();
				for (int i = 0, len = files.length; i < len; i++) {
					// Children go first because File.delete does not remove a directory that still
					// has entries.
					deleteFile(files[i]);
				}
			}
			file.delete();
		}
    }
}
