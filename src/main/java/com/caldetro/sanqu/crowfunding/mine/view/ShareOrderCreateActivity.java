/*
 * Lets the user enter a title and content, attach up to six photos, and publish a share order for
 * the activity id taken from the launching intent. Publishing uploads the photos one at a time.
 * For each path in list_image it requests a fresh upload token, handles the reply in praseJson
 * under ID_MINE_MODIFY_PHOTO, puts file_pic to storage through the application's upload manager,
 * and appends the returned key. Once every photo is uploaded, or at once when none were picked,
 * OrderServer sends the text with the keys, and a true reply closes the screen with RESULT_OK.
 * indexUploadNumber, file_pic, content and uplaodPicUrl carry state between these asynchronous
 * callbacks. Photo-grid taps open the picker, after storage and camera permission, or the preview,
 * and their results replace list_image.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.ListUtils;
import com.evreto.util.StringUtils;
import com.evreto.util.viewutils.ViewUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.MainApplication;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.mine.model.server.MineServer;
import com.caldetro.sanqu.crowfunding.shopcar.model.server.OrderServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.misavan.webcommon.model.MediaUploadSetting;
import com.misavan.webcommon.model.ModelJsonResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 晒单发布
 */
public class ShareOrderCreateActivity extends BaseActivity implements View.OnClickListener,EasyPermissions.PermissionCallbacks,
        BGASortableNinePhotoLayout.Delegate{

    /**
     * Passed as the limit to both the picker and the preview screen.
     */
    private final static int MAX_PHOTO_COUNT = 6;
    /**
     * The same value as REQUEST_CODE_CHOOSE_PHOTO is fine here, because permission results and
     * activity results arrive through separate callbacks.
     */
    private final static int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    private final static int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private final static int REQUEST_CODE_PHOTO_PREVIEW = 2;

    private static final String EXTRA_MOMENT = "EXTRA_MOMENT";
    private BGASortableNinePhotoLayout mPhotosSnpl;
    private ArrayList<String> list_image;
    /**
     * Position in list_image of the photo being uploaded. It is reset to 0 on each publish and
     * moves forward only after a successful upload.
     */
    private int indexUploadNumber = 0;
    /**
     * Storage keys of the uploaded photos, in upload order, sent with the post.
     */
    private List<String> uplaodPicUrl = new ArrayList<>();//图片id
    private MineServer mineServer = new MineServer();
    private String viewUrlPrefix = "";
    /**
     * The photo waiting for its token. It is set before the token request because the reply
     * handler receives only JSON.
     */
    private File file_pic;
    /**
     * Defaults to 0 when the intent lacks the extra.
     */
    private Long activityId;
    private String goodName;//商品名称显示title
    private OrderServer orderServer = new OrderServer(netHandler);
    /**
     * Set by btnPublish: index 0 is the title and index 1 the content. Both submission paths reuse
     * it.
     */
    private String[] content;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_share_order_create);
        activityId = getIntent().getLongExtra("activityId",0);
        goodName = getIntent().getStringExtra("goodName");

        initView();
    }

    private void initView() {
        initTopView();
        initBtnView();
        initPhotoView();

        setText(R.id.tv_title,goodName);
    }

    private void initTopView() {
        PageTopView pt = (PageTopView) findViewById(R.id.pt);
        pt.initTop("发布晒单");
    }

    private void initBtnView() {
        setListener(R.id.btn_publish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPublish();
            }
        });
    }

    private void initPhotoView() {
        mPhotosSnpl = (BGASortableNinePhotoLayout) findViewById(R.id.snpl_moment_add_photos);
        mPhotosSnpl.init(this);
        mPhotosSnpl.setDelegate(this);
    }

    /**
     * Reads both fields in that order. Only the title is checked, so empty content still
     * publishes.
     */
    private void btnPublish() {
         content = ViewUtils.getStringOfView(this,
                R.id.edt_title,
                R.id.edt_content);

        // A title of only spaces counts as blank, so a toast is shown and nothing is sent.
        if (StringUtils.isBlank(content[0])){
            ToastUtils.showToast("请输入标题");
        }else {
            startPostInfo();
        }

    }

    private void startPostInfo() {
        // 重新发布时从第一张图片开始上传
        indexUploadNumber = 0;
        uplaodPicUrl.clear();
        // list_image stays null until a picker or preview result arrives.
        if (!ListUtils.isEmpty(list_image)) {//如果有上传的图片。先上传图片
            showProgressDialog();
            uploadPic();
        }else{ //上传图片为空，直接调用直接保存
           showProgressDialog();
            // With no photos the key list is empty after the clear above.
            orderServer.uploadShareOrderServer( activityId,content,uplaodPicUrl);
        }
    }

    private void uploadPic() {
        // The index is always below the list size here. startPostInfo calls this only for a
        // non-empty list, and the completion callback calls it only while the index is below the
        // size.
        file_pic = new File(list_image.get(indexUploadNumber));
        getUploadTokenServer();
    }
    /**
     * Called once per photo, so every upload gets its own token.
     */
    public void getUploadTokenServer() {
        showProgressDialog("", "正在上传图片");
        mineServer.getUploadTokenServer(netHandler);
    }

    @Override
    protected void praseJson(int reqId, String json) {
        // Token reply for the image held in file_pic. If there are no upload settings, the chain
        // stops here and the user is told.
        if (reqId == NetReqId.ID_MINE_MODIFY_PHOTO) {//获取七牛上传token
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            MediaUploadSetting mediaUploadSetting = jsonResult == null ? null : jsonResult.getResult(MediaUploadSetting.class);
            if (mediaUploadSetting != null) {
                String token = mediaUploadSetting.getUploadToken();
                viewUrlPrefix = mediaUploadSetting.getViewUrlPrefix();
                // Uses the token at once for the file saved by uploadPic().
                uploadPic(file_pic, token);
            } else {
                dismissProgressDialog();
                ToastUtils.showToast("上传失败");
            }
        } else if (reqId == NetReqId.ID_UPLOAD_SHARE_ORDER) {
            // Dismissed before parsing. If the result is not a Boolean, no message is shown.
            dismissProgressDialog();
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null && jsonResult.getResult() instanceof Boolean) {
                boolean isResult = (boolean) jsonResult.getResult();
                if (isResult) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else{
                    ToastUtils.showToast("上传失败");
                }
            }
        }
    }


    private void uploadPic(File file, String token) {
        // The key is the current time in milliseconds plus ".png", whatever the file's real
        // format.
        String key = System.currentTimeMillis() + ".png";
        MainApplication.uploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // Only a successful upload adds a key and moves the index forward. A failed one
                // stops the chain and is shown; publishing again starts from the first image.
                if (info.isOK()) {
                    uplaodPicUrl.add(key);
                    ++indexUploadNumber;
                    // With three photos, the third success raises the index to 3, which equals the
                    // size, so the post is sent. The progress dialog stays open until its reply is
                    // handled in praseJson.
                    if (indexUploadNumber == list_image.size()) { //上传成功
                        orderServer.uploadShareOrderServer( activityId,content,uplaodPicUrl);
                    } else {
                        uploadPic();
                    }
                } else {
                    dismissProgressDialog();
                    ToastUtils.showToast("上传失败");
                }
            }
        }, null);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Goes through the permission wrapper rather than opening the picker directly.
        choicePhotoWrapper();
    }
    /**
     * EasyPermissions calls this method again once the request with this code is granted, so the
     * picker opens without another tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 拍照后照片的存放目录
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            // The photos already in the grid are passed in as the current selection.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, MAX_PHOTO_COUNT, mPhotosSnpl.getData()), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }


    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The grid's photos serve as both the full set and the selection, starting at the tapped
        // one. The result replaces list_image in onActivityResult.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, MAX_PHOTO_COUNT, models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the result into onPermissionsGranted or onPermissionsDenied and
        // reruns the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {


        // Only the picker's request code gets a message.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // list_image is the list that startPostInfo uploads: the picked photos, then those kept in
        // the preview.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            // After this the grid shows exactly the picked list, which is also what gets uploaded.
            list_image = data.getStringArrayListExtra("EXTRA_SELECTED_IMAGES");

            mPhotosSnpl.setData(list_image);
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            list_image = BGAPhotoPickerPreviewActivity.getSelectedImages(data);
            mPhotosSnpl.setData(list_image);
        }
    }

}
