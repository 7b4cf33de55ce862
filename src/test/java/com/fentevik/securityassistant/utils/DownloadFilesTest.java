/*
 * Tests two download paths. FileUtil.writeFile must return null, not a file, when the source
 * stream fails partway through. DownloadResponseBody must pass through an empty body and a body of
 * unknown length unchanged, and make no progress calls to its listener for either.
 */
package com.fentevik.securityassistant.utils;

import android.os.Looper;

import com.fentevik.securityassistant.AppTestCase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DownloadFilesTest extends AppTestCase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aStreamThatBreaksOffGivesNoFile() throws Exception {
        // The first two bytes read normally, then the second stream throws on its first read, like
        // a connection dropped mid-download.
        InputStream broken = new SequenceInputStream(new ByteArrayInputStream("PK".getBytes()), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        });
        assertNull(FileUtil.writeFile(new File(folder.getRoot(), "list.xlsx").getPath(), broken));
    }

    @Test
    public void bodiesOfNoOrUnknownLengthDownloadWithoutProgress() throws Exception {
        List<Integer> progress = new ArrayList<>();
        DownloadListener listener = new DownloadListener() {
            public void onFinish(File file) { }
            public void onProgress(int percent) { progress.add(percent); }
            public void onFailed(String errMsg) { }
        };
        MediaType type = MediaType.parse("application/octet-stream");
        // A body of length zero must read back as the empty string.
        assertEquals("", new DownloadResponseBody(ResponseBody.create(type, new byte[0]), listener).string());
        // The -1 length marks the length as unknown, although the buffer still holds the five
        // bytes of "sheet".
        assertEquals("sheet", new DownloadResponseBody(ResponseBody.create(type, -1, new Buffer().writeUtf8("sheet")), listener).string());
        // Runs whatever is queued on the main looper, so progress posted there would show in the
        // list before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", progress.toString());
    }
}
