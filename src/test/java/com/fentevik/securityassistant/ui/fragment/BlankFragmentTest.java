/*
 * Tests the home screen's weather card and the tab and menu wiring around it in MainActivity. The
 * weather case hands BlankFragment a location fix, checks that the district becomes the weather
 * query's city, then delivers a live result and reads each field and the icon off the card. A
 * double tap within 500 ms shows a toast and replaces GdUtil's WeatherSearch, which the test
 * detects by reading that private field again. The other case switches between the device and site
 * fragments with the radio buttons and opens search from the toolbar menu.
 */
package com.fentevik.securityassistant.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.ui.activity.MainActivity;
import com.fentevik.securityassistant.ui.activity.SearchActivity;
import com.fentevik.securityassistant.utils.GdUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BlankFragmentTest extends AppTestCase {

    private MainActivity main;

    /**
     * Reads a TextView on the main activity as a string, so main must be set before it is called.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** GdUtil's weather search; the SDK's own reply (a failure: its server is out of reach here) is dropped. */
    private static WeatherSearch weatherSearch() throws Exception {
        Field f = GdUtil.class.getDeclaredField("weatherSearch");
        f.setAccessible(true);
        // Read by reflection because the field is private. Reading it again after a refresh shows
        // whether a new search object was built.
        WeatherSearch search = (WeatherSearch) f.get(GdUtil.getInstance());
        // With an empty listener, only the test's own calls into the fragment can change the card.
        search.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            public void onWeatherLiveSearched(LocalWeatherLiveResult r, int code) { }
            public void onWeatherForecastSearched(LocalWeatherForecastResult r, int code) { }
        });
        return search;
    }

    @Test
    public void weatherCardFillsFromTheLocatedDistrictAndADoubleTapRefreshes() throws Exception {
        loggedInUser();
        main = open(MainActivity.class);
        BlankFragment home = (BlankFragment) main.getSupportFragmentManager().findFragmentByTag("BlankFragment");
        WeatherSearch search = weatherSearch();
        AMapLocation fix = new AMapLocation("gps");
        fix.setDistrict("海淀区");
        // The fix goes straight to the fragment's location callback, and its district must become
        // the city of the search query.
        home.onLocationChanged(fix);
        assertEquals("海淀区", search.getQuery().getCity());
        LocalWeatherLive live = new LocalWeatherLive();
        live.setCity("海淀区");
        live.setWeather("多云");
        live.setTemperature("21");
        live.setHumidity("65");
        live.setWindDirection("东南");
        live.setWindPower("≤3");
        home.onWeatherLiveSearched(null, 1802);   // a failed search (no network) leaves the card as it is
        // The result wraps the test's live weather with the fragment's own query and a code of
        // 1000, and that result fills the card.
        home.onWeatherLiveSearched(LocalWeatherLiveResult.createPagedResult(search.getQuery(), live), 1000);
        // Every field is shown as given except humidity, which gets a percent sign: 65 shows as
        // 65%.
        assertEquals("海淀区 多云 21 65% 东南 ≤3", text(R.id.tvCity) + " " + text(R.id.tvWeather) + " "
                + text(R.id.tvTemperature) + " " + text(R.id.tvHumidity) + " " + text(R.id.tvWindDirect) + " " + text(R.id.tvWindPower));
        // The cloudy icon is identified by the resource its background drawable was created from.
        assertEquals(R.mipmap.ic_cloudy, shadowOf(main.findViewById(R.id.ivWeather).getBackground()).getCreatedFromResId());

        // One tap does nothing; a second within 500 ms starts location and weather again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // Moving the clock on five seconds puts any earlier tap outside the 500 ms window, so the
        // tap below counts as a single tap and shows nothing.
        ShadowToast.reset();
        main.findViewById(R.id.clWeather).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        // 300 ms falls inside the 500 ms window, so the next tap counts as the second of a double
        // tap.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        main.findViewById(R.id.clWeather).performClick();
        assertEquals(string(R.string.weather_update), ShadowToast.getTextOfLatestToast());
        // assertNotSame proves that the refresh built a new WeatherSearch rather than running the
        // old one again.
        assertNotSame(search, weatherSearch());
    }

    @Test
    public void switchesBetweenDevicesAndSitesAndTheMenuOpensSearch() throws Exception {
        loggedInUser();
        main = open(MainActivity.class);
        Fragment devices = main.getSupportFragmentManager().findFragmentByTag("DeviceFragment");
        assertTrue(devices.isVisible());
        main.findViewById(R.id.rbPlace).performClick();
        // The site fragment does not exist until its tab is first chosen, so the test waits for it
        // instead of looking it up at once.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SiteFragment") != null);
        Fragment sites = main.getSupportFragmentManager().findFragmentByTag("SiteFragment");
        // Tabs hide and show fragments instead of replacing them, so the device fragment stays but
        // is hidden.
        assertTrue(sites.isVisible() && devices.isHidden());
        main.findViewById(R.id.rbDevice).performClick();
        waitFor(devices::isVisible);
        assertTrue(sites.isHidden());

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertEquals("search", menu.getItem(0).getTitle().toString());
        // Performs the first menu item's action directly; the search screen must be the next
        // activity started.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals(SearchActivity.class, openNext(main).getClass());
    }
}
