/*
 * Reads a BaiduResult from the intent, places a draggable marker titled with its name at its
 * coordinates, and starts a LocationClient that asks for a fix every 3000 ms in bd09ll
 * coordinates. The listener pushes each fix into the map's location layer in FOLLOWING mode,
 * stores it in ll and latlog, and moves the camera only for the first fix. The centre button zooms
 * to level 14 and animates to the latest fix. Without the extra none of the map or location setup
 * runs. Pause, resume and destroy are forwarded to the MapView, and destroy also stops the client
 * and recycles the marker bitmap.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.evreto.activity.BaseActivity;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.model.ShopBussiness;
import com.caldetro.sanqu.crowfunding.home.model.domain.BaiduResult;

import java.util.List;

/**
 * 在地图上标出传入的位置，并跟随显示当前定位
 */
public class BaiduMapActivity extends BaseActivity {

    /**
     * The application context, used to build the LocationClient.
     */
    private Context context;
    // 定位相关
    LocationClient mLocClient;
    /**
     * One listener instance is registered both as location and notify listener.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Only the first fix recenters the camera. Every fix is pushed to the location layer.
     */
    boolean isFirstLoc = true; // 是否首次定位

    // UI相关
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    /**
     * Latest fix, null until the first one arrives; toLocationCenter reads it.
     */
    private LatLng ll;

    // 地图覆盖物
    private Marker mMarkerA;
    private InfoWindow mInfoWindow;

    /**
     * Marker title from the intent, assigned in getBundleData before inits adds the overlay.
     */
    private String markerName;
    // 初始化全局 bitmap 信息，不用时及时 recycle
    BitmapDescriptor bdA = BitmapDescriptorFactory
            .fromResource(R.mipmap.ic_datouzhen);


    @Override
    protected void praseJson(int reqId, String json) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_map);
        context = getApplicationContext();
        getBundleData();
    }

    private void getBundleData(){
        // When the extra is missing, inits is skipped and mMapView, mBaiduMap and mLocClient stay
        // null.
        BaiduResult baiduResult = (BaiduResult) getIntent().getSerializableExtra("baiduResult");
        if (baiduResult != null) {
            LatLng latLng = new LatLng(baiduResult.getLatitude(), baiduResult.getLongitude());
            markerName = baiduResult.getName();
            inits(latLng);
        }
    }


    private void inits(LatLng latLng){
        // 地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);

        // initMapView adds the marker before initLocationListener enables the location layer; both
        // read mBaiduMap from the same MapView.
        initCenterButton();
        initMapView(latLng);
        initLocationListener();
    }

    private void initCenterButton(){
        ImageView img_center=(ImageView)findViewById(R.id.img_center);
        img_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toLocationCenter();
            }
        });
    }

    private void toLocationCenter(){
        // Zoom jumps to level 14 at once, then the camera animates to the latest fix in ll. Before
        // the first fix there is nothing to centre on.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14);
        mBaiduMap.setMapStatus(msu);
        if (ll == null)
            return;
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }

    private void initLocationListener(){
        mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
        // 开启定位图层
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                mCurrentMode, true, mCurrentMarker));


        // 定位初始化
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(myListener);
        // Registering as notify listener is in addition to the regular location listener above.
        mLocClient.registerNotifyLocationListener(myListener);
        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll");// 设置坐标类型
        // Fixes are requested every 3000 ms, so onReceiveLocation runs repeatedly while the client
        // is started.
        option.setScanSpan(3000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    private void initMapView(LatLng latLng){
        mBaiduMap = mMapView.getMap();
        initOverlay(latLng);

    }
    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();


            location.getCity();
            // latlog[0] holds the latest latitude and latlog[1] the longitude, overwritten on
            // every fix.
            latlog[0]=location.getLatitude();
            latlog[1]=location.getLongitude();
            // ll is refreshed on every fix, so the centre button always targets the newest
            // position.
            ll=new LatLng(location.getLatitude(),
                    location.getLongitude());
            // Every fix moves the location layer; the camera stays where the first fix left it.
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
            }

        }


        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


    /**
     * Two slots, latitude then longitude, filled by the location listener.
     */
    private double[] latlog=new double[2];
    public void initOverlay(LatLng latLng) {
        // The marker uses the shared bdA bitmap and can be dragged by the user.
        OverlayOptions ooA = new MarkerOptions().position(latLng).icon(bdA)
                .title(markerName).draggable(true);
        mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));




    }

    /**
     * Removes every overlay on the map, the marker included; the view argument is not read.
     */
    public void clearOverlay(View view) {
        mBaiduMap.clear();

    }

    /**
     * Delegates to clearOverlay; the list argument is not read.
     */
    public void resetOverlay(View view, List<ShopBussiness> list) {
        clearOverlay(null);
    }

    @Override
    public void onPause() {
        // MapView needs the activity's pause and resume forwarded to it.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Location is stopped and the layer disabled before the MapView is destroyed; nulling
        // mMapView makes any later listener callback return early.
        super.onDestroy();
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
        // 回收 bitmap 资源
        bdA.recycle();
    }

}
