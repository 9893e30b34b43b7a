/*
 * Exercises the main screen at a fixed 360×640 dp size with native graphics, so screenshots
 * render, and with the find-vehicle geocoder shadow. One test opens it on a chosen page through
 * the function extra and checks each of the four tabs' label, icon, page title and function
 * button. It ends by pressing the home button. The other test checks that the function button
 * flips the find-vehicle pager between its two pages and stores the choice as the display model in
 * the config.
 */
package com.bx.hmm.shipper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bx.hmm.shipper.HmmApplication;
import com.bx.hmm.shipper.Host;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.ui.fragment.FindVehicleHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * 主界面：四个页签、每页的标题、首页按钮、找车页的列表/地图切换
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = FindVehicleHost.DeviceGeocoder.class)
public class UiMainActivityTest {

    /**
     * Reads the title bar text, which follows the current page.
     */
    private static String title(UiMainActivity main) {
        return ((TextView) main.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void theFunctionExtraPicksThePageAndEachTabShowsItsTitle() throws Exception {
        // "mycenter" opens on the last page (index 3), where the function button is hidden.
        UiMainActivity main = FindVehicleHost.open("mycenter");
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpMain);
        View function = main.findViewById(R.id.btnFunction);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("我的", title(main));
        assertEquals(View.INVISIBLE, function.getVisibility());

        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.itpiFunctionGuide);
        String[] titles = {"找车", "发货", "货单", "我"};
        // Tab labels and page titles differ only on the last page: 我 against 我的.
        String[] pageTitles = {"找车", "发货", "货单", "我的"};
        assertEquals(4, tabs.getChildCount());
        // Walks from the last tab to the first, so every tab except the opening one changes the
        // page.
        for (int i = 3; i >= 0; i--) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(titles[i], tab.getText().toString());
            // Index 1 of getCompoundDrawables() is the drawable above the text.
            assertNotNull(tab.getCompoundDrawables()[1]);
            tab.performClick();
            Host.waitFor(() -> true);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tab.isSelected());
            assertEquals(pageTitles[i], title(main));
            // The function button shows only on the find-vehicle page, index 0.
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, function.getVisibility());
        }
        ListView list = (ListView) main.findViewById(R.id.hvpFindVehicle).findViewById(android.R.id.list);
        // More than two rows means the list has been filled with loaded data before the
        // screenshot.
        Host.waitFor(() -> list.getAdapter().getCount() > 2);
        Host.advance(1000);
        Host.shot(main, "main-tabs");

        main.findViewById(R.id.btnHome).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theFunctionButtonSwitchesListAndMapAndStoresTheChoice() throws Exception {
        // "findvehicle" opens main page 0, with the inner find-vehicle pager on page 1.
        UiMainActivity main = FindVehicleHost.open("findvehicle");
        HmmApplication app = HmmApplication.get(main);
        ViewPager pages = (ViewPager) main.findViewById(R.id.hvpFindVehicle);
        ViewGroup map = (ViewGroup) main.findViewById(R.id.bmapView);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vpMain)).getCurrentItem());
        assertEquals(1, pages.getCurrentItem());

        // Each click flips the inner pager, and the stored display model follows the new page
        // index: 0 after this click, 1 after the next.
        main.findViewById(R.id.btnFunction).performClick();
        assertEquals(0, pages.getCurrentItem());
        assertEquals(0, app.getConfig().getVehicleOwnerDisplayModel());
        // Waits for the map view to reach eleven children before switching back.
        Host.waitFor(() -> map.getChildCount() == 11);

        main.findViewById(R.id.btnFunction).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(1, app.getConfig().getVehicleOwnerDisplayModel());
    }

}
