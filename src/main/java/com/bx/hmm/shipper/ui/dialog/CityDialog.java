/*
 * Shows a two-column province and city picker preset from a ChannelItem, and on confirm writes the
 * chosen names back into that item and a label. The address tree comes from HmmUitl. The province
 * list's selection decides which cities the second list shows, and okListener is notified after
 * the item has changed.
 */
package com.bx.hmm.shipper.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bx.hmm.shipper.LogCollect;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.CityAdapter;
import com.bx.hmm.shipper.adapter.ProvinceAdapter;
import com.bx.hmm.shipper.entity.ChannelItem;
import com.bx.hmm.shipper.uitl.HmmUitl;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 城市选择对话框：省、市两个列表；确定后把省写入item的provice、市写入item的value和标签。
 */
@SuppressLint("InflateParams")
public class CityDialog extends BaseDialog {

	private Activity activity;

	private TextView tvCity;

	/**
	 * Changed in place on confirm, so the caller sees the new province and city through its own
	 * reference.
	 */
	private ChannelItem item;

	public CityDialog(Activity activity, TextView tvCity, ChannelItem item) {
		super();
		this.activity = activity;
		this.tvCity = tvCity;
		this.item = item;
	}

	@Override
	public void show() {
		final AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.create();
		alertDialog.setCanceledOnTouchOutside(true);
		// The layout is set after show because AlertDialog builds its default content when first
		// shown; content set earlier would be replaced.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.ui_dialog_city);

		ListView dcProvince = (ListView) window.findViewById(R.id.dcProvince);
		ListView dcCity = (ListView) window.findViewById(R.id.dcCity);
		final ProvinceAdapter provinceAdapter = new ProvinceAdapter(activity, new String[0]);
		final CityAdapter cityAdapter = new CityAdapter(activity, new String[0]);
		dcProvince.setAdapter(provinceAdapter);
		dcCity.setAdapter(cityAdapter);

		// Final so the click listeners can capture it.
		final JSONArray provinces;
		try {
			provinces = HmmUitl.getAddressData(activity);
			// 当前的省、市在列表中选中，找不到时选第一项
			String[] names = HmmUitl.getNames(provinces);
			provinceAdapter.setDatas(names);
			int index = HmmUitl.indexOfName(names, item.getProvice());
			provinceAdapter.setSelectedId(index);
			String[] cities = getCities(provinces, index);
			cityAdapter.setDatas(cities);
			cityAdapter.setSelectedId(HmmUitl.indexOfName(cities, item.getValue()));
		} catch (Exception e) {
			LogCollect.getInstance().error("CityDialog", e);
			// If loading fails, the method returns before any listener is set, so the lists stay
			// as they were filled and the confirm button does nothing.
			return;
		}

		dcProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				provinceAdapter.setSelectedId(position);
				provinceAdapter.notifyDataSetChanged();
				try {
					cityAdapter.setDatas(getCities(provinces, position));
				} catch (JSONException e) {
					LogCollect.getInstance().error("CityDialog", e);
				}
			}
		});
		dcCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				cityAdapter.setSelectedId(position);
				cityAdapter.notifyDataSetChanged();
			}
		});

		Button btnDcOk = (Button) window.findViewById(R.id.btnDcOk);
		btnDcOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The city name is read once so the item and the label get the same text. The item
				// is updated before the listener runs.
				String city = cityAdapter.getItem(cityAdapter.getSelectedId()).toString();
				item.setProvice(provinceAdapter.getItem(provinceAdapter.getSelectedId()).toString());
				item.setValue(city);
				tvCity.setText(city);
				alertDialog.dismiss();
				if (okListener != null) {
					okListener.onClick(CityDialog.this);
				}
			}
		});
	}

	/**
	 * 第index个省的城市名称；
	 */
	private String[] getCities(JSONArray provinces, int index) throws JSONException {
		// Example: index 0 gives the city names of the first province. An index past the end, or a
		// province without "cities", throws JSONException.
		return HmmUitl.getNames(provinces.getJSONObject(index).getJSONArray("cities"));
	}
}
