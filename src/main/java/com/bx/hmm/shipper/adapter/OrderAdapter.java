/*
 * Shows orders as ui_order_item rows with order number, goods name, vehicle name and order time.
 * The adapter is also the click listener for each row's phone button. getView stores the order's
 * vehicle phone in the button's tag, and onClick reads it back to place a call. The list starts
 * empty, and the add methods do not refresh the view themselves.
 */
package com.bx.hmm.shipper.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.OrderEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater mInflater;
    private Context context;
    private List<OrderEntity> items;

    public OrderAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        items = new ArrayList<>();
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
     * Appends after the existing orders, in the order given.
     */
    public void addOrders(List<OrderEntity> items) {
        this.items.addAll(items);
    }

    public void addOrder(OrderEntity item) {
        items.add(item);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrderEntity order = items.get(i);

        // The listener is attached only when a new row is inflated. A recycled row already carries
        // it, because the single adapter instance serves every row.
        if (view == null) {
            view = View.inflate(context, R.layout.ui_order_item, null);
            ImageButton phone = (ImageButton) view.findViewById(R.id.ibtnOrderOwnerPhone);
            phone.setOnClickListener(this);
        }

        TextView tvOrderNum = (TextView) view.findViewById(R.id.txtOrderNum);
        TextView tvOrderGoodsName = (TextView) view.findViewById(R.id.txtOrderGoodsName);
        TextView tvOrderVehicleName = (TextView) view.findViewById(R.id.txtOrderVehicleName);
        TextView tvOrderSendDate = (TextView) view.findViewById(R.id.txtOrderSendDate);
        // The tag is rewritten on every bind, so a recycled row's button dials the vehicle phone
        // of the order it now shows, not the previous one.
        ImageButton phone = (ImageButton) view.findViewById(R.id.ibtnOrderOwnerPhone);
        phone.setTag(order.getVehiclePhone());

        tvOrderNum.setText(order.getOrderNum());
        tvOrderGoodsName.setText(order.getGoodsName());
        tvOrderVehicleName.setText(order.getVehicleName());
        tvOrderSendDate.setText(order.getOrderTime());

        return view;
    }

    /**
     * Only ImageButtons, which here are the phone buttons, trigger a call. A tag of "12345"
     * becomes the URI "tel:12345", and ACTION_CALL places the call directly rather than opening
     * the dialer.
     */
    @Override
    public void onClick(View view) {
        if (view instanceof ImageButton) {
            String phone = view.getTag().toString();
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            context.startActivity(intent);
        }
    }
}
