/*
 * Connects the form fragment's seventeen view fields to the views of an inflated layout, and
 * disconnects them again. bind looks up each id under source through the Finder, casts the view to
 * the field's declared type and assigns it to target. unbind sets the same fields back to null.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

/**
 * Assigns UiGoodsFragment's package-private fields directly, which works only because both classes
 * are in the same package. Making those fields private would stop this class from compiling.
 */
public class UiGoodsFragment$$ViewBinder<T extends UiGoodsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view of the inflated layout. Every lookup is required, so a layout that
   * lacks any of these ids makes bind fail rather than leave a null field. The quoted string names
   * the field in that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView takes its cast type from the target field, so etSendAddress and etPutAddress come
    // back as TextView even though their ids start with et.
    view = finder.findRequiredView(source, R.id.tvSelectDate, "field 'tvSelectDate'");
    target.tvSelectDate = finder.castView(view, R.id.tvSelectDate, "field 'tvSelectDate'");
    view = finder.findRequiredView(source, R.id.tvUnloadDate, "field 'tvUnloadDate'");
    target.tvUnloadDate = finder.castView(view, R.id.tvUnloadDate, "field 'tvUnloadDate'");
    view = finder.findRequiredView(source, R.id.etSendName, "field 'etSendName'");
    target.etSendName = finder.castView(view, R.id.etSendName, "field 'etSendName'");
    view = finder.findRequiredView(source, R.id.etSendAddress, "field 'etSendAddress'");
    target.etSendAddress = finder.castView(view, R.id.etSendAddress, "field 'etSendAddress'");
    view = finder.findRequiredView(source, R.id.etSendPhone, "field 'etSendPhone'");
    target.etSendPhone = finder.castView(view, R.id.etSendPhone, "field 'etSendPhone'");
    view = finder.findRequiredView(source, R.id.etPutName, "field 'etPutName'");
    target.etPutName = finder.castView(view, R.id.etPutName, "field 'etPutName'");
    view = finder.findRequiredView(source, R.id.etPutAddress, "field 'etPutAddress'");
    target.etPutAddress = finder.castView(view, R.id.etPutAddress, "field 'etPutAddress'");
    view = finder.findRequiredView(source, R.id.etPutPhone, "field 'etPutPhone'");
    target.etPutPhone = finder.castView(view, R.id.etPutPhone, "field 'etPutPhone'");
    view = finder.findRequiredView(source, R.id.etGoodsName, "field 'etGoodsName'");
    target.etGoodsName = finder.castView(view, R.id.etGoodsName, "field 'etGoodsName'");
    view = finder.findRequiredView(source, R.id.tvGoodsCategory, "field 'tvGoodsCategory'");
    target.tvGoodsCategory = finder.castView(view, R.id.tvGoodsCategory, "field 'tvGoodsCategory'");
    view = finder.findRequiredView(source, R.id.tvGoodsInfo, "field 'tvGoodsInfo'");
    target.tvGoodsInfo = finder.castView(view, R.id.tvGoodsInfo, "field 'tvGoodsInfo'");
    view = finder.findRequiredView(source, R.id.tvVehicleLength, "field 'tvVehicleLength'");
    target.tvVehicleLength = finder.castView(view, R.id.tvVehicleLength, "field 'tvVehicleLength'");
    view = finder.findRequiredView(source, R.id.tvVehicleWeight, "field 'tvVehicleWeight'");
    target.tvVehicleWeight = finder.castView(view, R.id.tvVehicleWeight, "field 'tvVehicleWeight'");
    view = finder.findRequiredView(source, R.id.tvGoodsWeight, "field 'tvGoodsWeight'");
    target.tvGoodsWeight = finder.castView(view, R.id.tvGoodsWeight, "field 'tvGoodsWeight'");
    view = finder.findRequiredView(source, R.id.tvVehicleType, "field 'tvVehicleType'");
    target.tvVehicleType = finder.castView(view, R.id.tvVehicleType, "field 'tvVehicleType'");
    view = finder.findRequiredView(source, R.id.etNote, "field 'etNote'");
    target.etNote = finder.castView(view, R.id.etNote, "field 'etNote'");
    // The layout id btnGoodsSubmit differs from the field name btnSubmit. Renaming either one
    // means changing both calls here and the matching @Bind annotation.
    view = finder.findRequiredView(source, R.id.btnGoodsSubmit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnGoodsSubmit, "field 'btnSubmit'");
  }

  /**
   * Clears the same seventeen fields that bind set, dropping the references to the old view tree.
   * Until bind runs again, any use of these fields throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tvSelectDate = null;
    target.tvUnloadDate = null;
    target.etSendName = null;
    target.etSendAddress = null;
    target.etSendPhone = null;
    target.etPutName = null;
    target.etPutAddress = null;
    target.etPutPhone = null;
    target.etGoodsName = null;
    target.tvGoodsCategory = null;
    target.tvGoodsInfo = null;
    target.tvVehicleLength = null;
    target.tvVehicleWeight = null;
    target.tvGoodsWeight = null;
    target.tvVehicleType = null;
    target.etNote = null;
    target.btnSubmit = null;
  }
}
