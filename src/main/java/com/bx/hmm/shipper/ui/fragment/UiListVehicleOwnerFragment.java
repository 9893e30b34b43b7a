/*
 * Shows vehicle owners in a pull-to-refresh list built on UiVehicleOwnerFragment, whose inherited
 * owners, pages, direction, app, dataSyn and LoadingDataToObject this class drives. The adapter is
 * given the inherited owners list, and each parsed reply ends in a notify, a toggle of the "no
 * owner" view and the end of the pull indicator. A visible hint starts a load, and so does
 * onCreateView when the hint came first. Tapping a row opens UiOwnerInfoActivity with that owner
 * as the "data" extra.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.VehicleOwnerAdapter;
import com.bx.hmm.shipper.entity.VehicleOwnerEntity;
import com.bx.hmm.shipper.ui.UiOwnerInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

@SuppressLint("ValidFragment")
public class UiListVehicleOwnerFragment extends UiVehicleOwnerFragment implements AdapterView.OnItemClickListener
{
	@Bind(R.id.viewNoOwner)
	RelativeLayout				viewNoOwner;
	private PullToRefreshListView	listView;
	private VehicleOwnerAdapter		ownerAdapter;
	private boolean					isVisibleToUser	= false;
	
	public UiListVehicleOwnerFragment() {
		super();
		
	}
	
	/**
	 * The system rebuilds fragments through the no-argument constructor, so only instances made
	 * here get parentFragment; the class annotation silences lint's warning about this
	 * constructor.
	 */
	public UiListVehicleOwnerFragment(UiFindVehicleFragment parentFragment) {
		super( parentFragment );
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate( R.layout.ui_data_list, container, false );
		ButterKnife.bind( this, view );
		// Paging restarts at 0 for every new view.
		pages = 0;
		listView = (PullToRefreshListView) view.findViewById( R.id.pull_refresh_list );
		listView.setMode( PullToRefreshBase.Mode.BOTH );
		ownerAdapter = new VehicleOwnerAdapter( getActivity() );
		ownerAdapter.setOwners( owners );
		ListView actualListView = listView.getRefreshableView();
		actualListView.setOnItemClickListener( this );
		actualListView.setAdapter( ownerAdapter );
		// Covers a visible hint that arrived before the list existed.
		if ( isVisibleToUser )
			initData();
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		this.isVisibleToUser = isVisibleToUser;
		if ( isVisibleToUser )
		{
			// Unlike the history list there is no empty check, so each time the page becomes
			// visible another request is sent and the refresh listeners are set again.
			initData();
		}
		super.setUserVisibleHint( isVisibleToUser );
	}
	
	private void initData()
	{
		// Nothing loads while the inherited app is null.
		if ( app != null )
		{
			dataSyn();
			dataUpdata();
		}
	}
	
	@Override
	public void updataContent()
	{
		// The list is emptied and the indicator stopped before the new page-0 request, so old rows
		// never mix with the reloaded ones.
		owners.clear();
		ownerAdapter.notifyDataSetChanged();
		listView.onRefreshComplete();
		pages = 0;
		dataSyn();
	}
	
	@Override
	protected void LoadingDataToObject(String item)
	{
		// The superclass runs first so the count check below sees the newly parsed owners.
		super.LoadingDataToObject( item );
		viewInvisible();
		ownerAdapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}
	
	private void viewInvisible()
	{
		// INVISIBLE hides the no-owner view but keeps its place in the layout.
		if ( ownerAdapter.getCount() > 0 )
		{
			viewNoOwner.setVisibility( View.INVISIBLE );
		} else
		{
			viewNoOwner.setVisibility( View.VISIBLE );
		}
	}
	
	private void dataUpdata()
	{
		listView.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Pulling down reloads from page 0, as the filter bar's refresh does.
				updataContent();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Pulling up loads the next page.
				direction = "down";
				dataSyn();
			}
		} );
		
		listView.setOnLastItemVisibleListener( new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible()
			{
				Toast.makeText( getActivity(), "数据完成", Toast.LENGTH_SHORT ).show();
			}
		} );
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
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
	{
		// List positions run one ahead of the owners list, hence i - 1.
		VehicleOwnerEntity owner = owners.get( i - 1 );
		Intent intent = new Intent( getActivity(), UiOwnerInfoActivity.class );
		intent.putExtra( "data", owner );
		startActivity( intent );
	}
}
