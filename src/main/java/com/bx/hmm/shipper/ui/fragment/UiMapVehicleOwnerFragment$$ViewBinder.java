/*
 * Connects a UiMapVehicleOwnerFragment to its five map-screen views and later releases them. bind
 * looks up each view by id in source, casts it to the type of the matching target field and stores
 * it there. unbind sets the same five fields back to null.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.bx.hmm.shipper.R;

public class UiMapVehicleOwnerFragment$$ViewBinder<T extends UiMapVehicleOwnerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name goes
    // into its error message.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    // castView converts the view to the type of the field it is assigned to, here MapView and, for
    // the rest, Button.
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.btnMapRefresh, "field 'btnMapRefresh'");
    target.btnMapRefresh = finder.castView(view, R.id.btnMapRefresh, "field 'btnMapRefresh'");
    view = finder.findRequiredView(source, R.id.btnMapLocation, "field 'btnMapLocation'");
    target.btnMapLocation = finder.castView(view, R.id.btnMapLocation, "field 'btnMapLocation'");
    view = finder.findRequiredView(source, R.id.btnZoomIn, "field 'btnZoomIn'");
    target.btnZoomIn = finder.castView(view, R.id.btnZoomIn, "field 'btnZoomIn'");
    view = finder.findRequiredView(source, R.id.btnZoomOut, "field 'btnZoomOut'");
    target.btnZoomOut = finder.castView(view, R.id.btnZoomOut, "field 'btnZoomOut'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field keeps the fragment from holding views of a layout that is gone.
    target.mMapView = null;
    target.btnMapRefresh = null;
    target.btnMapLocation = null;
    target.btnZoomIn = null;
    target.btnZoomOut = null;
  }
}
