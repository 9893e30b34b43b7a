/*
 * Lists online service contacts as name-and-phone rows built from ui_online_item. The list starts
 * empty, and setServices replaces the whole list at once. getView reads from whichever list is
 * current.
 */
package com.bx.hmm.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.OnlineServiceEntity;

import java.util.ArrayList;
import java.util.List;

public class OnlineServiceAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<OnlineServiceEntity> items;

    public OnlineServiceAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        items = new ArrayList<OnlineServiceEntity>();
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
     * Keeps the caller's list itself rather than a copy, and does not call notifyDataSetChanged,
     * so the caller must trigger the redraw.
     */
    public void setServices(List<OnlineServiceEntity> services) {
        this.items = services;
    }

    /**
     * Sets both texts on every call, so a recycled row shows only the current service.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OnlineServiceEntity service = items.get(i);

        if (view == null) {
            view = View.inflate(context, R.layout.ui_online_item, null);
        }

        TextView tvOnlineName = (TextView) view.findViewById(R.id.tvOnlineName);
        TextView tvOnlinePhone = (TextView) view.findViewById(R.id.tvOnlinePhone);
        tvOnlineName.setText(service.getServiceName());
        tvOnlinePhone.setText(service.getServicePhone());
        return view;
    }
}
