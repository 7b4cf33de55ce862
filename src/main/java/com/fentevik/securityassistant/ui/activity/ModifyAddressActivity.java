/*
 * Lets the user choose an address on an AMap 2D map, either from the device's location fix or by
 * tapping the map, and turns that point into readable text through reverse geocoding. A location
 * change and a map tap both clear the map, drop a marker, store the coordinates as strings and
 * start an asynchronous lookup. onRegeocodeSearched then fills the area field and splits the
 * result into the province and address fields. Saving sends those fields, the typed detail address
 * and the coordinates to the presenter under tag 100, and the reply's error number decides the
 * outcome. The MapView has to receive every lifecycle call that is forwarded below.
 */
package com.fentevik.securityassistant.ui.activity;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.UserAddressBean;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.LogUtils;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ModifyAddressActivity extends BaseActivity implements AMap.OnMyLocationChangeListener,
        AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener {

    public static final String TAG = ModifyAddressActivity.class.getSimpleName();
    MapView mapView;
    EditText etArea;
    LinearLayout llArea;
    EditText etDetailAddress;
    LinearLayout llDetailAddress;
    Button btnSave;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private GeocodeSearch geocodeSearch;
    /**
     * Tag sent to the presenter with the save request and compared in onReceiveDataFromNetSuccess
     * to pick out its reply.
     */
    private final int MODIFY_ADDRESS_TYPE = 100;
    private PresenterImp presenterImp;

    //逆地址解析获取的地址
    protected String province;
    /**
     * Filled only by onRegeocodeSearched, so both stay null until the first lookup returns; a save
     * before then puts null values into the request map.
     */
    protected String address;
    private String fullAddress;
    /**
     * Kept as strings of the last point chosen, whether a location fix or a tap; for example,
     * 116.397 becomes "116.397".
     */
    protected String longitude;//经度
    protected String latitude;//纬度
    /**
     * Marker from the most recent tap; aMap.clear() takes it off the map whenever a new fix or tap
     * arrives.
     */
    private Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs its own onCreate with the saved state before its map is used;
        // onResume, onPause, onDestroy and onSaveInstanceState below forward in the same way.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    protected View getContentView() {
        View mContentView = ViewStub.inflate(mContext, R.layout.activity_modify_address, null);
        // ButterKnife assigns mapView, the edit texts, the layouts and btnSave from this view, so
        // none of them can be used before this runs.
        ButterKnife.bind(mContext,mContentView);
        return mContentView;
    }

    @Override
    protected void initView() {
        setTvTitle(getString(R.string.modify_user_address));
        aMap = mapView.getMap();
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        // 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.interval(2000);
        //设置定位蓝点精度圆形的边框颜色的方法。
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        //设置定位蓝点精度圆形的填充颜色的方法。
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        //设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setZoomPosition(1);
        uiSettings.setLogoPosition(1);
        //默认true   显示定位层并可触发定位，false 隐藏并不可触发定位。
        aMap.setMyLocationEnabled(true);
        // Each fix reported by the location layer runs onMyLocationChange, which clears the map
        // and overwrites the coordinates, so the next fix replaces a tapped point.
        aMap.setOnMyLocationChangeListener(this);
        //设置地图默认的缩放比
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        //绑定点击事件，可获取当前点的经纬度
        aMap.setOnMapClickListener(this);
        //逆地址解析
        geocodeSearch = new GeocodeSearch(this);
        // Reverse-geocode replies come back to onRegeocodeSearched on this activity.
        geocodeSearch.setOnGeocodeSearchListener(this);

        presenterImp = new PresenterImp(this);

        initData();
        // Runs after the presenter is created, so the save button is wired only once a presenter
        // exists to send the request.
        initEvent();
    }

    private void initEvent() {
        btnSave.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btnSave:
                // Trimmed first, so input made only of spaces counts as empty and is rejected.
                fullAddress = etDetailAddress.getText().toString().trim();
                if (TextUtils.isEmpty(fullAddress)){
                    ToastUtil.showShort(this,getString(R.string.please_enter_detail_address));
                    return;
                }
                // Province and address come from the last geocode reply, but the coordinates come
                // from the last fix or tap, which can be newer than that reply.
                Map<String, String> map = new HashMap<>();
                map.put("province",province);
                map.put("address",address);
                map.put("full_address",fullAddress);
                map.put("longitude",longitude);
                map.put("latitude",latitude);
                // The reply returns through onReceiveDataFromNetSuccess with this same tag.
                presenterImp.modifyUserAddress(MODIFY_ADDRESS_TYPE,map);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    public void onMyLocationChange(Location location) {
        double locationLongitude = location.getLongitude();
        double locationLatitude = location.getLatitude();
        LogUtils.i(TAG, "onMyLocationChange: 纬度: " + locationLatitude + "  经度: " + locationLongitude);
        // LatLonPoint takes latitude before longitude; 200 is the search radius in metres, and
        // GeocodeSearch.AMAP marks the point as being in AMap's own coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(
                new LatLonPoint(locationLatitude, locationLongitude), 200, GeocodeSearch.AMAP);
        // The call is asynchronous, so the text fields change only later, when onRegeocodeSearched
        // runs.
        geocodeSearch.getFromLocationAsyn(query);

        longitude = String.valueOf(locationLongitude);
        latitude = String.valueOf(locationLatitude);

        // Removes every marker, including one placed by a tap, so only the newest fix is marked.
        aMap.clear();
        //添加定位点
        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(location.getLatitude(), location.getLongitude())));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Clears the marker of any earlier fix or tap so that a single point is shown; the new
        // marker is kept in marker.
        aMap.clear();
        marker = aMap.addMarker(new MarkerOptions().position(latLng));
        RegeocodeQuery query = new RegeocodeQuery(
                new LatLonPoint(latLng.latitude, latLng.longitude), 200,
                GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);

        longitude = String.valueOf(latLng.longitude);
        // The coordinates are stored at once while the address text waits for the lookup, so a
        // save in between sends the new point with the previous area.
        latitude = String.valueOf(latLng.latitude);
    }

    /**
     * Only reverse lookups are requested, so forward results need no handling; the method is
     * required by the listener interface.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // A failed lookup gives no result or no address.
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) return;
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        // 省 + 市 + 区(县级市) + 乡镇街道 + 社区
        String street = regeocodeAddress.getProvince() + regeocodeAddress.getCity() + regeocodeAddress.getDistrict()
                + regeocodeAddress.getTownship() + regeocodeAddress.getNeighborhood();
        // For example, province P, city C, district D, township T and neighborhood N show "PCDTN"
        // here; province then becomes "PCD" and address becomes "TN".
        etArea.setText(street);
        // The detail text is cleared for every new point, so save stays blocked until the user
        // types a detail for this location.
        etDetailAddress.setText("");

        province = regeocodeAddress.getProvince() + regeocodeAddress.getCity() + regeocodeAddress.getDistrict();
        address = regeocodeAddress.getTownship() + regeocodeAddress.getNeighborhood();

    }

    @Override
    public void onReceiveDataFromNetSuccess(int tag, String s) {
        super.onReceiveDataFromNetSuccess(tag, s);
        if (tag == MODIFY_ADDRESS_TYPE) {
            Logger.d(TAG, "修改用户地址返回数据: " + s);
            UserAddressBean bean = MyUtils.getBeanFromJson(UserAddressBean.class, s);
            // Errno is a string code: "0" shows success and closes the screen, "4105" goes to
            // MyUtils.ifLoginTimeout, and any other code shows the server's errmsg.
            switch (bean.getErrno()) {
                case "0":
                    ToastUtil.showShort(this, getString(R.string.modify_user_address_success));
                    finish();
                    break;
                case "4105":
                    MyUtils.ifLoginTimeout(mContext);
                    break;
                default:
                    ToastUtil.showShort(this, bean.getErrmsg());
                    break;
            }
        }
    }
}
