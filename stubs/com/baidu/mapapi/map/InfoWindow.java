// Stand-in for the Baidu map SDK (com.baidu.mapapi): a pop-up over the map. The app only declares a
// field of this type and never shows one.
package com.baidu.mapapi.map;

public class InfoWindow {
}
