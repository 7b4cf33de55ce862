/*
 * Connects the old-address screen's two text fields and its modify button to OldAddressActivity
 * and sends button clicks to onViewClicked. The button view is also kept in btnModifyView, so
 * unbind can remove its listener as well as null the fields.
 */
package com.fentevik.securityassistant.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class OldAddressActivity_ViewBinding implements Unbinder {
	private OldAddressActivity target;

	private View btnModifyView;

	public OldAddressActivity_ViewBinding(OldAddressActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public OldAddressActivity_ViewBinding(final OldAddressActivity target, View source) {
		this.target = target;

		target.mEdtAddressArea = Utils.findRequiredViewAsType(source, R.id.edt_address_area, "field 'mEdtAddressArea'", EditText.class);
		target.mEdtDetailedAddress = Utils.findRequiredViewAsType(source, R.id.edt_detailed_address, "field 'mEdtDetailedAddress'", EditText.class);
		View view;
		// The view is found once and used both for the typed field and for the click listener, and
		// the message names both uses if the id is missing.
		view = Utils.findRequiredView(source, R.id.btn_modify, "field 'mBtnModify' and method 'onViewClicked'");
		target.mBtnModify = Utils.castView(view, R.id.btn_modify, "field 'mBtnModify'", Button.class);
		btnModifyView = view;
		// DebouncingOnClickListener ignores a click that arrives while an earlier one is still
		// pending, so a double tap starts the edit screen once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		OldAddressActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mEdtAddressArea = null;
		target.mEdtDetailedAddress = null;
		target.mBtnModify = null;

		// Removing the listener drops the anonymous class's reference to target, so the button no
		// longer holds on to the activity.
		btnModifyView.setOnClickListener(null);
		btnModifyView = null;
	}
}
