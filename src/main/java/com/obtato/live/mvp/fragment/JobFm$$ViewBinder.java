/*
 * Connects JobFm's annotated view fields to the views of its inflated layout, and later releases
 * them. bind resolves each id against the source through the ButterKnife Finder and writes the
 * cast view into the matching package-visible field. unbind clears the same eight fields, so the
 * two methods must change together whenever a field is added or removed.
 */
package com.obtato.live.mvp.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class JobFm$$ViewBinder<T extends JobFm> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing from the source view tree, findRequiredView
   * fails with an error that names the field from the description string. castView fails the same
   * way when the view does not match the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_info_white, "field 'ivInfoWhite'");
    target.ivInfoWhite = finder.castView(view, R.id.iv_info_white, "field 'ivInfoWhite'");
    view = finder.findRequiredView(source, R.id.txt_state, "field 'txtState'");
    target.txtState = finder.castView(view, R.id.txt_state, "field 'txtState'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.txt_week, "field 'txtWeek'");
    target.txtWeek = finder.castView(view, R.id.txt_week, "field 'txtWeek'");
    view = finder.findRequiredView(source, R.id.txt_weather, "field 'txtWeather'");
    target.txtWeather = finder.castView(view, R.id.txt_weather, "field 'txtWeather'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.txt_temperature, "field 'txtTemperature'");
    target.txtTemperature = finder.castView(view, R.id.txt_temperature, "field 'txtTemperature'");
  }

  /**
   * Nulling the fields stops the fragment from referencing views of a torn-down layout; the fields
   * must not be used again until bind runs.
   */
  @Override
  public void unbind(T target) {
    target.ivInfoWhite = null;
    target.txtState = null;
    target.txtDate = null;
    target.txtWeek = null;
    target.txtWeather = null;
    target.tabLayout = null;
    target.vpContent = null;
    target.txtTemperature = null;
  }
}
