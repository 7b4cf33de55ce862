/*
 * Looks up the eight views of the personal-information layout and assigns them to
 * MyInformationActivity's package-private fields, then nulls those fields on unbind. Each lookup
 * uses findRequiredViewAsType, so a missing id or a wrong view type fails during construction,
 * with the quoted field name in the error message. unbind clears target before anything else, so
 * calling it a second time throws IllegalStateException.
 */
package com.fentevik.securityassistant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class MyInformationActivity_ViewBinding implements Unbinder {
	private MyInformationActivity target;

	public MyInformationActivity_ViewBinding(MyInformationActivity target) {
		// Searches the window's decor view, so ids anywhere in the activity's content can be
		// found.
		this(target, target.getWindow().getDecorView());
	}

	public MyInformationActivity_ViewBinding(MyInformationActivity target, View source) {
		this.target = target;

		target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
		target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
		target.ivMyPortrait = Utils.findRequiredViewAsType(source, R.id.ivMyPortrait, "field 'ivMyPortrait'", ImageView.class);
		target.llPortrait = Utils.findRequiredViewAsType(source, R.id.llPortrait, "field 'llPortrait'", LinearLayout.class);
		target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
		target.ivP = Utils.findRequiredViewAsType(source, R.id.ivP, "field 'ivP'", ImageView.class);
		target.rlNickname = Utils.findRequiredViewAsType(source, R.id.rlNickname, "field 'rlNickname'", RelativeLayout.class);
		target.llModifyPsw = Utils.findRequiredViewAsType(source, R.id.llModifyPsw, "field 'llModifyPsw'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		MyInformationActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvPhone = null;
		target.llPhone = null;
		target.ivMyPortrait = null;
		target.llPortrait = null;
		target.tvNickname = null;
		target.ivP = null;
		target.rlNickname = null;
		target.llModifyPsw = null;
	}
}
