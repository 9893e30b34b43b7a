/*
 * Fills the order-detail screen's view fields from its layout and clears them again. The parent
 * binder runs first in both bind and unbind, so the header views of the base screen are handled
 * along with the ten fields listed here. Each field is found by resource id, cast to its declared
 * type and stored straight into the activity. The field names read by UiOrderInfoActivity
 * therefore hold live views only between bind and unbind.
 */
package com.bx.hmm.shipper.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiOrderInfoActivity$$ViewBinder<T extends UiOrderInfoActivity> extends UiHeadBaseActivity$$ViewBinder<T> {
  /**
   * Called once the content view is set. The parent bind comes first so its fields exist before
   * any subclass code touches them.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView rejects a missing view instead of returning null. The quoted field
    // description is the text ButterKnife reports, so a layout without btnOkOrder stops binding at
    // this first lookup.
    view = finder.findRequiredView(source, R.id.btnOkOrder, "field 'btnOkOrder'");
    // castView checks the found view against the field type, Button here, so a layout id on the
    // wrong widget kind fails now rather than on later use.
    target.btnOkOrder = finder.castView(view, R.id.btnOkOrder, "field 'btnOkOrder'");
    view = finder.findRequiredView(source, R.id.txtGoodrInfoName, "field 'txtGoodrInfoName'");
    target.txtGoodrInfoName = finder.castView(view, R.id.txtGoodrInfoName, "field 'txtGoodrInfoName'");
    view = finder.findRequiredView(source, R.id.txtGoodrInfoCategory, "field 'txtGoodrInfoCategory'");
    target.txtGoodrInfoCategory = finder.castView(view, R.id.txtGoodrInfoCategory, "field 'txtGoodrInfoCategory'");
    view = finder.findRequiredView(source, R.id.txtGoodrInfoVehicle, "field 'txtGoodrInfoVehicle'");
    target.txtGoodrInfoVehicle = finder.castView(view, R.id.txtGoodrInfoVehicle, "field 'txtGoodrInfoVehicle'");
    view = finder.findRequiredView(source, R.id.txtGoodrInfoSendTime, "field 'txtGoodrInfoSendTime'");
    target.txtGoodrInfoSendTime = finder.castView(view, R.id.txtGoodrInfoSendTime, "field 'txtGoodrInfoSendTime'");
    view = finder.findRequiredView(source, R.id.txtGoodrInfoDistance, "field 'txtGoodrInfoDistance'");
    target.txtGoodrInfoDistance = finder.castView(view, R.id.txtGoodrInfoDistance, "field 'txtGoodrInfoDistance'");
    view = finder.findRequiredView(source, R.id.txtGoodrInfoSendAddress, "field 'txtGoodrInfoSendAddress'");
    target.txtGoodrInfoSendAddress = finder.castView(view, R.id.txtGoodrInfoSendAddress, "field 'txtGoodrInfoSendAddress'");
    view = finder.findRequiredView(source, R.id.txtGoodrInfoEndAddress, "field 'txtGoodrInfoEndAddress'");
    target.txtGoodrInfoEndAddress = finder.castView(view, R.id.txtGoodrInfoEndAddress, "field 'txtGoodrInfoEndAddress'");
    view = finder.findRequiredView(source, R.id.txtGoodrInfoSendName, "field 'txtGoodrInfoSendName'");
    target.txtGoodrInfoSendName = finder.castView(view, R.id.txtGoodrInfoSendName, "field 'txtGoodrInfoSendName'");
    view = finder.findRequiredView(source, R.id.txtGoodrInfoSendPhone, "field 'txtGoodrInfoSendPhone'");
    target.txtGoodrInfoSendPhone = finder.castView(view, R.id.txtGoodrInfoSendPhone, "field 'txtGoodrInfoSendPhone'");
  }

  /**
   * Drops every view reference set in bind so the destroyed screen's view tree can be released.
   * Any field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.btnOkOrder = null;
    target.txtGoodrInfoName = null;
    target.txtGoodrInfoCategory = null;
    target.txtGoodrInfoVehicle = null;
    target.txtGoodrInfoSendTime = null;
    target.txtGoodrInfoDistance = null;
    target.txtGoodrInfoSendAddress = null;
    target.txtGoodrInfoEndAddress = null;
    target.txtGoodrInfoSendName = null;
    target.txtGoodrInfoSendPhone = null;
  }
}
