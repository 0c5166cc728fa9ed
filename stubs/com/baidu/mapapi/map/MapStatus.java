// Stand-in for the Baidu map SDK (com.baidu.mapapi): where the camera of a BaiduMap looks.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    /** Centre of the map; null until an update gives one. */
    public LatLng target;
    public float zoom = 12;
}
