// Stand-in for the Baidu location SDK (com.baidu.location): a client that reaches no service.
// After start() it reports one location, taken from the system properties baidu.location.city,
// .district, .address, .latitude and .longitude, to its listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(
                    Double.parseDouble(System.getProperty("baidu.location.latitude", "30.2592")),
                    Double.parseDouble(System.getProperty("baidu.location.longitude", "120.1302")),
                    0f,
                    System.getProperty("baidu.location.city", "杭州市"),
                    System.getProperty("baidu.location.district", "西湖区"),
                    System.getProperty("baidu.location.address", "中国浙江省杭州市西湖区"));
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Same listener list: a listener registered both ways still gets each fix once. */
    public void registerNotifyLocationListener(BDLocationListener listener) {
        registerLocationListener(listener);
    }

    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }
}
