/*
 * Links each view field of BlankFragment to its view in the inflated layout and clears those links
 * again. The constructor looks up every id in source and casts the view to the field's type, and
 * unbind sets the same fields back to null. unbind works only once per binding.
 */
package com.fentevik.securityassistant.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class BlankFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private BlankFragment target;

  public BlankFragment_ViewBinding(BlankFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or its view has another type,
    // naming the quoted field in the message. These ids and types must match the @BindView fields
    // in BlankFragment.
    target.rbDevice = Utils.findRequiredViewAsType(source, R.id.rbDevice, "field 'rbDevice'", RadioButton.class);
    target.rbPlace = Utils.findRequiredViewAsType(source, R.id.rbPlace, "field 'rbPlace'", RadioButton.class);
    target.rgHomePage = Utils.findRequiredViewAsType(source, R.id.rgHomePage, "field 'rgHomePage'", RadioGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.ivWeather, "field 'ivWeather'", ImageView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tvWeather, "field 'tvWeather'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
    target.tvTemperatureUnit = Utils.findRequiredViewAsType(source, R.id.tvTemperatureUnit, "field 'tvTemperatureUnit'", TextView.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tvHumidity, "field 'tvHumidity'", TextView.class);
    target.tvHumidityHint = Utils.findRequiredViewAsType(source, R.id.tvHumidityHint, "field 'tvHumidityHint'", TextView.class);
    target.tvWindPower = Utils.findRequiredViewAsType(source, R.id.tvWindPower, "field 'tvWindPower'", TextView.class);
    target.tvWindPowerHint = Utils.findRequiredViewAsType(source, R.id.tvWindPowerHint, "field 'tvWindPowerHint'", TextView.class);
    target.tvWindDirect = Utils.findRequiredViewAsType(source, R.id.tvWindDirect, "field 'tvWindDirect'", TextView.class);
    target.tvWindDirectHint = Utils.findRequiredViewAsType(source, R.id.tvWindDirectHint, "field 'tvWindDirectHint'", TextView.class);
    target.clWeather = Utils.findRequiredViewAsType(source, R.id.clWeather, "field 'clWeather'", ConstraintLayout.class);
    target.framLayout = Utils.findRequiredViewAsType(source, R.id.framLayout, "field 'framLayout'", FrameLayout.class);
    target.ivBackGround = Utils.findRequiredViewAsType(source, R.id.ivBackGround, "field 'ivBackGround'", ImageView.class);
  }

  @Override
  public void unbind() {
    BlankFragment target = this.target;
    // A second call throws instead of doing nothing, so BlankFragment must unbind exactly once per
    // bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the fragment's references to the destroyed views; any later use of these
    // fields throws NullPointerException.
    target.rbDevice = null;
    target.rbPlace = null;
    target.rgHomePage = null;
    target.toolbar = null;
    target.ivWeather = null;
    target.tvWeather = null;
    target.tvCity = null;
    target.tvTemperature = null;
    target.tvTemperatureUnit = null;
    target.tvHumidity = null;
    target.tvHumidityHint = null;
    target.tvWindPower = null;
    target.tvWindPowerHint = null;
    target.tvWindDirect = null;
    target.tvWindDirectHint = null;
    target.clWeather = null;
    target.framLayout = null;
    target.ivBackGround = null;
  }
}
