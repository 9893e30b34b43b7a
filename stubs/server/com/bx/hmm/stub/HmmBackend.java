package com.bx.hmm.stub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 后台接口服务替身的业务部分（为本项目编写）：每个接口按请求字段和内存中的数据计算应答，
 * 应答格式为 {"status":1000,"message":..,"results":..}，被拒绝的请求返回 4000 以上的 status 和原因。
 * 单线程调用（HttpServer 默认执行器），所以不加锁。
 */
final class HmmBackend {

    /** 每页条数：分页列表和按 currentId 翻页的列表共用。 */
    private static final int PAGE = 10;
    /** 客户端不发送 appKey 的接口。 */
    private static final Set<String> NO_APP_KEY = new HashSet<>(Arrays.asList("shipper/forget", "goods/canclegoodsowner"));
    private static final List<String> MEMBER_KEYS = Arrays.asList("id", "lid", "username", "name", "sex", "age", "phone",
            "scores", "level", "comment", "orderQuantity", "headPortraits", "email", "province", "city", "district",
            "address", "latitude", "longitude");
    private static final List<String> OWNER_KEYS = Arrays.asList("id", "userName", "name", "latitude", "longitude", "phone",
            "sex", "age", "level", "email", "address", "comment", "auth", "headPortraits", "licensePlateNumber",
            "orderQuantity", "vehicleTime");
    private static final List<String> GOODS_KEYS = Arrays.asList("id", "goodsName", "startName", "startAddress", "startPhone",
            "endName", "endAddress", "endPhone", "distance");

    private final Map<String, Object> data;
    private final Path files;
    /** 上传的图片：返回给客户端的路径 -> 内容。 */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** 发出的短信验证码：手机号|用途 -> 验证码。 */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    @SuppressWarnings("unchecked")
    HmmBackend(String seed, Path files) {
        this.data = (Map<String, Object>) Json.parse(seed);
        this.files = files.toAbsolutePath().normalize();
    }

    Map<String, Object> call(Map<String, String> p, Map<String, byte[]> images, String base) {
        String action = (p.getOrDefault("c", "") + "/" + p.getOrDefault("a", "")).toLowerCase();
        if (!NO_APP_KEY.contains(action) && !str(data, "appKey").equals(p.get("appKey"))) {
            return refuse(4000, "appKey 无效");
        }
        switch (action) {
            case "software/update": return update(p, base);
            case "baseinfo/smsauthcode": return smsCode(p);
            case "shipper/register": return register(p);
            case "shipper/login": return login(p);
            case "shipper/forget": return forget(p);
            case "shipper/memberinfo": return memberInfo(p);
            case "shipper/mifinfo": return personal(p);
            case "shipper/personagehead": return head(p, images.get("image"));
            case "shipperauth/personageauth": return auth(p, images.get("image"), "personageAuth", "name", "cardPhoto");
            case "shipperauth/companyauth": return auth(p, images.get("image"), "companyAuth", "companyName", "businessLicensePhoto");
            case "shipperauth/personageinfo": return authInfo(p, "personageAuth", "name", "idcard", "cardPhoto");
            case "shipperauth/companyinfo": return authInfo(p, "companyAuth", "companyName", "businessLicensePhoto");
            case "baseinfo/vehiclelengthlist": return ok("", list("vehiclelength"));
            case "baseinfo/vehicleweightlist": return ok("", list("vehicleweight"));
            case "baseinfo/vehiclecategorylist": return ok("", list("vehiclecategory"));
            case "baseinfo/goodscategorylist": return ok("", list("goodscategory"));
            case "baseinfo/onlineservicelist": return ok("", list("onlineservice"));
            case "baseinfo/messagelist": return messages(p);
            case "shipper/ownerlist": return owners(p);
            case "goods/delivery": return delivery(p);
            case "goods/goodslist": return goodsList(p);
            case "shipper/receivinglist": return receiving(p);
            case "goods/canclegoodsowner": return cancelOffer(p);
            case "goods/orderlist": return orders(p, 1);
            case "goods/historyorderlist": return orders(p, 2);
            default: return refuse(4004, "接口不存在：" + action);
        }
    }

    /**
     * GET 的静态文件：上传的图片，或 stubs/server/files 下的文件（/files/..）；
     * /sms/手机号/用途 代替短信网关，给出发往该手机、尚未用掉的验证码（应答里不带验证码）。
     */
    byte[] file(String path) {
        if (uploads.containsKey(path)) return uploads.get(path);
        if (path.startsWith("/sms/")) {
            String code = codes.get(path.substring(5).replace('/', '|'));
            return code == null ? null : code.getBytes(StandardCharsets.UTF_8);
        }
        if (!path.startsWith("/files/")) return null;
        Path target = files.resolve(path.substring(7)).normalize();
        try {
            return target.startsWith(files) && Files.isRegularFile(target) ? Files.readAllBytes(target) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------------------------------------------------------------- 版本与基础数据

    /**
     * status = 1000 + 标志：个位 1 表示 versionData 落后，results 带全部基础数据表；
     * 十位 1 表示 versionCode 落后，提示升级。有标志时 results.sofware 总是带上当前发布的版本信息。
     */
    private Map<String, Object> update(Map<String, String> p, String base) {
        Map<String, Object> software = map(map(data, "software"), p.getOrDefault("clientType", ""));
        if (software == null) return refuse(4004, "不支持的客户端类型");
        int flags = (integer(p, "versionData") < num(software, "versionData") ? 1 : 0)
                + (integer(p, "versionCode") < num(software, "versionCode") ? 10 : 0);
        if (flags == 0) return ok("已是最新版本", null);
        Map<String, Object> sofware = new LinkedHashMap<>(software);
        if (str(sofware, "downloadUrl").startsWith("/")) sofware.put("downloadUrl", base + str(sofware, "downloadUrl"));
        Map<String, Object> results = new LinkedHashMap<>();
        results.put("sofware", sofware);
        if (flags % 10 == 1) {
            for (String table : Arrays.asList("vehiclelength", "vehiclecategory", "vehicleweight", "goodscategory", "onlineservice", "advertising")) {
                results.put(table, list(table));
            }
        }
        Map<String, Object> reply = ok(flags >= 10 ? "发现新版本 " + str(software, "versionName") : "基础数据已更新", results);
        reply.put("status", 1000 + flags);
        return reply;
    }

    // ---------------------------------------------------------------- 会员

    private Map<String, Object> smsCode(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        String action = p.getOrDefault("action", "");
        if (phone.isEmpty()) return refuse(4001, "手机号不能为空");
        if (action.equals("register") && member(phone) != null) return refuse(4002, "该手机号已注册");
        if (action.equals("forgot") && member(phone) == null) return refuse(4003, "该手机号未注册");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone + "|" + action, code);
        return ok("验证码已发送", null);
    }

    private boolean useCode(String phone, String action, String code) {
        if (code == null || !code.equals(codes.get(phone + "|" + action))) return false;
        codes.remove(phone + "|" + action);
        return true;
    }

    private Map<String, Object> register(Map<String, String> p) {
        String username = p.getOrDefault("username", "");
        if (username.isEmpty() || p.getOrDefault("password", "").isEmpty()) return refuse(4001, "手机号和密码不能为空");
        if (member(username) != null) return refuse(4002, "该手机号已注册");
        if (!useCode(username, "register", p.get("authCode"))) return refuse(4005, "验证码错误");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextId("members"));
        m.put("lid", 1L);
        m.put("username", username);
        m.put("password", p.get("password"));
        m.put("name", "");
        m.put("sex", "");
        m.put("age", "");
        m.put("phone", username);
        m.put("scores", 0L);
        m.put("level", 1L);
        m.put("comment", 5L);
        m.put("orderQuantity", 0L);
        m.put("headPortraits", "");
        m.put("email", "");
        for (String key : Arrays.asList("province", "city", "district", "address", "inviter")) m.put(key, p.getOrDefault(key, ""));
        m.put("latitude", decimal(p, "latitude"));
        m.put("longitude", decimal(p, "longitude"));
        list("members").add(m);
        return ok("注册成功", pick(m, MEMBER_KEYS));
    }

    private Map<String, Object> login(Map<String, String> p) {
        Map<String, Object> m = member(p.getOrDefault("username", ""));
        if (m == null || !str(m, "password").equals(p.get("password"))) return refuse(4006, "用户名或密码错误");
        // 登录时带上的当前位置记到会员资料里
        if (!p.getOrDefault("address", "").isEmpty()) m.put("address", p.get("address"));
        if (decimal(p, "latitude") != 0 || decimal(p, "longitude") != 0) {
            m.put("latitude", decimal(p, "latitude"));
            m.put("longitude", decimal(p, "longitude"));
        }
        return ok("登录成功", pick(m, MEMBER_KEYS));
    }

    private Map<String, Object> forget(Map<String, String> p) {
        String username = p.getOrDefault("username", "");
        Map<String, Object> m = member(username);
        if (m == null) return refuse(4003, "该手机号未注册");
        if (p.getOrDefault("password", "").isEmpty()) return refuse(4001, "密码不能为空");
        if (!useCode(username, "forgot", p.get("authCode"))) return refuse(4005, "验证码错误");
        m.put("password", p.get("password"));
        return ok("密码已重置", pick(m, MEMBER_KEYS));
    }

    private Map<String, Object> memberInfo(Map<String, String> p) {
        Map<String, Object> m = byId("members", integer(p, "mid"));
        return m == null ? refuse(4007, "会员不存在") : ok("", pick(m, MEMBER_KEYS));
    }

    /** 按 dataType 修改一项个人资料；address 同时带省市区和经纬度（省的字段名是 provice）。 */
    private Map<String, Object> personal(Map<String, String> p) {
        Map<String, Object> m = byId("members", integer(p, "id"));
        if (m == null) return refuse(4007, "会员不存在");
        String type = p.getOrDefault("dataType", "");
        String value = p.getOrDefault("personalValue", "");
        switch (type) {
            case "name": case "nickname": // 昵称和姓名是同一项
                m.put("name", value);
                break;
            case "email": case "sex": case "age": case "phone":
                m.put(type, value);
                break;
            case "address":
                m.put("address", value);
                m.put("province", p.getOrDefault("provice", ""));
                m.put("city", p.getOrDefault("city", ""));
                m.put("district", p.getOrDefault("district", ""));
                m.put("latitude", decimal(p, "latitude"));
                m.put("longitude", decimal(p, "longitude"));
                break;
            default:
                return refuse(4008, "不支持的资料类型：" + type);
        }
        return ok("资料已保存", pick(m, MEMBER_KEYS));
    }

    private Map<String, Object> head(Map<String, String> p, byte[] image) {
        Map<String, Object> m = byId("members", integer(p, "mid"));
        if (m == null) return refuse(4007, "会员不存在");
        if (image == null || image.length == 0) return refuse(4009, "没有收到头像图片");
        String path = store("head", m, image);
        m.put("headPortraits", path);
        return ok("头像已更新", path);
    }

    private String store(String kind, Map<String, Object> m, byte[] image) {
        String path = "/upload/" + kind + "/" + num(m, "id") + "_" + (uploads.size() + 1) + ".png";
        uploads.put(path, image);
        return path;
    }

    // ---------------------------------------------------------------- 认证（state：0 审核中，1 未通过，2 已认证）

    private Map<String, Object> auth(Map<String, String> p, byte[] image, String table, String nameKey, String photoKey) {
        Map<String, Object> m = byId("members", integer(p, "mid"));
        if (m == null) return refuse(4007, "会员不存在");
        Map<String, Object> rec = first(table, "mid", num(m, "id"));
        if (rec != null && num(rec, "state") == 2) return refuse(4010, "已通过认证，无需重复提交");
        boolean hasImage = image != null && image.length > 0;
        if (!hasImage && (rec == null || str(rec, photoKey).isEmpty())) return refuse(4009, "请上传证件照片");
        if (p.getOrDefault("username", "").isEmpty()) return refuse(4001, "名称不能为空");
        if (rec == null) {
            rec = new LinkedHashMap<>();
            rec.put("id", nextId(table));
            rec.put("mid", num(m, "id"));
            list(table).add(rec);
        }
        rec.put(nameKey, p.get("username"));
        if (p.containsKey("idcard")) rec.put("idcard", p.get("idcard"));
        if (hasImage) rec.put(photoKey, store("auth", m, image));
        rec.put("state", 0L);
        return ok("认证资料已提交，请等待审核", null);
    }

    /** 没有提交过认证时 state 为 -1，客户端显示填写页。 */
    private Map<String, Object> authInfo(Map<String, String> p, String table, String... keys) {
        Map<String, Object> rec = first(table, "mid", integer(p, "mid"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", rec == null ? -1L : num(rec, "id"));
        for (String key : keys) out.put(key, rec == null ? "" : str(rec, key));
        out.put("state", rec == null ? -1L : num(rec, "state"));
        return ok("", out);
    }

    // ---------------------------------------------------------------- 车主

    /** 车主列表：按城市、车型、车长、载重、认证筛选；列表模式分页（pages 从 0 起），地图模式一次给全部。 */
    private Map<String, Object> owners(Map<String, String> p) {
        String city = p.getOrDefault("findCity", "");
        if (city.isEmpty()) city = p.getOrDefault("currentCity", "");
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> o : list("owners")) {
            if (!city.isEmpty() && !cityName(str(o, "city")).equals(cityName(city))) continue;
            if (!matches(p.get("vc"), "vehiclecategory", num(o, "vcid"), "category")) continue;
            if (!matches(p.get("vl"), "vehiclelength", num(o, "vlid"), "length")) continue;
            if (!matches(p.get("vw"), "vehicleweight", num(o, "vwid"), "weight")) continue;
            if ("已认证".equals(p.get("auth")) && num(o, "auth") == 0) continue;
            found.add(owner(o));
        }
        return ok("", "map".equals(p.get("findModel")) ? found : page(found, integer(p, "pages")));
    }

    private static String cityName(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** 筛选值为空或“不限”时不筛选；否则与查找表中该项的名称或取值相同才算符合。 */
    private boolean matches(String filter, String table, long id, String valueKey) {
        if (filter == null || filter.isEmpty() || filter.equals("不限")) return true;
        Map<String, Object> item = byId(table, id);
        if (item == null) return false;
        if (filter.equals(str(item, "name")) || filter.equals(str(item, valueKey))) return true;
        try {
            return item.get(valueKey) instanceof Number && Double.parseDouble(filter) == ((Number) item.get(valueKey)).doubleValue();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private Map<String, Object> owner(Map<String, Object> o) {
        Map<String, Object> out = pick(o, OWNER_KEYS);
        out.put("vcname", lookup("vehiclecategory", num(o, "vcid")));
        out.put("vlname", lookup("vehiclelength", num(o, "vlid")));
        out.put("vwname", lookup("vehicleweight", num(o, "vwid")));
        return out;
    }

    // ---------------------------------------------------------------- 货源与订单

    /** 发布货源：两个字符的显示字段客户端不发送，名称由 gcid/vcid/vlid/vwid 查表得出。 */
    private Map<String, Object> delivery(Map<String, String> p) {
        Map<String, Object> m = byId("members", integer(p, "mid"));
        if (m == null) return refuse(4007, "会员不存在");
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", nextId("goods"));
        g.put("mid", num(m, "id"));
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!Arrays.asList("m", "c", "a", "appKey", "mid").contains(e.getKey())) g.put(e.getKey(), e.getValue());
        }
        for (String key : Arrays.asList("gcid", "vcid", "vlid", "vwid", "supply")) g.put(key, (long) integer(p, key));
        g.put("distance", decimal(p, "distance"));
        list("goods").add(g);
        return ok("货源发布成功", goods(g));
    }

    private Map<String, Object> goods(Map<String, Object> g) {
        Map<String, Object> out = pick(g, GOODS_KEYS);
        out.put("sendTime", str(g, "startDate"));
        out.put("gcname", lookup("goodscategory", num(g, "gcid")));
        out.put("vcname", lookup("vehiclecategory", num(g, "vcid")));
        out.put("vlname", lookup("vehiclelength", num(g, "vlid")));
        out.put("vwname", lookup("vehicleweight", num(g, "vwid")));
        return out;
    }

    /** 待发货源：该会员发布的、还没有成交订单的货源，新的在前，pages 从 0 起。 */
    private Map<String, Object> goodsList(Map<String, String> p) {
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> g : newestFirst(list("goods"))) {
            if (num(g, "mid") == integer(p, "mid") && first("orders", "gid", num(g, "id")) == null) found.add(goods(g));
        }
        return ok("", page(found, integer(p, "pages")));
    }

    /** 对某个货源报价（接单）的车主。 */
    private Map<String, Object> receiving(Map<String, String> p) {
        Map<String, Object> g = byId("goods", integer(p, "gid"));
        if (g == null || num(g, "mid") != integer(p, "mid")) return refuse(4011, "货源不存在");
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> offer : list("offers")) {
            Map<String, Object> o = byId("owners", num(offer, "oid"));
            if (num(offer, "gid") == num(g, "id") && o != null) found.add(owner(o));
        }
        return ok("", page(found, integer(p, "pages")));
    }

    /** 解除货源与车主的关系：删除该车主对该货源的报价。 */
    private Map<String, Object> cancelOffer(Map<String, String> p) {
        boolean removed = list("offers").removeIf(o -> num(o, "gid") == integer(p, "gid") && num(o, "oid") == integer(p, "oid"));
        return removed ? ok("已取消该车主的接单", null) : refuse(4012, "该车主没有接这个货源");
    }

    /** 订单（state 1 进行中，2 已完成），按 currentId 和 direction 翻页。 */
    private Map<String, Object> orders(Map<String, String> p, long state) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> order : list("orders")) {
            Map<String, Object> g = byId("goods", num(order, "gid"));
            if (num(order, "state") == state && g != null && num(g, "mid") == integer(p, "mid")) {
                Map<String, Object> o = byId("owners", num(order, "oid"));
                Map<String, Object> out = pick(g, Arrays.asList("goodsName", "startName", "startAddress", "startPhone", "endName", "endAddress", "endPhone", "distance"));
                out.put("id", num(order, "id"));
                out.put("sendTime", str(g, "startDate"));
                out.put("goodsCategory", lookup("goodscategory", num(g, "gcid")));
                out.put("vehicleCategory", lookup("vehiclecategory", num(g, "vcid")));
                out.put("vehicleLength", lookup("vehiclelength", num(g, "vlid")));
                out.put("vehicleWeight", lookup("vehicleweight", num(g, "vwid")));
                out.put("name", o == null ? "" : str(o, "name"));
                out.put("phone", o == null ? "" : str(o, "phone"));
                out.put("oid", num(order, "oid"));
                out.put("orderNum", str(order, "orderNum"));
                out.put("orderTime", str(order, "orderTime"));
                found.add(out);
            }
        }
        return ok("", cursor(found, p));
    }

    /** 消息：发给该会员的和发给所有人的（mid 为 0），按 currentId 和 direction 翻页。 */
    private Map<String, Object> messages(Map<String, String> p) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> msg : list("messages")) {
            if (num(msg, "mid") == 0 || num(msg, "mid") == integer(p, "mid")) {
                found.add(pick(msg, Arrays.asList("id", "messageTime", "message", "messageType")));
            }
        }
        return ok("", cursor(found, p));
    }

    /** 新的在前；up 取比 currentId 新的，down 取比 currentId 旧的，none 或没有 currentId 时取最新的一页。 */
    private static List<Object> cursor(List<Map<String, Object>> items, Map<String, String> p) {
        long current = integer(p, "currentId");
        String direction = p.getOrDefault("direction", "none");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> item : newestFirst(items)) {
            long id = num(item, "id");
            if (current > 0 && direction.equals("up") && id <= current) continue;
            if (current > 0 && direction.equals("down") && id >= current) continue;
            if (out.size() < PAGE) out.add(item);
        }
        return out;
    }

    private static List<Object> page(List<Object> items, int page) {
        int from = Math.min(items.size(), Math.max(page, 0) * PAGE);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE)));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> items) {
        List<Map<String, Object>> sorted = new ArrayList<>(items);
        sorted.sort(Collections.reverseOrder(Comparator.comparingLong(m -> num(m, "id"))));
        return sorted;
    }

    // ---------------------------------------------------------------- 数据工具

    private static Map<String, Object> ok(String message, Object results) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 1000);
        reply.put("message", message);
        reply.put("results", results);
        return reply;
    }

    private static Map<String, Object> refuse(int status, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        return reply;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) data.computeIfAbsent(name, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<String, Object> m, String key) {
        return m == null ? null : (Map<String, Object>) m.get(key);
    }

    private Map<String, Object> member(String username) {
        return first("members", "username", username);
    }

    private Map<String, Object> byId(String table, long id) {
        return first(table, "id", id);
    }

    private Map<String, Object> first(String table, String key, Object value) {
        for (Map<String, Object> m : list(table)) {
            Object v = m.get(key);
            if (v instanceof Number ? value instanceof Number && ((Number) v).longValue() == ((Number) value).longValue() : value.equals(v)) return m;
        }
        return null;
    }

    private long nextId(String table) {
        long max = 0;
        for (Map<String, Object> m : list(table)) max = Math.max(max, num(m, "id"));
        return max + 1;
    }

    private String lookup(String table, long id) {
        Map<String, Object> item = byId(table, id);
        return item == null ? "" : str(item, "name");
    }

    /** 只取给定的键；缺的键给空字符串。 */
    private static Map<String, Object> pick(Map<String, Object> m, List<String> keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : keys) out.put(key, m.get(key) == null ? "" : m.get(key));
        return out;
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString();
    }

    private static long num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    private static int integer(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double decimal(Map<String, String> p, String key) {
        try {
            return Double.parseDouble(p.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
