/*
 * Checks that a first address picked by tapping the map is saved only after a detail address is
 * typed. Geocoding is intercepted and answered through the OldAddressActivityTest helpers. The
 * stored record is read back from the server as one pipe-separated string.
 */
package com.fentevik.securityassistant.ui.activity;

import android.widget.EditText;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddAddressActivityTest extends AppTestCase {

    @Test
    public void firstAddressPickedOnTheMapIsAdded() throws Exception {
        loggedInUser();
        AddAddressActivity add = open(AddAddressActivity.class);
        assertEquals(string(R.string.add_address_title), text(add, R.id.tv_action_bar_title));
        // Recording starts before the tap, so the query the tap issues lands in queries and is
        // then answered by hand.
        List<RegeocodeQuery> queries = OldAddressActivityTest.recordGeocoder(add);
        add.onMapClick(new LatLng(39.9087, 116.3975));   // the user taps the map
        OldAddressActivityTest.answer(add, queries.get(0));

        EditText detail = add.findViewById(R.id.etDetailAddress);
        add.findViewById(R.id.btnSave).performClick();
        assertEquals(string(R.string.please_enter_detail_address), ShadowToast.getTextOfLatestToast());
        detail.setText("天安门广场");
        add.findViewById(R.id.btnSave).performClick();
        waitForToast(string(R.string.add_address_success));
        assertTrue(add.isFinishing());
        // Order: region, street, typed detail, longitude, latitude. LatLng(39.9087, 116.3975) is
        // therefore stored as 116.3975|39.9087.
        assertEquals("广东省广州市天河区|石牌街道华师社区|天安门广场|116.3975|39.9087", OldAddressActivityTest.addressOnServer());
    }
}
