/*
 * Butter Knife binding for AllSiteActivity. The constructor finds the list and the confirm button
 * in the given view, stores them on the activity and routes button clicks to its onClick. unbind
 * undoes all of this once.
 */
package com.fentevik.securityassistant.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class AllSiteActivity_ViewBinding implements Unbinder {
  private AllSiteActivity target;

  private View viewBtnDetermine;

  public AllSiteActivity_ViewBinding(AllSiteActivity target) {
    // With no view given, lookups run against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AllSiteActivity_ViewBinding(final AllSiteActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnDetermine, "field 'btnDetermine' and method 'onClick'");
    target.btnDetermine = Utils.castView(view, R.id.btnDetermine, "field 'btnDetermine'", Button.class);
    viewBtnDetermine = view;
    // The debouncing listener drops clicks that come too close after one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllSiteActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnDetermine = null;

    // Clearing the listener stops the button from holding the activity.
    viewBtnDetermine.setOnClickListener(null);
    viewBtnDetermine = null;
  }
}
