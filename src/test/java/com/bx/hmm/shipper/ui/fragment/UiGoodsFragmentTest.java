/*
 * Tests the publish-goods page of UiMainActivity against the server started by Host. openForm
 * signs in, fills the lookup tables through FindVehicleHost.syncTables and builds the main
 * activity on its fastgoods function. The helpers type into fields, open pickers and read back
 * captions, while address drives UiSelectedAddressActivity and hands its result back by hand. The
 * main test fills the whole form, checks the confirmation rows in UiGoodsVerifyActivity, confirms,
 * and then queries the server's goods list through post to find the new entry. The other two tests
 * cover required-field errors and the heavy/light weight dialog.
 */
package com.bx.hmm.shipper.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bx.hmm.service.net.INetService;
import com.bx.hmm.service.net.ParameterCollection;
import com.bx.hmm.shipper.HmmApplication;
import com.bx.hmm.shipper.Host;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.GoodsVerifyEntity;
import com.bx.hmm.shipper.ui.UiGoodsVerifyActivity;
import com.bx.hmm.shipper.ui.UiMainActivity;
import com.bx.hmm.shipper.ui.UiSelectedAddressActivity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 发布货源：表单、选择框、地址选择、确认界面，提交到后台替身
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class UiGoodsFragmentTest {

    private static HmmApplication app() {
        return (HmmApplication) RuntimeEnvironment.getApplication();
    }

    /** 向后台替身发一个请求，返回应答 JSON */
    private static JSONObject post(String url, ParameterCollection parameters) throws Exception {
        // The AtomicReference carries the handler's reply, arg1 and obj joined by a space, to the
        // polling lambda.
        AtomicReference<String> reply = new AtomicReference<>();
        INetService service = app().getNetService();
        service.setHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                reply.set(msg.arg1 + " " + msg.obj);
            }
        });
        service.requestPost(url, parameters);
        Host.waitFor(() -> reply.get() != null);
        // Only status 1100 passes, so the first five characters are always "1100 " and
        // substring(5) leaves the JSON text.
        assertTrue(reply.get(), reply.get().startsWith("1100 "));
        return new JSONObject(reply.get().substring(5));
    }

    /** 登录，像首页的更新检查那样用服务器的基础数据填好字典表，打开主界面的发货页 */
    private static UiMainActivity openForm() throws Exception {
        Host.startServer();
        Host.signIn();
        FindVehicleHost.syncTables(app());
        // Built directly with setup() rather than through FindVehicleHost.open, so no location fix
        // is planted before the goods page opens.
        return Robolectric.buildActivity(UiMainActivity.class, new Intent(app(), UiMainActivity.class)
                .putExtra("function", "fastgoods")).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Dialog open(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        Host.waitFor(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    /** 在选项对话框里点第 n 个选项，返回它的文字 */
    private static String pick(Dialog dialog, int n) {
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.lvVehicleItems);
        int[] buttons = {R.id.btnVehicleItem1, R.id.btnVehicleItem2, R.id.btnVehicleItem3};
        // Options are laid out three to a row: n / 3 picks the row and n % 3 the button. So n = 1
        // is the second button of row 0, and n = 4 the second button of row 1.
        TextView button = (TextView) rows.getChildAt(n / 3).findViewById(buttons[n % 3]);
        button.performClick();
        // Choosing an option must close the dialog. The returned text is the caption of the
        // clicked button.
        assertFalse(dialog.isShowing());
        return button.getText().toString();
    }

    private static void click(ListView list, int position) {
        // A fresh row view is built from the adapter, so performItemClick receives a real view for
        // that position rather than the null the find-vehicle tests pass.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** 点地址栏，在选择器里选省、市、区县，填详细地址，确定后把结果交回表单 */
    private static UiSelectedAddressActivity address(Activity main, int field, int province, int city, int district,
                                                     String detail, String shot) throws Exception {
        main.findViewById(field).performClick();
        // The request is peeked rather than removed from the shadow's queue, and kept so the
        // result delivered below can be matched to it.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        UiSelectedAddressActivity picker = Host.next(main);
        // Province, city and district are clicked in that order by list position. In the main
        // test, positions 0, 1, 1 give 广东省深圳市南山区 and 1, 0, 0 give 浙江省杭州市西湖区.
        click((ListView) picker.findViewById(R.id.wProvince), province);
        click((ListView) picker.findViewById(R.id.wCity), city);
        click((ListView) picker.findViewById(R.id.wArea), district);
        type(picker, R.id.etAddressInfo, detail);
        Host.waitFor(() -> true);
        if (shot != null) Host.shot(picker, shot);
        picker.findViewById(R.id.btnFunction).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(UiSelectedAddressActivity.RESULT_ADDRESS, shadowOf(picker).getResultCode());
        // Robolectric does not route activity results by itself, so the picker's result code and
        // intent are handed to the form through receiveResult. Without this the address field
        // would stay empty.
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /** 填好除收发地址以外的必填项 */
    private static void fillNamesAndPhones(Activity main, String goodsName) {
        type(main, R.id.etSendName, "张三");
        type(main, R.id.etSendPhone, "13811112222");
        type(main, R.id.etPutName, "李四");
        type(main, R.id.etPutPhone, "13933334444");
        type(main, R.id.etGoodsName, goodsName);
    }

    @Test
    public void publishesGoodsThroughFormPickersAndConfirmation() throws Exception {
        UiMainActivity main = openForm();
        // The nanoTime suffix makes the name unlikely to match other goods in the server's list,
        // which is later searched by this name.
        String goodsName = "钢材" + System.nanoTime() % 100000;
        fillNamesAndPhones(main, goodsName);
        Dialog date = open(main, R.id.tvUnloadDate);
        date.findViewById(R.id.btnDateOk).performClick();
        // Confirming the date dialog without changes copies tvSelectDate into the unload date.
        // Both dates then appear as the first two confirmation rows.
        assertEquals(text(main, R.id.tvSelectDate), text(main, R.id.tvUnloadDate));
        String length = pick(open(main, R.id.tvVehicleLength), 1);
        pick(open(main, R.id.tvVehicleWeight), 0);
        pick(open(main, R.id.tvVehicleType), 0);
        Dialog categories = open(main, R.id.tvGoodsCategory);
        Host.shot(categories.getWindow().getDecorView(), "goods-picker");
        String category = pick(categories, 0);
        assertEquals(category, text(main, R.id.tvGoodsCategory));
        Dialog weight = open(main, R.id.tvGoodsWeight);
        weight.findViewById(R.id.rbtnph).performClick();
        ((EditText) weight.findViewById(R.id.etxtValue)).setText("3");
        weight.findViewById(R.id.btnDcOk).performClick();
        Dialog supply = open(main, R.id.tvGoodsInfo);
        supply.findViewById(R.id.rbtnLongTime).performClick();
        supply.findViewById(R.id.btnSupplyOk).performClick();
        // 看一眼“我”再回来，所选的照旧
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.itpiFunctionGuide);
        // Index 3 is the 我 tab and index 1 returns to the goods form. The later assertions on the
        // picked captions show that they survive the switch.
        tabs.getChildAt(3).performClick();
        tabs.getChildAt(1).performClick();
        Host.waitFor(() -> true);

        // 发货地址栏让选择器标题为“发货地址”，收货地址栏为“收货地址”
        UiSelectedAddressActivity from = address(main, R.id.etSendAddress, 0, 1, 1, "科技园1号", "goods-address");
        assertEquals("发货地址", text(from, R.id.tvTitle));
        UiSelectedAddressActivity to = address(main, R.id.etPutAddress, 1, 0, 0, "文三路2号", null);
        assertEquals("收货地址", text(to, R.id.tvTitle));
        assertEquals("广东省深圳市南山区科技园1号", text(main, R.id.etSendAddress));
        assertEquals("浙江省杭州市西湖区文三路2号", text(main, R.id.etPutAddress));
        // Climbs the parents until it reaches the enclosing ScrollView. Its single child is shot,
        // so the capture covers the whole form and not just the visible part.
        View tv = main.findViewById(R.id.tvSelectDate);
        while (!(tv instanceof ScrollView)) tv = (View) tv.getParent();
        Host.shot(((ScrollView) tv).getChildAt(0), "goods-form");

        main.findViewById(R.id.btnGoodsSubmit).performClick();
        UiGoodsVerifyActivity verify = Host.next(main);
        Host.waitFor(() -> true);
        Host.shot(verify, "goods-verify");
        ListView rows = (ListView) verify.findViewById(R.id.lvGoodsItems);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            shown.append(((GoodsVerifyEntity) rows.getAdapter().getItem(i)).getGoodsName()).append('|');
        }
        // Each confirmation row adds its getGoodsName plus '|'. The closing "||" is the weight
        // row's separator followed by one row whose text is empty.
        assertEquals(text(main, R.id.tvSelectDate) + "|" + text(main, R.id.tvSelectDate) + "|张三|13811112222|"
                + "广东省深圳市南山区科技园1号|李四|13933334444|浙江省杭州市西湖区文三路2号|" + goodsName + "|泡货3方|"
                + category + "|" + text(main, R.id.tvGoodsInfo) + "|" + text(main, R.id.tvVehicleType) + "|" + length + "|"
                + text(main, R.id.tvVehicleWeight) + "||", shown.toString());

        verify.findViewById(R.id.btnGoodsOk).performClick();
        Host.waitFor(verify::isFinishing);
        // Result code 2100 is what the verify screen has set once it finishes after btnGoodsOk.
        assertEquals(2100, shadowOf(verify).getResultCode());
        assertEquals("货源发布成功", ShadowToast.getTextOfLatestToast());

        // 服务器把新货源列进该会员的待发货源，距离是两个区县之间的距离
        ParameterCollection p = new ParameterCollection();
        p.add("appKey", HmmNetworkUrl.AppKey);
        p.add("mid", 1);
        p.add("pages", 0);
        JSONArray list = post(HmmNetworkUrl.GoodsListUrl, p).getJSONArray("results");
        JSONObject goods = null;
        for (int i = 0; i < list.length(); i++) {
            if (goodsName.equals(list.getJSONObject(i).getString("goodsName"))) goods = list.getJSONObject(i);
        }
        assertNotNull(list.toString(), goods);
        assertEquals("广东省深圳市南山区科技园1号", goods.getString("startAddress"));
        assertEquals(category, goods.getString("gcname"));
        assertEquals(length, goods.getString("vlname"));
        // The expected value is the Baidu DistanceUtil result in metres between two fixed points,
        // divided by 1000 to give kilometres and compared within 0.005 km.
        double metres = DistanceUtil.getDistance(new LatLng(22.5333, 113.9304), new LatLng(30.2596, 120.1302));
        assertEquals(metres / 1000, goods.getDouble("distance"), 0.005);
    }

    @Test
    public void anEmptyRequiredFieldShowsItsErrorAndNothingIsSent() throws Exception {
        UiMainActivity main = openForm();
        fillNamesAndPhones(main, "木材");
        main.findViewById(R.id.btnGoodsSubmit).performClick();
        // With both addresses empty, submit marks each address field with an error and starts no
        // activity.
        assertNotNull(((TextView) main.findViewById(R.id.etSendAddress)).getError());
        assertNotNull(((TextView) main.findViewById(R.id.etPutAddress)).getError());
        assertNull(shadowOf(main).getNextStartedActivity());

        address(main, R.id.etSendAddress, 2, 0, 0, "中山路", null);
        address(main, R.id.etPutAddress, 2, 1, 0, "人民路", null);
        // A single space is rejected just like an empty goods name.
        type(main, R.id.etGoodsName, " ");
        main.findViewById(R.id.btnGoodsSubmit).performClick();
        assertNotNull(((TextView) main.findViewById(R.id.etGoodsName)).getError());
        assertNull(shadowOf(main).getNextStartedActivity());

        type(main, R.id.etGoodsName, "木材");
        // Once every required field is filled, the same click starts UiGoodsVerifyActivity.
        main.findViewById(R.id.btnGoodsSubmit).performClick();
        assertEquals(UiGoodsVerifyActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void heavyGoodsWeighInTonnesAndLightGoodsInCubicMetres() throws Exception {
        UiMainActivity main = openForm();
        Dialog dialog = open(main, R.id.tvGoodsWeight);
        TextView unit = (TextView) dialog.findViewById(R.id.txtGoodsDw);
        // A new dialog defaults to heavy goods in tonnes. rbtnph switches the unit label to cubic
        // metres at once, before OK is pressed.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rbtnzh)).isChecked());
        assertEquals("吨", unit.getText().toString());
        dialog.findViewById(R.id.rbtnph).performClick();
        assertEquals("方", unit.getText().toString());
        ((EditText) dialog.findViewById(R.id.etxtValue)).setText("12");
        dialog.findViewById(R.id.btnDcOk).performClick();
        // The caption joins the kind, the value and the unit: light goods with 12 give 泡货12方, and
        // heavy goods with 12 give 重货12吨.
        assertEquals("泡货12方", text(main, R.id.tvGoodsWeight));

        // 再打开时沿用上次的轻重和数值
        dialog = open(main, R.id.tvGoodsWeight);
        assertTrue(((RadioButton) dialog.findViewById(R.id.rbtnph)).isChecked());
        assertEquals("12", ((EditText) dialog.findViewById(R.id.etxtValue)).getText().toString());
        dialog.findViewById(R.id.rbtnzh).performClick();
        assertEquals("吨", ((TextView) dialog.findViewById(R.id.txtGoodsDw)).getText().toString());
        dialog.findViewById(R.id.btnDcOk).performClick();
        assertEquals("重货12吨", text(main, R.id.tvGoodsWeight));
    }
}
