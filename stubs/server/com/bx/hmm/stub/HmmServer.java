package com.bx.hmm.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 后台接口服务的替身（为本项目编写）：一个只监听 127.0.0.1 的小 HTTP 服务。
 * POST /service.php?m=service&c=..&a=.. 交给 {@link HmmBackend} 处理，字段来自查询串、表单或 multipart；
 * GET 其它路径返回静态文件（stubs/server/files 下的文件和上传的图片），/sms/.. 返回发出的短信验证码。
 * 数据在内存中，启动时从工作目录下的 stubs/server/seed.json 读入。
 */
public final class HmmServer {

    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    private final HmmBackend backend;
    private final int port;

    private HmmServer(HmmBackend backend, int port) {
        this.backend = backend;
        this.port = port;
    }

    /**
     * 在 127.0.0.1:port 启动；端口已被占用时（例如本进程中已经启动过）视为已在运行，什么也不做。
     */
    public static synchronized void start(int port) {
        try {
            String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
            HmmServer server = new HmmServer(new HmmBackend(seed, Paths.get("stubs/server/files")), port);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            http.createContext("/", server::handle);
            http.start();
        } catch (BindException e) {
            // 已在运行
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/service.php")) {
                Map<String, String> params = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                form(exchange.getRequestURI().getRawQuery(), params);
                byte[] body = read(exchange.getRequestBody());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/")) {
                    multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
                } else if (body.length > 0) {
                    form(new String(body, StandardCharsets.UTF_8), params);
                }
                String host = exchange.getRequestHeaders().getFirst("Host");
                String reply = Json.write(backend.call(params, files, "http://" + (host == null ? "127.0.0.1:" + port : host)));
                send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] data = backend.file(path);
                if (data == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = path.endsWith(".png") ? "image/png"
                            : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
                    send(exchange, 200, type, data);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** 解析 a=1&b=2 形式的字段，后出现的同名字段覆盖前面的。 */
    private static void form(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** 解析 multipart/form-data：带 filename 的部分进 files，其余作为文本字段。 */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        // ISO-8859-1 把每个字节映射成一个字符，字符下标即字节下标
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = raw.indexOf(delimiter);
        while (pos >= 0 && !raw.startsWith("--", pos + delimiter.length())) {
            int start = pos + delimiter.length() + 2;
            int next = raw.indexOf("\r\n" + delimiter, start);
            int headerEnd = raw.indexOf("\r\n\r\n", start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            String headers = raw.substring(start, headerEnd);
            Matcher m = PART_NAME.matcher(headers);
            if (m.find()) {
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next);
                if (headers.contains("filename=")) files.put(m.group(1), content);
                else params.put(m.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }
}
