/*
 * Runs the home screen: a weather card on top and a frame that swaps between a device child and a
 * site child under a two-button radio group. initView uses the fields that getContentView binds,
 * so it needs that binding first. It then starts a location request and a weather search through
 * GdUtil, adds the device child and wires the listeners. Location updates set the weather search
 * city, and a live weather result fills the card, picks an icon and background, then stops
 * location. A double tap on the card repeats both requests, and onDestroyView stops location and
 * clears the bindings.
 */
package com.fentevik.securityassistant.ui.fragment;

import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseFragment;
import com.fentevik.securityassistant.ui.activity.SearchActivity;
import com.fentevik.securityassistant.utils.GdUtil;
import com.fentevik.securityassistant.utils.ToastUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Acts as its own listener for weather results, location updates and radio changes, so GdUtil and
 * rgHomePage call straight back into it.
 */
public class BlankFragment extends BaseFragment implements WeatherSearch.OnWeatherSearchListener, AMapLocationListener, RadioGroup.OnCheckedChangeListener {
    public static final String TAG = "BlankFragment";
    @BindView(R.id.rbDevice)
    RadioButton rbDevice;
    @BindView(R.id.rbPlace)
    RadioButton rbPlace;
    @BindView(R.id.rgHomePage)
    RadioGroup rgHomePage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivWeather)
    ImageView ivWeather;
    @BindView(R.id.tvWeather)
    TextView tvWeather;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvTemperature)
    TextView tvTemperature;
    @BindView(R.id.tvTemperatureUnit)
    TextView tvTemperatureUnit;
    @BindView(R.id.tvHumidity)
    TextView tvHumidity;
    @BindView(R.id.tvHumidityHint)
    TextView tvHumidityHint;
    @BindView(R.id.tvWindPower)
    TextView tvWindPower;
    @BindView(R.id.tvWindPowerHint)
    TextView tvWindPowerHint;
    @BindView(R.id.tvWindDirect)
    TextView tvWindDirect;
    @BindView(R.id.tvWindDirectHint)
    TextView tvWindDirectHint;
    @BindView(R.id.clWeather)
    ConstraintLayout clWeather;
    @BindView(R.id.framLayout)
    FrameLayout framLayout;
    @BindView(R.id.ivBackGround)
    ImageView ivBackGround;
    private boolean isSetWeather = false;
    /**
     * Latest live weather read by setWeatherView; it stays null until a non-null live result
     * arrives.
     */
    private LocalWeatherLive weather;
    Unbinder unbinder;
    /**
     * Child currently visible in framLayout; showFragment hides it before switching, so initFrag
     * must set it before any radio change can fire.
     */
    private Fragment showFragment;

    @Override
    protected View getContentView() {
        View inflate = View.inflate(mContext, R.layout.fragment_blank, null);
        // Keeps the Unbinder so onDestroyView can clear every bound view field.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    protected void initView(View mRootView) {
        hideActionBar();
        toolbar.inflateMenu(R.menu.menu);
        // Checked before initEvent registers the listener, so no onCheckedChanged fires here;
        // initFrag shows the device child itself instead.
        rbDevice.setChecked(true);
        initData();
        initFrag();
        initEvent();
    }

    private void initData() {
        // Passing this fragment as the listener routes results back to onLocationChanged and
        // onWeatherLiveSearched.
        GdUtil.getInstance().startLocation(this, -1, null);
        GdUtil.getInstance().startWeatherSearch(this);
    }

    private void initFrag() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Reuses a DeviceFragment already held by the fragment manager under this tag instead of
        // adding a second copy.
        showFragment = fragmentManager.findFragmentByTag("DeviceFragment");
        if (showFragment == null) {
            showFragment = new DeviceFragment();
            transaction.add(R.id.framLayout, showFragment, "DeviceFragment");
        } else {
            transaction.show(showFragment);
        }
        transaction.commit();
    }

    /**
     * Uptimes of the last two taps on the weather card, oldest first; both start at zero.
     */
    private long[] mHits2 = new long[2];

    public void doubleClick(View v) {
        // Shifting drops the oldest tap: with [0, 10000] and a new tap at 10300 the array becomes
        // [10000, 10300], a 300 ms gap.
        System.arraycopy(mHits2, 1, mHits2, 0, mHits2.length - 1);
        //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于500ms，即双击
        mHits2[mHits2.length - 1] = SystemClock.uptimeMillis();
        // Each tap is compared only with the one before it, so taps at 10000, 10300 and 10600
        // trigger twice.
        if (mHits2[mHits2.length - 1] - mHits2[0] <= 500) {
            GdUtil.getInstance().startLocation(this, -1, null);
            GdUtil.getInstance().startWeatherSearch(this);
            ToastUtil.showShort(mContext, getString(R.string.weather_update));
        }
    }

    private void initEvent() {
        clWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleClick(v);
            }
        });
        rgHomePage.setOnCheckedChangeListener(this);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Matches the item by its title text, not its id, so the title in R.menu.menu must
                // read exactly "search".
                if (item.getTitle().toString().equals("search")) {
                    toOtherActivity(SearchActivity.class);
                }
                // Returning false reports the click as not consumed, even when the search screen
                // was opened.
                return false;
            }
        });
    }

    /**
     * Hides the current child, then either shows the fragment already held under tag or builds a
     * new one through its public no-argument constructor, all in one commit.
     */
    private void showFragment(Class<? extends Fragment> clazz, String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(showFragment);
        showFragment = fragmentManager.findFragmentByTag(tag);
        if (showFragment != null) {
            transaction.show(showFragment);
        } else {
            try {
                // If construction fails, the exception is only printed and showFragment stays
                // null, so the commit carries just the hide.
                showFragment = clazz.getConstructor().newInstance();
                transaction.add(R.id.framLayout, showFragment, tag);
            } catch (java.lang.InstantiationException | IllegalAccessException | InvocationTargetException |
                    NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        transaction.commit();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null updates are ignored; the district, not the city, is handed to GdUtil as the weather
        // search city.
        if (aMapLocation != null) {
            Logger.d("当前定位城市: " + aMapLocation.getDistrict() + "  "+ aMapLocation.getLongitude() + "  "+ aMapLocation.getLatitude());
            isSetWeather = GdUtil.getInstance().setWeatherSearchCity(aMapLocation.getDistrict());
        }
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult result, int i) {
        // A failed search gives no result, and a late one may come after the view is gone.
        if (result == null || getView() == null) return;
        weather = result.getLiveResult();
        setWeatherView();
        // Location keeps running until a live result has been shown here, or until onDestroyView
        // stops it.
        GdUtil.getInstance().stopLocation();
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }

    /**
     * Does nothing while weather is null; otherwise it copies the text fields and picks the icon
     * and background from keyword checks.
     */
    private void setWeatherView() {
        if (weather != null) {
            tvCity.setText(weather.getCity());
            tvWeather.setText(weather.getWeather());
            tvTemperature.setText(weather.getTemperature());
            // Humidity arrives as a bare number, so the percent sign is appended here.
            tvHumidity.setText(weather.getHumidity() + "%");
            tvWindDirect.setText(weather.getWindDirection());
            tvWindPower.setText(weather.getWindPower());
            // The dp_5 dimension in pixels sets the corner radius used for every background image
            // below.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(getResources().getDimensionPixelOffset(R.dimen.dp_5)));
            // The checks use contains in a fixed order, so text matching several keywords takes
            // the earliest branch, and text matching none keeps the icon and background already
            // shown.
            if (weather.getWeather().contains(getString(R.string.cloud))) {
                ivWeather.setBackground(getActivity().getDrawable(R.mipmap.ic_cloudy));
                Glide.with(this).load(R.mipmap.bg_cloudy).apply(options).into(ivBackGround);
            } else if (weather.getWeather().contains(getString(R.string.thunder_shower))) {
                ivWeather.setBackground(getActivity().getDrawable(R.mipmap.ic_thunder_shower));
                Glide.with(this).load(R.mipmap.bg_thunder_shower).apply(options).into(ivBackGround);
            } else if (weather.getWeather().contains(getString(R.string.sunny))) {
                ivWeather.setBackground(getActivity().getDrawable(R.mipmap.ic_sunny));
                Glide.with(this).load(R.mipmap.bg_sunny).apply(options).into(ivBackGround);
            } else if (weather.getWeather().contains(getString(R.string.light_rain))) {
                ivWeather.setBackground(getActivity().getDrawable(R.mipmap.ic_light_rain));
                Glide.with(this).load(R.mipmap.bg__rain).apply(options).into(ivBackGround);
            } else if (weather.getWeather().contains(getString(R.string.overcast))) {
                ivWeather.setBackground(getActivity().getDrawable(R.mipmap.ic_overcast));
                Glide.with(this).load(R.mipmap.bg_overcast).apply(options).into(ivBackGround);
            } else if (weather.getWeather().contains(getString(R.string.rain))) {
                ivWeather.setBackground(getActivity().getDrawable(R.mipmap.ic_moderate_rain));
                Glide.with(this).load(R.mipmap.bg__rain).apply(options).into(ivBackGround);
            } else if (weather.getWeather().contains(getString(R.string.snow))) {
                ivWeather.setBackground(getActivity().getDrawable(R.mipmap.ic_snow));
                Glide.with(this).load(R.mipmap.bg_snow).apply(options).into(ivBackGround);
            }
            Logger.d("天气情况：" + weather.getWeather() + "\n温度:"+weather.getTemperature());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch restyles both buttons so only the checked one uses RadioCheck, then swaps
        // the child; any other id changes nothing.
        switch (checkedId) {
            case R.id.rbDevice:
                rbDevice.setTextAppearance(R.style.RadioCheck);
                rbPlace.setTextAppearance(R.style.RadioNormal);
                showFragment(DeviceFragment.class, "DeviceFragment");
                break;
            case R.id.rbPlace:
                rbDevice.setTextAppearance(R.style.RadioNormal);
                rbPlace.setTextAppearance(R.style.RadioCheck);
                showFragment(SiteFragment.class, "SiteFragment");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Location is also stopped here because it stays on when no weather result ever arrived.
        GdUtil.getInstance().stopLocation();
        // After this the view fields are null, which is why onWeatherLiveSearched checks getView
        // before touching them.
        unbinder.unbind();
    }
}
