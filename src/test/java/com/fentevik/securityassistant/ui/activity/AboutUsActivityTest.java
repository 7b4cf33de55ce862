/*
 * Covers the about screen's update check. The screen is reached from the Mine tab and shows the
 * installed version. When the server offers a newer version, the screen toasts it and starts
 * DownloadAPKService with the package URL. The download is then run by hand, and the file it saves
 * is compared with the expected content. The second test raises the installed version to the
 * offered one, so the check only toasts that the app is current.
 */
package com.fentevik.securityassistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.Service.DownloadAPKService;
import com.fentevik.securityassistant.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AboutUsActivityTest extends AppTestCase {

    @Test
    public void opensFromMineFindsTheNewerVersionAndDownloadsIt() throws Exception {
        loggedInUser();
        MainActivity main = open(MainActivity.class);
        tab(main, R.id.rbMine, MineFragment.TAG).getView().findViewById(R.id.rlAboutUs).performClick();
        Activity about = openNext(main);
        assertEquals(AboutUsActivity.class, about.getClass());
        assertEquals(string(R.string.about_us_title), text(about, R.id.tv_action_bar_title));
        assertEquals(about.getString(R.string.about_us_version, "1.0"), text(about, R.id.tvVersionName));

        about.findViewById(R.id.rlCheckUpdate).performClick();
        waitForToast(about.getString(R.string.about_us_new_version, "1.0.1"));
        // Started services come back in start order, one per call. The loop below keeps popping
        // until it reaches the download intent.
        Intent download = shadowOf(about).getNextStartedService();
        // The home tab's location SDK starts its own service first.
        while (!DownloadAPKService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(about).getNextStartedService();
        }
        assertEquals(server.getBaseUrl() + "download/app-1.0.1.apk", download.getStringExtra("url"));

        // Any leftover file is deleted first, so waitFor(saved::exists) can only pass on a file
        // written by this run.
        File saved = new File(Environment.getExternalStorageDirectory(), "test.jpg");
        saved.delete();
        // Robolectric only records a started service; handleIntent runs the IntentService directly
        // on the recorded intent.
        Robolectric.buildIntentService(DownloadAPKService.class, download).create().handleIntent();
        waitFor(saved::exists);
        assertEquals("Stand-in update package, version 1.0.1\n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theCurrentVersionIsToldItIsTheLatest() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Sets the installed versionName to 1.0.1, the same version the server offers, before the
        // screen reads it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "1.0.1";
        Activity about = open(AboutUsActivity.class);
        about.findViewById(R.id.rlCheckUpdate).performClick();
        waitForToast(string(R.string.about_us_latest_version));
        // Null means no service was started at all, so no download began.
        assertNull(shadowOf(about).getNextStartedService());
    }
}
