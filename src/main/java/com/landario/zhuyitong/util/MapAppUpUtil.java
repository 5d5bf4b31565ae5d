package com.landario.zhuyitong.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.landario.zhuyitong.base.holder.BaseBottomPopHolder;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 用手机上装的地图应用(高德、百度、腾讯)显示一个地点。
 * （用 Java 写，这样不管 Kotlin 参数的可空性如何，都能实现 OtherAdapterInterface）
 */
public class MapAppUpUtil {
    private static final String PACKAGE_GAODE = "com.autonavi.minimap";
    private static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    private static final String PACKAGE_TENCENT = "com.tencent.map";

    /**
     * 底部弹出已安装的地图应用，点选后在该应用里标出地点(坐标为国测局坐标)。
     * 一个地图应用都没有时只提示。
     *
     * @param dialog   上次返回的弹窗，每次按本次的地点重新设置
     * @param rl       弹窗所在的根布局
     * @param lng      经度
     * @param lat      纬度
     * @param name     地点名称
     * @param address  地址
     * @param appName  本应用名称，传给地图应用
     * @return 弹窗，下次传回来
     */
    public static BaseBottomPopHolder openMapMarker(BaseBottomPopHolder dialog, final Activity activity, ViewGroup rl,
                                                    final String lng, final String lat, final String name,
                                                    final String address, final String appName) {
        final List<String> packages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (isInstalled(activity, PACKAGE_GAODE)) {
            packages.add(PACKAGE_GAODE);
            titles.add("高德地图");
        }
        if (isInstalled(activity, PACKAGE_BAIDU)) {
            packages.add(PACKAGE_BAIDU);
            titles.add("百度地图");
        }
        if (isInstalled(activity, PACKAGE_TENCENT)) {
            packages.add(PACKAGE_TENCENT);
            titles.add("腾讯地图");
        }
        if (packages.isEmpty()) {
            UIUtils.showToastSafe("请先安装地图应用");
            return dialog;
        }
        final BaseBottomPopHolder[] shown = new BaseBottomPopHolder[1];
        OtherAdapterInterface<Object, Object> click = new OtherAdapterInterface<Object, Object>() {
            @Override
            public BaseHolder<Object> getHolder(int position) {
                return null;
            }

            @Override
            public BaseHolder<Object> getOtherHolder(int position) {
                return null;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List<?> list) {
                if (shown[0] != null) {
                    shown[0].dismiss();
                }
                if (position >= 0 && position < packages.size()) {
                    openMap(activity, packages.get(position), lng, lat, name, address, appName);
                }
            }
        };
        String[] titleArr = titles.toArray(new String[0]);
        BaseBottomPopHolder holder;
        if (dialog == null) {
            holder = new BaseBottomPopHolder(activity, rl, true, click, titleArr);
        } else {
            holder = dialog;
            holder.setOtherAdapterInterface(click);
            holder.setTitle(titleArr);
        }
        shown[0] = holder;
        holder.show();
        return holder;
    }

    private static void openMap(Activity activity, String pkg, String lng, String lat, String name,
                                String address, String appName) {
        String uri;
        if (PACKAGE_GAODE.equals(pkg)) {
            uri = "androidamap://viewMap?sourceApplication=" + Uri.encode(appName)
                    + "&poiname=" + Uri.encode(name) + "&lat=" + lat + "&lon=" + lng + "&dev=0";
        } else if (PACKAGE_BAIDU.equals(pkg)) {
            uri = "baidumap://map/marker?location=" + lat + "," + lng + "&title=" + Uri.encode(name)
                    + "&content=" + Uri.encode(address) + "&coord_type=gcj02&src=" + Uri.encode(appName);
        } else {
            uri = "qqmap://map/marker?marker=coord:" + lat + "," + lng + ";title:" + Uri.encode(name)
                    + ";addr:" + Uri.encode(address) + "&referer=" + Uri.encode(appName);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(pkg);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            UIUtils.showToastSafe("无法打开地图");
        }
    }

    private static boolean isInstalled(Activity activity, String pkg) {
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
