/*
 * Robolectric tests of ParameterCollection form building and of the OkHttp and Volley INetService
 * implementations, run against a local JDK HttpServer. Each test gets a fresh server on a free
 * port; /echo returns the URL-decoded request body and /fail answers 500. The post helper installs
 * a main-looper Handler, fires the request, and pumps the looper until a message arrives. In that
 * message, arg1 1100 means success with the body in obj, and 4100 means failure.
 */
package com.bx.hmm.service.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * 网络服务：表单编码、向本机 HTTP 服务投递并把 1100/4100 交给 Handler
 */
@RunWith(RobolectricTestRunner.class)
public class NetServiceTest {

    private HttpServer server;
    private String base;
    private Message received;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the real port after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /echo 把收到的表单原样解码后返回，/fail 答 500
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads until read returns no more bytes, so the whole body is echoed.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            // Decoding returns the form as plain text, so tests compare readable values rather
            // than percent escapes.
            byte[] out = URLDecoder.decode(body.toString("UTF-8"), "UTF-8").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
        });
        server.createContext("/fail", exchange -> {
            // A length of -1 means the 500 response has no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Message post(INetService service, String path, ParameterCollection parameters) throws Exception {
        received = null;
        // The Handler is on the main looper, so messages are delivered only while the test idles
        // that looper.
        service.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the original is recycled once
                // handleMessage returns.
                received = Message.obtain(msg);
            }
        });
        service.requestPost(base + path, parameters);
        // Gives up with null after 500 rounds of idling plus a 10 ms sleep, about 5 seconds.
        for (int i = 0; i < 500 && received == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return received;
    }

    private ParameterCollection form() {
        ParameterCollection p = new ParameterCollection();
        p.add("phone", "13800000000");
        p.add("name", "张 三&");
        return p;
    }

    @Test
    public void parametersEncodeSkippingEmptyPairsAndDroppingEmptyNames() throws Exception {
        ParameterCollection p = new ParameterCollection();
        p.add("a", 1);
        p.add("", "dropped");
        p.add("b", "");
        p.add("c", "x y&z");
        p.add("d", true);
        // Four, because the entry with an empty name is dropped on add, while b with an empty
        // value is kept but left out of the encoding.
        assertEquals(4, p.count());
        // An index past the end gives null rather than throwing.
        assertEquals(null, p.get(4));
        // Spaces become + and & becomes %26 in the form string, and the boolean is written as
        // true.
        assertEquals("a=1&c=x+y%26z&d=true", p.getParameters());
        assertEquals("x y&z", p.getMapParameters().get("c"));
        assertEquals("1", p.getJsonParameters().getString("a"));
    }

    @Test
    public void okHttpPostsTheFormAndReportsTheBodyOrAFailure() throws Exception {
        // NetServiceFactory picks the implementation from the NetType.
        INetService service = NetServiceFactory.getNetService(RuntimeEnvironment.getApplication(), NetType.OkHttp);
        Message ok = post(service, "/echo", form());
        assertEquals(1100, ok.arg1);
        // The echo server decodes the body, so the form comes back with its original characters.
        assertEquals("phone=13800000000&name=张 三&", ok.obj);

        Message failed = post(service, "/fail", form());
        assertEquals(4100, failed.arg1);
        assertTrue(failed.obj.toString().contains("异常"));

        // The data type stays set on the service, so this request sends the parameters as JSON,
        // which echoes as an object with the same values.
        service.setRequestDataType(RequestDataType.Json);
        Message json = post(service, "/echo", form());
        assertEquals(1100, json.arg1);
        assertEquals("张 三&", new JSONObject(json.obj.toString()).getString("name"));
    }

    @Test
    public void volleyPostsTheFormAndReportsTheBodyOrAFailure() throws Exception {
        INetService service = NetServiceFactory.getNetService(RuntimeEnvironment.getApplication(), NetType.Volley);
        Message ok = post(service, "/echo", form());
        assertEquals(1100, ok.arg1);
        // For Volley, the body is only checked to contain the field, not matched exactly.
        assertTrue(ok.obj.toString().contains("name=张 三&"));

        Message failed = post(service, "/fail", form());
        assertEquals(4100, failed.arg1);
    }
}
