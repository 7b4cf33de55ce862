/*
 * Checks single choice on AllSiteActivity. At most one group is highlighted, tapping another moves
 * the highlight, and tapping the chosen one clears it. Confirming with nothing chosen returns
 * RESULT_CANCELED without site or siteId. A row's highlight is read from the text colour of its
 * name.
 */
package com.fentevik.securityassistant.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Picking a group and handing it back is in DeviceInfoActivityTest; here the single choice itself. */
public class AllSiteActivityTest extends AppTestCase {

    /**
     * Set by the test before tap is called.
     */
    private AllSiteActivity screen;

    /**
     * Waits for exactly two rows on every call, so it only suits a test that adds two sites.
     * Returns the tapped row's name view.
     */
    private TextView tap(int position) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View row = row(list, position);
        row.performClick();
        return row.findViewById(R.id.tvSiteName);
    }

    @Test
    public void oneGroupAtMostIsChosenAndTappingItAgainClearsTheChoice() throws Exception {
        loggedInUser();
        addSite("仓库", null);
        addSite("办公室", null);
        screen = open(AllSiteActivity.class);
        // The two text colours for a chosen and an unchosen group name.
        int chosen = screen.getResources().getColor(R.color.color_2084FF), plain = screen.getResources().getColor(R.color.color_666666);
        TextView first = tap(0);
        assertEquals("仓库", first.getText().toString());
        assertEquals(chosen, first.getCurrentTextColor());
        TextView second = tap(1);
        assertEquals(plain, first.getCurrentTextColor());
        assertEquals(chosen, second.getCurrentTextColor());
        // Tapping row 1 a second time clears the choice, leaving no group chosen for the confirm
        // below.
        assertEquals(plain, tap(1).getCurrentTextColor());

        screen.findViewById(R.id.btnDetermine).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // A result intent is still set, but it carries neither extra.
        assertNull(shadowOf(screen).getResultIntent().getStringExtra("site"));
        assertNull(shadowOf(screen).getResultIntent().getStringExtra("siteId"));
    }
}
