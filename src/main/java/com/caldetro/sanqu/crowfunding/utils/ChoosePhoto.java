/*
 * Gives camera and gallery results a single destination file. The constructor stores the folder
 * and the app's files path in static fields and creates the parent folder. getResult checks the
 * result code, copies a gallery pick into that file and returns it in a map. The path depends on
 * whether external storage is mounted at the moment of each call.
 */
package com.caldetro.sanqu.crowfunding.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * 拍照/相册取图。相机照片写到 SDCARDROOT + FOLDER_BASE + FOLDER_SDCARD_IMAGE 下的 FILENAME
 * (没有SD卡时写到 systemDataPath 下)，相册选的图复制到同一个文件。
 * setCallback().getResult(...) 返回的 HashMap 里 "file" 是这个文件。
 */
public class ChoosePhoto {
    /**
     * getResult recognizes only these two request codes; any other code returns null.
     */
    private static final int REQUEST_CAMERA = 12;//相机
    private static final int REQUEST_GALLERY = 21;//相册

    public static final String SDCARDROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Static and overwritten by each constructor call, so all instances share the last folder
     * given.
     */
    public static String FOLDER_BASE = File.separator + "sanqu" + File.separator;
    public static final String FOLDER_SDCARD_IMAGE = "image" + File.separator;
    public static final String FILENAME = "photo.png";
    /**
     * Set by the constructor to the app's private files folder, which is used when external
     * storage is not mounted.
     */
    public static String systemDataPath = "";

    private Activity activity;

    /**
     * @param folder 应用在SD卡上的根目录名
     */
    public ChoosePhoto(Activity activity, String folder) {
        this.activity = activity;
        // Example: folder "sanqu" gives "/sanqu/", so the photo path becomes root +
        // "/sanqu/image/photo.png".
        FOLDER_BASE = File.separator + folder + File.separator;
        systemDataPath = activity.getFilesDir().getAbsolutePath();
        // 相机只写文件，不建目录
        getPhotoFile().getParentFile().mkdirs();
    }

    /**
     * Returns the same instance so calls can be chained.
     */
    public ChoosePhoto setCallback() {
        return this;
    }

    /**
     * 相机(12)取 EXTRA_OUTPUT 指定的文件，相册(21)把 data.getData() 复制到该文件。
     * 没取到图时返回 null。
     */
    public HashMap<String, Object> getResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns null before the file is touched.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        File file = getPhotoFile();
        if (requestCode == REQUEST_GALLERY) {
            // The copy overwrites the same file the camera writes to, so each new result replaces
            // the previous photo.
            if (data == null || data.getData() == null || !copy(data, file)) {
                return null;
            }
        } else if (requestCode != REQUEST_CAMERA) {
            return null;
        }
        // For the camera nothing is written in this method, so this existence check is the only
        // test applied to the shot.
        if (!file.exists()) {
            return null;
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("file", file);
        return result;
    }

    private File getPhotoFile() {
        // Checked on every call, so the path switches if storage is mounted or removed between
        // taking a photo and reading it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return new File(SDCARDROOT + FOLDER_BASE + FOLDER_SDCARD_IMAGE, FILENAME);
        }
        return new File(systemDataPath, FILENAME);
    }

    private boolean copy(Intent data, File file) {
        // try-with-resources closes both streams even when a read fails. The FileNotFoundException
        // that openInputStream can throw is an IOException and is caught below.
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            // A failed copy may leave a partial file behind, but getResult returns null in that
            // case.
            return false;
        }
    }
}
