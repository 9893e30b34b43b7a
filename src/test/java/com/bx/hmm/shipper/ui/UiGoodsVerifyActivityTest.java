/*
 * Checks which fields the goods confirm screen posts. A local HttpServer on a free port stands in
 * for DeliveryGoodsUrl: it records every decoded form field and replies with a rejection. The
 * sorted map of fields must hold appKey, mid and the non-display keys, while the two-letter keys
 * gc, vl, vc and vw are left out. The screen must show the rejection message and stay open with no
 * result. The real URL is restored and the server stopped in finally.
 */
package com.bx.hmm.shipper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.bx.hmm.shipper.Host;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

/**
 * 确认货源：两个字符的显示键不提交，其余键连同 appKey、mid 提交；被拒绝时留在本界面
 */
@RunWith(RobolectricTestRunner.class)
public class UiGoodsVerifyActivityTest {

    @Test
    public void postsEverythingButTheTwoLetterDisplayKeys() throws Exception {
        // 记下提交的表单字段，并拒绝这次发布
        Map<String, String> posted = new TreeMap<>();
        // Port 0 lets the system pick a free port, read back through getAddress(); backlog 0 means
        // the system default.
        HttpServer recorder = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        recorder.createContext("/", exchange -> {
            // The \A delimiter makes the whole request body a single token.
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            // The handler runs on the server's thread while the test reads the map on its own, so
            // both sides need the lock.
            synchronized (posted) {
                for (String pair : body.split("&")) {
                    // Limit 2 keeps any '=' inside a value; keys and values are URL-decoded, so
                    // Chinese text compares as text.
                    String[] kv = pair.split("=", 2);
                    posted.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            // A non-1000 status with a message; the test expects that message to come back as a
            // toast.
            byte[] reply = "{\"status\":4005,\"message\":\"货源信息不完整\"}".getBytes(StandardCharsets.UTF_8);
            // The length is counted in UTF-8 bytes, not characters, because each Chinese character
            // takes three bytes.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        recorder.start();
        String url = HmmNetworkUrl.DeliveryGoodsUrl;
        // The root context "/" catches the /service.php path.
        HmmNetworkUrl.DeliveryGoodsUrl = "http://127.0.0.1:" + recorder.getAddress().getPort() + "/service.php";
        try {
            Host.signIn();
            Bundle data = new Bundle();
            data.putCharSequence("goodsName", "水泥");
            data.putCharSequence("gc", "建材");
            data.putInt("gcid", 2);
            data.putCharSequence("vl", "6.8米");
            data.putCharSequence("vc", "平板车");
            data.putCharSequence("vw", "2吨");
            data.putCharSequence("gwn", "重货");
            data.putCharSequence("gwv", "5");
            data.putDouble("startLatitude", 22.5);
            data.putInt("supply", 2);
            UiGoodsVerifyActivity verify = Host.<UiGoodsVerifyActivity>launch(new Intent(RuntimeEnvironment.getApplication(),
                    UiGoodsVerifyActivity.class).putExtra("data", data)).get();
            verify.findViewById(R.id.btnGoodsOk).performClick();
            Host.waitFor(() -> "货源信息不完整".equals(ShadowToast.getTextOfLatestToast()));

            // The TreeMap sorts the keys, so the string is stable. The expected mid is 1, and the
            // keys gc, vl, vc and vw are absent while the longer gcid, gwn and gwv are present.
            assertEquals("{appKey=" + HmmNetworkUrl.AppKey + ", gcid=2, goodsName=水泥, gwn=重货, gwv=5, mid=1, "
                    + "startLatitude=22.5, supply=2}", posted.toString());
            assertFalse(verify.isFinishing());
            // 0 is RESULT_CANCELED, so the rejected post returns no result.
            assertEquals(0, shadowOf(verify).getResultCode());
        } finally {
            HmmNetworkUrl.DeliveryGoodsUrl = url;
            recorder.stop(0);
        }
    }
}
