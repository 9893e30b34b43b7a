/*
 * Shows goods in a pull-to-refresh list, fetched page by page from the server for the app's
 * member, and opens a detail screen for a tapped item. onCreateView builds the list and adapter,
 * wires the pull handlers in dataUpdata, and loads at once if the page is already visible.
 * Otherwise setUserVisibleHint loads later, when the page is shown with an empty list. dataSyn
 * posts the app key, member id and page counter through FinishRefresh, whose background OkHttp
 * call hands the reply back on the main thread to LoadingDataToObject, which appends items and
 * advances the counter. Pull-down clears the list and restarts at page 0; pull-up asks for the
 * next page.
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
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bx.hmm.service.net.ParameterCollection;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.GoodsAdapter;
import com.bx.hmm.shipper.entity.GoodsEntity;
import com.bx.hmm.shipper.ui.UiGoodsInfoActivity;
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
 * 已上货
 *
 */
public class UiReadyGoodsFragment extends UiBaseOrderFragment implements AdapterView.OnItemClickListener {

    private GoodsAdapter goodsAdapter;

    private PullToRefreshListView listView;

    /**
     * upId keeps the largest goods id seen so far and downId the smallest. Starting at the int
     * extremes lets the first item set both: ids 7, 3, 9 leave upId 9 and downId 3.
     */
    private int upId = Integer.MIN_VALUE;
    private int downId = Integer.MAX_VALUE;
    /**
     * Page counter sent with each request; it rises only after a response with status 1000 and
     * goes back to 0 on pull-down and with a new view.
     */
    private int pages = 0;

    private String direction;

    /**
     * Holds the last value passed to setUserVisibleHint, so a view created while the page is
     * already shown can start its own first load.
     */
    private boolean isVisibleToUser = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ui_order, container, false);
        ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        // Each new view restarts paging, so the first request after a rebuild asks for page 0
        // again.
        direction = "none";
        pages = 0;

        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        goodsAdapter = new GoodsAdapter(getActivity());

        ListView actualListView = listView.getRefreshableView();
        actualListView.setOnItemClickListener(this);
        actualListView.setAdapter(goodsAdapter);

        // A view built while hidden waits; setUserVisibleHint triggers the load once the page is
        // shown.
        if (isVisibleToUser) {
            dataSyn();
        }

        dataUpdata();
        return view;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // The hint can arrive before onCreateView creates the adapter, so a null adapter skips
            // loading. A list that already has rows is not fetched again when the page is shown
            // again.
            if (goodsAdapter != null) {
                if (goodsAdapter.getCount() == 0) {
                    dataSyn();
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Sends nothing unless app is set. It sends the current page counter, which only
     * LoadingDataToObject advances, so each pull-up asks for the page after the last one that
     * loaded.
     */
    private void dataSyn() {
        if (app != null) {
            goodsAdapter.notifyDataSetChanged();
            ParameterCollection parameters = new ParameterCollection();
            parameters.add("appKey", HmmNetworkUrl.AppKey);
            parameters.add("mid", Integer.toString(app.getMember().getId()));
            parameters.add("pages", pages);
            try {
                // FinishRefresh takes the URL first and the encoded body second; if encoding
                // fails, the trace is printed and no request goes out.
                new FinishRefresh().execute(HmmNetworkUrl.GoodsListUrl, parameters.getParameters());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), UiGoodsInfoActivity.class);
        // List positions are one ahead of adapter indexes here, so position 1 opens the first
        // goods item.
        GoodsEntity goods = (GoodsEntity) goodsAdapter.getItem(position - 1);
        intent.putExtra("goods", goods);
        this.checkStartActivityForResult(intent, 1000);
    }

    /**
     * Appends goods from a JSON reply; an empty reply, e.g. from a failed request, changes
     * nothing. Any missing field throws JSONException, which drops the whole reply.
     */
    private void LoadingDataToObject(String item) {

        if (!TextUtils.isEmpty(item)) {
            try {
                JSONObject jitem = new JSONObject(item);
                int status = jitem.getInt("status");
                if (status == 1000) {
                    JSONArray results = jitem.getJSONArray("results");
                    int count = results.length();
                    // Items are collected in a separate list and handed to the adapter only after
                    // the loop, so a bad field in any item leaves the adapter and page counter
                    // unchanged.
                    List<GoodsEntity> page = new ArrayList<GoodsEntity>(count);
                    for (int i = 0; i < count; i++) {
                        JSONObject oj = results.getJSONObject(i);
                        GoodsEntity goods = new GoodsEntity();
                        goods.setId(oj.getInt("id"));
                        goods.setGoodsName(oj.getString("goodsName"));
                        goods.setSendTime(oj.getString("sendTime"));
                        goods.setStartName(oj.getString("startName"));
                        goods.setStartAddress(oj.getString("startAddress"));
                        goods.setStartPhone(oj.getString("startPhone"));
                        goods.setEndName(oj.getString("endName"));
                        goods.setEndAddress(oj.getString("endAddress"));
                        goods.setEndPhone(oj.getString("endPhone"));
                        goods.setGoodsCategory(oj.getString("gcname"));
                        goods.setVehicleCategory(oj.getString("vcname"));
                        goods.setVehicleLength(oj.getString("vlname"));
                        goods.setVehicleWeight(oj.getString("vwname"));
                        goods.setDistance(oj.getDouble("distance"));
                        int id = goods.getId();
                        upId = Math.max(id, upId);
                        downId = Math.min(id, downId);
                        page.add(goods);
                    }
                    goodsAdapter.addGoods(page);
                    pages++;
                }
                // Runs for any parsed status, so a status other than 1000 still refreshes the list
                // and hint without appending rows or advancing pages.
                goodsAdapter.notifyDataSetChanged();
                invisibleHintView();
            } catch (JSONException e) {
                Log.v("shipper", e.getMessage());
            }
        }
    }

    private void dataUpdata() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the shown rows and resets the counter before the request, so the
                // refreshed list starts again from page 0.
                goodsAdapter.clear();
                goodsAdapter.notifyDataSetChanged();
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private class FinishRefresh extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. A non-success response or an IOException leaves the result
            // as an empty string, which LoadingDataToObject ignores.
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
            // Runs on the main thread. onRefreshComplete is called after parsing whether or not
            // anything loaded, so the pull indicator always stops.
            LoadingDataToObject(result);
            listView.onRefreshComplete();
        }
    }
}
