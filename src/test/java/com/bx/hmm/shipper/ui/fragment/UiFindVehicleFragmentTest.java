/*
 * Drives the five filter columns of the find-vehicle page, addressed by index in
 * mRadioGroup_content: 0 city, 1 authentication, 2 vehicle type, 3 length, 4 weight. Static
 * helpers click a column to get its dialog, choose an option by text, read back a column's caption
 * and ChannelItem value, press the update button and collect the owner names now listed. Other
 * test classes reuse these helpers. The first test narrows the filters one at a time and checks
 * that each refresh returns fewer owners, then reads the saved ConfigEntity. The second relaunches
 * the screen to see which choices are restored.
 */
package com.bx.hmm.shipper.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bx.hmm.shipper.HmmApplication;
import com.bx.hmm.shipper.Host;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.ProvinceAdapter;
import com.bx.hmm.shipper.entity.ChannelItem;
import com.bx.hmm.shipper.entity.ConfigEntity;
import com.bx.hmm.shipper.entity.VehicleOwnerEntity;
import com.bx.hmm.shipper.ui.UiMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 找车的五个筛选栏目：对话框的选项、确定后栏目显示并存入配置、刷新后按所选条件向后台查车主
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = FindVehicleHost.DeviceGeocoder.class)
public class UiFindVehicleFragmentTest {

    /** 找车页里的视图（别的页也有列表） */
    static View find(UiMainActivity main, int id) {
        // The lookup is scoped to the hvpFindVehicle page because other pages of the main screen
        // also hold a view with android.R.id.list.
        return main.findViewById(R.id.hvpFindVehicle).findViewById(id);
    }

    /** 列表里车主的姓名（去掉下拉刷新的头尾） */
    static List<String> owners(UiMainActivity main) {
        ListView list = (ListView) find(main, android.R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only VehicleOwnerEntity items count, so header and footer entries in the
            // pull-to-refresh adapter are skipped and the size equals the number of owners.
            Object item = list.getAdapter().getItem(i);
            if (item instanceof VehicleOwnerEntity) names.add(((VehicleOwnerEntity) item).getName());
        }
        return names;
    }

    /** 点刷新按钮，等进度条换回按钮 */
    static void refresh(UiMainActivity main) throws Exception {
        View button = main.findViewById(R.id.btnUpdata);
        button.performClick();
        Host.waitFor(() -> button.getVisibility() == View.VISIBLE);
    }

    /** 第 index 个栏目：点开对话框 */
    static Dialog open(UiMainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.mRadioGroup_content)).getChildAt(index).performClick();
        Host.advance(10);
        // Returns whichever dialog Robolectric saw last, after advancing the clock 10 ms so the
        // click can show it.
        return ShadowDialog.getLatestDialog();
    }

    static String shown(UiMainActivity main, int index) {
        View column = ((ViewGroup) main.findViewById(R.id.mRadioGroup_content)).getChildAt(index);
        return ((TextView) column.findViewById(R.id.txtBottomTitle)).getText().toString();
    }

    /** 第 index 个栏目所选项的取值（查询时发给后台的） */
    static String value(UiMainActivity main, int index) {
        View column = ((ViewGroup) main.findViewById(R.id.mRadioGroup_content)).getChildAt(index);
        // The value is what the query sends and can differ from the caption: the 厢式车 option
        // carries 厢式, and 9.6米 carries 9.6.
        return ((ChannelItem) column.getTag()).getValue().toString();
    }

    /** 车型、车长、载重对话框：点名为 text 的选项 */
    static Dialog pick(UiMainActivity main, int index, String text) {
        Dialog dialog = open(main, index);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText collects views whose text contains the string, ignoring case, and the
        // first match in the window's traversal order is the one clicked.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return dialog;
    }

    @Test
    public void eachColumnSendsItsChoiceAndSavesItInTheConfig() throws Exception {
        UiMainActivity main = FindVehicleHost.open("findvehicle");
        Host.waitFor(() -> owners(main).size() == 10);

        // Filters accumulate: each refresh queries with every column chosen so far. As length,
        // weight, type and authentication are added, the list shrinks from 4 to 3 to 2 to 1 name.
        pick(main, 3, "9.6米");
        assertEquals("9.6米", shown(main, 3));
        assertEquals("9.6", value(main, 3));
        refresh(main);
        assertEquals(Arrays.asList("张伟", "周敏", "孙丽", "朱斌"), owners(main));

        Dialog loads = pick(main, 4, "15吨");
        assertEquals("选择载重", ((TextView) loads.findViewById(R.id.tvDialogTitle)).getText().toString());
        refresh(main);
        assertEquals(Arrays.asList("张伟", "孙丽", "朱斌"), owners(main));

        Dialog types = pick(main, 2, "厢式车");
        Host.shot(types.getWindow().getDecorView(), "filter-vehicle-type");
        assertEquals("厢式车", shown(main, 2));
        assertEquals("厢式", value(main, 2));
        refresh(main);
        assertEquals(Arrays.asList("张伟", "朱斌"), owners(main));

        Dialog auth = open(main, 1);
        ((RadioButton) auth.findViewById(R.id.rbtnAuth)).setChecked(true);
        auth.findViewById(R.id.btnAuthOk).performClick();
        assertEquals("已认证", shown(main, 1));
        refresh(main);
        assertEquals(Arrays.asList("张伟"), owners(main));

        // 城市对话框打开时选中设备所在的省市
        Dialog city = open(main, 0);
        ListView provinces = (ListView) city.findViewById(R.id.dcProvince);
        ListView cities = (ListView) city.findViewById(R.id.dcCity);
        // getSelectedId is used as an adapter position here, so the preselected province row must
        // be the 上海市 entry that comes from the shadowed geocoder.
        assertEquals("上海市", provinces.getAdapter().getItem(((ProvinceAdapter) provinces.getAdapter()).getSelectedId()));
        // Province position 2 yields a city list that starts with 南京市. City position 1 is 苏州市, the
        // caption the column then shows.
        provinces.performItemClick(null, 2, 2);
        Host.advance(10);
        assertEquals("南京市", cities.getAdapter().getItem(0));
        cities.performItemClick(null, 1, 1);
        Host.advance(10);
        Host.shot(city.getWindow().getDecorView(), "filter-city");
        city.findViewById(R.id.btnDcOk).performClick();
        assertEquals("苏州市", shown(main, 0));
        refresh(main);
        assertEquals(Arrays.asList("胡勇"), owners(main));

        ConfigEntity config = HmmApplication.get(main).getConfig();
        assertEquals("江苏省", config.getFindProvince());
        assertEquals("苏州市", config.getFindCity());
        // Besides the province and city names, the config stores numeric ids for the type, length
        // and weight choices.
        assertEquals(2, config.getFindVehicleCategoryID());
        assertEquals(4, config.getFindVehicleLengthID());
        assertEquals(4, config.getFindVehicleWeightID());
    }

    @Test
    public void columnsNeverChosenComeBackUnlimited() throws Exception {
        UiMainActivity main = FindVehicleHost.open("findvehicle");
        Host.waitFor(() -> owners(main).size() == 10);
        pick(main, 2, "冷藏车");
        // Finishing and relaunching with the same intent shows that only the column chosen earlier
        // is restored from the config. It comes back under the caption 冷藏 rather than the option
        // text 冷藏车, while the untouched length and weight columns read 不限.
        main.finish();

        UiMainActivity again = Host.<UiMainActivity>launch(main.getIntent()).get();
        assertEquals("冷藏", shown(again, 2));
        assertEquals("不限", shown(again, 3));
        assertEquals("不限", shown(again, 4));
        // The first load after the relaunch already applies the restored type filter, which leaves
        // a single owner.
        Host.waitFor(() -> owners(again).size() > 0);
        assertEquals(Arrays.asList("周敏"), owners(again));
    }
}
