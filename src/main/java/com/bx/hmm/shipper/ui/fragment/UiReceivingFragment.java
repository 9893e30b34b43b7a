/*
 * Shows, in a pull-to-refresh list, the vehicle owners the server returns for one goods item, page
 * by page, and opens a detail screen for a tapped owner. The goods must be set through setGoods,
 * or restored from saved state, before any load, since dataSyn sends its id. dataSyn posts through
 * FinishRefresh, whose reply reaches LoadingDataToObject on the main thread. That method appends
 * to owners, the list given to the adapter, then shows or hides the empty hint rlGoodsOwner. When
 * the detail screen returns result 1010, the matching owner is removed from the list.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.service.net.ParameterCollection;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.VehicleOwnerAdapter;
import com.bx.hmm.shipper.entity.GoodsEntity;
import com.bx.hmm.shipper.entity.VehicleOwnerEntity;
import com.bx.hmm.shipper.ui.UiReceivingInfoActivity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约接单
 *
 */
public class UiReceivingFragment extends UiBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private VehicleOwnerAdapter ownerAdapter;

    private PullToRefreshListView listView;

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null before the view exists;
     * updateHintView toggles its visibility.
     */
    @Bind(R.id.rlGoodsOwner)
    RelativeLayout rlGoodsOwner;

    /**
     * The goods whose owners are listed. It is sent as gid with each request, passed to the detail
     * screen, and kept across recreation through the instance state.
     */
    private GoodsEntity goods;

    /**
     * Rebuilt empty in each onCreateView and handed to the adapter, so owners loaded into a
     * previous view are not carried over.
     */
    protected List<VehicleOwnerEntity> owners;

    protected String direction;

    protected int upId = Integer.MIN_VALUE;
    protected int downId = Integer.MAX_VALUE;
    /**
     * Page counter for the request; it rises only on a status 1000 reply and resets to 0 on
     * pull-down and with a new view.
     */
    protected int pages = 0;

    private boolean isVisibleToUser = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment rebuilt by the system (e.g. on rotation) gets its goods back here.
        if (savedInstanceState != null) {
            goods = (GoodsEntity) savedInstanceState.getSerializable("goods");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the goods under the key that onCreate reads back.
        outState.putSerializable("goods", goods);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_goods_owner_info, container, false);
        owners = new ArrayList<VehicleOwnerEntity>();
        // Binding before any load makes rlGoodsOwner available to updateHintView.
        ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        direction = "none";
        pages = 0;

        listView = (PullToRefreshListView) view.findViewById(R.id.prlGoodsOwner);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ownerAdapter = new VehicleOwnerAdapter(getActivity());
        ownerAdapter.setOwners(owners);
        ListView actualListView = listView.getRefreshableView();
        actualListView.setOnItemClickListener(this);
        actualListView.setAdapter(ownerAdapter);
        dataUpdata();

        // Loads at once only if the page was already visible; otherwise setUserVisibleHint starts
        // the first load when the page is shown.
        if (isVisibleToUser) {
            dataSyn();
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        // The adapter is null until onCreateView runs, so an early hint only records visibility. A
        // list that already has rows is not fetched again.
        if (isVisibleToUser && ownerAdapter != null && ownerAdapter.getCount() == 0) {
            dataSyn();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Requires app, its member and goods to be non-null. It sends the current page counter, so a
     * pull-up asks for the page after the last successful one.
     */
    protected void dataSyn() {
        ParameterCollection parameters = new ParameterCollection();
        parameters.add("appKey", HmmNetworkUrl.AppKey);
        parameters.add("pages", pages);
        parameters.add("mid", app.getMember().getId());
        parameters.add("gid", goods.getId());
        try {
            // If encoding the parameters fails, the trace is printed and no request is sent.
            new FinishRefresh().execute(HmmNetworkUrl.ReceivingListUrl, parameters.getParameters());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据刷新
     */
    private void dataUpdata() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the adapter and resets the counter before reloading, so the list starts
                // again from page 0.
                ownerAdapter.clear();
                ownerAdapter.notifyDataSetChanged();
                pages = 0;
                dataSyn();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                dataSyn();
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                Toast.makeText(getActivity(), "数据完成", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends owners from a JSON reply to the shared list; an empty reply is ignored, and a
     * missing field drops the whole reply.
     */
    protected void LoadingDataToObject(String item) {
        if (!TextUtils.isEmpty(item)) {
            try {
                JSONObject jitem = new JSONObject(item);
                int status = jitem.getInt("status");
                if (status == 1000) {
                    JSONArray arrs = jitem.getJSONArray("results");
                    int count = arrs.length();
                    // Owners are collected separately and added to the shared list only after
                    // every item has parsed, so one bad field leaves owners and pages untouched.
                    List<VehicleOwnerEntity> page = new ArrayList<VehicleOwnerEntity>(count);
                    for (int i = 0; i < count; i++) {
                        JSONObject json = arrs.getJSONObject(i);
                        VehicleOwnerEntity owner = new VehicleOwnerEntity();
                        owner.setId(json.getInt("id"));
                        owner.setUsername(json.getString("userName"));
                        owner.setName(json.getString("name"));
                        owner.setLatitude(json.getDouble("latitude"));
                        owner.setLongitude(json.getDouble("longitude"));
                        owner.setPhone(json.getString("phone"));
                        owner.setSex(json.getString("sex"));
                        owner.setAge(json.getString("age"));
                        owner.setLevel(json.getInt("level"));
                        owner.setEmail(json.getString("email"));
                        owner.setAddress(json.getString("address"));
                        owner.setComment(json.getDouble("comment"));
                        owner.setHeadPortraits(json.getString("headPortraits"));
                        owner.setLicensePlateNumber(json.getString("licensePlateNumber"));
                        owner.setOrderQuantity(json.getInt("orderQuantity"));
                        owner.setVehicleTime(json.getString("vehicleTime"));
                        owner.setVehicleWeight(json.getString("vwname"));
                        owner.setVehicleCategory(json.getString("vcname"));
                        owner.setVehicleLength(json.getString("vlname"));
                        page.add(owner);
                    }
                    owners.addAll(page);
                    pages++;
                }
                // Runs for any parsed status, so a non-1000 reply still refreshes the list and the
                // hint without adding rows.
                ownerAdapter.notifyDataSetChanged();
                updateHintView();
            } catch (JSONException e) {
                Log.v("shipper", e.getMessage());
            }
        }
    }

    /**
     * Shows rlGoodsOwner when the adapter has no rows and hides it otherwise; INVISIBLE keeps its
     * space in the layout. For example, after a reply with zero owners into an empty list, the
     * hint becomes visible.
     */
    private void updateHintView() {
        if (ownerAdapter.getCount() > 0) {
            rlGoodsOwner.setVisibility(View.INVISIBLE);
        } else {
            rlGoodsOwner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches onItemClick. Result 1010 with an owner extra removes the first
        // owner with the same id and stops; other codes, or no matching id, change nothing.
        if (requestCode == 1000 && resultCode == 1010) {
            VehicleOwnerEntity owner = (VehicleOwnerEntity) data.getSerializableExtra("owner");
            for (int i = 0; i < owners.size(); i++) {
                VehicleOwnerEntity item = owners.get(i);
                if (item.getId() == owner.getId()) {
                    owners.remove(i);
                    ownerAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from owners rather than from the adapter; list position 1 is owner index 0.
        VehicleOwnerEntity owner = owners.get(position - 1);
        Intent intent = new Intent(getActivity(), UiReceivingInfoActivity.class);
        intent.putExtra("owner", owner);
        intent.putExtra("goods", goods);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public GoodsEntity getGoods() {
        return goods;
    }

    /**
     * Must be called before the first load, since dataSyn reads the goods id.
     */
    public void setGoods(GoodsEntity goods) {
        this.goods = goods;
    }


    /**
     * Runs the POST off the main thread; params[0] is the URL and params[1] the encoded body. A
     * failed response or an IOException yields an empty string, which LoadingDataToObject ignores.
     * onRefreshComplete still runs afterwards, so the pull indicator stops.
     */
    protected class FinishRefresh extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();

            RequestBody body = RequestBody.create(HmmNetworkUrl.TextFrom, params[1]);
            Request request = new Request.Builder().url(params[0]).post(body).build();

            String s = "";
            try {
                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    s = response.body().string();
                }
            } catch (IOException e) {

            }
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            LoadingDataToObject(result);
            listView.onRefreshComplete();
        }
    }
}
