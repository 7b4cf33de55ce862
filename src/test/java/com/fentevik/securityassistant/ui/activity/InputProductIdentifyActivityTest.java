/*
 * Robolectric test of typing a product code by hand, starting from the add-device screen. An empty
 * entry is refused with a toast. A code padded with spaces is trimmed and returned as the
 * codedContent extra, and the add screen then goes on to the operation instructions. Helpers on
 * AddDeviceMethodActivityTest wait for the device types and find the started intents.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InputProductIdentifyActivityTest extends AppTestCase {

    @Test
    public void typedCodeGoesBackToTheAddScreenWhichShowsTheInstructions() throws Exception {
        loggedInUser();
        String serial = "0300C0FFEE01";
        open(MainActivity.class);   // its device list hands the add screen the device types
        AddDeviceMethodActivity add = AddDeviceMethodActivityTest.waitForTypes(open(AddDeviceMethodActivity.class));
        add.findViewById(R.id.btnProductIdentify).performClick();
        // The request Intent is kept so the result can be sent back to the add screen with that
        // same request.
        Intent request = AddDeviceMethodActivityTest.started(add, InputProductIdentifyActivity.class);
        InputProductIdentifyActivity input = open(InputProductIdentifyActivity.class, request);

        input.findViewById(R.id.btnDetermine).performClick();
        waitForToast(string(R.string.please_input_product_identify));
        assertFalse(input.isFinishing());

        ((EditText) input.findViewById(R.id.etProductIdentify)).setText("  " + serial + " ");
        input.findViewById(R.id.btnDetermine).performClick();
        assertTrue(input.isFinishing());
        assertEquals(serial, shadowOf(input).getResultIntent().getStringExtra("codedContent"));
        // Robolectric does not pass a result between activities on its own, so the input screen's
        // result code and Intent are delivered to the add screen by hand.
        shadowOf(add).receiveResult(request, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        AddDeviceMethodActivityTest.started(add, OperationInstructActivity.class);
    }
}
