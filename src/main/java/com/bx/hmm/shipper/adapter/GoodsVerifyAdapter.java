/*
 * Shows a caller-supplied list of GoodsVerifyEntity as rows with a label and a name. The list is
 * held by reference, so edits the caller makes to it show up here after notifyDataSetChanged.
 * getCount needs the list to be non-null.
 */
package com.bx.hmm.shipper.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.GoodsVerifyEntity;

import java.util.List;

public class GoodsVerifyAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    private List<GoodsVerifyEntity> items;

    public GoodsVerifyAdapter(Context context, List<GoodsVerifyEntity> items) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Inflates ui_goods_verify_item only when no row is passed in. A null entry skips binding, so
     * the row is returned with whatever text it already had.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GoodsVerifyEntity order = items.get(i);

        if (view == null) {
            view = View.inflate(context, R.layout.ui_goods_verify_item, null);
        }

        if (order != null) {
            TextView tvGoodsItemLable = (TextView) view.findViewById(R.id.tvGoodsItemLable);
            TextView tvGoodsItemName = (TextView) view.findViewById(R.id.tvGoodsItemName);
            tvGoodsItemLable.setText(order.getGoodsLable());
            tvGoodsItemName.setText(order.getGoodsName());
        }
        return view;
    }
}
