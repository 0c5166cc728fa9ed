/*
 * Tests the screen that posts a share of a won award with a title, text and photos. Photos are
 * picked by answering the picker's request with an EXTRA_SELECTED_IMAGES list of file paths. The
 * photo helper writes these as small one-colour PNG files in the app cache dir. A successful
 * publish finishes the screen with RESULT_OK; the post is then read back from the server, and its
 * image URLs are fetched and compared byte for byte with the files kept. A failed upload must
 * close the progress dialog, show a failure toast and keep the screen open.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.RecordsTestCase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class ShareOrderCreateActivityTest extends RecordsTestCase {

    @Test
    public void aPostOfTheKeptPhotosIsUploadedAndShows() throws Exception {
        logIn();
        long won = win(3);
        ShareOrderCreateActivity activity = start(ShareOrderCreateActivity.class,
                new Intent().putExtra("activityId", won).putExtra("goodName", "珍珠奶茶"));
        // The goodName extra becomes the title bar text.
        assertEquals("珍珠奶茶", text(activity, R.id.tv_title));
        activity.findViewById(R.id.btn_publish).performClick();
        // Publishing with an empty title stops at a toast asking for one.
        assertEquals("请输入标题", lastToast());

        // Three photos picked, the first one dropped in the preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ViewGroup photos = activity.findViewById(R.id.snpl_moment_add_photos);
        viewWithText(photos, "+").performClick();
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(photo(0xff0000), photo(0x00ff00), photo(0x0000ff)));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", picked));
        ((ViewGroup) ((ViewGroup) photos.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", new ArrayList<>(picked.subList(1, 3))));

        ((EditText) activity.findViewById(R.id.edt_title)).setText("到手了");
        ((EditText) activity.findViewById(R.id.edt_content)).setText("很好喝");
        activity.findViewById(R.id.btn_publish).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        JsonObject post = call("/activity/bask/list", map("activityId", won, "curPage", 1, "pageSize", 10))
                .getAsJsonObject().getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("到手了", post.get("title").getAsString());
        assertEquals("很好喝", post.get("bodyText").getAsString());
        JsonArray images = post.getAsJsonArray("bodyImages");
        // Only the two kept photos are uploaded, in order, so image i matches picked entry i + 1.
        assertEquals(2, images.size());
        for (int i = 0; i < 2; i++) {
            try (InputStream in = new URL(images.get(i).getAsJsonObject().get("origin").getAsString()).openStream()) {
                assertArrayEquals(Files.readAllBytes(new File(picked.get(i + 1)).toPath()), readAll(in));
            }
        }
    }

    @Test
    public void aFailedPhotoUploadClosesTheDialogAndSaysSo() throws Exception {
        logIn();
        // No goodName extra is passed here, only the activity id.
        ShareOrderCreateActivity activity = start(ShareOrderCreateActivity.class, new Intent().putExtra("activityId", win(3)));
        // This empty file, placed among the picked paths, makes the upload fail.
        File empty = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        viewWithText(activity.findViewById(R.id.snpl_moment_add_photos), "+").performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", new ArrayList<>(Arrays.asList(photo(0xff0000), empty.getPath()))));
        ((EditText) activity.findViewById(R.id.edt_title)).setText("到手了");
        activity.findViewById(R.id.btn_publish).performClick();
        waitUntil(() -> "上传失败".equals(lastToast()));
        // The progress dialog shown for the upload is closed again, and the screen stays open for
        // another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    /** A PNG file of one colour, as a photo on the device. */
    private static String photo(int rgb) throws Exception {
        // The image is 40 by 30 pixels with every pixel set to rgb, so each call with a different
        // colour gives different file content.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // The stream is copied 8 KB at a time until read reports no more bytes.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
