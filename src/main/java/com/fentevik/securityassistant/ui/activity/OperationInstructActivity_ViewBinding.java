/*
 * Connects the device image, explanation text, checkbox and confirm button of the
 * operation-instruction layout to OperationInstructActivity, and clears them on unbind. A missing
 * or wrongly typed view fails during construction. unbind sets target to null first, so calling it
 * twice throws IllegalStateException.
 */
package com.fentevik.securityassistant.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class OperationInstructActivity_ViewBinding implements Unbinder {
	private OperationInstructActivity target;

	public OperationInstructActivity_ViewBinding(OperationInstructActivity target) {
		// Uses the window's decor view as the root for every id lookup.
		this(target, target.getWindow().getDecorView());
	}

	public OperationInstructActivity_ViewBinding(OperationInstructActivity target, View source) {
		this.target = target;

		target.ivDevice = Utils.findRequiredViewAsType(source, R.id.ivDevice, "field 'ivDevice'", ImageView.class);
		target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tvExplain, "field 'tvExplain'", TextView.class);
		target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
		target.btnDetermine = Utils.findRequiredViewAsType(source, R.id.btnDetermine, "field 'btnDetermine'", Button.class);
	}

	@Override
	public void unbind() {
		OperationInstructActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivDevice = null;
		target.tvExplain = null;
		target.checkbox = null;
		target.btnDetermine = null;
	}
}
