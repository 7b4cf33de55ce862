/*
 * Tests how the presenter callbacks report a reply body to a PresenterView. A recording view
 * appends one line per callback to told. Each test calls onResponse directly with a null call and
 * a Response.success reply, then compares the recorded sequence.
 */
package com.fentevik.securityassistant.presenter;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.interf.PresenterView;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;

public class CallbacksTest extends AppTestCase {

    /** What the view was told, one line a callback. */
    private final List<String> told = new ArrayList<>();

    private final PresenterView view = new PresenterView() {
        public void onReceiveDataFromNetSuccess(int methodCode, InputStream inputStream) {
            try {
                told.add("stream " + new String(inputStream.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                told.add("unreadable stream");
            }
        }
        public void onReceiveDataFromNetSuccess(int methodCode, byte[] bytes) { told.add("bytes"); }
        public void onReceiveDataFromNetSuccess(int methodCode, String data) { told.add("string"); }
        public void onReceiveDataFromNetFailure() { told.add("failure"); }
        public void onReceiveDataFailure(int methodCode, int code, String message) { told.add("error " + code); }
        public void onReceiveFinish() { }
    };

    /** A body that breaks off after its first bytes, as a dropped connection does. */
    private static ResponseBody brokenBody() {
        // The wrapped Buffer holds two bytes. The first read returns them, and once the buffer is
        // empty the read throws instead of signalling end of stream.
        BufferedSource source = Okio.buffer(new ForwardingSource(new Buffer().writeUtf8("PK")) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                if (super.read(sink, byteCount) == -1) throw new IOException("connection reset");
                return 2;
            }
        });
        // The declared length of 100 promises more bytes than the two the source can give.
        return ResponseBody.create(MediaType.parse("application/octet-stream"), 100, source);
    }

    @Test
    public void theViewGetsTheDownloadedFileOrAFailure() {
        // Sets the emulated external storage directory to the parent of Constant.ROOT_DIRECTORY
        // before any file callback runs.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Constant.ROOT_DIRECTORY).getParent());
        // A complete body must reach the view as a stream with the same content, and the broken
        // one must end in exactly one failure call.
        new CallbackImpFile(1, view).onResponse(null, Response.success(ResponseBody.create(MediaType.parse("application/octet-stream"), "sheet")));
        new CallbackImpFile(1, view).onResponse(null, Response.success(brokenBody()));
        assertEquals("[stream sheet, failure]", told.toString());
    }

    @Test
    public void aBodyThatCannotBeReadIsReportedAsAFailure() {
        // The plain callback and the bytes callback each get a broken body. Each must call
        // onReceiveDataFromNetFailure once and no success method.
        for (Callback<ResponseBody> callback : java.util.Arrays.<Callback<ResponseBody>>asList(new CallbackImp(1, view), new CallbackImpBytes(1, view)))
            callback.onResponse(null, Response.success(brokenBody()));
        assertEquals("[failure, failure]", told.toString());
    }
}
