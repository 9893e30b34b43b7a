/*
 * Shows a delivery order, passed in through an Intent bundle, as a list of label and value rows,
 * and posts that order to the server when OK is tapped. onCreate builds the POST parameters once:
 * the app key, the member id, and each bundle entry whose key is not two characters long. onCreate
 * also fills the list and creates the reply handler. onClick gives that handler to the app's net
 * service and posts. The handler parses the JSON reply, and status 1000 returns result 2100 to the
 * caller and closes the screen.
 */
package com.bx.hmm.shipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.service.net.INetService;
import com.bx.hmm.service.net.ParameterCollection;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.GoodsVerifyAdapter;
import com.bx.hmm.shipper.entity.GoodsVerifyEntity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a subclass of the title-bar base, its generated binder fills the header views before
 * btnGoodsOk and lvGoodsItems.
 */
public class UiGoodsVerifyActivity extends UiHeadBaseActivity {

    @Bind(R.id.btnGoodsOk)
    Button btnGoodsOk;
    @Bind(R.id.lvGoodsItems)
    ListView lvGoodsItems;

    /**
     * Created in onCreate and handed to the net service on each OK click, so replies arrive here.
     */
    private Handler handler;
    /**
     * Built once in onCreate and reused by every OK click, so repeated clicks post the same
     * values.
     */
    private ParameterCollection parameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_goods_verify);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because it attaches listeners to the bound title-bar
        // views.
        initializeTitle();
        super.setTitle(R.string.goods_verify_title);
        // 获取传递过来的参数
        Intent proIntent = this.getIntent();
        parameters = new ParameterCollection();
        parameters.add("appKey", HmmNetworkUrl.AppKey);
        parameters.add("mid", Integer.toString(app.getMember().getId()));
        // The starting Intent must carry a Bundle extra named "data"; its keySet is read without a
        // check.
        Bundle data = proIntent.getBundleExtra("data");
        Set<String> keySet = data.keySet();
        Iterator<String> keys = keySet.iterator();
        String key;
        // 两个字符的键只用于显示，不提交
        while (keys.hasNext()) {
            key = keys.next();
            if (key.length() != 2) {
                // Values are sent as their toString() text, for example an Integer 5 becomes "5".
                // Example: "gc", "vc", "vl" and "vw" are two characters and stay display-only,
                // while "gwn" and "gwv" have three characters and are sent.
                parameters.add(key, (data.get(key)).toString());
            }
        }
        // Rows appear in this fixed order, each pairing a string resource label with a bundle
        // value; a missing key gives a null value from getString.
        List<GoodsVerifyEntity> items = new ArrayList<GoodsVerifyEntity>(); // ListView内容
        GoodsVerifyEntity item = new GoodsVerifyEntity();
        item.setGoodsLable(getText(R.string.goods_date));
        item.setGoodsName(data.getString("startDate"));
        items.add(item);
        item = new GoodsVerifyEntity();
        item.setGoodsLable(getText(R.string.goods_unload_date));
        item.setGoodsName(data.getString("unloadDate"));
        items.add(item);
        item = new GoodsVerifyEntity();
        item.setGoodsLable(getText(R.string.goods_start_name));
        item.setGoodsName(data.getString("startName"));
        items.add(item);
        item = new GoodsVerifyEntity();
        item.setGoodsLable(getText(R.string.goods_start_phone));
        item.setGoodsName(data.getString("startPhone"));
        items.add(item);
        item = new GoodsVerifyEntity();
        item.setGoodsLable(getText(R.string.goods_start_address));
        item.setGoodsName(data.getString("startAddress"));
        items.add(item);
        item = new GoodsVerifyEntity();
        item.setGoodsLable(getText(R.string.goods_end_name));
        item.setGoodsName(data.getString("endName"));
        items.add(item);
        item = new GoodsVerifyEntity();
        item.setGoodsLable(getText(R.string.goods_end_phone));
        item.setGoodsName(data.getString("endPhone"));
        items.add(item);
        item = new GoodsVerifyEntity();
        item.setGoodsLable(getText(R.string.goods_end_address));
        item.setGoodsName(data.getString("endAddress"));
        items.add(item);
        item = new GoodsVerifyEntity();
        item.setGoodsLable(getText(R.string.goods_name));
        item.setGoodsName(data.getString("goodsName"));
        items.add(item);
        item = new GoodsVerifyEntity();
        item.setGoodsLable(getText(R.string.goods_weight));
        // Weight text joins gwn, the gwv value and a unit. Example: gwn "重货" with gwv 10 gives
        // "重货10吨", and any other gwn gets "方" instead. gwv must be present, because toString() is
        // called on it.
        String weight = data.getString("gwn") + data.get("gwv").toString();
        weight += TextUtils.equals(data.getString("gwn"), "重货") ? "吨" : "方" ;
        item.setGoodsName(weight);
        items.add(item);
        item = new GoodsVerifyEntity();
        item.setGoodsLable(getText(R.string.goods_type));
        item.setGoodsName(data.getString("gc"));
        items.add(item);
        item = new GoodsVerifyEntity();
        item.setGoodsLable(getText(R.string.goods_info));
        item.setGoodsName(data.getString("supplyName"));
        items.add(item);
        item = new GoodsVerifyEntity();
        item.setGoodsLable(getText(R.string.goods_vehicle_zz));
        item.setGoodsName(data.getString("vc"));
        items.add(item);
        item = new GoodsVerifyEntity();
        item.setGoodsLable(getText(R.string.goods_vehicle_length));
        item.setGoodsName(data.getString("vl"));
        items.add(item);
        item = new GoodsVerifyEntity();
        item.setGoodsLable(getText(R.string.goods_vehicle_kg));
        item.setGoodsName(data.getString("vw"));
        items.add(item);
        item = new GoodsVerifyEntity();
        item.setGoodsLable(getText(R.string.goods_other));
        item.setGoodsName(data.getString("note"));
        items.add(item);
        GoodsVerifyAdapter gva = new GoodsVerifyAdapter(UiGoodsVerifyActivity.this, items);
        lvGoodsItems.setAdapter(gva);
        btnGoodsOk.setOnClickListener(this);
        // Created on the thread running onCreate, so handleMessage runs there and may touch views
        // and finish the activity.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only arg1 1100 is parsed; 4100 and every other code are dropped without
                // feedback.
                if (msg.arg1 == 4100) {
                    // 网络错误，不处理
                } else if (msg.arg1 == 1100) {
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        // On status 1000 the caller gets result 2100 and the screen finishes, yet
                        // the server message below is still toasted for any status.
                        if (json.getInt("status") == 1000) {
                            setResult(2100);
                            finish();
                        }
                        String message = json.getString("message");
                        Toast.makeText(UiGoodsVerifyActivity.this, message, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        // A reply that is not JSON, or that lacks status or message, shows the
                        // generic sync error text.
                        Toast.makeText(UiGoodsVerifyActivity.this, getText(R.string.goods_syn_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } ;
    }

    @Override
    public void onClick(View view) {
        // Only the OK button posts; every click then reaches the base class, which closes the
        // screen on back.
        if (view == btnGoodsOk) {
            INetService service = app.getNetService();
            // With no net service available, the tap does nothing.
            if (service != null) {
                // The handler is set on the shared service before each post so this screen
                // receives the reply.
                service.setHandler(handler);
                service.requestPost(HmmNetworkUrl.DeliveryGoodsUrl, parameters);
            }
        }
        super.onClick(view);
    }
}
