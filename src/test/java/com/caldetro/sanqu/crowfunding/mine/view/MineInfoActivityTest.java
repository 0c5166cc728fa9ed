/*
 * Checks the profile screen's list rows and the two ways to set a new head photo. Both ways save
 * through the same steps: the camera (after the CAMERA permission) and the gallery. assertSaved
 * waits until row 0 shows the uploaded URL, then checks it against AppContext, the stored bytes
 * and the server profile. A failed upload and a reply that isn't JSON must both toast and close
 * the dialog. Rows 2 to 4 open the name, phone and address screens. The helpers read rows from the
 * adapter and skip recorded permission intents.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.shopcar.view.AddrListActivity;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.utils.PopwindowCtrl;
import com.evreto.userage.domain.BaseSimpleItem;
import com.misavan.appservice.model.account.ModelProfile;
import com.misavan.webcommon.model.ModelJsonResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The profile screen: its rows, a new head photo (camera or gallery) and the entries to edit. */
public class MineInfoActivityTest extends AppTestCase {

    @Test
    public void takesAHeadPhotoWithTheCameraOnceItIsGrantedAndSavesIt() throws Exception {
        String mobile = logIn();
        MineInfoActivity info = start(MineInfoActivity.class);
        // Rows 1 to 3 hold the uid, the default nickname (用户 plus the mobile's last four digits)
        // and the mobile.
        assertEquals("ID", row(info, 1).getTitle());
        assertEquals(String.valueOf(AppContext.getUid()), row(info, 1).getContent());
        assertEquals("用户" + mobile.substring(7), row(info, 2).getContent());
        assertEquals(mobile, row(info, 3).getContent());

        photo(info, R.id.rel_a);
        // Choosing the camera first asks for CAMERA. The test grants it in the shadow application
        // and delivers the grant itself through onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = nextForResult(info);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        byte[] png = png();
        // Writes the PNG to the file named by EXTRA_OUTPUT, as a camera app would, and then
        // reports RESULT_OK.
        Files.write(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), png);
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertSaved(info, png);
    }

    @Test
    public void takesAHeadPhotoFromTheGallery() throws Exception {
        logIn();
        // The gender is set to female beforehand, so the end of the test can show the photo save
        // kept it.
        post("/user/profile/modify", AppContext.getToken(), Collections.singletonMap("genderCode", "female"));
        MineInfoActivity info = start(MineInfoActivity.class);
        photo(info, R.id.rel_b);
        ShadowActivity.IntentForResult gallery = nextForResult(info);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(21, gallery.requestCode);

        byte[] png = png();
        File picked = new File(info.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), png);
        // The picked image comes back as a file URI in the result data.
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertSaved(info, png);
        assertTrue(post("/user/profile", AppContext.getToken(), null).contains("\"genderCode\":\"female\""));
    }

    @Test
    public void aFailedUploadOrTokenReplyClosesTheDialogAndSaysSo() throws Exception {
        logIn();
        MineInfoActivity info = start(MineInfoActivity.class);
        photo(info, R.id.rel_b);
        File empty = new File(info.getCacheDir(), "empty.png");
        // An empty file makes the upload fail: the toast is 上传失败 and the progress dialog is
        // closed.
        Files.write(empty.toPath(), new byte[0]);
        shadowOf(info).receiveResult(nextForResult(info).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty)));
        waitUntil(() -> "上传失败".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Cleared so that lastToast can only see a toast from the call below, not the same text
        // from before.
        forgetToasts();
        info.showProgressDialog("", "正在上传图片");
        // Feeds a reply that isn't JSON straight to the parser, with a dialog showing, to check it
        // gives the same toast and closes it.
        info.praseJson(30, "<html>502 Bad Gateway</html>");
        assertEquals("上传失败", lastToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void opensTheNameThePhoneAndTheAddressScreens() throws Exception {
        String mobile = logIn();
        MineInfoActivity info = start(MineInfoActivity.class);
        // Row 2 opens the name screen for a result with the current nickname, row 3 the phone
        // screen, and row 4 the address list as a plain start.
        tap(info, 2);
        ShadowActivity.IntentForResult name = nextForResult(info);
        assertEquals(ModifyNameActivity.class.getName(), name.intent.getComponent().getClassName());
        assertEquals(273, name.requestCode);
        assertEquals("用户" + mobile.substring(7), name.intent.getStringExtra("nickName"));
        tap(info, 3);
        ShadowActivity.IntentForResult phone = nextForResult(info);
        assertEquals(ModifyPhoneActivity.class.getName(), phone.intent.getComponent().getClassName());
        assertEquals(289, phone.requestCode);
        tap(info, 4);
        assertEquals(AddrListActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /** The upload reached the server's storage and the profile, the row shows it, the caller is told. */
    private static void assertSaved(MineInfoActivity info, byte[] png) throws Exception {
        // Polls until row 0 no longer shows the seed head path, i.e. until the new URL is in.
        waitUntil(() -> !row(info, 0).getContent().endsWith("/files/seed/head.png"));
        String head = row(info, 0).getContent();
        assertEquals(head, AppContext.getHeadPhoto());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // Downloads the URL the row shows; the bytes must match the PNG that was sent.
        try (InputStream in = new URL(head).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
        // The server profile may update after the row does, so its head icon id is polled until it
        // equals the URL.
        waitUntil(() -> head.equals(profile().getHeadIcon().getId()));
    }

    private static ModelProfile profile() throws Exception {
        return ModelJsonResult.fromJson(post("/user/profile", AppContext.getToken(), null)).getResult(ModelProfile.class);
    }

    private static byte[] png() throws Exception {
        // A 16x16 image with one coloured pixel, encoded to PNG in memory, gives a small, real
        // image for the upload.
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        img.setRGB(3, 3, 0xff0000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Taps the head row and picks 拍照 (rel_a) or 从相册 (rel_b) in the pop-up. */
    private static void photo(MineInfoActivity info, int choice) {
        tap(info, 0);
        // PopwindowCtrl.popupWindow is a static field holding the pop-up that tapping the head row
        // just opened.
        PopwindowCtrl.popupWindow.getContentView().findViewById(choice).performClick();
    }

    private static void tap(MineInfoActivity info, int row) {
        ListView list = info.findViewById(R.id.lv_content);
        // Needs the list laid out, since getChildAt must return the view for that position; the
        // position doubles as the id.
        list.performItemClick(list.getChildAt(row), row, row);
    }

    private static BaseSimpleItem row(MineInfoActivity info, int row) {
        // Reads the item behind the row from the adapter, not from the views.
        return (BaseSimpleItem) ((ListView) info.findViewById(R.id.lv_content)).getAdapter().getItem(row);
    }

    private static ShadowActivity.IntentForResult nextForResult(MineInfoActivity info) {
        ShadowActivity.IntentForResult next = shadowOf(info).getNextStartedActivityForResult();
        // Permission requests are recorded as started intents with no component and a
        // REQUEST_PERMISSIONS action, so they are skipped. The result is the camera, gallery or
        // screen intent, or null when there is none.
        while (next != null && next.intent.getComponent() == null && next.intent.getAction() != null
                && next.intent.getAction().contains("REQUEST_PERMISSIONS")) {
            next = shadowOf(info).getNextStartedActivityForResult();
        }
        return next;
    }
}
