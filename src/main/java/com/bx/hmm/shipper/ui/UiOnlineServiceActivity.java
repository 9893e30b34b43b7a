/*
 * Lists online service entries read from the local database cache under "onlineservice", and
 * places a phone call to an entry's number when its row is tapped. onCreate binds the views, sets
 * the title, copies the cached entities into serviceItems and hands that list to the adapter.
 * onItemClick reads the same list by row position, so the list order must match the adapter's
 * rows.
 */
package com.bx.hmm.shipper.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.service.entity.IEntity;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.OnlineServiceAdapter;
import com.bx.hmm.shipper.entity.OnlineServiceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线服务－列表
 */
public class UiOnlineServiceActivity extends UiHeadBaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.ivServiceList)
    ListView serviceList;
    private List<OnlineServiceEntity> serviceItems;
    private OnlineServiceAdapter serviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_online_service);
        ButterKnife.bind(this);
        initializeTitle();
        super.setTitle(R.string.online_service_title);

        serviceItems = new ArrayList<OnlineServiceEntity>();
        try {
            // Each cached item is cast to OnlineServiceEntity; any exception is only printed, so
            // the list shows whatever was copied before the failure, possibly nothing.
            List<IEntity> items = app.getGlobalDataCache().getDatabaseCache().queryEntitys("onlineservice");
            if(items.size() > 0){
                int count = items.size();
                for(int i = 0; i< count; i++){
                    serviceItems.add((OnlineServiceEntity)items.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        serviceAdapter = new OnlineServiceAdapter(this);
        serviceAdapter.setServices(serviceItems);
        serviceList.setAdapter(serviceAdapter);
        serviceList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        OnlineServiceEntity service = serviceItems.get(position);
        if (service != null) {
            Intent intent =
                    new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + service.getServicePhone()));
            startActivity(intent);
        }
    }
}
