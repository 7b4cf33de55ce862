/*
 * Tests the site list and the edit screen each of its rows opens. The cases are editing a site's
 * name and emergency contact, refusing an empty name, a refusal from the server, adding a contact
 * from the picker when none exist, and the empty list's add-site button. Sites and contacts are
 * created through the test base's helpers before the screen opens. Results are checked on screen
 * and, for the edit, by reading the site back from the server.
 */
package com.fentevik.securityassistant.ui.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.http.HttpCore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SiteManageActivityTest extends AppTestCase {

    /** The mine tab's site list with the first site opened for editing. */
    private EditSiteActivity editFirst(SiteManageActivity manage) throws Exception {
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        return (EditSiteActivity) openNext(manage);
    }

    @Test
    public void editsTheNameAndPicksTheOtherContact() throws Exception {
        loggedInUser();
        String first = addContact("张三", "13800000001");
        String second = addContact("李四", "13800000002");
        addSite("仓库", first);
        SiteManageActivity manage = open(SiteManageActivity.class);
        EditSiteActivity edit = editFirst(manage);
        assertEquals("仓库", text(edit, R.id.etSiteName));
        assertEquals("张三", text(edit, R.id.tvEmer));

        edit.findViewById(R.id.tvEmer).performClick();
        Dialog picker = latestDialog();
        // The picker fills in after its contacts arrive, so the second choice is awaited before it
        // is checked.
        waitFor(() -> picker.findViewById(R.id.rbDialogEmer2).getVisibility() == View.VISIBLE);
        ((RadioButton) picker.findViewById(R.id.rbDialogEmer2)).setChecked(true);
        picker.findViewById(R.id.btnDialogYes).performClick();
        // Confirming copies the chosen contact's name and phone into the edit screen.
        assertEquals("李四", text(edit, R.id.tvEmer));
        assertEquals("13800000002", text(edit, R.id.tvContact));

        ((EditText) edit.findViewById(R.id.etSiteName)).setText("");
        edit.findViewById(R.id.btnDetermine).performClick();
        waitForToast(string(R.string.please_input_site_name));
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.etSiteName)).setText("车库");
        edit.findViewById(R.id.btnDetermine).performClick();
        waitForToast(string(R.string.modify_site_success));
        assertTrue(edit.isFinishing());
        // After the edit screen finishes, the list screen shows the new name in its first row.
        waitFor(() -> "车库".equals(text(row(manage.findViewById(R.id.recyclerView), 0), R.id.tvSiteName)));
        // The site is read back from the server to prove both the new name and em_id, the second
        // contact's id, were saved.
        JsonObject site = JsonParser.parseString(HttpCore.getHttpCalls().getSite().execute().body().string())
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("车库", site.get("name").getAsString());
        assertEquals(second, site.get("em_id").getAsString());
    }

    @Test
    public void aRefusedEditKeepsTheScreenForAnotherTry() throws Exception {
        loggedInUser();
        String contact = addContact("张三", "13800000001");
        addSite("仓库", contact);
        EditSiteActivity edit = editFirst(open(SiteManageActivity.class));
        Map<String, String> gone = new HashMap<>();
        gone.put("id", contact);
        // Deleting the site's contact directly on the server makes the next save fail.
        HttpCore.getHttpCalls().deleteContact(gone).execute().body().close();   // deleted elsewhere meanwhile
        edit.findViewById(R.id.btnDetermine).performClick();
        // The expected toast is the server's message rather than a string resource, and the screen
        // stays for another try.
        waitForToast("紧急联系人不存在");
        assertFalse(edit.isFinishing());
    }

    @Test
    public void withoutContactsThePickerOffersToAddOneAndThenShowsIt() throws Exception {
        loggedInUser();
        addSite("仓库", null);
        EditSiteActivity edit = editFirst(open(SiteManageActivity.class));
        // With no contacts, tapping the contact brings an offer to add one instead of a list;
        // confirming closes it and starts the add screen.
        edit.findViewById(R.id.tvContact).performClick();
        Dialog offer = latestDialog();
        waitFor(() -> string(R.string.add_emer).equals(((TextView) offer.findViewById(R.id.tvDialogMessage)).getText().toString()));
        offer.findViewById(R.id.btnDialogYes).performClick();
        assertFalse(offer.isShowing());

        AddEmergencyContact add = (AddEmergencyContact) openNext(edit);
        ((EditText) add.findViewById(R.id.etContactName)).setText("王五");
        ((EditText) add.findViewById(R.id.etContactPhone)).setText("13800000003");
        add.findViewById(R.id.btnSave).performClick();
        // Saving completes asynchronously, so the test waits until the add screen finishes.
        waitFor(add::isFinishing);
        edit.findViewById(R.id.tvEmer).performClick();
        Dialog picker = latestDialog();
        // This tap builds a new dialog, which now lists the contact just saved.
        assertTrue(picker != offer);
        waitFor(() -> picker.findViewById(R.id.rgDialogEmer).getVisibility() == View.VISIBLE);
        // The option shows the name, two spaces and the phone; with one contact the second option
        // is hidden.
        assertEquals("王五  13800000003", ((TextView) picker.findViewById(R.id.rbDialogEmer1)).getText().toString());
        assertEquals(View.GONE, picker.findViewById(R.id.rbDialogEmer2).getVisibility());
    }

    @Test
    public void noSitesShowsTheEmptyViewAndTheTitleIconOpensAddSite() throws Exception {
        loggedInUser();
        SiteManageActivity manage = open(SiteManageActivity.class);
        // With no sites the empty view shows and the list is hidden; the title's right icon opens
        // the add-site screen.
        waitFor(() -> manage.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, manage.findViewById(R.id.recyclerView).getVisibility());
        manage.findViewById(R.id.flRight).performClick();
        assertEquals(AddSiteActivity.class, openNext(manage).getClass());
    }
}
