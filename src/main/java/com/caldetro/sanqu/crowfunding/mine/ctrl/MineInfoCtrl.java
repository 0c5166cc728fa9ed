/*
 * Backs the personal info screen: it builds the five labelled rows from a content array and turns
 * a tapped row into an action. Row 0 opens a photo popup that either takes a picture, after
 * checking or requesting the camera permission, or picks an image from the gallery. Rows 2, 3 and
 * 4 open the nickname editor, the phone editor or the address list. Results return to the hosting
 * activity under request codes 12, 21, 273 and 289, so its onActivityResult must use these
 * numbers. Several steps cast ApplicationCache.context to Activity, so that context must be the
 * current activity when they run.
 */
package com.caldetro.sanqu.crowfunding.mine.ctrl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;

import com.evreto.comp.toast.ToastUtils;
import com.evreto.storage.ApplicationCache;
import com.evreto.userage.domain.BaseSimpleItem;
import com.evreto.util.StringUtils;
import com.caldetro.sanqu.crowfunding.mine.view.ModifyNameActivity;
import com.caldetro.sanqu.crowfunding.mine.view.ModifyPhoneActivity;
import com.caldetro.sanqu.crowfunding.shopcar.view.AddrListActivity;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.utils.ChoosePhoto;
import com.caldetro.sanqu.crowfunding.utils.PopwindowCtrl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MineInfoCtrl implements EasyPermissions.PermissionCallbacks {
    /**
     * Labels in row order; these indexes match the switch cases in openMineInfoActivity and the
     * position checks in MineInfoAdapter.
     */
    private String[] title = new String[]{"头像", "ID", "昵称", "手机号码", "地址管理"};
    /**
     * Used both as the permission request code and as the request code of the camera activity.
     */
    private static final int RC_CAMERA = 12;//相机

    /**
     * content must hold at least title.length (5) entries in the same order. A shorter array
     * throws ArrayIndexOutOfBoundsException, and extra entries are ignored.
     */
    public List<BaseSimpleItem> getDatas(String[] content) {
        List<BaseSimpleItem> list_content = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            BaseSimpleItem baseSimpleItem = new BaseSimpleItem();
            baseSimpleItem.setTitle(title[i]);
            baseSimpleItem.setContent(content[i]);
            list_content.add(baseSimpleItem);
        }
        return list_content;
    }

    /**
     * Position 1, the ID row, and any position outside 0 to 4 match no case and do nothing.
     */
    public void openMineInfoActivity(int position, View view, String nickName, Activity activity) {
        switch (position) {
            case 0:
                // The popup is anchored to the tapped view. The callback's position parameter is
                // the chosen popup option and hides the row position of the same name.
                PopwindowCtrl.showPhotoPopwindow(ApplicationCache.context, view, new PopwindowCtrl.ClickResult() {
                    @Override
                    public void getResult(int position) {
                        if (position == PopwindowCtrl.PHOTO_TYPE_TAKE) {
                            String[] perms = {Manifest.permission.CAMERA};
                            if (EasyPermissions.hasPermissions(ApplicationCache.context, perms)) {
                                startCamera(activity);
                            } else {
                                // When permission is missing, the screen requests it first and
                                // hands the result on; onPermissionsGranted then starts the camera.
                                EasyPermissions.requestPermissions(activity, "需要相机权限", RC_CAMERA, perms);
                            }
                        } else if (position == PopwindowCtrl.PHOTO_TYPE_CHOOSE) {
                            // Gallery pick; the chosen image comes back to the activity under
                            // request code 21.
                            Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                            pickIntent.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            activity.startActivityForResult(pickIntent, 21);
                        }
                    }
                });
                break;
            case 2:
                openModifyNameActivity(nickName);
                break;
            case 3:
                openModifyPhoneActivity();
                break;
            case 4:
                Intent intent = new Intent(ApplicationCache.context, AddrListActivity.class);
                ApplicationCache.context.startActivity(intent);
                break;
        }

    }


    /**
     * 启动相机拍摄
     */

    private void startCamera(Activity activity) {
        // 调用Android系统自带的相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output file goes to the external storage folder when the card is mounted, otherwise
        // to ChoosePhoto.systemDataPath. Both use ChoosePhoto.FILENAME, so each capture writes to
        // that one fixed name.
        if (isSDCardAvailable()) {
            // 指定调用相机拍照后照片的储存路径
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ChoosePhoto.SDCARDROOT + ChoosePhoto.FOLDER_BASE + ChoosePhoto.FOLDER_SDCARD_IMAGE, ChoosePhoto.FILENAME)));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ChoosePhoto.systemDataPath,
                    ChoosePhoto.FILENAME)));
        }
        // The camera result comes back under RC_CAMERA (12), the same number used for the
        // permission request.
        activity.startActivityForResult(cameraIntent, RC_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Only the camera request is handled here, and the cast needs the current context to be an
        // Activity.
        if (requestCode == RC_CAMERA) {
            startCamera((Activity) ApplicationCache.context);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The same toast is shown for any denied request code.
        ToastUtils.showToast("相机授权失败");
    }

    /**
     * 判断SDCard是否可用
     */
    public boolean isSDCardAvailable() {
        // Only the fully mounted state counts; read-only mounts and every other state give false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 打开修改昵称页面
     *
     * @param nickName
     */
    private void openModifyNameActivity(String nickName) {
        Intent intent = new Intent(ApplicationCache.context, ModifyNameActivity.class);
        // Passes the current name under the key nickName; the editor's result comes back under
        // request code 273.
        intent.putExtra("nickName", nickName);
        ((Activity) ApplicationCache.context).startActivityForResult(intent, 273);

    }

    /**
     * 打开修改手机号码
     */
    private void openModifyPhoneActivity() {
        String phoneNumber = AppContext.getPhone();
        // Editing the phone needs a stored number from AppContext; when it is blank, only a toast
        // is shown.
        if (StringUtils.isNotBlank(phoneNumber)) {
            // The phone editor opens with no extras and reports back under request code 289.
            Intent intent = new Intent(ApplicationCache.context, ModifyPhoneActivity.class);
            ((Activity) ApplicationCache.context).startActivityForResult(intent, 289);
        } else {
            ToastUtils.showToast("没有手机号");
        }

    }


}
