/*
 * Lets the user pick a province, city and district from a nested address tree and type a street
 * address. The tree is loaded through HmmUitl: each province holds "cities" and each city holds
 * "districts". Picking a province fills the city list and selects its first city, which in turn
 * fills the district list and selects its first district, so the cities and districts fields
 * follow the current selection. The confirm button reads the three selected rows and returns their
 * names plus the district's coordinates.
 */
package com.bx.hmm.shipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.LogCollect;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.CityAdapter;
import com.bx.hmm.shipper.adapter.CountyAdapter;
import com.bx.hmm.shipper.adapter.ProvinceAdapter;
import com.bx.hmm.shipper.uitl.HmmUitl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择地址：省、市、区县三个列表加详细地址。传入"title"和原来的"provice"、"city"、"district"、
 * "address"；确定后以结果码1003返回同名的值，以及所选区县的"latitude"、"longitude"。
 */
public class UiSelectedAddressActivity extends UiHeadBaseActivity implements AdapterView.OnItemClickListener {

    /** 选好地址时的结果码 */
    public static final int RESULT_ADDRESS = 1003;

    /**
     * Three cascading columns; each adapter keeps its own selected row index, which is read back
     * on confirm.
     */
    private ListView wProvince;
    private ListView wCity;
    private ListView wArea;
    private EditText etAddressInfo;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private CountyAdapter countyAdapter;

    /** 地址数据：省的数组 */
    private JSONArray provinces;
    /** 当前省的市、当前市的区县 */
    private JSONArray cities, districts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_selecte_address);
        ButterKnife.bind(this);
        initializeTitle();
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        setFunctionVisible(true);
        // The header's function button is the confirm action handled in onClick.
        setFunctionLable("确定");

        wProvince = (ListView) findViewById(R.id.wProvince);
        wCity = (ListView) findViewById(R.id.wCity);
        wArea = (ListView) findViewById(R.id.wArea);
        etAddressInfo = (EditText) findViewById(R.id.etAddressInfo);
        etAddressInfo.setText(intent.getStringExtra("address"));
        // The adapters start empty so the lists can be attached before the data loads; if loading
        // fails, they stay empty.
        provinceAdapter = new ProvinceAdapter(this, new String[0]);
        cityAdapter = new CityAdapter(this, new String[0]);
        countyAdapter = new CountyAdapter(this, new String[0]);
        wProvince.setAdapter(provinceAdapter);
        wCity.setAdapter(cityAdapter);
        wArea.setAdapter(countyAdapter);
        wProvince.setOnItemClickListener(this);
        wCity.setOnItemClickListener(this);
        wArea.setOnItemClickListener(this);

        try {
            // 原来的省市区县在列表中选中，找不到时选第一项
            provinces = HmmUitl.getAddressData(this);
            String[] names = HmmUitl.getNames(provinces);
            provinceAdapter.setDatas(names);
            // Order matters here. selectProvince fills cities, which the next line reads, and
            // selectCity fills districts for the line after it. Each call first selects row 0 in
            // the list below it, and the matched index then replaces that row; for example, a
            // stored city at row 2 reloads the districts for that city.
            selectProvince(HmmUitl.indexOfName(names, intent.getStringExtra("provice")));
            selectCity(HmmUitl.indexOfName(HmmUitl.getNames(cities), intent.getStringExtra("city")));
            selectDistrict(HmmUitl.indexOfName(HmmUitl.getNames(districts), intent.getStringExtra("district")));
        } catch (Exception e) {
            // Any failure while loading or selecting is logged, and the lists keep whatever was
            // filled so far.
            LogCollect.getInstance().error("UiSelectedAddressActivity", e);
        }
    }

    /**
     * Marks the row, refreshes the list, swaps in that province's cities and moves on to its first
     * city. A bad index throws JSONException from getJSONObject.
     */
    private void selectProvince(int index) throws JSONException {
        provinceAdapter.setSelectedId(index);
        provinceAdapter.notifyDataSetChanged();
        cities = provinces.getJSONObject(index).getJSONArray("cities");
        cityAdapter.setDatas(HmmUitl.getNames(cities));
        selectCity(0);
    }

    private void selectCity(int index) throws JSONException {
        cityAdapter.setSelectedId(index);
        cityAdapter.notifyDataSetChanged();
        // Districts are read from the cities array set by the last selectProvince call.
        districts = cities.getJSONObject(index).getJSONArray("districts");
        countyAdapter.setDatas(HmmUitl.getNames(districts));
        selectDistrict(0);
    }

    private void selectDistrict(int index) {
        countyAdapter.setSelectedId(index);
        countyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Routes the click by comparing the clicked list with the three fields. A JSON error
            // is logged, and the lists below the clicked one may keep their earlier data.
            if (parent == wProvince) {
                selectProvince(position);
            } else if (parent == wCity) {
                selectCity(position);
            } else if (parent == wArea) {
                selectDistrict(position);
            }
        } catch (JSONException e) {
            LogCollect.getInstance().error("UiSelectedAddressActivity", e);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btnFunction) {
            try {
                // The district comes from the districts array at the county list's selected row,
                // so it belongs to the chosen city.
                JSONObject district = districts.getJSONObject(countyAdapter.getSelectedId());
                Intent intent = new Intent();
                // The province and city names come from the adapters' items, and the district name
                // from its JSON object.
                intent.putExtra("provice", provinceAdapter.getItem(provinceAdapter.getSelectedId()).toString());
                intent.putExtra("city", cityAdapter.getItem(cityAdapter.getSelectedId()).toString());
                intent.putExtra("district", district.getString("name"));
                intent.putExtra("address", etAddressInfo.getText().toString());
                // getDouble throws JSONException when a coordinate is missing; in that case
                // nothing is returned and the screen stays open.
                intent.putExtra("latitude", district.getDouble("latitude"));
                intent.putExtra("longitude", district.getDouble("longitude"));
                setResult(RESULT_ADDRESS, intent);
                finish();
            } catch (JSONException e) {
                LogCollect.getInstance().error("UiSelectedAddressActivity", e);
            }
        }
        super.onClick(view);
    }
}
