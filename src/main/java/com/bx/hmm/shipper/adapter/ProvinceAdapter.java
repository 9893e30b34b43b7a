/*
 * Shows an array of names as text rows and highlights the row whose index equals selectedId.
 * CityAdapter and CountyAdapter reuse it unchanged. The highlight comes from the index stored
 * here, which setDatas resets to 0 and setSelectedId changes.
 */
package com.bx.hmm.shipper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bx.hmm.shipper.R;

public class ProvinceAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private String[] names;
    private Context context;
    /**
     * Index of the highlighted row; it starts at 0 and goes back to 0 whenever the data is
     * replaced.
     */
    private int selectedId;

    public ProvinceAdapter(Context context, String[] names) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.names = names;
        selectedId = 0;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        return names[i];
    }

    /**
     * A null array becomes an empty one, so getCount returns 0 instead of throwing. The selection
     * returns to the first row, and the list redraws.
     */
    public void setDatas(String[] items) {
        this.names = items;
        if (this.names == null) {
            this.names = new String[0];
        }
        selectedId = 0;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String value = names[i];
        if (view == null) {
            view = View.inflate(context, R.layout.ui_address_list_style, null);
        }

        // The parent must be a ListView, and the root of ui_address_list_style must be a TextView,
        // or these casts throw ClassCastException.
        ListView listView = (ListView) viewGroup;
        Object item = listView.getSelectedItem();
        String selectedValue = "";
        if (item != null) {
            selectedValue = item.toString();
        }

        TextView tvName = (TextView) view;
        tvName.setText(value);
        // The selected row gets an orange background with blue text, and the others get white with
        // light grey. Both branches set the colours, so a recycled row never keeps an old
        // highlight.
        if (selectedId == i) {
            tvName.setBackgroundColor(Color.rgb(255, 130, 0));
            tvName.setTextColor(Color.rgb(0, 120, 200));
        } else {
            tvName.setBackgroundColor(Color.rgb(255, 255, 255));
            tvName.setTextColor(Color.rgb(204, 204, 204));
        }
        return view;
    }

    public int getSelectedId() {
        return selectedId;
    }

    /**
     * Does not call notifyDataSetChanged, so the new highlight appears only after the caller
     * refreshes the list.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }
}
