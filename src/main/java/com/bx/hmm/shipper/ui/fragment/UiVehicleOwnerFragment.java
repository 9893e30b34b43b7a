/*
 * Fetches vehicle owners that match filters chosen in a parent UiFindVehicleFragment and appends
 * them to owners, page by page. Only the constructor that takes the parent sets the list, mode,
 * counter and parent, which dataSyn and LoadingDataToObject rely on. dataSyn turns the parent's
 * channel items into filter parameters, installs a Handler on the app's net service, puts the
 * parent into its loading state and posts. The handler passes replies tagged 1100 to
 * LoadingDataToObject. That method ends the loading state, then either appends owners and advances
 * the page counter or shows the server's message.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bx.hmm.service.net.INetService;
import com.bx.hmm.service.net.ParameterCollection;
import com.bx.hmm.shipper.entity.ChannelItem;
import com.bx.hmm.shipper.entity.VehicleOwnerEntity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车主列表
 *
 */
@SuppressLint("ValidFragment")
public class UiVehicleOwnerFragment extends UiBaseFragment {

    protected List<VehicleOwnerEntity> owners;

    private UiFindVehicleFragment parentFragment;

    protected String findModel, direction;

    /**
     * The page sent with each request; it advances only after a status 1000 reply.
     */
    protected int pages;

    public UiVehicleOwnerFragment() {
    }

    /**
     * Sets list mode "list", page 0, and the parent whose channel items and loading state dataSyn
     * uses.
     */
    public UiVehicleOwnerFragment(UiFindVehicleFragment parentFragment) {
        super();
        owners = new ArrayList<>();
        this.parentFragment = parentFragment;
        findModel = "list";
        pages = 0;
        direction = "none";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initialization() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void updataContent() {
    }

    protected void dataSyn() {
        if (app != null) {
            ParameterCollection parameters = new ParameterCollection();
            parameters.add("appKey", HmmNetworkUrl.AppKey);
            parameters.add("pages", pages);
            parameters.add("findModel", findModel);
            parameters.add("currentCity",app.getDataServiceCenter().getLocationService().getCity());

            List<ChannelItem> items = parentFragment.getChannelItems();

            // Channel ids 1 to 5 map to findCity, vc, vl, vw and auth; other ids add nothing. For
            // example, an item with id 3 sends its value as vl.
            for (int i = 0; i < items.size(); i++) {
                ChannelItem item = items.get(i);
                if (item.getId() == 1) {
                    parameters.add("findCity", item.getValue().toString());
                } else if (item.getId() == 2) {
                    parameters.add("vc", item.getValue().toString());
                } else if (item.getId() == 3) {
                    parameters.add("vl", item.getValue().toString());
                } else if (item.getId() == 4) {
                    parameters.add("vw", item.getValue().toString());
                } else if (item.getId() == 5) {
                    parameters.add("auth", item.getValue().toString());
                }
            }
            INetService service = app.getNetService();
            // Messages whose arg1 is not 1100 are ignored.
            service.setHandler(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.arg1 == 1100) {
                        LoadingDataToObject(msg.obj.toString());
                    }
                }
            });
            // Turned off again at the start of LoadingDataToObject, even when the reply is empty.
            parentFragment.loadingContent(true);
            service.requestPost(HmmNetworkUrl.OwnerListUrl, parameters);
        }
    }

    protected void LoadingDataToObject(String item) {
        parentFragment.loadingContent(false);
        if (!TextUtils.isEmpty(item)) {
            try {
                JSONObject jitem = new JSONObject(item);
                int status = jitem.getInt("status");
                // Read before the status check, so a reply without a message field is dropped
                // whole.
                String message = jitem.getString("message");
                if (status == 1000) {
                    JSONArray arrs = jitem.getJSONArray("results");
                    int count = arrs.length();
                    // Owners are added one by one, so if an item fails, those before it stay in
                    // owners while pages does not advance. For example, a reply whose third item
                    // lacks auth keeps the first two.
                    for (int i = 0; i < count; i++) {
                        JSONObject json = arrs.getJSONObject(i);
                        VehicleOwnerEntity owner = new VehicleOwnerEntity();
                        owner.setId(json.getInt("id"));
                        owner.setUsername(json.getString("userName"));
                        owner.setName(json.getString("name"));
                        owner.setLatitude(json.getDouble("latitude"));
                        owner.setLongitude(json.getDouble("longitude"));
                        owner.setPhone(json.getString("phone"));
                        owner.setSex(json.getString("sex"));
                        owner.setAge(json.getString("age"));
                        owner.setLevel(json.getInt("level"));
                        owner.setEmail(json.getString("email"));
                        owner.setAddress(json.getString("address"));
                        owner.setComment(json.getDouble("comment"));
                        owner.setAuth(json.getInt("auth"));
                        owner.setHeadPortraits(json.getString("headPortraits"));
                        owner.setLicensePlateNumber(json.getString("licensePlateNumber"));
                        owner.setOrderQuantity(json.getInt("orderQuantity"));
                        owner.setVehicleTime(json.getString("vehicleTime"));
                        owner.setVehicleLength(json.getString("vlname"));
                        owner.setVehicleCategory(json.getString("vcname"));
                        owner.setVehicleWeight(json.getString("vwname"));
                        owners.add(owner);
                    }
                    pages++;
                }else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // The catch takes any Exception, and String.valueOf logs a null message as the
                // text null.
                Log.v("shipper",String.valueOf(e.getMessage()));
            }
        }
    }

}
