/*
 * Hosts the main screen: a view pager of four title pagers (find vehicle, send goods, order list,
 * my center), an icon tab indicator, and a header with a home button, a title and a function
 * button. onCreate inflates the layout, binds the views and calls initViews. initViews builds the
 * pages, wires the adapter and indicator, and picks a start page from the "function" intent extra.
 * The indicator's page listener sets the title and shows the function button only on the
 * find-vehicle page. There a click toggles that page's display mode between 0 and 1 and stores it
 * in the app config.
 */
package com.bx.hmm.shipper.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.MainFragmentAdapter;
import com.bx.hmm.shipper.entity.ConfigEntity;
import com.bx.hmm.shipper.ui.Title.FindVehicleTitlePager;
import com.bx.hmm.shipper.ui.Title.GoodsTitlePager;
import com.bx.hmm.shipper.ui.Title.ITitlePager;
import com.bx.hmm.shipper.ui.Title.MyCenterTitlePager;
import com.bx.hmm.shipper.ui.Title.OrderManagerTitlePager;
import com.bx.hmm.shipper.ui.fragment.UiFindVehicleFragment;
import com.bx.hmm.shipper.view.HmmViewPager;
import com.githang.viewpagerindicator.IconTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class UiMainActivity extends UiFragmentBaseActivity {

    @Bind(R.id.vpMain)
    HmmViewPager vpMain;

    MainFragmentAdapter mainAdapter;

    @Bind(R.id.btnHome)
    ImageView btnHome;

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Bind(R.id.btnFunction)
    ImageView btnFunction;

    @Bind(R.id.itpiFunctionGuide)
    IconTabPageIndicator itpiFunctionGuide;
    private FindVehicleTitlePager findVehicleTitlePager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_main);
        ButterKnife.bind(this);
        initViews();
    }

    // 初始化页面
    private void initViews() {
        // Asks the pager to keep up to 3 pages on each side of the current one, which covers all
        // four pages that initFragments builds.
        vpMain.setOffscreenPageLimit(3);
        List<ITitlePager> fragments = initFragments();
        mainAdapter = new MainFragmentAdapter(fragments,
                getSupportFragmentManager());
        btnHome.setOnClickListener(this);
        btnFunction.setOnClickListener(this);
        vpMain.setAdapter(mainAdapter);
        itpiFunctionGuide.setViewPager(vpMain);
        itpiFunctionGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The function button is hidden first and shown again only for index 0, so pages 1 to
            // 3 show just a title.
            public void onPageSelected(int index) {
                btnFunction.setVisibility(View.INVISIBLE);
                switch (index) {
                    case 0:
                        tvTitle.setText(getText(R.string.main_find_vehicle));
                        btnFunction.setVisibility(View.VISIBLE);
                        // The icon mirrors the find-vehicle fragment's current mode: mode 0 shows
                        // the list icon and any other mode the map icon, which matches what
                        // onClick sets after a toggle.
                        UiFindVehicleFragment fvf = (UiFindVehicleFragment) findVehicleTitlePager.getFragment();
                        if (fvf.getDisplayMode() == 0) {
                            btnFunction.setBackgroundResource(R.mipmap.list_model_icon);
                        } else {
                            btnFunction.setBackgroundResource(R.mipmap.map_model_icon);
                        }

                        break;
                    case 1:
                        tvTitle.setText(getText(R.string.main_fast_goods));
                        break;
                    case 2:
                        tvTitle.setText(getText(R.string.main_my_order));
                        break;
                    case 3:
                        tvTitle.setText(getText(R.string.main_my_center));
                        break;
                }
            }

            public void onPageScrollStateChanged(int state) {
            }
        });

        String function = getIntent().getStringExtra("function");
        // Defaults to page 1 (send goods) when the extra is missing or unknown, and the fastgoods
        // branch keeps that same value; for example, an extra of "mycenter" selects page 3.
        int index = 1;
        if (TextUtils.equals("fastgoods", function)) {
            index = 1;
        } else if (TextUtils.equals("findvehicle", function)) {
            index = 0;
        } else if (TextUtils.equals("mycenter", function)) {
            index = 3;
        } else if (TextUtils.equals("myorder", function)) {
            index = 2;
        }

        // The start page goes through the indicator's onPageSelected rather than the pager, the
        // same route setPageSelected uses.
        itpiFunctionGuide.onPageSelected(index);
    }

    // 初始化fragment
    private List<ITitlePager> initFragments() {

        List<ITitlePager> fragments = new ArrayList<ITitlePager>();
        // The find-vehicle pager is kept in a field because onPageSelected and onClick need its
        // fragment. The order of adds fixes the page indexes 0 to 3 that the switch and the intent
        // extra mapping rely on.
        findVehicleTitlePager = new FindVehicleTitlePager("找车",
                R.drawable.main_vehicle_icon);
        fragments.add(findVehicleTitlePager);

        ITitlePager goodsFragment = new GoodsTitlePager("发货",
                R.drawable.main_fastgoods_icon);
        fragments.add(goodsFragment);

        ITitlePager orderManagerFragment = new OrderManagerTitlePager("货单",
                R.drawable.main_goods_icon);
        fragments.add(orderManagerFragment);

        ITitlePager myCenterFragment = new MyCenterTitlePager("我",
                R.drawable.main_my_icon);
        fragments.add(myCenterFragment);

        return fragments;
    }

    /**
     * 设置关联Viewpager当前CurrentItem
     */
    public void setPageSelected(int index) {
        // Indexes outside 0 to count-1 are ignored, so with four pages an index of 4 or -1 does
        // nothing.
        if (index >= 0 && index < mainAdapter.getCount()) {
            itpiFunctionGuide.onPageSelected(index);
        }
    }

    @Override
    public void onClick(View view) {
        // The home button closes this activity.
        if (view == btnHome) {
            finish();
        } else if (view == btnFunction) {
            // The function button acts only while page 0 is showing; the click still reaches the
            // superclass below in every case.
            if (vpMain.getCurrentItem() == 0) {
                UiFindVehicleFragment fvf = (UiFindVehicleFragment) findVehicleTitlePager.getFragment();
                if (fvf.getDisplayMode() == 0) {
                    // Toggles the mode: 0 becomes 1 and shows the map icon; any other value
                    // becomes 0 and shows the list icon.
                    fvf.setDisplayMode(1);
                    btnFunction.setBackgroundResource(R.mipmap.map_model_icon);
                } else {
                    fvf.setDisplayMode(0);
                    btnFunction.setBackgroundResource(R.mipmap.list_model_icon);
                }
                // The new mode is passed to the fragment's setCurrentItem and then saved in the
                // config returned by app.getConfig().
                fvf.setCurrentItem(fvf.getDisplayMode());
                ConfigEntity config = app.getConfig();
                config.setVehicleOwnerDisplayModel(fvf.getDisplayMode());
            }
        }
        // The superclass onClick runs for every click, including home and function.
        super.onClick(view);
    }

}
