/*
 * Shows the member's message list with pull-to-refresh in both directions. onCreate sets up the
 * list and adapter, starts a first load with direction "none" and currentId -1, then installs the
 * refresh listeners. Each load goes through dataSyn, which posts the app key, member id, current
 * id and direction to the message list URL on a FinishRefresh background task. LoadingDataToObject
 * parses the response on the UI thread, adds the entries to the adapter and tracks the highest and
 * lowest ids seen. Those ids become currentId for the next pull: the highest for pull-down, the
 * lowest for pull-up.
 */
package com.bx.hmm.shipper.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.service.net.ParameterCollection;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.MessageAdapter;
import com.bx.hmm.shipper.entity.MessageEntity;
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

/**
 * 我的－消息
 */
public class UiMessageActivity extends UiHeadBaseActivity {

    private PullToRefreshListView listView;
    private MessageAdapter messageAdapter;

    /**
     * upId holds the largest message id loaded and downId the smallest; starting at MIN_VALUE and
     * MAX_VALUE means no message has loaded yet, so the first id replaces both.
     */
    private int upId = Integer.MIN_VALUE;
    private int downId = Integer.MAX_VALUE;
    /**
     * 当前id
     */
    private int currentId = -1;
    /**
     * 刷新方向：up-下拉 down-上拉 none-初始化
     */
    private String direction;

    @Bind(R.id.rlMessage)
    RelativeLayout rlMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_my_message);
        ButterKnife.bind(this);

        initializeTitle();
        super.setTitle(R.string.message_title);

        direction = "none";

        listView = (PullToRefreshListView) findViewById(R.id.prlMessages);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        messageAdapter = new MessageAdapter(this);
        ListView actualListView = listView.getRefreshableView();
        actualListView.setAdapter(messageAdapter);
        dataSyn();
        dataUpdata();
    }

    /**
     * 同步数据
     */
    private void dataSyn() {
        // The fields read below are the ones the refresh listeners set just before calling here,
        // so currentId and direction must be updated before dataSyn runs.
        messageAdapter.notifyDataSetChanged();
        ParameterCollection parameters = new ParameterCollection();
        parameters.add("appKey", HmmNetworkUrl.AppKey);
        parameters.add("mid", Integer.toString(this.app.getMember().getId()));
        parameters.add("currentId", Integer.toString(currentId));
        parameters.add("direction", direction);
        try {
            // params[0] is the URL and params[1] the encoded parameter string; if encoding fails,
            // no task runs, so onPostExecute is not reached for that load.
            new FinishRefresh().execute(HmmNetworkUrl.MessageListUrl, parameters.getParameters());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void LoadingDataToObject(String item) {
        if (!TextUtils.isEmpty(item)) {
            try {
                JSONObject jsonItem = new JSONObject(item);
                // Only a status of 1000 adds entries; any other status, an empty body or a JSON
                // error leaves the list and hint view as they were.
                if (jsonItem.getInt("status") == 1000) {
                    JSONArray json = jsonItem.getJSONArray("results");
                    int count = json.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject oj = json.getJSONObject(i);
                        MessageEntity message = new MessageEntity();
                        message.setId(oj.getInt("id"));
                        message.setMessageTime(oj.getString("messageTime"));
                        message.setMessage(oj.getString("message"));
                        message.setMessageType(oj.getString("messageType"));
                        int id = message.getId();
                        // Example: loading ids 7, 5 and 9 on a fresh screen leaves upId at 9 and
                        // downId at 5.
                        upId = Math.max(id, upId);
                        downId = Math.min(id, downId);
                        //判断刷新方式
                        if (direction == "up") {
                            //按结果顺序插入到列表前部
                            messageAdapter.addMessage(i, message);
                        } else {
                            // A pull-down inserts each result at position i, so the batch keeps
                            // its response order at the top of the list; any other direction
                            // passes -1 to addMessage in response order.
                            messageAdapter.addMessage(-1, message);
                        }
                    }
                    messageAdapter.notifyDataSetChanged();
                    invisibleHintView();
                }
            } catch (JSONException ex) {
                Log.v("shipper", ex.getMessage());
            }
        }
    }

    public void invisibleHintView() {
        // With at least one message, the list is shown and the hint hidden; with none, the hint is
        // shown while the list's visibility is left as it was.
        if (messageAdapter.getCount() > 0) {
            listView.setVisibility(View.VISIBLE);
            rlMessage.setVisibility(View.INVISIBLE);
        } else {
            rlMessage.setVisibility(View.VISIBLE);
        }
    }

    private void dataUpdata() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Before any message has loaded, currentId keeps its last value (-1 at first), so
                // the pull repeats the start query with a new direction.
                if (upId != Integer.MIN_VALUE) {
                    currentId = upId;
                }
                direction = "up";
                dataSyn();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks from the smallest id loaded so far.
                if (downId != Integer.MAX_VALUE) {
                    currentId = downId;
                }
                direction = "down";
                dataSyn();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Shows a short toast each time the last row becomes visible; it loads no more
                // data itself.
                Toast.makeText(UiMessageActivity.this, "数据完成", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private class FinishRefresh extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // A new OkHttpClient is created for each load.
            OkHttpClient client = new OkHttpClient();

            // The body is the parameter string from dataSyn, sent as a POST with the
            // HmmNetworkUrl.TextFrom media type.
            RequestBody body = RequestBody.create(HmmNetworkUrl.TextFrom, params[1]);
            Request request = new Request.Builder()
                    .url(params[0])
                    .post(body)
                    .build();
            Response response;
            // An unsuccessful response or an IOException returns the empty string, which
            // LoadingDataToObject skips.
            String s = "";
            try {
                response = client.newCall(request).execute();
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
            // onRefreshComplete runs after every finished task, including failed ones, so the pull
            // indicator is released.
            listView.onRefreshComplete();
        }
    }
}
