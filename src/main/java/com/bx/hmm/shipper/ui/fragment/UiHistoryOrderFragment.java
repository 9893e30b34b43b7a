/*
 * Lists the member's past orders in a pull-to-refresh list fed by the history order endpoint.
 * dataSyn posts appKey, member id, currentId and direction through the FinishRefresh AsyncTask,
 * and its onPostExecute hands the reply to LoadingDataToObject, which appends each order to the
 * adapter and widens upId and downId, the highest and lowest ids seen. Pulling down asks from the
 * highest id with "up", pulling up from the lowest with "down". The first load runs on a visible
 * hint while the adapter is empty, or in onCreateView if that hint came first.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bx.hmm.service.net.ParameterCollection;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.OrderAdapter;
import com.bx.hmm.shipper.entity.OrderEntity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UiHistoryOrderFragment extends UiBaseOrderFragment
{
	private PullToRefreshListView	listView;
	private OrderAdapter			orderAdapter;
	/**
	 * MIN_VALUE marks "no order loaded"; the first order's id replaces it through Math.max.
	 */
	private int						upId		= Integer.MIN_VALUE;
	/**
	 * MAX_VALUE marks "no order loaded"; the first order's id replaces it through Math.min.
	 */
	private int						downId		= Integer.MAX_VALUE;
	/**
	 * Sent as -1 on the first request, and still -1 on a pull made before any order has arrived.
	 */
	private int						currentId	= -1;
	private String					direction;
	/**
	 * The visibility hint can arrive before the view exists; onCreateView then does the first load.
	 */
	private boolean					isVisibleToUser	= false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate( R.layout.ui_order, container, false );
		ButterKnife.bind( this, view );
		super.onCreateView( inflater, container, savedInstanceState );
		// The first request of each new view asks with "none"; the id bounds and currentId are
		// left as they were.
		direction = "none";
		listView = (PullToRefreshListView) view.findViewById( R.id.pull_refresh_list );
		// BOTH turns on the pull-down and the pull-up gesture, matching the two handlers set in
		// dataUpdata.
		listView.setMode( PullToRefreshBase.Mode.BOTH );
		orderAdapter = new OrderAdapter( getActivity() );
		ListView actualListView = listView.getRefreshableView();
		actualListView.setAdapter( orderAdapter );
		// Listeners are attached before any load is started.
		dataUpdata();
		if ( isVisibleToUser )
		{
			dataSyn();
		}
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		this.isVisibleToUser = isVisibleToUser;
		if ( isVisibleToUser )
		{
			// orderAdapter is null until onCreateView runs, and the empty-count check keeps each
			// later showing of the page from requesting again.
			if ( orderAdapter != null && orderAdapter.getCount() == 0 )
			{
				dataSyn();
			}
		}
		super.setUserVisibleHint( isVisibleToUser );
	}
	
	private void dataSyn()
	{
		orderAdapter.notifyDataSetChanged();
		ParameterCollection parameters = new ParameterCollection();
		parameters.add( "appKey", HmmNetworkUrl.AppKey );
		// Needs the inherited app to already hold a member when a request is made.
		parameters.add( "mid", Integer.toString( app.getMember().getId() ) );
		parameters.add( "currentId", Integer.toString( currentId ) );
		parameters.add( "direction", direction );
		try
		{
			// params[0] is the URL and params[1] the encoded form body, matching how
			// doInBackground reads them.
			new FinishRefresh().execute( HmmNetworkUrl.HistoryOrderListUrl, parameters.getParameters() );
		} catch ( UnsupportedEncodingException e )
		{
			e.printStackTrace();
		}
	}
	
	private void LoadingDataToObject(String item)
	{
		// A failed or unsuccessful request arrives here as "" and changes nothing.
		if ( TextUtils.isEmpty( item ) )
			return;
		try
		{
			JSONObject jitem = new JSONObject( item );
			int status = jitem.getInt( "status" );
			// Only status 1000 is handled; any other status leaves the list as it was.
			if ( status == 1000 )
			{
				JSONArray arrs = jitem.getJSONArray( "results" );
				int count = arrs.length();
				// A missing or mistyped key throws JSONException and ends the loop; orders added
				// before it stay in the adapter, but the notify below is skipped.
				for ( int i = 0; i < count; i++ )
				{
					JSONObject oj = arrs.getJSONObject( i );
					OrderEntity order = new OrderEntity();
					order.setId( oj.getInt( "id" ) );
					order.setGoodsName( oj.getString( "goodsName" ) );
					order.setSendTime( oj.getString( "sendTime" ) );
					order.setStartName( oj.getString( "startName" ) );
					order.setStartAddress( oj.getString( "startAddress" ) );
					order.setStartPhone( oj.getString( "startPhone" ) );
					order.setEndName( oj.getString( "endName" ) );
					order.setEndAddress( oj.getString( "endAddress" ) );
					order.setEndPhone( oj.getString( "endPhone" ) );
					order.setGoodsCategory( oj.getString( "goodsCategory" ) );
					order.setVehicleCategory( oj.getString( "vehicleCategory" ) );
					order.setVehicleLength( oj.getString( "vehicleLength" ) );
					order.setVehicleWeight( oj.getString( "vehicleWeight" ) );
					order.setVehicleName( oj.getString( "name" ) );
					order.setVehiclePhone( oj.getString( "phone" ) );
					order.setOid( oj.getInt( "oid" ) );
					order.setOrderNum( oj.getString( "orderNum" ) );
					order.setOrderTime( oj.getString( "orderTime" ) );
					int id = order.getId();
					// For ids 40, 42 and 41 in one page, upId ends at 42 and downId at 40, so the
					// next pull down starts from 42 and the next pull up from 40.
					upId = Math.max( id, upId );
					downId = Math.min( id, downId );
					orderAdapter.addOrder( order );
				}
				orderAdapter.notifyDataSetChanged();
				// invisibleHintView from the base class is called only once the adapter holds at
				// least one order.
				if ( orderAdapter.getCount() > 0 )
				{
					invisibleHintView();
				}
			}
		} catch ( JSONException e )
		{
			Log.v( "shipper", e.getMessage() );
		}
	}
	
	private void dataUpdata()
	{
		listView.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Until an order has loaded, currentId keeps its earlier value, which starts at
				// -1.
				if ( upId != Integer.MIN_VALUE )
				{
					currentId = upId;
				}
				direction = "up";
				dataSyn();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				if ( downId != Integer.MAX_VALUE )
				{
					currentId = downId;
				}
				direction = "down";
				dataSyn();
			}
		} );
		
		// Shows the toast each time the last row comes into view, with no check on whether more
		// pages exist.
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
	
	/**
	 * doInBackground runs the blocking POST off the main thread; onPostExecute runs on the main
	 * thread, where the adapter and list may be changed.
	 */
	private class FinishRefresh extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			// A new client is built for every request.
			OkHttpClient client = new OkHttpClient();
			RequestBody body = RequestBody.create( HmmNetworkUrl.TextFrom, params[1] );
			Request request = new Request.Builder().url( params[0] ).post( body ).build();
			String s = "";
			try
			{
				Response response = client.newCall( request ).execute();
				// A non-success status, like an IOException, leaves s as "", which
				// LoadingDataToObject ignores.
				if ( response.isSuccessful() )
				{
					s = response.body().string();
				}
			} catch ( IOException e )
			{}
			return s;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			UiHistoryOrderFragment.this.LoadingDataToObject( result );
			// Runs after every request, with or without data, so the pull indicator always stops.
			listView.onRefreshComplete();
		}
	}
}
