/*
 * Single shared helper around the AMap SDK for location, live weather queries and map gesture
 * settings. startLocation always destroys the previous client through stopLocation before building
 * and starting a new one, so at most one client is kept. Weather queries need startWeatherSearch
 * first, which creates the WeatherSearch that setWeatherSearchCity later fills with a city and
 * fires. The gdUiSetting overloads only change gesture flags on a map the caller passes in.
 */
package com.fentevik.securityassistant.utils;

import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.base.MyApplication;

/**
 * 高德地图使用简化类
 */
public class GdUtil {

    /**
     * Prefix added to this class's Logger messages.
     */
    private static final String TAG = "GdUtil";
    /**
     * Client from the latest startLocation call; null before the first call and after
     * stopLocation.
     */
    private AMapLocationClient mLocationClient;
    //天气查询
    private WeatherSearch weatherSearch;

    /*
     *一些配置数据
     */
    //是否已配置定位源
    private boolean startLocation = false;


    /**
     * 单例模式，有利于管理全局的资源，定位，天气，搜索等资源都能得到统一管理
     */
    private static GdUtil instance;


    /**
     * The null check is repeated inside the lock on the class, so a thread that waited for the
     * lock does not build a second instance.
     */
    public static GdUtil getInstance() {
        //双重检查的单例创建
        if (instance == null) {
            synchronized (GdUtil.class) {
                if (instance == null)
                    instance = new GdUtil();
            }
        }
        return instance;
    }



    /*
    定位样式设置，暂未实现
     */
    public void setLocationStyle(final AMap map) {
    }

    /**
     * 高德SDK初始化，配置定位属性
     *
     * @param locationListener 定位监听器
     */
    public void startLocation(AMapLocationListener locationListener, int interval, AMapLocationClientOption.AMapLocationMode locationMode) {

        // 先销毁上一次的定位
        stopLocation();
        //初始化定位
        mLocationClient = new AMapLocationClient(MyApplication.getInstance());
        //配置定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式，是否省电节电，网络定位，GPS定位，模式，混合定位
        if (locationMode == null) mLocationOption.setLocationMode(
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        else mLocationOption.setLocationMode(locationMode);
        //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        if (interval != -1) mLocationOption.setInterval(interval);
        //设置定位配置项
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位监听
        mLocationClient.setLocationListener(locationListener);
        //启动定位
        mLocationClient.startLocation();
        // Each call builds a new client after destroying the previous one. A null mode falls
        // back to Hight_Accuracy, and an interval of -1 keeps the SDK default.
        startLocation = true;
        Logger.d(TAG + ": 高德定位初始化完成！");
    }

    public void stopLocation() {
        // Destroys the client from the latest startLocation call, and forgets it.
        if (mLocationClient != null) mLocationClient.onDestroy();
        // Clearing the field makes a second stopLocation a no-op and keeps the next startLocation
        // from destroying the same client twice.
        mLocationClient = null;
    }

    /**
     * Each call replaces any earlier WeatherSearch, so later queries report to the listener passed
     * here.
     */
    public void startWeatherSearch(WeatherSearch.OnWeatherSearchListener weatherSearchListener) {
        weatherSearch = new WeatherSearch(MyApplication.getInstance());
        weatherSearch.setOnWeatherSearchListener(weatherSearchListener);
        Logger.d(TAG + ": 天气查询初始化完成！");
    }

    /**
     * 使用前需先调用startWeatherSearch
     * 设置天气查询城市并发起查询
     */
    public boolean setWeatherSearchCity(String city) {
        // TextUtils.isEmpty is true for both null and "", and either returns false without sending
        // a query.
        if (TextUtils.isEmpty(city)) {
            Logger.e("天气模块：查询城市为空");
            return false;
        }
        if (weatherSearch == null) {
            Logger.e("请先实例化'WeatherSearch'对象");
            return false;
        }
        // WEATHER_TYPE_LIVE asks for current conditions rather than a forecast.
        WeatherSearchQuery mQuery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);//检索参数为城市和天气类型，实时天气为1、天气预报为2
        weatherSearch.setQuery(mQuery);
        // Results come back later through the listener given to startWeatherSearch; returning true
        // only means the query was sent.
        weatherSearch.searchWeatherAsyn(); //异步搜索
        Logger.d(TAG + ": 天气查询城市已配置   " + city);
        return true;
    }

    /**
     * 地图ui配置
     */
    public void gdUiSetting(AMap aMap, boolean setZoomGesturesEnabled, boolean setScrollGesturesEnabled, boolean setGestureScaleByMapCenter, boolean setAllGesturesEnabled) {
        UiSettings uiSettings = aMap.getUiSettings();
        // All gestures are set first, then zoom and scroll are set on their own, so all=false with
        // zoom=true still leaves zoom gestures on.
        uiSettings.setAllGesturesEnabled(setAllGesturesEnabled);
        //是否允许缩放地图
        uiSettings.setZoomGesturesEnabled(setZoomGesturesEnabled);
        //是否允许拖动地图
        uiSettings.setScrollGesturesEnabled(setScrollGesturesEnabled);
    }

    /**
     * This overload changes only the all-gestures switch and leaves the zoom and scroll settings
     * to whatever that switch sets.
     */
    public void gdUiSetting(AMap aMap, boolean setAllGesturesEnabled) {
        aMap.getUiSettings().setAllGesturesEnabled(setAllGesturesEnabled);
    }


}
