package com.caldetro.sanqu.crowfunding;

import android.app.Application;

import com.caldetro.sanqu.crowfunding.home.view.search.model.domain.CitySearchHistory;
import com.caldetro.sanqu.crowfunding.utils.mdl.LoggerTools;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.net.IP;
import com.galmetra.android.mdl.core.MDLInit;
import com.galmetra.android.mdl.util.MDLContexts;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.net.URI;

/**
 * The app: keeps its context for the helpers, opens the MDL database and makes the uploader of
 * photos, which posts to the server that IP names.
 */
public class MainApplication extends Application {

    public static UploadManager uploadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationCache.context = this;
        MDLContexts.setDbFilePath(getDatabasePath("sanqu.db").getPath());
        MDLContexts.log = new LoggerTools();
        MDLContexts.entityClasses = new String[]{CitySearchHistory.class.getName()};
        try {
            new MDLInit().initDb(this);
        } catch (Exception e) {
            MDLContexts.log.error("MainApplication", "initDb", e);
        }
        // The SDK would otherwise post its own logs to the upload service.
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{URI.create(IP.getBaseUrl()).getAuthority()}))
                .useHttps(false).build();
        uploadManager = new UploadManager(config);
    }
}
