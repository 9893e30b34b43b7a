/*
 * Backs a list of goods rows with an in-memory list that starts empty. The list grows through
 * either addGoods overload and empties through clear. getView writes one GoodsEntity's send time,
 * goods name, end name and end phone into a ui_goods_item row, reusing the row passed in when
 * there is one. None of the mutators calls notifyDataSetChanged, so callers must trigger the
 * refresh after changing the data.
 */
package com.bx.hmm.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.GoodsEntity;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    private List<GoodsEntity> goodsItems;

    public GoodsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        goodsItems = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return goodsItems.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when clear and a later add put
        // it at a different position.
        return i;
    }

    /**
     * Appends in the order given, after the existing items.
     */
    public void addGoods(List<GoodsEntity> items) {
        goodsItems.addAll(items);
    }

    public void addGoods(GoodsEntity item) {
        goodsItems.add(item);
    }

    public void clear() {
        goodsItems.clear();
    }

    /**
     * All four texts are overwritten on every call, so a recycled row keeps nothing from the item
     * it showed before.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GoodsEntity goods = goodsItems.get(i);

        if (view == null) {
            view = View.inflate(context, R.layout.ui_goods_item, null);
        }

        TextView tvGoodsDate = (TextView) view.findViewById(R.id.txtSendDate);
        TextView tvGoodsName = (TextView) view.findViewById(R.id.txtGoodsName);
        TextView tvEndName = (TextView) view.findViewById(R.id.txtEndName);
        TextView tvEndPhone = (TextView) view.findViewById(R.id.txtEndPhone);

        tvGoodsDate.setText(goods.getSendTime());
        tvGoodsName.setText(goods.getGoodsName());
        tvEndName.setText(goods.getEndName());
        tvEndPhone.setText(goods.getEndPhone());
        return view;
    }
}
