// Stand-in for the app's backend server: the request dispatcher. Each path reads the request's
// data, works on the Shop and answers with the JSON the app's model classes read (their field
// names), in the envelope {"result": ...} or {"error": {"code", "info"}}.
package stubserver;

import com.google.gson.*;
import stubserver.Rows.*;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

import static stubserver.Shop.blank;
import static stubserver.Shop.refuse;

/**
 * Routes POSTed paths to handlers registered in the constructor, and each handler runs while
 * holding the Shop's lock, so the handlers never work on the Shop's shared state at the same time.
 * Each handler wraps the request in a Call and reads the data fields and the session token through
 * it. Results become JSON through the view builders such as m, goods, round and order, which leave
 * out null values. List answers go through page, which cuts one slice by curPage and pageSize. A
 * Shop.Refusal becomes its own error code and info, and any other runtime failure becomes
 * request.invalid. File keys that don't start with http are prefixed with the base field plus
 * /files/.
 */
final class Api {
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        String[] names = {"acting", "进行中", "acted", "已揭晓", "canceled", "已取消", "wait.payment", "待付款",
                "wait.delivery", "待发货", "wait.goods", "待收货", "completed", "已完成", "entity", "实物",
                "virtual", "到店核销", "alipay", "支付宝", "balance", "余额", "integral", "趣豆",
                "register", "注册奖励", "consume", "消费奖励", "SF", "顺丰速运"};
        for (int i = 0; i < names.length; i += 2) NAMES.put(names[i], names[i + 1]);
    }

    interface Handler {
        Object handle(Call c);
    }

    private final Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Shop shop;
    private final Qiniu qiniu;
    private final String wxKey = UUID.randomUUID().toString().replace("-", "");
    private final Date opened = new Date();
    String base;

    /** One request: its data object and the envelope's token, address and position. */
    final class Call {
        final JsonObject d;
        final String token, ip;
        final double lati, longi;

        Call(JsonObject req, String ip) {
            JsonElement data = req.get("data");
            d = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
            token = str(req, "token");
            lati = num(req, "lati");
            longi = num(req, "longi");
            this.ip = ip;
        }

        User user() {
            User u = userOrNull();
            if (u == null) throw refuse("auth.required", "请先登录");
            return u;
        }

        User userOrNull() {
            Long id = token == null ? null : shop.sessions.get(token);
            return id == null ? null : shop.users.get(id);
        }

        String s(String k) {
            return str(d, k);
        }

        Long l(String k) {
            String v = str(d, k);
            return blank(v) ? null : Long.valueOf(v);
        }

        int i(String k, int dflt) {
            Long v = l(k);
            return v == null ? dflt : v.intValue();
        }

        boolean b(String k) {
            return "true".equals(str(d, k));
        }

        List<String> strs(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = d.get(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
            return out;
        }

        List<Line> lines(String k, String idKey) {
            List<Line> out = new ArrayList<>();
            JsonElement e = d.get(k);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    JsonObject o = x.getAsJsonObject();
                    out.add(new Line(Long.parseLong(str(o, idKey)), blank(str(o, "number")) ? 1 : Integer.parseInt(str(o, "number"))));
                }
            }
            return out;
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static double num(JsonObject o, String k) {
        String v = str(o, k);
        return blank(v) ? 0 : Double.parseDouble(v);
    }

    Api(Shop shop, Qiniu qiniu) {
        this.shop = shop;
        this.qiniu = qiniu;
        accounts();
        catalogue();
        records();
        commerce();
    }

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** Answers a POSTed request body for a path with the envelope's JSON text. */
    String call(String path, String body, String ip) {
        Handler h = routes.get(path);
        if (h == null) return error("path.unknown", "接口不存在");
        try {
            JsonElement req = blank(body) ? new JsonObject() : JsonParser.parseString(body);
            Object result;
            synchronized (shop) {
                result = h.handle(new Call(req.isJsonObject() ? req.getAsJsonObject() : new JsonObject(), ip));
            }
            if (result == null) return "{\"result\":null}";
            JsonObject out = new JsonObject();
            out.add("result", gson.toJsonTree(result));
            return gson.toJson(out);
        } catch (Shop.Refusal r) {
            return error(r.code, r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return error("request.invalid", "请求数据有误");
        }
    }

    String error(String code, String info) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("info", info);
        JsonObject out = new JsonObject();
        out.add("error", e);
        return gson.toJson(out);
    }

    // ---------------------------------------------------------------- views (wire shapes)

    /** A JSON object of key/value pairs; null values are left out. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> status(String code) {
        return code == null ? null : m("code", code, "name", NAMES.get(code));
    }

    String url(String key) {
        return key == null || key.startsWith("http") ? key : base + "/files/" + key;
    }

    Map<String, Object> icon(String key) {
        return m("id", url(key), "icon", url(key));
    }

    Map<String, Object> image(String key) {
        return m("origin", url(key));
    }

    Map<String, Object> profileMin(User u) {
        return u == null ? null : m("userId", u.id, "nickname", u.nickname,
                "headIcon", icon(u.head == null ? "seed/head.png" : u.head), "lastSignOnIp", u.lastIp);
    }

    Map<String, Object> profile(User u) {
        Map<String, Object> p = profileMin(u);
        p.put("integral", u.integral);
        p.put("balance", u.balance);
        p.put("genderCode", u.gender);
        p.put("stats", m("integral", u.integral, "balance", u.balance));
        return p;
    }

    Map<String, Object> session(User u, String ip) {
        Map<String, Object> p = profile(u);
        p.put("token", m("token", shop.openSession(u, ip)));
        return p;
    }

    Map<String, Object> goods(Goods g) {
        List<Object> banners = new ArrayList<>(), images = new ArrayList<>();
        for (String b : g.banners) banners.add(icon(b));
        for (Image i : g.images) images.add(m("explain", i.explain, "image", image(i.image)));
        return m("goodsId", g.id, "name", g.name, "bannerImageIcons", banners, "goodsFormType", status(g.form),
                "goodsFormDec", g.spec, "spec", g.spec, "origPrice", g.origPrice, "currentPrice", g.price,
                "salesVolume", g.sales, "stock", g.stock, "imageIcons", images, "bodyText", g.body);
    }

    Map<String, Object> round(Round r) {
        return m("activityId", r.id, "activityNo", r.goodsId + String.format("%04d", r.no), "startDate", r.start,
                "endDate", r.end, "haveTime", r.join, "planTime", r.plan, "joinTime", r.join,
                "progress", r.join * 100 / r.plan, "withAddress", r.realName != null, "proceedStatus", status(r.status),
                "prizeBatchNumber", r.lucky, "prizeAwardDate", r.awarded,
                "prizeProfile", r.winnerId == null ? null : profileMin(shop.users.get(r.winnerId)));
    }

    /** A round with its goods, the row most lists show. */
    Map<String, Object> roundRow(Round r) {
        return m("goods", goods(shop.goods.get(r.goodsId)), "activity", round(r));
    }

    Map<String, Object> dealer(Dealer d) {
        return m("dealerId", d.id, "name", d.name, "companyAddress", d.address, "companyPhone", d.phone,
                "dealerDesc", d.desc, "discount", d.discount, "lati", d.lati, "longi", d.longi);
    }

    Map<String, Object> area(Long id) {
        Area a = id == null ? null : shop.areas.get(id);
        return a == null ? null : m("id", a.id, "name", a.name);
    }

    Map<String, Object> address(Address a) {
        return a == null ? null : m("addressId", a.id, "realName", a.realName, "mobilePhone", a.mobile,
                "detailedAddre", a.detail, "province", area(a.province), "city", area(a.city), "county", area(a.county),
                "defaultStatus", a.isDefault);
    }

    Map<String, Object> order(Order o) {
        List<Object> lines = new ArrayList<>();
        if (o.kind == 'G') for (Line l : o.lines) lines.add(m("goods", goods(shop.goods.get(l.ref)), "number", l.number));
        return m("orderId", o.id, "orderNo", o.no, "createDate", o.created, "orderStatus", status(o.status),
                "activityOrderStatus", status(o.status), "paymentPrice", o.amount, "paymentAmount", o.amount,
                "paymentOrder", o.payWay == null ? null : m("paymentWayType", status(o.payWay)),
                "orderGoodsList", lines, "deliveryType", status(o.courier), "deliveryNo", o.deliveryNo);
    }

    Map<String, Object> recharge(Recharge r) {
        return m("rechargeId", r.id, "rechargeNo", r.no, "rechargeAmount", r.amount, "createDate", r.created,
                "paymentOrder", r.payWay == null ? null : m("paymentWayType", status(r.payWay)),
                "rechargeStatus", status(r.status));
    }

    Map<String, Object> bask(Bask b) {
        List<Object> images = new ArrayList<>();
        for (String k : b.keys) images.add(image(k));
        Round r = shop.rounds.get(b.roundId);
        return m("baskId", b.id, "profile", profileMin(shop.users.get(b.userId)), "createDate", b.created,
                "title", b.title, "bodyText", b.body, "bodyImages", images,
                "goods", goods(shop.goods.get(r.goodsId)), "activity", round(r));
    }

    /** PageRows: the curPage/pageSize slice of a list (the whole list when no pageSize is sent). */
    Map<String, Object> page(List<?> all, Call c) {
        int size = c.d.has("pageSize") ? Math.max(1, c.i("pageSize", 10)) : Math.max(1, all.size());
        int cur = Math.max(1, c.i("curPage", 1));
        int from = (int) Math.min(all.size(), (long) (cur - 1) * size), to = Math.min(all.size(), from + size);
        return m("rows", new ArrayList<Object>(all.subList(from, to)),
                "page", m("curPage", cur, "pageSize", size, "totalRows", all.size(), "lastPage", to >= all.size()));
    }

    // ---------------------------------------------------------------- accounts

    private void accounts() {
        on("/verify/code/send", c -> {
            shop.sendCode(c.s("authValue"), c.s("pendingTypeCode"));
            return true;
        });
        on("/verify/code/check", c -> {
            shop.checkCode(c.s("authValue"), c.s("pendingTypeCode"), c.s("verificationCode"));
            return true;
        });
        on("/auth/signup", c -> session(shop.signUp(c.s("authValue"), c.s("authPwd")), c.ip));
        on("/auth/signon", c -> session(shop.signOn(c.s("valueTypeCode"), c.s("authValue"), c.s("authPwd")), c.ip));
        on("/auth/signoff", c -> {
            c.user();
            shop.sessions.remove(c.token);
            return true;
        });
        on("/auth/password/recover", c -> {
            shop.recover(c.s("authValue"), c.s("verifyCode"), c.s("authPwd"));
            return true;
        });
        on("/user/profile", c -> profile(c.user()));
        on("/user/profile/modify", c -> {
            User u = c.user();
            if (!blank(c.s("nickname"))) u.nickname = c.s("nickname");
            if (!blank(c.s("headIconFileId"))) u.head = c.s("headIconFileId");
            if (!blank(c.s("genderCode"))) u.gender = c.s("genderCode");
            return profile(u);
        });
        on("/user/auth/mobile", c -> {
            User u = c.user();
            return u.mobile == null ? null : m("valueTypeCode", "mobile", "authValue", u.mobile);
        });
        on("/user/auth/modify", c -> {
            shop.bindMobile(c.user(), c.s("authValue"), c.s("verifyCode"), c.s("authPwd"));
            return true;
        });
        on("/upload/setting", c -> {
            c.user();
            return m("providerCode", "qiniu", "uploadToken", qiniu.token(), "uploadUrl", base,
                    "viewUrlPrefix", base + "/files/", "storeFileNamePrefix", "", "fileLimit", 10L * 1024 * 1024);
        });
        on("/customer/messages", c -> {
            List<Object> rows = new ArrayList<>();
            long me = c.user().id;
            for (int i = shop.messages.size() - 1; i >= 0; i--) {
                Message msg = shop.messages.get(i);
                if (msg.userId == me) rows.add(m("messageId", msg.id, "subject", msg.subject, "sendTime", msg.sent, "content", msg.content));
            }
            return page(rows, c).get("rows");
        });
        on("/customer/reward/list", c -> {
            List<Object> rows = new ArrayList<>();
            long me = c.user().id;
            for (int i = shop.rewards.size() - 1; i >= 0; i--) {
                Reward r = shop.rewards.get(i);
                if (r.userId == me) rows.add(m("rewardRecordId", r.id, "sourceType", status(r.source), "rewardValue", r.value, "createDate", r.created));
            }
            return page(rows, c);
        });
    }

    // ---------------------------------------------------------------- catalogue

    private void catalogue() {
        on("/public/areas", c -> {
            List<Object> rows = new ArrayList<>();
            Long parent = c.l("areaId");
            for (Area a : shop.areas.values()) if (Objects.equals(a.parentId, parent)) rows.add(area(a.id));
            return rows;
        });
        on("/public/areas/by/recommend", c -> cities(null));
        on("/public/areas/by/city", c -> cities(blank(c.s("name")) ? "" : c.s("name").replaceAll("市$", "")));
        on("/public/goods/classifies", c -> {
            List<Object> rows = new ArrayList<>();
            Long parent = c.l("classifyId");
            for (Classify k : shop.classifies.values()) {
                if (Objects.equals(k.parentId, parent)) rows.add(m("id", k.id, "name", k.name, "imageIcon", image(k.image)));
            }
            return rows;
        });
        on("/public/advert", c -> {
            List<Long> where = Arrays.asList(c.l("provinceId"), c.l("cityId"), c.l("countyId"));
            List<Object> rows = new ArrayList<>();
            for (Advert a : shop.adverts) {
                if (Objects.equals(a.classifyId, c.l("classifyId")) && (a.areaId == null || where.contains(a.areaId))) {
                    rows.add(m("advertId", a.id, "title", a.title, "imageIcon", image(a.image), "linkUrl", base + "/advert/" + a.id));
                }
            }
            return m("advertBodyTexts", rows);
        });
        on("/goods/search", this::searchGoods);
        on("/dealer/search", this::searchDealers);
        on("/dealer/detail", c -> dealer(dealerOf(c.l("dealerId"))));
        on("/goods/detail", c -> goodsDetail(shop.current.get(shop.goods(c.l("goodsId")).id), c));
        on("/activity/goods/detail", c -> goodsDetail(shop.round(c.l("activityId")), c));
        on("/goods/activity/participate/record", c -> {
            Round r = shop.round(c.l("activityId"));
            List<Object> rows = new ArrayList<>();
            for (int i = shop.parts.size() - 1; i >= 0; i--) {
                Part p = shop.parts.get(i);
                if (p.roundId == r.id) {
                    rows.add(m("profile", profileMin(shop.users.get(p.userId)), "createIp", p.ip, "createDate", p.date, "times", p.times));
                }
            }
            return page(rows, c);
        });
        on("/goods/activity/record", c -> {
            Goods g = shop.goods(c.l("goodsId"));
            List<Round> closed = new ArrayList<>();
            for (Round r : shop.rounds.values()) if (r.goodsId == g.id && r.awarded != null) closed.add(0, r);
            List<Object> rows = new ArrayList<>();
            for (Round r : closed) rows.add(round(r));
            return page(rows, c);
        });
        on("/goods/activity/count/detail", c -> {
            Round r = shop.round(c.l("activityId"));
            List<Part> last = r.cardinal != null ? r.cardinal : shop.lastParts();
            long sum = 0;
            List<Object> rows = new ArrayList<>();
            for (int i = last.size() - 1; i >= 0; i--) {
                Part p = last.get(i);
                sum += Shop.mapping(p.date);
                rows.add(m("createTime", p.date.getTime(), "timeMappingNum", Shop.mapping(p.date), "nickname", shop.users.get(p.userId).nickname));
            }
            return m("activityId", r.id, "prizeBatchNumber", r.lucky, "prizeAwardDate", r.awarded, "expect", r.expect == null ? "" : r.expect,
                    "openCode", r.openCode, "personCardinal", r.plan, "timeMappingTotalNum", sum, "timeMappingBodyText", rows);
        });
        on("/activity/bask/list", c -> basks(null, c.l("activityId"), c));
        on("/public/problem/categories", c -> {
            List<Object> rows = new ArrayList<>();
            for (Help h : shop.help) rows.add(m("categoryId", h.id, "name", h.name));
            return rows;
        });
        on("/public/problems", c -> {
            List<Object> rows = new ArrayList<>();
            for (Help h : shop.help) {
                if (Objects.equals(h.id, c.l("categoryId"))) for (Question q : h.questions) rows.add(m("domainId", q.id, "subject", q.subject));
            }
            return rows;
        });
        on("/public/problem/detail", c -> {
            for (Help h : shop.help) {
                for (Question q : h.questions) {
                    if (Objects.equals(q.id, c.l("domainId"))) {
                        return m("domainId", q.id, "subject", q.subject, "domainAbstract", q.body, "createDate", opened);
                    }
                }
            }
            throw refuse("problem.unknown", "问题不存在");
        });
    }

    private List<Object> cities(String name) {
        List<Object> rows = new ArrayList<>();
        for (Area a : shop.areas.values()) {
            boolean city = a.parentId != null && shop.areas.get(a.parentId).parentId == null;
            if (city && (name == null || a.name.contains(name))) rows.add(area(a.id));
        }
        return rows;
    }

    private Dealer dealerOf(Long id) {
        Dealer d = id == null ? null : shop.dealers.get(id);
        if (d == null) throw refuse("dealer.unknown", "商家不存在");
        return d;
    }

    /** Goods with their current round, or the closed rounds newest first (sortOrder01 latest.publish). */
    private Object searchGoods(Call c) {
        List<Round> rows = new ArrayList<>();
        String name = c.s("name"), sort = c.s("sortOrder01");
        for (Goods g : shop.goods.values()) {
            Dealer d = shop.dealers.get(g.dealerId);
            if (!blank(name) && !g.name.contains(name.trim()) || c.l("dealerId") != null && g.dealerId != c.l("dealerId")) continue;
            if (!inArea(d, c) || !classified(g.classifyId, c)) continue;
            if ("latest.publish".equals(sort)) {
                for (Round r : shop.rounds.values()) if (r.goodsId == g.id && r.awarded != null) rows.add(r);
            } else {
                rows.add(shop.current.get(g.id));
            }
        }
        Comparator<Round> order = null;
        if ("latest.publish".equals(sort)) order = (a, b) -> b.awarded.compareTo(a.awarded);
        if ("popularity".equals(sort)) order = (a, b) -> b.join - a.join;
        if ("surplus".equals(sort)) order = (a, b) -> (a.plan - a.join) - (b.plan - b.join);
        if ("latest".equals(sort)) order = (a, b) -> b.start.compareTo(a.start);
        if ("person.time".equals(sort)) order = (a, b) -> b.plan - a.plan;
        if (order != null) rows.sort(order);
        List<Object> out = new ArrayList<>();
        for (Round r : rows) out.add(roundRow(r));
        return page(out, c);
    }

    private boolean inArea(Dealer d, Call c) {
        List<Long> path = shop.areaPath(d);
        for (String k : new String[]{"province", "city", "county"}) if (c.l(k) != null && !path.contains(c.l(k))) return false;
        return true;
    }

    /** Each of the root, parent and leaf classify sent must be the classify or one of its ancestors. */
    private boolean classified(long classifyId, Call c) {
        return shop.within(classifyId, c.l("rootClassifyId")) && shop.within(classifyId, c.l("parentClassifyId"))
                && shop.within(classifyId, c.l("classifyId"));
    }

    /** Dealers by name, classify and area; within range metres of the sender and nearest first when it sends a position. */
    private Object searchDealers(Call c) {
        boolean here = c.lati != 0 || c.longi != 0;
        Double range = blank(c.s("range")) ? null : Double.valueOf(c.s("range"));
        String name = c.s("name");
        List<Dealer> rows = new ArrayList<>();
        for (Dealer d : shop.dealers.values()) {
            if (!blank(name) && !d.name.contains(name.trim()) || !inArea(d, c) || !classified(d.classifyId, c)) continue;
            if (here && range != null && distance(c.lati, c.longi, d) > range) continue;
            rows.add(d);
        }
        if (here) rows.sort(Comparator.comparingDouble(d -> distance(c.lati, c.longi, d)));
        List<Object> out = new ArrayList<>();
        for (Dealer d : rows) out.add(dealer(d));
        return page(out, c);
    }

    static double distance(double lati, double longi, Dealer d) {
        double p1 = Math.toRadians(lati), p2 = Math.toRadians(d.lati);
        double dp = p2 - p1, dl = Math.toRadians(d.longi - longi);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private Object goodsDetail(Round r, Call c) {
        Goods g = shop.goods.get(r.goodsId);
        User u = c.userOrNull();
        int mine = u == null ? 0 : shop.timesOf(u.id, r);
        return m("goods", goods(g), "activity", round(r), "dealer", dealer(shop.dealers.get(g.dealerId)),
                "activityFromProfile", u == null ? null : m("join", mine > 0, "joinTime", mine));
    }

    // ---------------------------------------------------------------- records

    private void records() {
        on("/user/activity/record", c -> page(takenPart(c.user().id, c.s("activityRecodeCode")), c));
        on("/public/user/activity/record", c -> page(takenPart(userOf(c).id, null), c));
        on("/user/activity/record/detail", c -> partsOf(c.user(), shop.round(c.l("activityId"))));
        on("/public/user/activity/record/detail", c -> partsOf(userOf(c), shop.round(c.l("activityId"))));
        on("/user/activity/awards", c -> page(awards(c.user()), c));
        on("/public/user/activity/awards", c -> page(awards(userOf(c)), c));
        on("/user/activity/awards/address", c -> {
            shop.awardAddress(c.user(), c.l("activityId"), c.l("province"), c.l("city"), c.l("county"),
                    c.s("address"), c.s("telphone"), c.s("realName"), c.s("explain"));
            return true;
        });
        on("/user/activity/order/process", c -> {
            shop.confirmReceipt(c.s("orderStatusCode"), shop.award(c.user(), c.l("orderId")));
            return true;
        });
        on("/user/activity/basks", c -> basks(c.user().id, null, c));
        on("/public/user/activity/basks", c -> basks(userOf(c).id, null, c));
        on("/activity/bask/create", c -> {
            User u = c.user();
            Round r = shop.award(u, c.l("activityId"));
            if (blank(c.s("title"))) throw refuse("bask.title", "请输入标题");
            Bask b = new Bask();
            b.id = shop.nextId();
            b.userId = u.id;
            b.roundId = r.id;
            b.title = c.s("title");
            b.body = c.s("bodyText");
            b.keys = c.strs("fileIds");
            b.created = new Date();
            shop.basks.add(b);
            return true;
        });
    }

    private User userOf(Call c) {
        User u = c.l("userId") == null ? null : shop.users.get(c.l("userId"));
        if (u == null) throw refuse("user.unknown", "用户不存在");
        return u;
    }

    /** Rounds a user bought person-times of, latest first; code progress = open ones, publish = closed ones. */
    private List<Object> takenPart(long userId, String code) {
        Set<Round> seen = new LinkedHashSet<>();
        for (int i = shop.parts.size() - 1; i >= 0; i--) if (shop.parts.get(i).userId == userId) seen.add(shop.rounds.get(shop.parts.get(i).roundId));
        List<Object> rows = new ArrayList<>();
        for (Round r : seen) {
            if ("progress".equals(code) && !"acting".equals(r.status) || "publish".equals(code) && r.awarded == null) continue;
            Map<String, Object> row = roundRow(r);
            row.put("myHaveTime", shop.timesOf(userId, r));
            rows.add(row);
        }
        return rows;
    }

    private List<Object> partsOf(User u, Round r) {
        List<Object> rows = new ArrayList<>();
        for (int i = shop.parts.size() - 1; i >= 0; i--) {
            Part p = shop.parts.get(i);
            if (p.userId == u.id && p.roundId == r.id) rows.add(m("createDate", p.date, "times", p.times, "batchNumbers", p.numbers));
        }
        return rows;
    }

    private List<Object> awards(User u) {
        List<Round> won = new ArrayList<>();
        for (Round r : shop.rounds.values()) if (r.winnerId != null && r.winnerId == u.id) won.add(r);
        won.sort((a, b) -> b.awarded.compareTo(a.awarded));
        List<Object> rows = new ArrayList<>();
        for (Round r : won) {
            Map<String, Object> row = roundRow(r);
            row.put("myHaveTime", shop.timesOf(u.id, r));
            row.put("deliveryInfo", m("deliveryNo", r.deliveryNo, "deliveryType", status(r.courier),
                    "deliveryStatus", status(r.deliveryStatus), "realName", r.realName, "mobilePhone", r.phone,
                    "detailedAddre", r.address, "fullName", fullName(r.province, r.city, r.county)));
            rows.add(row);
        }
        return rows;
    }

    private String fullName(Long... ids) {
        StringBuilder s = new StringBuilder();
        for (Long id : ids) if (id != null && shop.areas.containsKey(id)) s.append(shop.areas.get(id).name);
        return s.length() == 0 ? null : s.toString();
    }

    private Object basks(Long userId, Long roundId, Call c) {
        List<Object> rows = new ArrayList<>();
        for (int i = shop.basks.size() - 1; i >= 0; i--) {
            Bask b = shop.basks.get(i);
            if ((userId == null || b.userId == userId) && (roundId == null || b.roundId == roundId)) rows.add(bask(b));
        }
        return page(rows, c);
    }

    // ---------------------------------------------------------------- cart, orders, payments, addresses

    private void commerce() {
        on("/user/goods/cart/add", c -> {
            User u = c.user();
            shop.addToCart(u, c.l("goodsId"));
            return m("operateState", true, "cartNum", shop.cartOf(u).size());
        });
        on("/user/goods/cart/modify", c -> {
            shop.modifyCart(c.user(), c.l("shopCartId"), c.l("number") == null ? null : c.i("number", 0));
            return true;
        });
        on("/user/goods/cart/removes", c -> {
            User u = c.user();
            for (String id : c.strs("shopCartIds")) if (shop.cart.containsKey(Long.valueOf(id))) shop.cart.remove(shop.cartItem(u, Long.valueOf(id)).id);
            return true;
        });
        on("/user/goods/carts", c -> {
            List<Object> rows = new ArrayList<>();
            for (CartItem i : shop.cartOf(c.user())) {
                Map<String, Object> row = roundRow(shop.current.get(i.goodsId));
                row.put("shopCartId", i.id);
                row.put("number", i.number);
                rows.add(row);
            }
            return page(rows, c);
        });
        on("/activity/order/generate/page", c -> {
            c.user();
            List<Line> lines = c.lines("orderActivities", "activityId");
            shop.checkLines('A', lines);
            List<Object> rows = new ArrayList<>();
            for (Line l : lines) {
                Map<String, Object> row = roundRow(shop.rounds.get(l.ref));
                row.put("number", l.number);
                rows.add(row);
            }
            return m("orderActivities", rows, "activityPrice", (int) shop.price('A', lines));
        });
        on("/activity/order/pay/page", c -> {
            User u = c.user();
            List<Line> lines = c.lines("orderActivities", "activityId");
            double amount = shop.price('A', lines);
            if (c.b("userIntegral") && u.integral < amount * Shop.INTEGRAL_PER_YUAN) throw refuse("integral.short", "趣豆不足");
            Order o = shop.newOrder(u, 'A', lines, amount);
            if (c.b("userIntegral")) shop.payByIntegral(o, c.ip);
            return order(o);
        });
        on("/order/generate/page", c -> {
            User u = c.user();
            List<Line> lines = goodsLines(c);
            shop.checkLines('G', lines);
            List<Object> rows = new ArrayList<>();
            for (Line l : lines) rows.add(m("goods", goods(shop.goods.get(l.ref)), "number", l.number));
            return m("customerAddress", address(shop.defaultAddress(u.id)), "orderGoodses", rows,
                    "goodsPrice", (int) shop.price('G', lines));
        });
        on("/order/pay/page", c -> {
            User u = c.user();
            List<Line> lines = goodsLines(c);
            if (blank(c.s("address")) || blank(c.s("realName")) || blank(c.s("telphone"))) throw refuse("address.invalid", "请选择地址信息");
            Order o = shop.newOrder(u, 'G', lines, shop.price('G', lines));
            o.dealerId = c.l("dealerId");
            o.province = c.l("province");
            o.city = c.l("city");
            o.county = c.l("county");
            o.address = c.s("address");
            o.realName = c.s("realName");
            o.phone = c.s("telphone");
            o.explain = c.s("explain");
            return order(o);
        });
        on("/virtual/order/pay/page", c -> {
            User u = c.user();
            Dealer d = dealerOf(c.l("dealerId"));
            double amount = blank(c.s("paymentAmount")) ? 0 : Double.parseDouble(c.s("paymentAmount"));
            if (amount <= 0) throw refuse("amount.invalid", "请输入消费金额");
            Order o = shop.newOrder(u, 'V', new ArrayList<Line>(), Math.round(amount * 100) / 100.0);
            o.dealerId = d.id;
            o.discount = c.i("discount", 100);
            o.explain = c.s("explain");
            return order(o);
        });
        on("/pay/balance", c -> shop.payByBalance(shop.order(c.user(), c.s("orderNo")), c.ip));
        on("/weixin/pay/sign", c -> {
            Order o = shop.order(c.user(), c.s("orderNo"));
            if (!"wait.payment".equals(o.status)) throw refuse("order.paid", "订单已支付");
            String prepay = "wx" + UUID.randomUUID().toString().replace("-", "");
            String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = md5("appid=YOUR_WECHAT_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=YOUR_WECHAT_PARTNER_ID"
                    + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + wxKey).toUpperCase();
            return m("prepayId", prepay, "nonceStr", nonce, "timeStamp", time, "paySign", sign);
        });
        on("/order/list", c -> {
            long me = c.user().id;
            List<Object> rows = new ArrayList<>();
            List<Order> all = new ArrayList<>(shop.orders.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                Order o = all.get(i);
                if (o.userId == me && o.kind == 'G' && (blank(c.s("orderStatusCode")) || o.status.equals(c.s("orderStatusCode")))) rows.add(order(o));
            }
            return page(rows, c);
        });
        on("/order/process", c -> {
            shop.confirmReceipt(c.s("orderStatusCode"), shop.orderById(c.user(), c.l("orderId")));
            return true;
        });
        on("/customer/recharge", c -> recharge(shop.newRecharge(c.user(), c.i("rechargeAmount", 0))));
        on("/customer/recharge/list", c -> {
            long me = c.user().id;
            List<Object> rows = new ArrayList<>();
            for (Recharge r : shop.recharges.values()) if (r.userId == me) rows.add(0, recharge(r));
            return page(rows, c);
        });
        on("/customer/addresses", c -> {
            List<Object> rows = new ArrayList<>();
            for (Address a : shop.addressesOf(c.user().id)) rows.add(address(a));
            return page(rows, c).get("rows");
        });
        on("/customer/address/create", c -> {
            Address a = new Address();
            a.id = shop.nextId();
            a.userId = c.user().id;
            saveAddress(a, c);
            return true;
        });
        on("/customer/address/modify", c -> {
            saveAddress(shop.address(c.user(), c.l("addressId")), c);
            return true;
        });
        on("/customer/address/delete", c -> {
            shop.deleteAddress(shop.address(c.user(), c.l("addressId")));
            return true;
        });
    }

    private List<Line> goodsLines(Call c) {
        Dealer d = dealerOf(c.l("dealerId"));
        List<Line> lines = c.lines("orderGoodses", "goodsId");
        for (Line l : lines) if (shop.goods(l.ref).dealerId != d.id) throw refuse("goods.dealer", "商品不属于该商家");
        return lines;
    }

    private void saveAddress(Address a, Call c) {
        shop.saveAddress(a, c.l("province"), c.l("city"), c.l("county"), c.b("defaulted"), c.s("detailedAddre"),
                c.s("mobilePhone"), c.s("realName"));
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
