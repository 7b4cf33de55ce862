/*
 * Copies the views of a FireHandleActivity layout into the activity's fields, and clears those
 * fields again on unbind. The constructor looks up each required view by resource id under a root
 * view and casts it to the field's type through ButterKnife's Utils. unbind drops the
 * back-reference first and then nulls every field, so a binding can be cleared only once. Any
 * field read after unbind is null, so the activity must not touch these views once its binding is
 * released.
 */
package com.fentevik.securityassistant.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class FireHandleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private FireHandleActivity target;

  /**
   * Uses the window's decor view as the lookup root, so an id placed anywhere in the activity's
   * window resolves.
   */
  public FireHandleActivity_ViewBinding(FireHandleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups run in the order written, and the first missing id aborts the constructor with an
   * exception. Fields assigned before that point stay set.
   */
  public FireHandleActivity_ViewBinding(FireHandleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // or the view is not of the given class. A layout change that removes or retypes one of these
    // ids therefore breaks the screen as soon as it opens.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
    target.tvDetailedLocation = Utils.findRequiredViewAsType(source, R.id.tvDetailedLocation, "field 'tvDetailedLocation'", TextView.class);
    target.tvFireAlarmTime = Utils.findRequiredViewAsType(source, R.id.tvFireAlarmTime, "field 'tvFireAlarmTime'", TextView.class);
    target.tvAlarmHandleTime = Utils.findRequiredViewAsType(source, R.id.tvAlarmHandleTime, "field 'tvAlarmHandleTime'", TextView.class);
    target.llAlarmHandleTime = Utils.findRequiredViewAsType(source, R.id.llAlarmHandleTime, "field 'llAlarmHandleTime'", LinearLayout.class);
    // The resource ids here (text_2, and text_1 below) differ from the field names, so renaming
    // either side needs the matching change in this line.
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'text2'", TextView.class);
    target.cbRealFireAlarm = Utils.findRequiredViewAsType(source, R.id.cbRealFireAlarm, "field 'cbRealFireAlarm'", CheckBox.class);
    target.llRealFireAlarm = Utils.findRequiredViewAsType(source, R.id.llRealFireAlarm, "field 'llRealFireAlarm'", LinearLayout.class);
    target.cbFalseFireAlarm = Utils.findRequiredViewAsType(source, R.id.cbFalseFireAlarm, "field 'cbFalseFireAlarm'", CheckBox.class);
    target.llFalseFireAlarm = Utils.findRequiredViewAsType(source, R.id.llFalseFireAlarm, "field 'llFalseFireAlarm'", LinearLayout.class);
    target.cbTestFireAlarm = Utils.findRequiredViewAsType(source, R.id.cbTestFireAlarm, "field 'cbTestFireAlarm'", CheckBox.class);
    target.llTestFireAlarm = Utils.findRequiredViewAsType(source, R.id.llTestFireAlarm, "field 'llTestFireAlarm'", LinearLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
    target.btnDetermine = Utils.findRequiredViewAsType(source, R.id.btnDetermine, "field 'btnDetermine'", Button.class);
    target.llDetermine = Utils.findRequiredViewAsType(source, R.id.llDetermine, "field 'llDetermine'", LinearLayout.class);
    target.tvOperationInstruction = Utils.findRequiredViewAsType(source, R.id.tvOperationInstruction, "field 'tvOperationInstruction'", TextView.class);
    target.btnSilencing = Utils.findRequiredViewAsType(source, R.id.btnSilencing, "field 'btnSilencing'", Button.class);
    target.btnRest = Utils.findRequiredViewAsType(source, R.id.btnRest, "field 'btnRest'", Button.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local so this.target can be cleared before the fields are nulled.
    FireHandleActivity target = this.target;
    // A second call fails loudly instead of silently nulling fields on an activity that may have
    // been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds references to the views after unbind.
    target.tvDeviceName = null;
    target.tvPlace = null;
    target.tvDetailedLocation = null;
    target.tvFireAlarmTime = null;
    target.tvAlarmHandleTime = null;
    target.llAlarmHandleTime = null;
    target.text2 = null;
    target.cbRealFireAlarm = null;
    target.llRealFireAlarm = null;
    target.cbFalseFireAlarm = null;
    target.llFalseFireAlarm = null;
    target.cbTestFireAlarm = null;
    target.llTestFireAlarm = null;
    target.text1 = null;
    target.btnDetermine = null;
    target.llDetermine = null;
    target.tvOperationInstruction = null;
    target.btnSilencing = null;
    target.btnRest = null;
  }
}
