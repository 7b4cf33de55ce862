/*
 * Tests the mine tab of MainActivity: the user's name and device count, the links to the device
 * list, profile, renewal and address screens, and the push switch kept in step with the server.
 * Setup is done through HttpCore calls made synchronously before the tab opens, so the screen
 * shows what the server holds. mineTab sets both fields the helpers use, so it must run first.
 * nextScreen consumes the queued activity, so each call sees a newly started one.
 */
package com.fentevik.securityassistant.ui.fragment;

import android.app.Activity;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.http.HttpCore;
import com.fentevik.securityassistant.ui.activity.AddAddressActivity;
import com.fentevik.securityassistant.ui.activity.LoginActivity;
import com.fentevik.securityassistant.ui.activity.MainActivity;
import com.fentevik.securityassistant.ui.activity.MyInformationActivity;
import com.fentevik.securityassistant.ui.activity.OldAddressActivity;
import com.fentevik.securityassistant.ui.activity.RenewalManageActivity;
import com.google.gson.JsonParser;
import com.suke.widget.SwitchButton;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentProfileTest extends AppTestCase {

    private MainActivity main;
    private MineFragment mine;

    /** Opens the main screen and taps the mine tab, as a user would after logging in. */
    private void mineTab() throws InterruptedException {
        main = open(MainActivity.class);
        mine = (MineFragment) tab(main, R.id.rbMine, MineFragment.TAG);
    }

    private void tap(int id) {
        // Looks up views only inside the mine fragment, so mineTab must have run.
        mine.getView().findViewById(id).performClick();
    }

    private String nextScreen() throws InterruptedException {
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so the next call waits for a
        // newly started screen.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private static int pushOnServer() {
        try {
            String json = HttpCore.getHttpCalls().getUserInfo().execute().body().string();
            // Reads is_push from the data of the user info reply. The tests pair 0 with the switch
            // off and 1 with it on.
            return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data").get("is_push").getAsInt();
        } catch (java.io.IOException e) {
            // The IOException is rethrown as an unchecked error, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsTheUserAndTheDeviceCountLeadsToTheDeviceList() throws Exception {
        loggedInUser();
        addDevice("0302FACE0001", "厨房燃气");
        Map<String, String> name = new HashMap<>();
        name.put("name", "老王");
        // The nickname is stored on the server before the tab opens, so the tab has to load it
        // from there.
        HttpCore.getHttpCalls().setNickname(name).execute().body().close();

        mineTab();
        TextView count = mine.getView().findViewById(R.id.tvDeviceCount);
        // The count comes from a request, so the test waits for the one device to show.
        waitFor(() -> "1".equals(count.getText().toString()));
        assertEquals("老王", text(mine.getView(), R.id.tvUserNickName));

        tap(R.id.llNumberOfDevice);
        // Running the main looper lets the posted tab switch finish before the radio buttons are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The device count link goes to the home tab with the device list chosen, and the mine
        // fragment is hidden.
        assertTrue(((RadioButton) main.findViewById(R.id.rbHomePage)).isChecked());
        assertTrue(((RadioButton) main.findViewById(R.id.rbDevice)).isChecked());
        assertTrue(mine.isHidden());

        tap(R.id.ivPortrait);
        assertEquals(MyInformationActivity.class.getName(), nextScreen());
        tap(R.id.llRenewalManage);
        assertEquals(RenewalManageActivity.class.getName(), nextScreen());
    }

    @Test
    public void addressRowOpensTheAddScreenUntilAnAddressIsStored() throws Exception {
        loggedInUser();
        mineTab();
        tap(R.id.rlAddressInformation);
        // With no stored address, the row opens the add screen.
        assertEquals(AddAddressActivity.class.getName(), nextScreen());

        Map<String, String> addr = new HashMap<>();
        addr.put("province", "广东省广州市天河区");
        addr.put("address", "石牌街道");
        addr.put("full_address", "华师路1号");
        // Once an address is stored, the same row opens the old-address screen. That screen shows
        // province and address joined in one field and the full address in the other.
        HttpCore.getHttpCalls().addUserAddress(addr).execute().body().close();
        tap(R.id.rlAddressInformation);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity old = openNext(main);
        assertEquals(OldAddressActivity.class, old.getClass());
        assertEquals("广东省广州市天河区石牌街道", text(old, R.id.edt_address_area));
        assertEquals("华师路1号", text(old, R.id.edt_detailed_address));
    }

    @Test
    public void pushSwitchStoresTheChoiceAndAnExpiredSessionLeadsToLogin() throws Exception {
        loggedInUser();
        mineTab();
        SwitchButton push = mine.getView().findViewById(R.id.switchButton);
        // The switch is on once the user info has loaded, and the test waits for that.
        waitFor(push::isChecked);
        settle();        // the switch sends the state it was set to once; its reply comes before the user's tap
        push.toggle();   // what a tap on the switch does
        // Turning the switch off must reach the server, so the test waits until is_push reads 0.
        waitFor(() -> !push.isChecked() && pushOnServer() == 0);
        settle();
        push.toggle();
        waitFor(() -> push.isChecked() && pushOnServer() == 1);

        // A refused change flips the switch back without sending that flip as a new choice.
        settle();
        push.toggle();
        waitFor(() -> pushOnServer() == 0);
        settle();
        // Feeds the fragment a refused reply. The switch must flip back on while the server keeps
        // 0, so the flip back is not sent as a new choice.
        mine.onReceiveDataFromNetSuccess(1009, "{\"errno\":\"4001\",\"errmsg\":\"参数错误\"}");
        // One second on the main looper lets the flip back run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        settle();
        assertTrue(push.isChecked());
        assertEquals(0, pushOnServer());

        settle();
        // Logging out on the server ends the session, so the next toggle leads to the timeout
        // toast and the login screen.
        HttpCore.getHttpCalls().userLogout("").execute().body().close();
        push.toggle();
        waitForToast(string(R.string.login_timeout));
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }
}
