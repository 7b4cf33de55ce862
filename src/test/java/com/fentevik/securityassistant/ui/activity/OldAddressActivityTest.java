/*
 * Robolectric test of the address screens. OldAddressActivity shows the address it is handed and
 * opens ModifyAddressActivity, where a map tap starts a reverse geocode lookup. The answer fills
 * the area field and clears the detail field, and saving stores the address on the server. The
 * first screen then shows the new address again when it resumes. The AMap geocoder is swapped for
 * a recording proxy, so no lookup reaches the network and the test answers each query itself.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.interfaces.IGeocodeSearch;
import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.http.HttpCore;
import com.fentevik.securityassistant.ui.fragment.MineFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OldAddressActivityTest extends AppTestCase {

    /**
     * Puts a geocoder without the SDK's network path into the screen's GeocodeSearch; the queries
     * the screen sends are collected, and the test answers them through onRegeocodeSearched.
     */
    static List<RegeocodeQuery> recordGeocoder(ModifyAddressActivity screen) throws Exception {
        // Must run after the screen is created, since it reads that screen's geocodeSearch and
        // replaces every IGeocodeSearch field inside it.
        List<RegeocodeQuery> queries = new ArrayList<>();
        Field search = ModifyAddressActivity.class.getDeclaredField("geocodeSearch");
        search.setAccessible(true);
        GeocodeSearch geocodeSearch = (GeocodeSearch) search.get(screen);
        for (Field f : GeocodeSearch.class.getDeclaredFields())
            if (f.getType() == IGeocodeSearch.class) {
                f.setAccessible(true);
                // The proxy records only getFromLocationAsyn queries and returns null from every
                // method.
                f.set(geocodeSearch, Proxy.newProxyInstance(IGeocodeSearch.class.getClassLoader(), new Class<?>[]{IGeocodeSearch.class},
                        (proxy, method, args) -> {
                            if (method.getName().equals("getFromLocationAsyn")) queries.add((RegeocodeQuery) args[0]);
                            return null;
                        }));
            }
        return queries;
    }

    /** The lookup's answer, as the SDK hands it to the listener (code 1000 is success). */
    static void answer(ModifyAddressActivity screen, RegeocodeQuery query) {
        // The screen joins province, city, district, township and neighborhood into the area text
        // asserted after the answer.
        RegeocodeAddress a = new RegeocodeAddress();
        a.setProvince("广东省");
        a.setCity("广州市");
        a.setDistrict("天河区");
        a.setTownship("石牌街道");
        a.setNeighborhood("华师社区");
        screen.onRegeocodeSearched(new RegeocodeResult(query, a), 1000);
    }

    /** province|address|full_address|longitude|latitude as the server stored them. */
    static String addressOnServer() throws Exception {
        // Joins the five stored fields with "|" so one assertEquals checks them all.
        String json = HttpCore.getHttpCalls().getUserAddress().execute().body().string();
        JsonObject a = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
        return a.get("province").getAsString() + "|" + a.get("address").getAsString() + "|" + a.get("full_address").getAsString()
                + "|" + a.get("longitude").getAsString() + "|" + a.get("latitude").getAsString();
    }

    @Test
    public void showsTheAddressAndAMapPickReplacesIt() throws Exception {
        loggedInUser();
        Map<String, String> first = new HashMap<>();
        // The first address is stored on the server so the later save replaces it.
        first.put("province", "北京市北京市东城区");
        first.put("address", "东华门街道");
        first.put("full_address", "1号院");
        HttpCore.getHttpCalls().addUserAddress(first).execute().body().close();
        Bundle bundle = new Bundle();   // what the mine tab hands over
        // The bundle uses the key fullAddress where the API uses full_address; the other keys are
        // the same.
        for (String key : first.keySet()) bundle.putString(key.equals("full_address") ? "fullAddress" : key, first.get(key));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OldAddressActivity.class).putExtra(MineFragment.TAG, bundle);
        // The controller is kept so the screen can be stopped while the modify screen is on top
        // and brought back later.
        ActivityController<OldAddressActivity> shown = Robolectric.buildActivity(OldAddressActivity.class, intent).setup();
        OldAddressActivity old = shown.get();
        EditText area = old.findViewById(R.id.edt_address_area), detail = old.findViewById(R.id.edt_detailed_address);
        // The area field shows province and address joined with nothing between them.
        assertEquals("北京市北京市东城区东华门街道", area.getText().toString());
        assertEquals("1号院", detail.getText().toString());

        old.findViewById(R.id.btn_modify).performClick();
        ModifyAddressActivity modify = (ModifyAddressActivity) openNext(old);
        shown.pause().stop();
        // Must run before onMapClick so the query is recorded instead of sent.
        List<RegeocodeQuery> queries = recordGeocoder(modify);
        modify.onMapClick(new LatLng(23.1365, 113.3465));   // the user taps the map
        // LatLng takes latitude first, so 23.1365 is the latitude of the tap.
        assertEquals(23.1365, queries.get(0).getPoint().getLatitude(), 1e-9);
        EditText detailField = modify.findViewById(R.id.etDetailAddress);
        detailField.setText("typed before the lookup");
        modify.onRegeocodeSearched(null, 1802);   // a failed lookup (no network) changes nothing
        assertEquals("typed before the lookup", detailField.getText().toString());
        answer(modify, queries.get(0));
        assertEquals("广东省广州市天河区石牌街道华师社区", ((EditText) modify.findViewById(R.id.etArea)).getText().toString());
        // A successful answer clears the detail typed before it.
        assertEquals("", detailField.getText().toString());

        modify.findViewById(R.id.btnSave).performClick();
        // Saving with an empty detail only shows a toast.
        assertEquals(string(R.string.please_enter_detail_address), ShadowToast.getTextOfLatestToast());
        detailField.setText("中山大道西55号");
        modify.findViewById(R.id.btnSave).performClick();
        waitForToast(string(R.string.modify_user_address_success));
        assertTrue(modify.isFinishing());
        // Worked example: province holds the province, city and district together, address holds
        // the township and neighborhood, full_address holds the typed detail, and longitude
        // 113.3465 and latitude 23.1365 come from the tap.
        assertEquals("广东省广州市天河区|石牌街道华师社区|中山大道西55号|113.3465|23.1365", addressOnServer());

        // The screen reloads the address when it returns, and the waitFor covers that reload not
        // finishing at once.
        shown.restart().start().resume();   // back on the address screen
        waitFor(() -> "中山大道西55号".equals(detail.getText().toString()));
        assertEquals("广东省广州市天河区石牌街道华师社区", area.getText().toString());
        // Destroys the activity once the test is done.
        shown.pause().stop().destroy();
    }
}
