// Stand-in for the Baidu map SDK (com.baidu.mapapi): a marker on a BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Fixed once made, unlike Baidu's Marker, which has setters such as setPosition.
 */
public class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private final boolean draggable;

    Marker(LatLng position, BitmapDescriptor icon, String title, boolean draggable) {
        this.position = position;
        this.icon = icon;
        this.title = title;
        this.draggable = draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
