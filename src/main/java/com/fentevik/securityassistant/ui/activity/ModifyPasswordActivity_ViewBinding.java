/*
 * Connects the password-change screen's three text fields and its confirm button to the activity's
 * fields, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view for each id. unbind nulls target before anything else, so a second call throws
 * IllegalStateException.
 */
package com.fentevik.securityassistant.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
	private ModifyPasswordActivity target;

	public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
		// The decor view is the root of the whole window, so an id anywhere in the activity's
		// content is found.
		this(target, target.getWindow().getDecorView());
	}

	public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
		this.target = target;

		target.etOldPsw = Utils.findRequiredViewAsType(source, R.id.etOldPsw, "field 'etOldPsw'", EditText.class);
		target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.etNewPsw, "field 'etNewPsw'", EditText.class);
		target.etConfirmPsw = Utils.findRequiredViewAsType(source, R.id.etConfirmPsw, "field 'etConfirmPsw'", EditText.class);
		target.btnDetermine = Utils.findRequiredViewAsType(source, R.id.btnDetermine, "field 'btnDetermine'", Button.class);
	}

	@Override
	public void unbind() {
		ModifyPasswordActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etOldPsw = null;
		target.etNewPsw = null;
		target.etConfirmPsw = null;
		target.btnDetermine = null;
	}
}
