/*
 * Robolectric tests of changing the profile portrait through the dialog that the portrait row
 * opens. The test plays each outside camera, album or crop app by writing the file or stream it
 * would give and delivering its result. A camera picture is cropped and uploaded, and the server
 * must serve back the same bytes as the cropped file in the external cache. A cancelled crop after
 * an album pick must leave avatar_url empty on the server.
 */
package com.fentevik.securityassistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.http.HttpCore;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyInformationActivityTest extends AppTestCase {

    /** A square PNG as a camera, album or crop app would write it. */
    private static byte[] picture(int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Before
    public void keepTheAppFolderOnExternalStorage() {
        // Constant.ROOT_DIRECTORY is fixed on first use; each test gets a new external storage folder.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Constant.ROOT_DIRECTORY).getParent());
    }

    private MyInformationActivity openProfile() throws Exception {
        String phone = loggedInUser();
        MyInformationActivity info = open(MyInformationActivity.class);
        // The profile shows the phone number that loggedInUser returned.
        assertEquals(phone, text(info, R.id.tvPhone));
        info.findViewById(R.id.llPortrait).performClick();
        return info;
    }

    @Test
    public void cameraPictureIsCroppedAndUploaded() throws Exception {
        MyInformationActivity info = openProfile();
        latestDialog().findViewById(R.id.btnCamera).performClick();

        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is given a FileProvider Uri under the app's authority, not a plain file Uri.
        assertEquals(Constant.FILE_PROVIDER_AUTHORITY, shot.getAuthority());
        Files.write(Paths.get(Constant.PORTRAIT, "output.png"), picture(800));   // the file behind that Uri
        // A camera that wrote to EXTRA_OUTPUT returns RESULT_OK with null data, and the screen
        // must then ask for a crop.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop's output Uri carries a file path, and the cropped picture is written there
        // directly.
        Files.write(Paths.get(cropped.getPath()), picture(800));
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        waitForToast(string(R.string.upload_portrait_success));
        String json = HttpCore.getHttpCalls().getUserInfo().execute().body().string();
        String url = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data").get("avatar_url").getAsString();
        // Downloads avatar_url with the app's own OkHttp client.
        byte[] stored = HttpCore.getClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().bytes();
        // The stored portrait must equal ccdportrait.png in the external cache byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(info.getExternalCacheDir(), "ccdportrait.png").toPath()), stored);
    }

    @Test
    public void albumPictureGoesToTheCropAndACancelledCropUploadsNothing() throws Exception {
        MyInformationActivity info = openProfile();
        latestDialog().findViewById(R.id.btnAlbum).performClick();

        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        byte[] png = picture(300);
        // The shadow content resolver returns these PNG bytes when the chosen Uri is opened.
        shadowOf(info.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(png));
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(chosen));

        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop must be handed a Uri whose content is the album picture byte for byte.
        assertArrayEquals(png, info.getContentResolver().openInputStream(crop.intent.getData()).readAllBytes());

        // A cancelled crop with null data must upload nothing, so avatar_url on the server stays
        // empty.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        String json = HttpCore.getHttpCalls().getUserInfo().execute().body().string();
        assertEquals("", JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data").get("avatar_url").getAsString());
    }
}
