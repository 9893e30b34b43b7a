/*
 * Base RelativeLayout for views that show vehicle owners. It holds the paging state, the owner
 * list and the request direction that subclasses share. Subclasses override initialization,
 * dataSyn, LoadingDataToObject and onClick, and call these versions through super.
 */
package com.bx.hmm.shipper.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bx.hmm.service.net.ParameterCollection;
import com.bx.hmm.shipper.entity.VehicleOwnerEntity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;

import java.util.List;

/**
 * 车主列表信息
 */
public class VehicleOwnerListView extends RelativeLayout implements View.OnClickListener {

    /**
     * 上一页的点击位置
     */
    protected int upId = Integer.MIN_VALUE;

    /**
     * 下一页的点击位置
     */
    protected int downId = Integer.MAX_VALUE;

    /**
     * 当前请求的ID
     */
    protected int currentId = -1;

    /**
     * 数据源的整个数据
     */
    protected List<VehicleOwnerEntity> owners;

    /**
     * 当前请求的方向，如none
     */
    protected String direction;

    public VehicleOwnerListView(Context context) {
        super(context);
    }

    public VehicleOwnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VehicleOwnerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 属性初始化
     */
    public void initialization() {

    }

    /**
     * 数据同步
     */
    protected void dataSyn() {
        // Builds the request parameters from the app key, currentId (-1 until changed) and
        // direction. direction stays null unless a subclass sets it before the call.
        ParameterCollection params = new ParameterCollection();
        params.add("appKey", HmmNetworkUrl.AppKey);
        params.add("currentId", currentId);
        params.add("direction", direction);
    }

    /**
     * 将加载进来的数据编译成对象
     */
    protected void LoadingDataToObject(String server) {
        // A null or empty response is ignored here. A subclass that cleared its state before
        // calling super still runs its own steps afterwards.
        if (TextUtils.isEmpty(server)) return;

    }


    @Override
    public void onClick(View v) {
    }



}
