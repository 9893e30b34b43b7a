/*
 * Shows a vehicle search screen: a scrolling row of five filter columns (start city, auth, vehicle
 * type, length, weight) above a pager with a map page and a list page, plus a refresh button that
 * swaps with a progress bar. Setup runs once, on the first trigger where the fragment is visible
 * and setup has not yet completed, whether that comes from onCreateView or from
 * setUserVisibleHint. Setup first builds ChannelItem objects from the saved config, then one
 * dialog per item, and then a tab view per item that opens its dialog. The items are shared with
 * the dialogs, and onClick(IDialog) copies their current values back into the app config.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.service.net.location.ILocationService;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.FindVehicleAdapter;
import com.bx.hmm.shipper.entity.ChannelItem;
import com.bx.hmm.shipper.entity.ConfigEntity;
import com.bx.hmm.shipper.entity.VehicleEntity;
import com.bx.hmm.shipper.ui.dialog.CityDialog;
import com.bx.hmm.shipper.ui.dialog.IDialog;
import com.bx.hmm.shipper.ui.dialog.OnDialogClickListener;
import com.bx.hmm.shipper.ui.dialog.ShipperAuthDialog;
import com.bx.hmm.shipper.ui.dialog.VehicleCategoryDialog;
import com.bx.hmm.shipper.ui.dialog.VehicleLengthDialog;
import com.bx.hmm.shipper.ui.dialog.VehicleWeightDialog;
import com.bx.hmm.shipper.uitl.HmmCrashHandler;
import com.bx.hmm.shipper.uitl.HmmUitl;
import com.bx.hmm.shipper.view.ColumnHorizontalScrollView;
import com.bx.hmm.shipper.view.HmmViewPager;

import java.util.ArrayList;
import java.util.List;

public class UiFindVehicleFragment extends UiBaseFragment implements OnDialogClickListener {
    @Bind(R.id.hvpFindVehicle)
    HmmViewPager hmmViewPager;

    @Bind(R.id.mColumnHorizontalScrollView)
    ColumnHorizontalScrollView mColumnHorizontalScrollView;

    @Bind(R.id.mRadioGroup_content)
    LinearLayout mRadioGroup_content;

    @Bind(R.id.rl_column)
    RelativeLayout rl_column;

    /**
     * Passed to ColumnHorizontalScrollView.setParam as the left and right edge shades of the tab
     * row.
     */
    @Bind(R.id.shade_left)
    public ImageView shade_left;

    @Bind(R.id.shade_right)
    public ImageView shade_right;

    @Bind(R.id.btnUpdata)
    Button btnUpdata;

    @Bind(R.id.pBarUpdata)
    ProgressBar pBarUpdata;

    /**
     * Holds the five filter items, replaced on each initColumnData run. Each tab's tag, each
     * dialog and onClick(IDialog) all refer to these same objects.
     */
    private ArrayList<ChannelItem> userChannelList = new ArrayList<>();
    private VehicleLengthDialog vlDialog;
    private VehicleCategoryDialog vtDialog;
    private VehicleWeightDialog vwDialog;
    private ShipperAuthDialog saDialog;
    private CityDialog cDialog;
    /**
     * Index of the pager page in use: 1 is the list page, and any other value is treated as the
     * map page by the refresh button.
     */
    private int displayMode;
    /**
     * Each tab is a quarter of the screen wide, so the five tabs overflow and scroll. For example,
     * a 1080 px screen gives 270 px tabs, and 5 × (270 + 10 margin) = 1400 px.
     */
    private int mScreenWidth = 0;
    private int mItemWidth = 0;
    /**
     * Together with isInitialize, this gates initializeData. isInitialize becomes false only at
     * the end of a setup pass that completes, so a pass that finds app null or throws is retried
     * on the next trigger.
     */
    private boolean isVisibleToUser = false;
    private boolean isInitialize = true;

    /** called when the fragment view will be creat */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_find_vehicle, container, false);

        ButterKnife.bind(this, view);
        // The tab width is derived once per view creation from the current window width.
        mScreenWidth = HmmUitl.getWindowsWidth(getActivity());
        mItemWidth = mScreenWidth / 4;
        // Covers the case where the visibility hint arrived before the view existed.
        if (isVisibleToUser && isInitialize) {
            initializeData();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        // Covers the case where the view already exists and the fragment becomes visible later.
        if (isVisibleToUser && isInitialize) {
            initializeData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initializeData() {
        try {
            // With no app, nothing is built and isInitialize stays true.
            if (app != null) {
                // Builds the tabs first, since they read config and set up the dialogs before the
                // pager is filled.
                setChangelView();
                displayMode = 1;
                // The order of pages matters: index 0 is the map and index 1 is the list, which
                // matches how displayMode is read in onClick.
                List<UiBaseFragment> views = new ArrayList<UiBaseFragment>(2);
                LayoutInflater.from(getActivity());
                mapFragment = new UiMapVehicleOwnerFragment(this);
                views.add(mapFragment);
                listFragment = new UiListVehicleOwnerFragment(this);
                views.add(listFragment);

                FindVehicleAdapter fva = new FindVehicleAdapter(getActivity(), getChildFragmentManager(), views);
                hmmViewPager.setAdapter(fva);

                ConfigEntity config = app.getConfig();
                // The saved display mode replaces the provisional value and selects the starting
                // page.
                displayMode = config.getVehicleOwnerDisplayModel();
                hmmViewPager.setCurrentItem(displayMode);
                // Routes button clicks into onClick(View) below.
                btnUpdata.setOnClickListener(this);
                pBarUpdata.setVisibility(View.INVISIBLE);
                isInitialize = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HmmCrashHandler.getStackTraceString(e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the filter items when the fragment detaches; a later setup creates a new list.
        userChannelList.clear();
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Hides the button behind the progress bar; loadingContent(false) is what brings the
        // button back.
        if (view == btnUpdata) {
            pBarUpdata.setVisibility(View.VISIBLE);
            btnUpdata.setVisibility(View.INVISIBLE);
            // Refreshes only the child that matches the current mode.
            if (displayMode == 1) {
                listFragment.updataContent();
            } else {
                mapFragment.updataContent();
            }
        }
        super.onClick(view);

    }

    /**
     * 设置变更栏目的View
     */
    private void setChangelView() {
        // The data must come first, because initTabColumn reads the list and wires the dialogs
        // created here.
        initColumnData();
        initTabColumn();
    }

    /**
     * 获取Column栏目 数据
     */
    private void initColumnData() {
        ILocationService service = app.getDataServiceCenter().getLocationService();
        userChannelList = new ArrayList<ChannelItem>();
        // The city item starts from the location service's city.
        ChannelItem cityItem = new ChannelItem(1, "出发地", service.getCity());
        ConfigEntity ce = app.getConfig();
        // The saved search location replaces it only when both province and city are non-empty.
        // For example, a saved province with an empty city keeps the located city and takes the
        // located province.
        if (!TextUtils.isEmpty(ce.getFindProvince()) && !TextUtils.isEmpty(ce.getFindCity())) {
            cityItem.setValue(ce.getFindCity());
            cityItem.setProvice(ce.getFindProvince());
        } else {
            cityItem.setProvice(service.getProvince());
        }
        userChannelList.add(cityItem);

        ChannelItem authItem = new ChannelItem(5, "认证", "不限");
        // The auth dialog gets no OK listener, so its choice never reaches onClick(IDialog) or the
        // config.
        saDialog = new ShipperAuthDialog(getActivity(), authItem, null);
        userChannelList.add(authItem);

        ChannelItem vc = new ChannelItem(2, getActivity().getText(R.string.vehicle_title_type), "不限");
        vtDialog = new VehicleCategoryDialog(getActivity(), null, vc);
        vtDialog.setOnOkClickListener(this);
        // Restores the saved category by its id. A null result leaves the item's default value and
        // order id.
        VehicleEntity vcve = vtDialog.getVehicleEntity(ce.getFindVehicleCategoryID());
        if (vcve != null) {
            vc.setOrderId(vcve.getId());
            vc.setValue(vcve.getValue().toString());
        }
        userChannelList.add(vc);

        ChannelItem vl = new ChannelItem(3, getActivity().getText(R.string.vehicle_title_length), "不限");
        vlDialog = new VehicleLengthDialog(getActivity(), null, vl);
        vlDialog.setOnOkClickListener(this);
        VehicleEntity vlve = vlDialog.getVehicleEntity(ce.getFindVehicleLengthID());
        if (vlve != null) {
            vl.setOrderId(vlve.getId());
            vl.setValue(vlve.getValue().toString());
        }
        userChannelList.add(vl);

        ChannelItem vw = new ChannelItem(4, getActivity().getText(R.string.goods_vehicle_kg), "不限");
        vwDialog = new VehicleWeightDialog(getActivity(), null, vw);
        vwDialog.setOnOkClickListener(this);
        VehicleEntity vwve = vwDialog.getVehicleEntity(ce.getFindVehicleWeightID());
        if (vwve != null) {
            vw.setOrderId(vwve.getId());
            vw.setValue(vwve.getValue().toString());
        }
        userChannelList.add(vw);

    }

    /**
     * Title tab
     */
    private void initTabColumn() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Clears earlier tabs so a repeated setup does not duplicate them.
        mRadioGroup_content.removeAllViews();
        int count = userChannelList.size();
        mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, shade_left, shade_right,
                null, rl_column);
        for (int i = 0; i < count; i++) {
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(mItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            View columnTextView = inflater.inflate(R.layout.ui_title_item, null);
            TextView topTitle = (TextView) columnTextView.findViewById(R.id.txtTopTitle);
            TextView bottomTitle = (TextView) columnTextView.findViewById(R.id.txtBottomTitle);
            // The tag carries the ChannelItem so the shared click handler below can choose the
            // dialog.
            columnTextView.setTag(userChannelList.get(i));
            topTitle.setText(userChannelList.get(i).getName());
            bottomTitle.setText(userChannelList.get(i).getValue());

            // Hands each dialog the tab's bottom text view so it can show the chosen value. The
            // city dialog is created here rather than in initColumnData because its constructor
            // needs that view.
            if (userChannelList.get(i).getId() == 3) {

                vlDialog.setTvVehicleItem(bottomTitle);
            } else if (userChannelList.get(i).getId() == 2) {
                vtDialog.setTvVehicleItem(bottomTitle);
            } else if (userChannelList.get(i).getId() == 4) {
                vwDialog.setTvVehicleItem(bottomTitle);
            } else if (userChannelList.get(i).getId() == 5) {
                saDialog.setTvSelectDate(bottomTitle);
            } else if (userChannelList.get(i).getId() == 1) {
                cDialog = new CityDialog(getActivity(), bottomTitle, userChannelList.get(i));
                cDialog.setOnOkClickListener(this);
            }
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelItem item = (ChannelItem) v.getTag();
                    // A tab with no tag or an unknown id opens nothing.
                    IDialog dialog = null;
                    if (item != null) {

                        if (item.getId() == 3) {
                            dialog = vlDialog;
                        } else if (item.getId() == 2) {
                            dialog = vtDialog;
                        } else if (item.getId() == 4) {
                            dialog = vwDialog;
                        } else if (item.getId() == 1) {
                            dialog = cDialog;
                        } else if (item.getId() == 5) {
                            dialog = saDialog;
                        }
                    }
                    if (dialog != null) {
                        dialog.show();
                    }
                }

            });
            // Inserting at index i keeps the tabs in list order.
            mRadioGroup_content.addView(columnTextView, i, params);
        }
    }

    /**
     * Lets callers switch between the progress bar and the refresh button; only one of the two is
     * visible at a time.
     */
    public void loadingContent(boolean isloading) {
        if (isloading) {
            pBarUpdata.setVisibility(View.VISIBLE);
            btnUpdata.setVisibility(View.INVISIBLE);
        } else {
            pBarUpdata.setVisibility(View.INVISIBLE);
            btnUpdata.setVisibility(View.VISIBLE);
        }
    }

    public void setCurrentItem(int position) {
        // Skips the pager call when the requested page is already showing.
        if (position != hmmViewPager.getCurrentItem()) {
            hmmViewPager.setCurrentItem(position);
        }
    }

    /**
     * Created in initializeData; the refresh click uses whichever one matches displayMode.
     */
    UiMapVehicleOwnerFragment mapFragment;
    UiListVehicleOwnerFragment listFragment;

    public ArrayList<ChannelItem> getChannelItems() {
        // Returns the live list itself, so callers share the same items the dialogs edit.
        return userChannelList;
    }

    @Override
    public void onClick(IDialog dialog) {

        ConfigEntity ce = app.getConfig();

        for (int i = 0; i < userChannelList.size(); i++) {
            ChannelItem item = userChannelList.get(i);
            if (item.getId() == 1) {
                // Calls toString on the province and value, so both must be non-null for the city
                // item.
                ce.setFindProvince(item.getProvice().toString());
                ce.setFindCity(item.getValue().toString());

            }
            if (item.getId() == 3) {
                ce.setFindVehicleLengthID(item.getOrderId());
            } else if (item.getId() == 4) {
                ce.setFindVehicleWeightID(item.getOrderId());
            } else if (item.getId() == 2) {
                ce.setFindVehicleCategoryID(item.getOrderId());
            }

        }
    }

}
