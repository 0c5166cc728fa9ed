package com.caldetro.sanqu.crowfunding.home.model;

/**
 * 地图上的商家（BaiduMapActivity.resetOverlay 的列表元素）
 */
public class ShopBussiness {
}
