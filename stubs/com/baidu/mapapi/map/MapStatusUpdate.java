// Stand-in for the Baidu map SDK (com.baidu.mapapi): a change of the camera (zoom and/or centre).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final Float zoom;
    private final LatLng target;

    MapStatusUpdate(Float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }

    void applyTo(MapStatus status) {
        if (zoom != null) {
            status.zoom = zoom;
        }
        if (target != null) {
            status.target = target;
        }
    }
}
