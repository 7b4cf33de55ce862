// Stand-in for the zxing scanner library's CaptureActivity (com.yzq.zxinglibrary.android), which
// no registry here serves. Scanning needs a camera, which this build does not have: the screen
// shows nothing and finishes at once with RESULT_CANCELED and no "codedContent" extra, so the
// callers' result handlers (request code 300) read nothing.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
