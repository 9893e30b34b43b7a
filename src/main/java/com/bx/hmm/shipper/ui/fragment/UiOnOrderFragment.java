/*
 * Shows the member's in-progress orders in a pull-to-refresh list that loads pages from the server
 * in either direction. Every request goes through dataSyn, which posts the member id, a reference
 * order id and a direction on a background task. The reply is parsed on the main thread into
 * OrderEntity rows that are added to the adapter. Between pulls, upId and downId hold the largest
 * and smallest loaded ids, and currentId and direction hold what the next request sends. Tapping a
 * row opens that order's detail screen.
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
import com.bx.hmm.shipper.adapter.OrderAdapter;
import com.bx.hmm.shipper.entity.OrderEntity;
import com.bx.hmm.shipper.ui.UiOrderInfoActivity;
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

public class UiOnOrderFragment extends UiBaseOrderFragment implements AdapterView.OnItemClickListener {
    private PullToRefreshListView listView;
    private OrderAdapter orderAdapter;

    //刷新判断
    private int upId = Integer.MIN_VALUE;
    /**
     * downId holds the smallest order id loaded and upId above it the largest; the MAX and MIN
     * sentinels mean no order has arrived yet, so a pull then keeps the previous currentId.
     */
    private int downId = Integer.MAX_VALUE;
    /**
     * Reference id sent with the next request; it stays -1 until a pull copies upId or downId into
     * it, so the first load sends -1 with direction none.
     */
    private int currentId = -1;
    /**
     * Sent as is by dataSyn: none for the first load, up after a pull-down, down after a pull-up;
     * each pull handler sets it before calling dataSyn.
     */
    private String direction;
    /**
     * Last value given to setUserVisibleHint; onCreateView reads it to decide whether to load at
     * once.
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

        // Each new view starts with an unpaged request; the pull handlers replace this value
        // later.
        direction = "none";


        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);//设置上下拉模式
        // A new adapter comes with each view; setUserVisibleHint treats a null adapter as no view
        // yet and does not load.
        orderAdapter = new OrderAdapter(getActivity());
        ListView actualListView = listView.getRefreshableView();
        actualListView.setOnItemClickListener(this);
        actualListView.setAdapter(orderAdapter);
        // Must run after listView is assigned above, since dataUpdata attaches its listeners to
        // that field.
        dataUpdata();
        // When the page is already visible at creation, load now; otherwise setUserVisibleHint
        // loads once the page is shown with an empty list.
        if (isVisibleToUser) {
            dataSyn();
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before onCreateView, while orderAdapter is still null; onCreateView then does
        // the first load.
        this.isVisibleToUser = isVisibleToUser;
        // Loading only while the adapter is empty keeps a page that already has rows from fetching
        // and adding the first batch again each time it is shown.
        if (isVisibleToUser && orderAdapter != null && orderAdapter.getCount() == 0) {
            dataSyn();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Reads currentId and direction at call time, so callers set them first. If the parameters
     * cannot be encoded, the exception is printed and no request is sent.
     */
    private void dataSyn() {
        orderAdapter.notifyDataSetChanged();
        ParameterCollection parameters = new ParameterCollection();
        parameters.add("appKey", HmmNetworkUrl.AppKey);
        parameters.add("mid", Integer.toString(app.getMember().getId()));
        parameters.add("currentId", Integer.toString(currentId));
        parameters.add("direction", direction);

        try {
            new FinishRefresh().execute(HmmNetworkUrl.OrderListUrl, parameters.getParameters());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a reply of the form status plus a results array; an empty string, which the task
     * returns for network failures and unsuccessful HTTP codes, is ignored. Only status 1000 adds
     * rows, but any parsed reply still refreshes the list.
     */
    private void LoadingDataToObject(String item) {
        if (!TextUtils.isEmpty(item)) {
            try {
                JSONObject jitem = new JSONObject(item);
                JSONArray arrs;
                JSONObject oj;

                if (jitem.getInt("status") == 1000) {
                    arrs = jitem.getJSONArray("results");
                    int count = arrs.length();
                    for (int i = 0; i < count; i++) {
                        oj = arrs.getJSONObject(i);

                        OrderEntity order = new OrderEntity();
                        order.setId(oj.getInt("id"));
                        order.setGoodsName(oj.getString("goodsName"));
                        order.setSendTime(oj.getString("sendTime"));
                        order.setStartName(oj.getString("startName"));
                        order.setStartAddress(oj.getString("startAddress"));
                        order.setStartPhone(oj.getString("startPhone"));

                        order.setEndName(oj.getString("endName"));
                        order.setEndAddress(oj.getString("endAddress"));
                        order.setEndPhone(oj.getString("endPhone"));


                        order.setGoodsCategory(oj.getString("goodsCategory"));
                        order.setVehicleCategory(oj.getString("vehicleCategory"));
                        order.setVehicleLength(oj.getString("vehicleLength"));
                        order.setVehicleWeight(oj.getString("vehicleWeight"));
                        order.setDistance(oj.getDouble("distance"));

                        order.setVehicleName(oj.getString("name"));
                        order.setVehiclePhone(oj.getString("phone"));

                        order.setOid(oj.getInt("oid"));
                        order.setOrderNum(oj.getString("orderNum"));
                        order.setOrderTime(oj.getString("orderTime"));


                        // Widens the loaded id range: for ids 12, 7 and 30 in one reply, upId ends
                        // at 30 and downId at 7, so the next pull-down sends currentId 30 with up
                        // and a pull-up sends 7 with down.
                        int id = order.getId();
                        upId = Math.max(id, upId);
                        downId = Math.min(id, downId);
                        orderAdapter.addOrder(order);
                    }
                }
                orderAdapter.notifyDataSetChanged();
                // invisibleHintView runs only once at least one row exists; an empty result leaves
                // it alone.
                if (orderAdapter.getCount() > 0) {
                    invisibleHintView();
                }
            } catch (JSONException e) {
                Log.v("shipper", e.getMessage());
            }
        }

    }

    /**
     * Posts params[1], an encoded form string, to the URL in params[0] and hands the body text to
     * the main thread; network errors and unsuccessful HTTP codes both yield an empty string.
     */
    private class FinishRefresh extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();
            String responseStr = "";

            RequestBody body = RequestBody.create(HmmNetworkUrl.TextFrom, params[1]);
            Request request = new Request.Builder()
                    .url(params[0])
                    .post(body)
                    .build();

            Response response;
            try {
                response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    responseStr = response.body().string();
                }
            } catch (IOException e) {
            }

            return responseStr;
        }


        @Override
        protected void onPostExecute(String result) {
            // Rows are added first, then the pull indicator is closed.
            LoadingDataToObject(result);
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), UiOrderInfoActivity.class);
        // The refreshable ListView counts the pull-to-refresh header as position 0, so list
        // position 1 is adapter item 0.
        OrderEntity order = (OrderEntity) orderAdapter.getItem(position - 1);
        intent.putExtra("order", order);
        // The chosen order goes under the extra key order, with request code 1000.
        checkStartActivityForResult(intent, 1000);
    }

    /**
     * Wires the two pull gestures to paged requests; each handler moves one boundary id into
     * currentId and sets direction before calling dataSyn.
     */
    private void dataUpdata() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While nothing is loaded upId is still the sentinel, so currentId keeps its
                // earlier value, -1 on the first pull.
                if (upId != Integer.MIN_VALUE)
                    currentId = upId;
                direction = "up";
                dataSyn();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Same rule for the lower boundary: the MAX_VALUE sentinel leaves currentId
                // unchanged.
                if (downId != Integer.MAX_VALUE)
                    currentId = downId;
                direction = "down";
                dataSyn();
            }
        });

        //list滚动到底部监听
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The message appears each time the last row becomes visible; it does not start a
                // load.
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

}
