/*
 * Tests ConfigDeviceInformationActivity reached two ways. A scanned code comes straight here
 * without the instruction and search screens. The search screen's bundle is mimicked by hand. In
 * the first test the picked group is handed back from AllSiteActivity, and saving must post one
 * refresh event and store the device on the server. This class subscribes to the default EventBus
 * to record String events, registering just before saving and unregistering after each test.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.http.HttpCore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConfigDeviceInformationActivityTest extends AppTestCase {

    /**
     * Strings posted on the default bus while this test is registered, in arrival order.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void scannedControllerComesStraightHereAndJoinsThePickedGroup() throws Exception {
        loggedInUser();
        addSite("一号仓库", null);
        String serial = "0130A1B2C3D4";
        open(MainActivity.class);   // its device list hands the add screen the device types
        AddDeviceMethodActivity add = AddDeviceMethodActivityTest.waitForTypes(open(AddDeviceMethodActivity.class));
        // A bare serial with no suffix; this scan goes straight to the config screen.
        AddDeviceMethodActivityTest.scan(add, serial);
        ConfigDeviceInformationActivity config = open(ConfigDeviceInformationActivity.class,
                AddDeviceMethodActivityTest.started(add, ConfigDeviceInformationActivity.class));
        assertEquals("无线控制器", text(config, R.id.tvDeviceType));
        assertEquals(serial, text(config, R.id.tvProductIdentify));
        // The scan must not have shown the app's unknown-code toast.
        assertFalse(ShadowToast.showedToast(string(R.string.product_identify_error)));

        config.findViewById(R.id.rlPlace).performClick();
        // The picker's start is popped here, and the same intent is later used to hand its result
        // back.
        Intent request = AddDeviceMethodActivityTest.started(config, AllSiteActivity.class);
        AllSiteActivity sites = open(AllSiteActivity.class, request);
        RecyclerView list = sites.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        sites.findViewById(R.id.btnDetermine).performClick();
        // Robolectric does not pass results between activities, so the picker's code and intent
        // are delivered to config by hand.
        shadowOf(config).receiveResult(request, shadowOf(sites).getResultCode(), shadowOf(sites).getResultIntent());
        assertEquals("一号仓库", text(config, R.id.tvSite));

        // Registered only now, so events holds just what saving posts.
        EventBus.getDefault().register(this);
        ((EditText) config.findViewById(R.id.etDetailLocation)).setText("配电间");
        config.findViewById(R.id.btnDetermine).performClick();
        waitForToast(string(R.string.config_device_success));
        assertTrue(config.isFinishing());
        assertEquals(Collections.singletonList("refreshDeviceList"), events);
        String stored = HttpCore.getHttpCalls().searchDevice(serial).execute().body().string();
        // etDeviceName was never filled, and the stored name is the type name 无线控制器.
        assertTrue(stored, stored.contains("\"name\":\"无线控制器\"") && stored.contains("\"site\":\"配电间\"")
                && stored.contains("\"addr_name\":\"一号仓库\""));
    }

    @Test
    public void emptyNameOrATakenDeviceIsRefused() throws Exception {
        loggedInUser();
        String taken = "0300C0FFEE01";
        addDevice(taken, "客厅烟感");
        Bundle bundle = new Bundle();   // as the search screen hands it on
        bundle.putString("bssid", taken);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ConfigDeviceInformationActivity.class);
        // The bundle goes under FindDeviceActivity.TAG and carries the serial as "bssid".
        ConfigDeviceInformationActivity config = open(ConfigDeviceInformationActivity.class, intent.putExtra(FindDeviceActivity.TAG, bundle));

        // With the name field empty, the first tap only shows the name hint.
        config.findViewById(R.id.btnDetermine).performClick();
        waitForToast(string(R.string.config_device_name_hint));
        ((EditText) config.findViewById(R.id.etDeviceName)).setText("卧室烟感");
        config.findViewById(R.id.btnDetermine).performClick();
        // The server refuses the taken serial, its message is toasted, and the screen stays open.
        waitForToast("设备已被添加");
        assertFalse(config.isFinishing());
    }
}
