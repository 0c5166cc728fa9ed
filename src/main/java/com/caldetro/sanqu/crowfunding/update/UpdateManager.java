/*
 * isUpdate and installApk both use the same apkFile. installApk does not check that the file
 * exists, so it is meant to follow a positive isUpdate.
 */
package com.caldetro.sanqu.crowfunding.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.evreto.util.jar.EBUtils;

import java.io.File;

/**
 * 版本更新：最新版本就是放在 SD 卡 sanqu/sanqu.apk 的安装包的版本（应用本身不下载它，没有这个文件就没有更新）。
 * 它比当前安装的版本新时发出 EventBus 消息 100（HomeActivity 弹出更新提示），确定后安装它。
 */
public class UpdateManager {
    private Context context;
    /**
     * The path is resolved once, when the manager is created.
     */
    private File apkFile = new File(Environment.getExternalStorageDirectory(), "sanqu" + File.separator + "sanqu.apk");

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void isUpdate() {
        if (!apkFile.exists()) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        // Returns null when the file cannot be read as a package, which the check below treats as
        // no update.
        PackageInfo apkInfo = pm.getPackageArchiveInfo(apkFile.getPath(), 0);
        try {
            PackageInfo appInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // Example: a file at versionCode 12 and an app at 11 posts 100; equal codes post
            // nothing.
            if (apkInfo != null && apkInfo.versionCode > appInfo.versionCode) {
                EBUtils.post(100);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    public void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
