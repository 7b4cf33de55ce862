/*
 * Tests the emergency contacts list with its add and modify screens, started for result with codes
 * 110 and 111. The screens reject an empty name, an empty phone and an invalid phone. The add
 * button is hidden at two contacts. A long press offers delete, which still needs a dialog
 * confirm. The list is driven by an ActivityController: forResult pauses it before opening the
 * next screen, and the test resumes it afterwards, which reloads the list so the saved change
 * shows.
 */
package com.fentevik.securityassistant.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.http.HttpCore;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EmergencyContactsActivityTest extends AppTestCase {

    /** The list screen, driven by hand so it can go to the back and return (it reloads on resume). */
    private ActivityController<EmergencyContactsActivity> screen;

    @After
    public void closeList() {
        if (screen != null && !screen.get().isDestroyed()) screen.pause().stop().destroy();
    }

    /**
     * Contacts as the server returns them under data.items; index 1 is the second one added.
     */
    private static JsonArray contacts() throws Exception {
        String reply = HttpCore.getHttpCalls().emergencyContacts().execute().body().string();
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("items");
    }

    /**
     * Builds a new list screen on each call and waits for exactly rows items. With no footer, an
     * empty list has 0.
     */
    private RecyclerView openList(int rows) throws Exception {
        screen = Robolectric.buildActivity(EmergencyContactsActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.rv_emergency_contacts);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Opens the screen the list started for this result code, the list going to the back. */
    private <T extends android.app.Activity> T forResult(Class<T> type, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        screen.pause();
        return open(type, next.intent);
    }

    /**
     * The add and modify screens use the same field and button ids, so one helper serves both.
     */
    private static void type(android.app.Activity a, String name, String phone) {
        ((EditText) a.findViewById(R.id.etContactName)).setText(name);
        ((EditText) a.findViewById(R.id.etContactPhone)).setText(phone);
        a.findViewById(R.id.btnSave).performClick();
    }

    @Test
    public void addsAContactAndShowsItOnReturn() throws Exception {
        loggedInUser();
        RecyclerView list = openList(0);
        // The view with id group is visible while there are no contacts.
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.group).getVisibility());
        screen.get().findViewById(R.id.btnAddContact).performClick();
        AddEmergencyContact add = forResult(AddEmergencyContact.class, 110);

        type(add, "", "13800000001");
        waitForToast(string(R.string.please_enter_contact_name));
        type(add, "张三", "");
        waitForToast(string(R.string.please_enter_contact_phone));
        // 12800000001 is refused as invalid, while 13800000001 below is accepted.
        type(add, "张三", "12800000001");
        waitForToast(string(R.string.phone_number_invalid));
        assertFalse(add.isFinishing());
        type(add, "张三", "13800000001");
        // Saving is asynchronous, and the screen finishes only after the server accepts.
        waitFor(add::isFinishing);

        // Resuming makes the list reload and show the new contact.
        screen.resume();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("张三", text(row(list, 0), R.id.tvContactName));
        assertEquals("13800000001", text(row(list, 0), R.id.tvContactMobile));
    }

    @Test
    public void editsAContactAndHidesTheAddButtonAtTwo() throws Exception {
        loggedInUser();
        addContact("张三", "13800000001");
        addContact("李四", "13800000002");
        RecyclerView list = openList(2);
        View root = screen.get().getWindow().getDecorView();
        // The window is measured and laid out at 1080×1920 before the add button's visibility is
        // checked.
        root.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // With two contacts the add button is hidden.
        assertEquals(View.GONE, screen.get().findViewById(R.id.btnAddContact).getVisibility());
        row(list, 1).performClick();
        // Tapping a row opens the modify screen for that contact, prefilled with its name and
        // phone.
        ModifyContactActivity modify = forResult(ModifyContactActivity.class, 111);
        assertEquals("李四", text(modify, R.id.etContactName));
        assertEquals("13800000002", text(modify, R.id.etContactPhone));

        // Ten digits, one short, are refused as invalid.
        type(modify, "李四", "1380000000");
        waitForToast(string(R.string.phone_number_invalid));
        type(modify, "", "13800000002");
        waitForToast(string(R.string.please_enter_contact_name));
        type(modify, "李小四", "13900000002");
        waitFor(modify::isFinishing);
        // The server holds the new name before the list resumes.
        assertEquals("李小四", contacts().get(1).getAsJsonObject().get("name").getAsString());

        screen.resume();
        // Row 1 shows the new phone only after the reload that resume triggers.
        waitFor(() -> "13900000002".equals(text(row(list, 1), R.id.tvContactMobile)));
    }

    @Test
    public void longPressOffersDeleteAndTheConfirmedContactIsRemoved() throws Exception {
        loggedInUser();
        addContact("张三", "13800000001");
        RecyclerView list = openList(1);
        row(list, 0).performLongClick();
        // The popup that the long press opened, taken from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_delete_contact).performClick();
        // Choosing delete closes the popup and opens the confirm dialog. Nothing is deleted until
        // it is confirmed.
        assertFalse(popup.isShowing());
        latestDialog().findViewById(R.id.btnDialogYes).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The server keeps no contact after the confirm.
        assertEquals(0, contacts().size());
    }
}
