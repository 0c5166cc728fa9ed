/*
 * Shows the user's profile as a list built from the cached account JSON and handles changing the
 * head icon. Row taps go to MineInfoCtrl. A photo returned to onActivityResult is kept in
 * file_pic, and then an upload token is requested. praseJson receives the token and the URL prefix
 * and uploads the file through the Qiniu upload manager. On success, modifyPersonInfo sends the
 * profile change, rebuilds the list, stores the new head in AppContext and sets RESULT_OK. The
 * progress dialog opened for the token stays up across these steps until a failure or the final
 * reply. The activity also implements photo-wall and EasyPermissions callbacks.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.userage.domain.BaseSimpleItem;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.MainApplication;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.mine.ctrl.MineInfoAdapter;
import com.caldetro.sanqu.crowfunding.mine.ctrl.MineInfoCtrl;
import com.caldetro.sanqu.crowfunding.mine.model.server.MineServer;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.utils.ChoosePhoto;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.misavan.appservice.model.account.ModelProfile;
import com.misavan.appservice.request.account.ModelProfileModifyRequest;
import com.misavan.webcommon.model.MediaUploadSetting;
import com.misavan.webcommon.model.ModelJsonResult;
import com.misavan.webcommon.model.session.AccountSession;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人信息
 */
public class MineInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate {
    /**
     * Shares the value 1 with REQUEST_CODE_PERMISSION_PHOTO_PICKER. They don't clash, because one
     * is an activity-result code and the other a permission-request code.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1; //相册选择图片的请求码
    /**
     * Lets the picker select only one photo.
     */
    private static final int MAX_PHOTO_COUNT = 1;                   //相册可选择数量
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    private static final String EXTRA_MOMENT = "EXTRA_MOMENT";

    private MineInfoCtrl mineInfoCtrl = new MineInfoCtrl();  //UI管理
    private List<BaseSimpleItem> list_content;              //数据集合
    private MineServer mineServer = new MineServer();       //网络数据管理
    /**
     * Filled by getUserInfoData and passed to MineInfoCtrl on each row tap.
     */
    private String nickName = "";                           //昵称
    /**
     * Set from the token reply and put in front of the uploaded key to form the head value. For
     * example, prefix "A/" and key "123.png" give "A/123.png".
     */
    private String viewUrlPrefix = "";                      //上传图片后七牛的真实路径
    private String headPhoto;                               //头像
    /**
     * Set when a photo result arrives and read later in praseJson, once the token reply comes in.
     */
    private File file_pic;
    private ChoosePhoto choosePhoto = null;
    private BGASortableNinePhotoLayout mPhotosSnpl;

    /***************************************************************************************
     ***************************************声明周期********************************************
     **************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mine_info);

        // Runtime permission requests exist only from API 23, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= 23) {
            //多个权限一起申请
            String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Permission request code 10 is neither REQUEST_CODE_PERMISSION_PHOTO_PICKER nor the
            // camera's 12, so a grant here opens no camera and a denial shows no photo-picker toast.
            requestPermissions(mPermissionList, 10);
        }

        initView();
    }

    /**
     * 初始化视图
     */
    private void initView(){
        // initView also runs again after an edit returns, so choosePhoto and the list are rebuilt
        // from the current cache.
        choosePhoto = new ChoosePhoto(this, "sanqu");
        // Must run before initListView, because the adapter is built from list_content.
        getData();
        initPageTopView();
        initListView();
    }

    /**
     * 获取数据
     */
    private void getData(){
        String[] content = getUserInfoData();

        // When the cache does not parse, list_content keeps its previous value.
        if (content != null){
            list_content = mineInfoCtrl.getDatas(content);
        }
    }

    /**
     * 获取缓存数据
     * @return
     */
    private String[] getUserInfoData(){
        // Slot 0 is the head icon id, 1 the user id, 2 the nickname, 3 the phone and 4 empty. Slot
        // 0 stays null when the account has no head icon.
        String[] content = new String[5];
        String json = AppContext.getUerInfo();
        ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
        if (jsonResult != null){
            AccountSession account = jsonResult.getResult(AccountSession.class);
            if (account  != null){
                if (account.getHeadIcon() != null){ //头像
                    content[0] = account.getHeadIcon().getId();
                }
                // The "" concatenation turns the numeric id into a string. If the JSON parses but
                // holds no account, an array of five nulls is returned, not null.
                content[1] = account.getUserId() + "";
                nickName = account.getNickname();
                content[2] = nickName;
                content[3] = AppContext.getPhone();
                content[4] = "";
            }
        }else {
            // null is returned only when the cached JSON cannot be parsed.
            content = null;
        }
        return content;
    }

    /**
     * 初始化头部
     */
    private void initPageTopView(){
        PageTopView pt = (PageTopView) findViewById(R.id.pt);
        pt.initTop("个人资料");
    }

    /**
     * 初始化列表视图和点击事件
     */
    private void initListView(){
        ListView lv_content = (ListView) findViewById(R.id.lv_content);
        // A new adapter is created on every call, so each rebuild replaces the old one.
        MineInfoAdapter mineInfoAdapter = new MineInfoAdapter(list_content, R.layout.adapter_mine_info);
        lv_content.setAdapter(mineInfoAdapter);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position and the current nickname are handed to MineInfoCtrl, which
                // decides what to open.
                mineInfoCtrl.openMineInfoActivity(position, view, nickName, MineInfoActivity.this);
            }
        });
    }

    /* 解析服务器返回的结果 */
    @Override
    protected void praseJson(int reqId, String json) {
        // Reply 30 carries the upload token. The upload starts from here, and the progress dialog
        // stays open for it. Any other reply, or one without a token, closes the dialog.
        if (reqId == NetReqId.ID_MINE_MODIFY_PHOTO){
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            MediaUploadSetting mediaUploadSetting = jsonResult == null ? null : jsonResult.getResult(MediaUploadSetting.class);
            if (mediaUploadSetting  != null){
                String token = mediaUploadSetting.getUploadToken();
                // Kept in a field because the upload completion callback needs it later.
                viewUrlPrefix = mediaUploadSetting.getViewUrlPrefix();
                uploadPic(file_pic, token);
            }else {
                dismissProgressDialog();
                ToastUtils.showToast("上传失败");
            }
        }else {
            dismissProgressDialog();
        }

    }

    /* 处理选取照片后的结果 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful return with code 273, the list is rebuilt from the updated cache and
        // RESULT_OK is passed on to this activity's caller.
        if (requestCode == 273){
            //如果修改昵称成功
            if (resultCode == RESULT_OK){
                initView();
                setResult(RESULT_OK);
            }
        }else if (requestCode == 289){
            // For code 289, the list is only rebuilt and no result is set.
            if (resultCode == RESULT_OK){
                initView();
            }
        }else if (requestCode == 12 || requestCode == 21) {
            if (resultCode == RESULT_OK) {
                //得到七牛路径；
                HashMap<String,Object> hashMap = choosePhoto.setCallback().getResult(requestCode, resultCode, data);
                if (hashMap != null){
                    file_pic = (File) hashMap.get("file");
                    // Starts the upload chain: token reply, then upload, then the profile change.
                    getUploadTokenServer();
                }
            }
        }
    }

    /**
     * 上传图片
     * @param file
     * @param uploadToken
     */
    private void uploadPic(File file, String uploadToken) {
        // The file name is the current time in milliseconds plus ".png", so each upload is stored
        // under a new key.
        String fileName = System.currentTimeMillis() + ".png";
        // The last argument passes no upload options.
        MainApplication.uploadManager.put(file, fileName, uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // If the upload fails, the dialog closes, a toast says so and the profile is
                        // left unchanged.
                        if (info.isOK()) {
                            ToastUtils.showToast("上传成功");
                            // The key returned by the upload, added after the saved prefix,
                            // becomes the new head value.
                            headPhoto = viewUrlPrefix + key;
                            //上传个人信息
                            modifyPersonInfo(headPhoto);
                        } else {
                            // The dialog has to be closed here because no later reply will close
                            // it.
                            dismissProgressDialog();
                            ToastUtils.showToast("上传失败");
                        }
                    }
                }, null);
    }

    /**
     * 修改个人信息
     * @param headPhoto
     */
    private void modifyPersonInfo(String headPhoto){
        // The cached user info is read as a ModelProfile here, while getUserInfoData reads the
        // same JSON as an AccountSession.
        String userInfo = AppContext.getUerInfo();
        ModelJsonResult jsonResult = ModelJsonResult.fromJson(userInfo);
        if (jsonResult != null){
            ModelProfile modelProfile = jsonResult.getResult(ModelProfile.class);
            if (modelProfile  != null){
                ModelProfileModifyRequest modelProfileModifyRequest = new ModelProfileModifyRequest();
                // The current nickname is sent back unchanged, so only the head icon changes.
                modelProfileModifyRequest.setNickname(modelProfile.getNickname());
                // Provider "qiniu" is sent as a fixed value and no gender, so the stored one
                // stays. ModifyNameActivity sends the same fields.
                modelProfileModifyRequest.setProviderCode("qiniu");
                modelProfileModifyRequest.setHeadIconFileId(headPhoto);
                // The reply comes back through praseJson with a non-token id, and that branch
                // closes the dialog.
                mineServer.modifyPersonInfoServer(netHandler, modelProfileModifyRequest);
                // The list is rebuilt right after the request is sent, without waiting for the
                // server's reply.
                String[] content = getUserInfoData();
                content[0] = headPhoto;
                if (content != null){
                    list_content = mineInfoCtrl.getDatas(content);
                }
                initListView();
                // Stored so that a later rename in ModifyNameActivity sends this head value.
                AppContext.setHeadPhoto(headPhoto);
                setResult(RESULT_OK);
            }
        }
    }

    /* 获取七牛token */
    public void getUploadTokenServer(){
        // The dialog opened here stays up through the token request, the upload and the profile
        // request.
        showProgressDialog("", "正在上传图片");
        mineServer.getUploadTokenServer(netHandler);
    }

    /***************************************************************************************
     ***********************************添加图片的逻辑********************************************
     **************************************************************************************/
    /**
     * 照片墙添加的按钮点击监听
     * */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    /**
     * When a grant for this request code arrives through onRequestPermissionsResult,
     * EasyPermissions calls this method again.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without storage permission, the method asks for it and returns. The picker opens only on
        // a later call.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Folder on external storage where the picker saves photos taken with the camera.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

            Intent photoPickerIntent = BGAPhotoPickerActivity.newIntent(this, takePhotoDir, MAX_PHOTO_COUNT, mPhotosSnpl.getData());
            startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    /**
     * 照片墙删除的按钮点击监听
     * */
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the tapped photo from the wall.
        mPhotosSnpl.removeItem(position);
    }

    /**
     * 照片墙按钮点击监听
     * */
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview at the tapped position over the current photo list.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, 1, models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted/Denied and the
        // @AfterPermissionGranted method, here and in the ctrl that asked for the camera.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this, mineInfoCtrl);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the photo-picker request shows a message. Denials for other request codes are
        // ignored here.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }
}
