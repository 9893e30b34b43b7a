/*
 * Tests the certification screen: a pager with a personal and a company page that radio buttons
 * switch between. Each page has four panels, of which exactly one should be visible for the
 * member's backend state. Tests sign in as seeded members with known states or as a fresh one.
 * They open the screen, wait for the panel, fill and submit forms, and read the stored record back
 * from the backend. Saved images are downloaded with longSide to check their size.
 */
package com.bx.hmm.shipper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.hmm.shipper.Host;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.ui.fragment.UiCompanyAuthFragment;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;
import com.bx.hmm.shipper.view.HmmViewPager;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * 认证：两页与单选按钮、按 state 显示的面板、个人认证和企业认证的提交
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AuthTest {

    /** 面板：填写、已提交、未通过、已认证 */
    private static final int[] PERSONAL = {R.id.rlFillInfo, R.id.rlSumbitInfo, R.id.rlRestAuth, R.id.rlSuccessInfo};
    /**
     * Both arrays keep the same order, so FILL, SUBMITTED, REFUSED and CERTIFIED index either
     * page.
     */
    private static final int[] COMPANY = {R.id.rlCompanyFillInfo, R.id.rlCompanySumbitInfo, R.id.rlCompanyRestAuth,
            R.id.rlCompanySuccessInfo};
    private static final int FILL = 0, SUBMITTED = 1, REFUSED = 2, CERTIFIED = 3;

    @Before
    public void setUp() {
        Host.startServer();
    }

    private static Activity open() throws Exception {
        return Host.launch(new Intent(RuntimeEnvironment.getApplication(), UiAuthActivity.class)).get();
    }

    /** 切到企业认证页（或回到个人认证页）并等翻页结束 */
    private static void page(Activity a, int button) {
        a.findViewById(button).performClick();
        // One second of main-looper time lets the pager scroll finish before callers check
        // getCurrentItem.
        Host.advance(1000);
    }

    /** 唯一显示的面板，没有或多于一个时为 -1 */
    private static int panel(Activity a, int[] panels) {
        // Example: only index 2 visible gives 2; indexes 0 and 3 both visible return -1 at the
        // second; nothing visible leaves -1. This rules out passing during a switch between
        // panels.
        int shown = -1;
        for (int i = 0; i < panels.length; i++) {
            if (a.findViewById(panels[i]).getVisibility() == View.VISIBLE) {
                if (shown >= 0) return -1;
                shown = i;
            }
        }
        return shown;
    }

    private static void awaitPanel(Activity a, int[] panels, int expected) throws Exception {
        Host.waitFor(() -> panel(a, panels) == expected);
    }

    /** 等 Picasso 把后台的照片显示出来（它把完成的请求攒一小段时间再交给主线程） */
    private static void awaitPhoto(ImageView view, int width) throws Exception {
        // Each poll moves the clock 50 ms so delivery that waits on a timer gets posted. The
        // bitmap width must equal the caller's value, so an unrelated drawable does not count.
        Host.waitFor(() -> {
            Host.advance(50);
            return view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
        });
    }

    /** 在选图页以结果码 1 交回 imgPath */
    private static void pickPhoto(Activity a, int button, String path) {
        a.findViewById(button).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(UiSelectPhotoActivity.class.getName(), picker.getComponent().getClassName());
        // receiveResult calls the screen's onActivityResult with the request code recorded for the
        // picker intent, result code 1 and the path extra.
        shadowOf(a).receiveResult(picker, 1, new Intent().putExtra("imgPath", path));
    }

    private static CharSequence error(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getError();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** 后台保存的图片的长边 */
    private static int longSide(String path) throws Exception {
        // A blocking GET of HmmUrl plus the stored path. The bytes are decoded, and the larger of
        // width and height is returned.
        byte[] data = new OkHttpClient().newCall(new Request.Builder().url(HmmNetworkUrl.HmmUrl + path).build())
                .execute().body().bytes();
        Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
        return Math.max(image.getWidth(), image.getHeight());
    }

    @Test
    public void eachStateShowsItsPanelAndTheRadioButtonsSwitchThePages() throws Exception {
        // 会员 2：个人未通过、企业已认证
        Shipper.signIn(2);
        Activity a = open();
        HmmViewPager pager = (HmmViewPager) a.findViewById(R.id.hvpAuth);
        // The panel depends on state fetched from the backend, so the test waits rather than
        // checking at once.
        awaitPanel(a, PERSONAL, REFUSED);
        Host.shot(a, "auth-personal-refused");
        // 重新认证：填写页带回原来的姓名、身份证号，照片由 Picasso 从后台取来
        a.findViewById(R.id.btnAuthError).performClick();
        // The retry button switches to the fill panel at once, with the earlier entries put back.
        assertEquals(FILL, panel(a, PERSONAL));
        assertEquals("李丽", ((TextView) a.findViewById(R.id.etUserName)).getText().toString());
        assertEquals("310101199001011234", ((TextView) a.findViewById(R.id.etIdCard)).getText().toString());
        awaitPhoto((ImageView) a.findViewById(R.id.ivIdCardPhoto), 86);
        Host.shot(a, "auth-personal-refill");
        // Switches to the company page, whose own state must show its certified panel.
        page(a, R.id.rbtnCompany);
        assertEquals(1, pager.getCurrentItem());
        awaitPanel(a, COMPANY, CERTIFIED);
        assertEquals("上海丽达物流有限公司", ((TextView) a.findViewById(R.id.rlCompanySuccessInfo)
                .findViewById(R.id.tvAuthCompanyName)).getText().toString());
        Host.shot(a, "auth-company-certified");
        page(a, R.id.rbtnPersonage);
        assertEquals(0, pager.getCurrentItem());

        // 会员 3：个人已认证
        Shipper.signIn(3);
        // A new screen for the newly signed-in member; a is not reused.
        Activity b = open();
        awaitPanel(b, PERSONAL, CERTIFIED);
        View success = b.findViewById(R.id.rlSuccessInfo);
        assertEquals("赵强", ((TextView) success.findViewById(R.id.tvAuthCompanyName)).getText().toString());
        assertEquals("320501198305052345", ((TextView) b.findViewById(R.id.tvAuthSuccessIdcard)).getText().toString());
        Host.shot(b, "auth-personal-certified");

        // 企业页在它的视图建好之前就已显示：视图建好后取来后台的状态（state 0、1、2）
        int state = Shipper.post(HmmNetworkUrl.CompanyInfoUrl, "mid", "3").getJSONObject("results").getInt("state");
        UiCompanyAuthFragment early = new UiCompanyAuthFragment();
        // The fragment is marked visible before it has a view, then added to the activity's
        // content area. The wait passes only when the view exists and shows the panel for the
        // fetched state; for example, state 1 maps to COMPANY[2], the refused panel.
        early.setUserVisibleHint(true);
        ((FragmentActivity) b).getSupportFragmentManager().beginTransaction().add(android.R.id.content, early).commit();
        Host.waitFor(() -> early.getView() != null
                && early.getView().findViewById(COMPANY[state + 1]).getVisibility() == View.VISIBLE);
    }

    @Test
    public void personalCertificationChecksTheFormThenSubmitsNameIdNumberAndPhoto() throws Exception {
        // A fresh member has no certification, so the fill panel is expected without waiting.
        int mid = Shipper.signInFresh().getId();
        Activity a = open();
        assertEquals(FILL, panel(a, PERSONAL));
        Host.shot(a, "auth-personal-fill");

        // 姓名为空、身份证号不足 18 位、没有照片：标出错误，不提交
        a.findViewById(R.id.btnPersonageSubmit).performClick();
        assertNotNull(error(a, R.id.etUserName));
        assertNotNull(error(a, R.id.etIdCard));
        assertNotNull(error(a, R.id.tvImageInfo));
        type(a, R.id.etUserName, "周明");
        // 17 digits, one short of 18, so only the ID error must remain while the name and photo
        // errors clear.
        type(a, R.id.etIdCard, "33010619900101123");
        // A 1600×1000 image. After submit the stored copy's long side is 800, so it is scaled by
        // half to 800×500.
        pickPhoto(a, R.id.ibtnIcardImage, Shipper.image("idcard.png", 1600, 1000, 0xff5a9e6f));
        a.findViewById(R.id.btnPersonageSubmit).performClick();
        assertNull(error(a, R.id.etUserName));
        assertNotNull(error(a, R.id.etIdCard));
        assertNull(error(a, R.id.tvImageInfo));
        // State -1 in the backend shows that the failed check sent nothing.
        assertEquals(-1, Shipper.post(HmmNetworkUrl.PersonageInfoUrl, "mid", "" + mid).getJSONObject("results").getInt("state"));

        type(a, R.id.etIdCard, "330106199001011234");
        a.findViewById(R.id.btnPersonageSubmit).performClick();
        awaitPanel(a, PERSONAL, SUBMITTED);
        Host.shot(a, "auth-personal-submitted");
        JSONObject stored = Shipper.post(HmmNetworkUrl.PersonageInfoUrl, "mid", "" + mid).getJSONObject("results");
        assertEquals("周明", stored.getString("name"));
        assertEquals("330106199001011234", stored.getString("idcard"));
        // The stored photo is downloaded and its long side checked.
        assertEquals(800, longSide(stored.getString("cardPhoto")));

        // 再次打开：state 0 显示已提交
        Activity again = open();
        awaitPanel(again, PERSONAL, SUBMITTED);
    }

    @Test
    public void companyCertificationChecksTheNameAndSubmitsWithANewOrTheStoredLicence() throws Exception {
        // 新货主：名称为空不提交；没有照片时后台拒绝并说明；选了照片后提交
        int mid = Shipper.signInFresh().getId();
        Activity a = open();
        page(a, R.id.rbtnCompany);
        assertEquals(FILL, panel(a, COMPANY));
        a.findViewById(R.id.btnCompanySubmit).performClick();
        assertNotNull(error(a, R.id.etCompanyName));
        type(a, R.id.etCompanyName, "杭州明达物流有限公司");
        // The count is saved first so that only a new toast ends the wait.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.btnCompanySubmit).performClick();
        Host.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("请上传证件照片", ShadowToast.getTextOfLatestToast());
        assertEquals(FILL, panel(a, COMPANY));
        // 600×840 is taller than wide, so the 840 side is the one brought down to 800.
        pickPhoto(a, R.id.ibtnCompanyImager, Shipper.image("licence.png", 600, 840, 0xffb0783a));
        a.findViewById(R.id.btnCompanySubmit).performClick();
        awaitPanel(a, COMPANY, SUBMITTED);
        Host.shot(a, "auth-company-submitted");
        JSONObject stored = Shipper.post(HmmNetworkUrl.CompanyInfoUrl, "mid", "" + mid).getJSONObject("results");
        assertEquals("杭州明达物流有限公司", stored.getString("companyName"));
        assertEquals(800, longSide(stored.getString("businessLicensePhoto")));

        // 会员 3：企业未通过，重新认证时带回原来的名称和照片，只改名称再提交，后台保留原照片
        Shipper.signIn(3);
        Activity b = open();
        page(b, R.id.rbtnCompany);
        awaitPanel(b, COMPANY, REFUSED);
        Host.shot(b, "auth-company-refused");
        // Retry puts back the stored name and photo, and only the name is changed before
        // submitting.
        b.findViewById(R.id.btnAuthCompanyError).performClick();
        assertEquals("苏州强盛贸易有限公司", ((TextView) b.findViewById(R.id.etCompanyName)).getText().toString());
        awaitPhoto((ImageView) b.findViewById(R.id.ivCompanyImage), 60);
        type(b, R.id.etCompanyName, "苏州强盛贸易股份有限公司");
        b.findViewById(R.id.btnCompanySubmit).performClick();
        awaitPanel(b, COMPANY, SUBMITTED);
        stored = Shipper.post(HmmNetworkUrl.CompanyInfoUrl, "mid", "3").getJSONObject("results");
        assertEquals("苏州强盛贸易股份有限公司", stored.getString("companyName"));
        // State 0 is the submitted state, matching the SUBMITTED panel awaited above.
        assertEquals(0, stored.getInt("state"));
        assertEquals("/files/auth/license.png", stored.getString("businessLicensePhoto"));
    }
}
