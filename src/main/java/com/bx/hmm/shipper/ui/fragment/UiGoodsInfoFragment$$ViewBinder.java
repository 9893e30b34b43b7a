/*
 * Attaches the eleven text views of the goods detail page to the fields of a UiGoodsInfoFragment
 * and later detaches them. bind finds each view by id in the source tree, casts it to the field's
 * type and stores it in the target's package-private field, one field after another. unbind sets
 * the same eleven fields back to null. The fragment's ButterKnife.bind(this, view) call in
 * onCreateView is what leads here, so the fields are filled before that method goes on.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiGoodsInfoFragment$$ViewBinder<T extends UiGoodsInfoFragment> implements ButterKnife.ViewBinder<T>
{
	
	/**
	 * findRequiredView rejects a missing id instead of handing back null, so ui_goods_info must
	 * contain every id used here. The quoted field name is only the text used in that error.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		// The one local is reused for every lookup; each find result is cast and stored before the
		// next find replaces it.
		View view;
		view = finder.findRequiredView( source, R.id.txtGoodrInfoName, "field 'txtGoodrInfoName'" );
		target.txtGoodrInfoName = finder.castView( view, R.id.txtGoodrInfoName, "field 'txtGoodrInfoName'" );
		
		view = finder.findRequiredView( source, R.id.txtGoodrInfoCategory, "field 'txtGoodrInfoCategory'" );
		target.txtGoodrInfoCategory = finder.castView( view, R.id.txtGoodrInfoCategory, "field 'txtGoodrInfoCategory'" );
		
		view = finder.findRequiredView( source, R.id.txtGoodrInfoVehicle, "field 'txtGoodrInfoVehicle'" );
		target.txtGoodrInfoVehicle = finder.castView( view, R.id.txtGoodrInfoVehicle, "field 'txtGoodrInfoVehicle'" );
		
		view = finder.findRequiredView( source, R.id.txtGoodrInfoSendTime, "field 'txtGoodrInfoSendTime'" );
		target.txtGoodrInfoSendTime = finder.castView( view, R.id.txtGoodrInfoSendTime, "field 'txtGoodrInfoSendTime'" );
		
		view = finder.findRequiredView( source, R.id.txtGoodrInfoDistance, "field 'txtGoodrInfoDistance'" );
		target.txtGoodrInfoDistance = finder.castView( view, R.id.txtGoodrInfoDistance, "field 'txtGoodrInfoDistance'" );
		
		view = finder.findRequiredView( source, R.id.txtGoodrInfoSendAddress, "field 'txtGoodrInfoSendAddress'" );
		target.txtGoodrInfoSendAddress = finder.castView( view, R.id.txtGoodrInfoSendAddress, "field 'txtGoodrInfoSendAddress'" );
		
		view = finder.findRequiredView( source, R.id.txtGoodrInfoEndAddress, "field 'txtGoodrInfoEndAddress'" );
		target.txtGoodrInfoEndAddress = finder.castView( view, R.id.txtGoodrInfoEndAddress, "field 'txtGoodrInfoEndAddress'" );
		
		view = finder.findRequiredView( source, R.id.txtGoodrInfoSendName, "field 'txtGoodrInfoSendName'" );
		target.txtGoodrInfoSendName = finder.castView( view, R.id.txtGoodrInfoSendName, "field 'txtGoodrInfoSendName'" );
		
		view = finder.findRequiredView( source, R.id.txtGoodrInfoSendPhone, "field 'txtGoodrInfoSendPhone'" );
		target.txtGoodrInfoSendPhone = finder.castView( view, R.id.txtGoodrInfoSendPhone, "field 'txtGoodrInfoSendPhone'" );
		
		view = finder.findRequiredView( source, R.id.txtGoodrInfoEndName, "field 'txtGoodrInfoEndName'" );
		target.txtGoodrInfoEndName = finder.castView( view, R.id.txtGoodrInfoEndName, "field 'txtGoodrInfoEndName'" );
		
		view = finder.findRequiredView( source, R.id.txtGoodrInfoEndPhone, "field 'txtGoodrInfoEndPhone'" );
		target.txtGoodrInfoEndPhone = finder.castView( view, R.id.txtGoodrInfoEndPhone, "field 'txtGoodrInfoEndPhone'" );
		
	}
	
	/**
	 * Once the fields are null, the fragment's null check on txtGoodrInfoName stops
	 * setUserVisibleHint from writing to views that are gone.
	 */
	@Override
	public void unbind(T target)
	{
		target.txtGoodrInfoName = null;
		target.txtGoodrInfoCategory = null;
		target.txtGoodrInfoVehicle = null;
		target.txtGoodrInfoSendTime = null;
		target.txtGoodrInfoDistance = null;
		target.txtGoodrInfoSendAddress = null;
		target.txtGoodrInfoEndAddress = null;
		target.txtGoodrInfoSendName = null;
		target.txtGoodrInfoSendPhone = null;
		target.txtGoodrInfoEndName = null;
		target.txtGoodrInfoEndPhone = null;
	}
}
