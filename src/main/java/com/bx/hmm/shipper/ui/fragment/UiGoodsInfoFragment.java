/*
 * Shows one GoodsEntity as a read-only page of text views: goods name and category, vehicle needs,
 * send time, distance, and both parties' names, phones and addresses. The entity comes in through
 * setGoods and is kept across recreation in the saved-state bundle under "goods". onCreateView
 * inflates and binds the views, then replays the current visible hint, and setUserVisibleHint
 * copies the entity's fields into the views. The click, attach and detach overrides add nothing to
 * the superclass.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.GoodsEntity;

public class UiGoodsInfoFragment extends UiBaseFragment implements View.OnClickListener
{
	@Bind(R.id.txtGoodrInfoName)
	TextView	txtGoodrInfoName;
	@Bind(R.id.txtGoodrInfoCategory)
	TextView	txtGoodrInfoCategory;
	@Bind(R.id.txtGoodrInfoVehicle)
	TextView	txtGoodrInfoVehicle;
	@Bind(R.id.txtGoodrInfoSendTime)
	TextView	txtGoodrInfoSendTime;
	@Bind(R.id.txtGoodrInfoDistance)
	TextView	txtGoodrInfoDistance;
	@Bind(R.id.txtGoodrInfoSendAddress)
	TextView	txtGoodrInfoSendAddress;
	@Bind(R.id.txtGoodrInfoEndAddress)
	TextView	txtGoodrInfoEndAddress;
	@Bind(R.id.txtGoodrInfoSendName)
	TextView	txtGoodrInfoSendName;
	@Bind(R.id.txtGoodrInfoSendPhone)
	TextView	txtGoodrInfoSendPhone;
	@Bind(R.id.txtGoodrInfoEndName)
	TextView	txtGoodrInfoEndName;
	@Bind(R.id.txtGoodrInfoEndPhone)
	TextView	txtGoodrInfoEndPhone;
	/**
	 * Null until setGoods or a restore; while it is null the views keep whatever text the layout
	 * gives them.
	 */
	private GoodsEntity	goods;
	
	public UiGoodsInfoFragment() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		// A fragment rebuilt by the system (e.g. on rotation) gets its goods back here.
		if ( savedInstanceState != null )
		{
			goods = (GoodsEntity) savedInstanceState.getSerializable( "goods" );
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState( outState );
		// A null goods is stored too, and onCreate then restores null.
		outState.putSerializable( "goods", goods );
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment's returned view is added to the container by
		// the framework, not here.
		View view = inflater.inflate( R.layout.ui_goods_info, container, false );
		ButterKnife.bind( this, view );
		super.onCreateView( inflater, container, savedInstanceState );
		// A page marked visible before its view existed is filled now.
		setUserVisibleHint( getUserVisibleHint() );
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		// The views are filled only on a visible hint with goods set and the views bound, so calling
		// setGoods after the fragment is already visible does not refresh them until the next
		// visible hint.
		if ( isVisibleToUser && goods != null && txtGoodrInfoName != null )
		{
			txtGoodrInfoName.setText( goods.getGoodsName() );
			txtGoodrInfoCategory.setText( goods.getGoodsCategory() );
			// The distance is shown with a unit appended, so a distance of 12 reads "12km".
			txtGoodrInfoDistance.setText( goods.getDistance() + "km" );
			// The three vehicle values are joined with no separator between them.
			txtGoodrInfoVehicle.setText( goods.getVehicleCategory() + goods.getVehicleLength() + goods.getVehicleWeight() );
			txtGoodrInfoSendTime.setText( goods.getSendTime() );
			txtGoodrInfoSendAddress.setText( goods.getStartAddress() );
			txtGoodrInfoEndAddress.setText( goods.getEndAddress() );
			txtGoodrInfoSendName.setText( goods.getStartName() );
			txtGoodrInfoSendPhone.setText( goods.getStartPhone() );
			txtGoodrInfoEndName.setText( goods.getEndName() );
			txtGoodrInfoEndPhone.setText( goods.getEndPhone() );
		}
		// The superclass is told of the hint after the fill, whether or not the fill ran.
		super.setUserVisibleHint( isVisibleToUser );
	}
	
	public GoodsEntity getGoods()
	{
		return goods;
	}
	
	public void setGoods(GoodsEntity goods)
	{
		this.goods = goods;
	}
	
	@Override
	public void onClick(View v)
	{
		
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		
		super.onAttach( activity );
		
	}
	
	@Override
	public void onDetach()
	{
		
		super.onDetach();
		
	}
	
}
