/*
 * Fills the vehicle-owner screen's view fields from its layout and clears them on unbind, after
 * the parent binder has done the same for the base screen. Field names and layout ids do not
 * always match. tvOwnerName comes from tvOnlineName and tvOwnerVehicleNum from tvOnlinePhone.
 * Renaming either side means changing both the lookup and the cast.
 */
package com.bx.hmm.shipper.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.view.CircleImageView;

public class UiOwnerInfoActivity$$ViewBinder<T extends UiOwnerInfoActivity> extends UiHeadBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The description string names the field, not the id, so a missing tvOnlineName view is
    // reported as 'tvOwnerName'.
    view = finder.findRequiredView(source, R.id.tvOnlineName, "field 'tvOwnerName'");
    target.tvOwnerName = finder.castView(view, R.id.tvOnlineName, "field 'tvOwnerName'");
    view = finder.findRequiredView(source, R.id.tvOnlinePhone, "field 'tvOwnerVehicleNum'");
    target.tvOwnerVehicleNum = finder.castView(view, R.id.tvOnlinePhone, "field 'tvOwnerVehicleNum'");
    view = finder.findRequiredView(source, R.id.tvOwnerOrderNum, "field 'tvOwnerOrderNum'");
    target.tvOwnerOrderNum = finder.castView(view, R.id.tvOwnerOrderNum, "field 'tvOwnerOrderNum'");
    view = finder.findRequiredView(source, R.id.tvOwnerContent, "field 'tvOwnerContent'");
    target.tvOwnerContent = finder.castView(view, R.id.tvOwnerContent, "field 'tvOwnerContent'");
    view = finder.findRequiredView(source, R.id.rbarRating, "field 'rbarRating'");
    target.rbarRating = finder.castView(view, R.id.rbarRating, "field 'rbarRating'");
    view = finder.findRequiredView(source, R.id.ibtnOwnerPhone, "field 'ibtnOwnerPhone'");
    target.ibtnOwnerPhone = finder.castView(view, R.id.ibtnOwnerPhone, "field 'ibtnOwnerPhone'");
    // Cast to the custom CircleImageView. A plain ImageView under this id fails the cast.
    view = finder.findRequiredView(source, R.id.ivHeadImage, "field 'ivHeadImage'");
    target.ivHeadImage = finder.castView(view, R.id.ivHeadImage, "field 'ivHeadImage'");
  }

  /**
   * Every reference set in bind is nulled so the screen's views can be released.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvOwnerName = null;
    target.tvOwnerVehicleNum = null;
    target.tvOwnerOrderNum = null;
    target.tvOwnerContent = null;
    target.rbarRating = null;
    target.ibtnOwnerPhone = null;
    target.ivHeadImage = null;
  }
}
