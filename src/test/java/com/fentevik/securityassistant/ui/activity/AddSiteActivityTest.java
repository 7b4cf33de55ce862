/*
 * Exercises AddSiteActivity against the server. A site is saved with the contact tapped in the
 * list, and the name is stored trimmed. An empty name is refused by the app. A name of only spaces
 * reaches the server, which refuses it. sites() reads the server's list back to check what was
 * stored.
 */
package com.fentevik.securityassistant.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.http.HttpCore;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AddSiteActivityTest extends AppTestCase {

    private static JsonArray sites() throws Exception {
        // Site list comes from data.items of the raw reply.
        String reply = HttpCore.getHttpCalls().getSite().execute().body().string();
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("items");
    }

    /**
     * Opens a fresh screen on each call, types the name and confirms. The screen is returned so
     * the caller can check it stayed open.
     */
    private AddSiteActivity confirm(String name) {
        AddSiteActivity add = open(AddSiteActivity.class);
        ((EditText) add.findViewById(R.id.etPlace)).setText(name);
        add.findViewById(R.id.btnDetermine).performClick();
        return add;
    }

    @Test
    public void addsTheSiteWithTheContactChosenFromTheList() throws Exception {
        loggedInUser();
        addContact("张三", "13800000001");
        String second = addContact("李四", "13800000002");
        AddSiteActivity add = open(AddSiteActivity.class);
        RecyclerView list = add.findViewById(R.id.recyclerView);
        // Contacts load asynchronously, so both rows must be present before one is tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is 李四, whose id addContact returned as second.
        row(list, 1).performClick();
        ((EditText) add.findViewById(R.id.etPlace)).setText(" 车库 ");
        add.findViewById(R.id.btnDetermine).performClick();
        waitForToast(string(R.string.add_site_success));
        assertTrue(add.isFinishing());
        // This test stores a single site, so index 0 is the one just saved.
        JsonObject site = sites().get(0).getAsJsonObject();
        assertEquals("车库", site.get("name").getAsString());
        assertEquals(second, site.get("em_id").getAsString());
        assertEquals("李四", site.get("em_name").getAsString());
    }

    @Test
    public void anEmptyNameIsAskedForAndARefusedOneShowsTheServersMessage() throws Exception {
        loggedInUser();
        // An empty name is caught by the app before any request.
        AddSiteActivity add = confirm("");
        waitForToast(string(R.string.please_input_site_name));
        // Three spaces pass the app's check, and the server's reply 参数错误 is shown as the toast.
        add = confirm("   ");
        waitForToast("参数错误");
        assertFalse(add.isFinishing());
        // Neither attempt stored a site.
        assertEquals(0, sites().size());
    }
}
