package com.fentevik.securityassistant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentevik.securityassistant.bean.LoginRequestBean;
import com.fentevik.securityassistant.http.HttpCalls;
import com.fentevik.securityassistant.http.HttpCore;
import com.fentevik.securityassistant.ui.activity.LoginActivity;
import com.fentevik.securityassistant.ui.activity.MainActivity;
import com.fentevik.securityassistant.utils.SharedUtils;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared frame of the tests: one server stand-in on a free 127.0.0.1 port for the whole run, the
 * app's server setting pointed at it, accounts made through the app's own HTTP calls, and the
 * screens a test opens closed after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;
    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 100000));
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty(HttpCore.BASE_URL_SETTING, server.getBaseUrl());
        }
        server.reset();
    }

    @After
    public void closeScreens() throws InterruptedException {
        // Replies still on their way belong to this test's screens, not to the next test's.
        okhttp3.Dispatcher calls = HttpCore.getClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> c = screens.get(i);
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    /** A mobile number no test has used, matching Constant.IS_PHONE. */
    protected static String newPhone() {
        return String.format("139%08d", phones.incrementAndGet());
    }

    /** Registers the mobile with the server through the app's calls, as the register screen does. */
    protected static void register(String phone, String password) throws Exception {
        HttpCalls calls = HttpCore.getHttpCalls();
        calls.getImageCode("t" + phone).execute().body().close();
        Map<String, String> sms = new HashMap<>();
        sms.put("mobile", phone);
        sms.put("image_code", server.imageCode("t" + phone));
        sms.put("image_code_id", "t" + phone);
        sms.put("type", "1");
        calls.getMessageCode(sms).execute().body().close();
        Map<String, String> body = new HashMap<>();
        body.put("mobile", phone);
        body.put("sms_code", server.lastSmsCode(phone));
        body.put("password", password);
        assertTrue(calls.userRegister(body).execute().body().string().contains("\"errno\":\"0\""));
    }

    /** A new account, logged in through the app's calls and stored as LoginActivity stores it. */
    protected static String loggedInUser() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        String reply = HttpCore.getHttpCalls().userLogin(new LoginRequestBean(phone, "secret1", 1, null)).execute().body().string();
        assertTrue(reply, reply.contains("\"errno\":\"0\""));
        SharedUtils.getShared(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putString("userPhone", phone).commit();
        return phone;
    }

    /** Gives the logged-in user the device with this factory serial, as the add-device screens do. */
    protected static void addDevice(String bssid, String name) throws Exception {
        server.reportIn(bssid);
        Map<String, String> body = new HashMap<>();
        body.put("bssid", bssid);
        body.put("name", name);
        body.put("site", "客厅");
        String reply = HttpCore.getHttpCalls().addDevice(body).execute().body().string();
        assertTrue(reply, reply.contains("\"errno\":\"0\""));
    }

    /** Stores an emergency contact for the logged-in user; returns its id. */
    protected static String addContact(String name, String mobile) throws Exception {
        Map<String, String> body = new HashMap<>();
        body.put("name", name);
        body.put("mobile", mobile);
        return data(HttpCore.getHttpCalls().addContact(body).execute().body().string()).get("id").getAsString();
    }

    /** Stores a site (group) for the logged-in user, with this contact's id or none; returns its site_id. */
    protected static String addSite(String name, String contactId) throws Exception {
        Map<String, String> body = new HashMap<>();
        body.put("name", name);
        if (contactId != null) body.put("em_id", contactId);
        return data(HttpCore.getHttpCalls().addSite(body).execute().body().string()).get("site_id").getAsString();
    }

    private static com.google.gson.JsonObject data(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** Types the phone and password on a new login screen and taps the login button. */
    protected LoginActivity logInOnScreen(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etAccout)).setText(phone);
        ((EditText) login.findViewById(R.id.etPsw)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Opens the screen the activity started last, as the device would. */
    protected Activity openNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started", next != null);
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Runs the main looper until the condition holds (replies come from the server's threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets every request in flight come back to the screen. */
    protected static void settle() throws InterruptedException {
        okhttp3.Dispatcher calls = HttpCore.getClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the latest toast shows this text. */
    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps this radio of the main screen and returns the fragment it shows; the start-up permission request is dropped. */
    protected static Fragment tab(MainActivity main, int radio, String tag) throws InterruptedException {
        main.findViewById(radio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The view of the list's row at this adapter position, laid out as on a 1080x1920 screen; laid out
     * once more if the list's scroll listener changed the data during the first layout (load more).
     */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = null;
        for (int i = 0; i < 2 && holder == null; i++) {
            list.scrollToPosition(position);
            list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
            list.layout(0, 0, 1080, 1920);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String string(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
