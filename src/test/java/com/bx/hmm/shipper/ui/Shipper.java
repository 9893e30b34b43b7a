/*
 * Helpers shared by the account, certification and profile screen tests, all talking to the
 * backend through synchronous OkHttp form posts. Every post carries appKey and returns the parsed
 * JSON reply. signInFresh asks for a register code, reads it back with sentCode, registers, then
 * hands the new id to signIn. signIn builds a MemberEntity from the backend's reply, installs it
 * in the application and writes mid to the shared preferences. image and returnResult set up the
 * files and activity results that the screen tests need.
 */
package com.bx.hmm.shipper.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bx.hmm.shipper.HmmApplication;
import com.bx.hmm.shipper.entity.MemberEntity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 个人中心、认证和账号界面测试共用：按后台里的会员登录（像 Host.signIn 那样存入应用）、注册新货主、
 * 取后台发出的验证码、读后台里的会员资料、写一张测试图片、把子界面的结果交回父界面。
 */
final class Shipper {

    /**
     * Counter bumped on each signInFresh, so two calls within the same microsecond still get
     * different phone numbers; static, so it is shared by every test in the JVM.
     */
    private static int phones;

    private Shipper() {
    }

    /**
     * form holds alternating name and value, e.g. post(url, "mid", "1") sends appKey=…&mid=1; an
     * odd count throws at form[i + 1]. The call blocks the calling thread, and a body that is not
     * JSON makes the JSONObject constructor throw.
     */
    static JSONObject post(String url, String... form) throws Exception {
        FormEncodingBuilder body = new FormEncodingBuilder().add("appKey", HmmNetworkUrl.AppKey);
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        String reply = new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build())
                .execute().body().string();
        return new JSONObject(reply);
    }

    /** 后台发往 phone 的 action（register / forgot）验证码，像短信一样从后台替身的 /sms/ 取得 */
    static String sentCode(String phone, String action) throws Exception {
        // The reply body is returned as is, with no JSON wrapper.
        return new OkHttpClient().newCall(new Request.Builder().url(HmmNetworkUrl.HmmUrl + "/sms/" + phone + "/" + action)
                .build()).execute().body().string();
    }

    /** 后台中 id 会员的资料 */
    static JSONObject info(int id) throws Exception {
        // Throws JSONException when the reply has no results object, e.g. for an unknown id.
        return post(HmmNetworkUrl.ShipperInfoUrl, "mid", "" + id).getJSONObject("results");
    }

    /** 以后台中的会员 id 登录：资料取自后台，会员存入应用并记下 mid；后台没有的 id 只带 id */
    static MemberEntity signIn(int id) throws Exception {
        HmmApplication app = (HmmApplication) RuntimeEnvironment.getApplication();
        MemberEntity member = new MemberEntity();
        JSONObject reply = post(HmmNetworkUrl.ShipperInfoUrl, "mid", "" + id);
        // Only status 1000 fills the member; any other reply leaves a blank member that carries
        // just the id.
        if (reply.getInt("status") == 1000) member.parseJSONToObject(reply.getJSONObject("results"));
        // Set after parsing, so the requested id wins over any id in the reply.
        member.setAttributeValue("id", "" + id);
        app.setMember(member);
        // commit writes synchronously, so the mid is stored before the screen under test reads it.
        app.getGlobalDataCache().getSharedCache().edit().putInt("mid", id).commit();
        return member;
    }

    /** 注册一个新货主（与其它测试互不影响）并登录 */
    static MemberEntity signInFresh() throws Exception {
        // The modulo keeps the counter to seven digits, and %07d pads them. Example: nanoTime/1000
        // = 123456789012 and phones = 1 give 123456789013 % 10000000 = 6789013, so the phone is
        // "17706789013".
        String phone = String.format("1770%07d", (System.nanoTime() / 1000 + ++phones) % 10000000);
        // The code has to be requested before registering, because sentCode reads the one the
        // backend issued for this phone and action.
        post(HmmNetworkUrl.ShipperSmsAuthCodeUrl, "phone", phone, "action", "register");
        JSONObject m = post(HmmNetworkUrl.ShipperRegisterUrl, "username", phone, "password", "123456", "authCode",
                sentCode(phone, "register"));
        return signIn(m.getJSONObject("results").getInt("id"));
    }

    /** 在应用文件目录写一张 w×h 的纯色 PNG，返回路径 */
    static String image(String name, int w, int h, int color) throws Exception {
        // ARGB_8888 and eraseColor give every pixel the same colour; an existing file with the
        // same name is overwritten.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect. The try block closes the
            // stream even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** 把 child 设下的结果交回启动它的 parent */
    static void returnResult(Activity parent, Activity child) {
        // child.getIntent() lets the parent's shadow look up the request code it used to start the
        // child, so onActivityResult sees the child's result code and data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
