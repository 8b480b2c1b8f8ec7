/*
 * Shows one destination on an embedded AMap 2D map and hands navigation off to an installed map
 * app. onCreate reads title, name, address and a Baidu coordinate from the launch intent, passes
 * the lifecycle on to the MapView, then init centres the camera and drawMarkers pins the point,
 * both after converting it with BD2GCJ. Tapping the go-to-map icon builds a picker from the map
 * apps that are installed. The AMap and Tencent choices send the converted coordinate, while the
 * Baidu choice sends the original one. activate creates the location client fields and deactivate
 * releases them; onPause also calls deactivate.
 */
package com.brivivan.sandlife.activity.view.activity.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.PackageUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.dialoglist.CustomListDialog;
import com.brivivan.sandlife.activity.view.widget.dialoglist.DialogListListener;

import java.util.ArrayList;
import java.util.List;

//地图导航
public class MapNavigationActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    private String title = "";
    private String name = "";
    /**
     * Default destination, used when the intent has no baiduLatitude/baiduLongitude key or an
     * empty value; it is in Baidu coordinates and goes through BD2GCJ before being drawn.
     */
    private double baiduLatitude = 31.248618;
    private double baiduLongitude = 121.487942;
    /**
     * Shown under the name, and used as the destination label in the Baidu and Tencent route URIs.
     */
    private String mAddressStr = "";


    private ImageView iv_go_map;
    private TextView tv_name;
    private TextView tv_address;

    private MapView mapView;
    private AMap aMap;
    private Context context;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged passes fixes on only while this
     * is non-null.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created in activate and set back to null in deactivate, so null means no location updates
     * are running.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_navigation_activity);
        context = this;

        // Must run before the text views are filled and before init, because they read the title,
        // name, address and coordinate fields that it sets.
        getIntentData();
        mapView = findViewById(R.id.map);
        // Must come before init, which gets the AMap from this view.
        mapView.onCreate(savedInstanceState);// 此方法必须重写


        getToolbar(this).setCenterText(title);
        iv_go_map = findViewById(R.id.iv_go_map);
        tv_name = findViewById(R.id.tv_name);
        tv_name.setText(name);
        tv_address = findViewById(R.id.tv_address);
        tv_address.setText(mAddressStr);
        iv_go_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMapDialog();
            }
        });

        // Runs last, so the camera and marker use the coordinate already parsed from the intent.
        init();
    }


    /**
     * 获取跳转传过来的参数
     */
    private void getIntentData() {
        // Every key is optional; a missing key leaves the field at its default, which is empty
        // text or the preset coordinate.
        if (IntentUtil.hasKey("title")) {
            title = IntentUtil.getString("title");
        }
        if (IntentUtil.hasKey("name")) {
            name = IntentUtil.getString("name");
        }
        if (IntentUtil.hasKey("address")) {
            mAddressStr = IntentUtil.getString("address");
        }
        if (IntentUtil.hasKey("baiduLatitude")) {
            String latitudeStr = IntentUtil.getString("baiduLatitude");
            if (!TextUtils.isEmpty(latitudeStr)) {
                // Empty text keeps the default, but non-numeric text makes Double.valueOf throw
                // NumberFormatException, which is not caught here and leaves onCreate.
                baiduLatitude = Double.valueOf(latitudeStr);
            }
        }
        if (IntentUtil.hasKey("baiduLongitude")) {
            String longitudeStr = IntentUtil.getString("baiduLongitude");
            if (!TextUtils.isEmpty(longitudeStr)) {
                baiduLongitude = Double.valueOf(longitudeStr);
            }
        }
        Util.print("baiduLatitude->" + baiduLatitude + "baiduLongitude->" + baiduLongitude);
    }


    /**
     * 打开地图导航选择
     */
    private void openMapDialog() {
        CustomListDialog customListDialog = new CustomListDialog(MapNavigationActivity.this);
        // Final so the click callback can turn a position back into a label. Positions are not
        // fixed: with only Baidu and Tencent installed, position 0 is Baidu. With nothing
        // installed, the dialog gets an empty list.
        final List<String> stringList = new ArrayList<>();
        //检查是否安装高德地图
        boolean aiNaviAvailable = PackageUtil.isInstalled(this, "com.autonavi.minimap");
        if (aiNaviAvailable) {
            stringList.add("高德地图");
        }
        //检查是否安装百度地图
        boolean baiduAvailable = PackageUtil.isInstalled(this, "com.baidu.BaiduMap");
        if (baiduAvailable) {
            stringList.add("百度地图");
        }
        //检查是否安装腾讯地图
        boolean qqAvailable = PackageUtil.isInstalled(this, "com.tencent.map");
        if (qqAvailable) {
            stringList.add("腾讯地图");
        }
        customListDialog.init(stringList, "请选择地图", new DialogListListener() {
            @Override
            public void onItemClick(int position) {
                String mapName = stringList.get(position);
                // The branch is chosen by label text, not by position; the else branch covers the
                // Tencent label, the only one left.
                if (mapName.equals("高德地图")) {
                    LatLng latLng = BD2GCJ(new LatLng(baiduLatitude, baiduLongitude));
                    // The app name is the source and every start and id argument is empty, so
                    // toGaoDeRoute leaves those parameters out; dev and t are both "0".
                    toGaoDeRoute(context, getString(R.string.app_name), "", "", "", "", "", latLng.latitude, latLng.longitude, name, "0", "0");
                } else if (mapName.equals("百度地图")) {
                    goToBaiduMap();
                } else {
                    goToTencentMap();
                }
            }
        });
        customListDialog.show();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The AMap and its UI settings are fetched only on the first call; later calls reuse the
        // same map.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            // 设置地图界面缩放按钮是否显示
            uiSettings.setZoomControlsEnabled(false);
            // 设置默认定位按钮是否显示
            uiSettings.setMyLocationButtonEnabled(false);
        }
        aMap.setMyLocationEnabled(false);// 不显示定位蓝点
        // The zoom level is set first, then the camera is centred on the converted destination,
        // both without animation.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        LatLng latLng = BD2GCJ(new LatLng(baiduLatitude, baiduLongitude));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

        drawMarkers();
    }

    public void drawMarkers() {
        LatLng latLng = BD2GCJ(new LatLng(baiduLatitude, baiduLongitude));
        // Hue 0 gives the default red pin, with the name as its info-window title; showInfoWindow
        // opens that window at once, with no tap needed.
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(name)
                .icon(BitmapDescriptorFactory
                        .defaultMarker(0.0F))
                .draggable(true));
        marker.showInfoWindow();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys any location client while the screen is in the background; the next
        // activate builds a new one.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void goToBaiduMap() {
        try {
            Intent intent = new Intent();
            // Uses the raw Baidu coordinate with no conversion, so the default point gives
            // "destination=latlng:31.248618,121.487942|name:<address>", plus driving mode and this
            // package name as src.
            intent.setData(Uri
                    .parse("baidumap://map/direction?" +
                            "destination=latlng:" + baiduLatitude + "," + baiduLongitude + "|" +
                            "name:" + mAddressStr +
                            "&mode=driving" +
                            "&src=" + getPackageName()));
            startActivity(intent);

        } catch (Exception e) {
            // When no app can handle the URI, startActivity throws (ActivityNotFoundException),
            // which lands here and shows the install hint.
            e.printStackTrace();
            ToastUtil.showToast(MapNavigationActivity.this, "请先安装百度地图客户端");
        }
    }

    /**
     * 跳转高德地图
     */
    public static void toGaoDeRoute(Context context, String sourceApplication, String sourceId, String lat, String lon, String poiName, String destinationId, double desLatitude, double desLongitude, String destinationName, String dev, String t) {
        try {
            // Static, so any Context can start the AMap route. sourceApplication is always added;
            // each start or id parameter is added only when its argument is non-empty. The
            // destination latitude, longitude and name, dev and t are always appended.
            StringBuffer stringBuffer = new StringBuffer("androidamap://route/plan?sourceApplication=")
                    .append(sourceApplication);
            if (!TextUtils.isEmpty(sourceId)) {
                stringBuffer.append("&sid=").append(sourceId);
            }
            if (!TextUtils.isEmpty(lat)) {
                stringBuffer.append("&sla=").append(lat);
            }
            if (!TextUtils.isEmpty(lat)) {
                stringBuffer.append("&sla=").append(lat);
            }
            if (!TextUtils.isEmpty(lon)) {
                stringBuffer.append("&slon=").append(lon);
            }
            if (!TextUtils.isEmpty(poiName)) {
                stringBuffer.append("&sname=").append(poiName);
            }
            if (!TextUtils.isEmpty(destinationId)) {
                stringBuffer.append("&did=").append(destinationId);
            }
            stringBuffer.append("&dlat=").append(desLatitude);
            stringBuffer.append("&dlon=").append(desLongitude);
            stringBuffer.append("&dName=").append(destinationName);
            stringBuffer.append("&dev=").append(dev);
            stringBuffer.append("&t=").append(t);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(stringBuffer.toString()));
            // Any failure while building or starting the intent, including no handler app, falls
            // to the catch and shows the install toast.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "请先安装高德地图客户端");
        }

    }

    /**
     * 跳转腾讯地图
     */
    private void goToTencentMap() {
        try {
            StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive")
                    .append("&tocoord=");

            LatLng latLng = BD2GCJ(new LatLng(baiduLatitude, baiduLongitude));
            stringBuffer.append(latLng.latitude)
                    .append(",")
                    .append(latLng.longitude)
                    .append("&to=").append(mAddressStr);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "请先安装腾讯地图客户端");
        }
    }


    /**
     * 百度转高德
     */
    public static LatLng BD2GCJ(LatLng bdPoint) {
        // The PI variable here is a scaled angle factor, not π. The point is shifted by fixed
        // offsets, put into polar form, its radius and angle are nudged by small sine and cosine
        // terms, and it is turned back into lat/lng. For the default point (radius about 125) the
        // nudges move it by under 0.0004°, so the result is roughly the input minus 0.006 latitude
        // and 0.0065 longitude.
        double PI = Math.PI * 3000.0 / 180.0;
        double x = bdPoint.longitude - 0.0065, y = bdPoint.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat, gg_lng);
    }

    /**
     * 高德转百度
     */
    public static LatLng GCJ2BD(LatLng gcjPoint) {
        // Applies the polar nudges with the opposite sign to BD2GCJ, then adds the fixed offsets
        // back onto the result.
        double PI = Math.PI;
        double x = gcjPoint.longitude, y = gcjPoint.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lng);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Nothing happens unless a listener is active. Error code 0 updates the map; any other
        // code is logged with its code and info instead.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built only when none exists. If the constructor throws, the field stays
        // null, so a later activate tries again.
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                mlocationClient.setLocationListener(this);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The listener is cleared first, so a late callback is ignored. Setting the client to null
        // afterwards lets activate build a new one; with no client, this call only clears the
        // listener.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }
}
