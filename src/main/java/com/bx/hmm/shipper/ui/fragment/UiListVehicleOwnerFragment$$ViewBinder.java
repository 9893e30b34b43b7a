/*
 * Attaches the fragment's one RelativeLayout field, viewNoOwner, by id through findRequiredView
 * and castView, and unbind sets it back to null.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiListVehicleOwnerFragment$$ViewBinder<T extends UiListVehicleOwnerFragment> implements ButterKnife.ViewBinder<T>
{
	
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView( source, R.id.viewNoOwner, "field 'viewNoOwner'" );
		target.viewNoOwner = finder.castView( view, R.id.viewNoOwner, "field 'viewNoOwner'" );
		
	}
	
	@Override
	public void unbind(T target)
	{
		target.viewNoOwner = null;
	}
}
