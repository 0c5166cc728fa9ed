// Stand-in for the app's backend server: the shop's state in memory and its rules (accounts and
// codes, lottery rounds, cart, orders and payments, addresses, share posts, messages, rewards).
package stubserver;

import com.google.gson.Gson;
import stubserver.Rows.*;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

public final class Shop {
    static final int INTEGRAL_PER_YUAN = 100, SIGNUP_INTEGRAL = 1000, PERSON_TIME_PRICE = 1;
    static final String SIGN_UP = "auth.confirm.mobile", RECOVER = "password.recover.mobile", BIND = "auth.bind.mobile";

    /** A request the shop turns down; info is the message the user sees. */
    static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String info) {
            super(info);
            this.code = code;
        }
    }

    final Map<Long, Area> areas = new LinkedHashMap<>();
    final Map<Long, Classify> classifies = new LinkedHashMap<>();
    final List<Advert> adverts;
    final Map<Long, Dealer> dealers = new LinkedHashMap<>();
    final Map<Long, Goods> goods = new LinkedHashMap<>();
    final List<Help> help;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, User> logins = new HashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Set<String> checked = new HashSet<>();
    final Map<Long, Round> rounds = new LinkedHashMap<>();
    final Map<Long, Round> current = new HashMap<>();
    final List<Part> parts = new ArrayList<>();
    final Map<Long, CartItem> cart = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Recharge> recharges = new LinkedHashMap<>();
    final Map<Long, Address> addresses = new LinkedHashMap<>();
    final List<Bask> basks = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Reward> rewards = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();

    private final Lottery lottery = new Lottery();
    private final Random random = new SecureRandom();
    private long seq = 10000;

    Shop(Path seedFile) throws IOException {
        Seed seed;
        try (Reader in = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        }
        flattenAreas(seed.areas, null);
        flattenClassifies(seed.classifies, null);
        adverts = seed.adverts;
        for (Dealer d : seed.dealers) dealers.put(d.id, d);
        for (Goods g : seed.goods) {
            goods.put(g.id, g);
            openRound(g, 1);
        }
        help = seed.help;
    }

    private void flattenAreas(List<Area> list, Long parent) {
        if (list == null) return;
        for (Area a : list) {
            a.parentId = parent;
            areas.put(a.id, a);
            flattenAreas(a.children, a.id);
        }
    }

    private void flattenClassifies(List<Classify> list, Long parent) {
        if (list == null) return;
        for (Classify c : list) {
            c.parentId = parent;
            classifies.put(c.id, c);
            flattenClassifies(c.children, c.id);
        }
    }

    long nextId() {
        return ++seq;
    }

    static Refusal refuse(String code, String info) {
        return new Refusal(code, info);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** True when id is the classify itself or one of its ancestors. */
    boolean within(long classifyId, Long id) {
        for (Classify c = classifies.get(classifyId); c != null; c = c.parentId == null ? null : classifies.get(c.parentId)) {
            if (id != null && c.id == id) return true;
        }
        return id == null;
    }

    /** Area ids of a dealer: county, city, province. */
    List<Long> areaPath(Dealer d) {
        List<Long> path = new ArrayList<>();
        for (Area a = areas.get(d.countyId); a != null; a = a.parentId == null ? null : areas.get(a.parentId)) path.add(a.id);
        return path;
    }

    // ---------------------------------------------------------------- accounts and codes

    /** The code last sent to a mobile for a purpose (what the SMS would have carried). */
    public synchronized String code(String mobile, String purpose) {
        return codes.get(purpose + " " + mobile);
    }

    synchronized void sendCode(String mobile, String purpose) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw refuse("mobile.invalid", "输入的手机号不正确");
        boolean known = logins.containsKey("mobile " + mobile);
        if (RECOVER.equals(purpose) && !known) throw refuse("mobile.unknown", "该手机号尚未注册");
        if (!RECOVER.equals(purpose) && known) throw refuse("mobile.taken", "该手机号已注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + " " + mobile, code);
        checked.remove(purpose + " " + mobile);
        // No SMS is sent: the code is only printed to standard output and kept in codes, where
        // code(mobile, purpose) reads it back.
        System.out.println("[stub server] SMS to " + mobile + " (" + purpose + "): 验证码 " + code);
    }

    void checkCode(String mobile, String purpose, String code) {
        String sent = codes.get(purpose + " " + mobile);
        if (sent == null || !sent.equals(code)) throw refuse("code.wrong", "验证码错误");
        checked.add(purpose + " " + mobile);
    }

    private static void checkPassword(String pwd) {
        if (pwd == null || pwd.length() < 6) throw refuse("password.short", "请输入大于6位数的密码");
    }

    User signUp(String mobile, String pwd) {
        if (!checked.contains(SIGN_UP + " " + mobile)) throw refuse("code.unchecked", "请先验证手机号");
        if (logins.containsKey("mobile " + mobile)) throw refuse("mobile.taken", "该手机号已注册");
        checkPassword(pwd);
        codes.remove(SIGN_UP + " " + mobile);
        checked.remove(SIGN_UP + " " + mobile);
        User u = newUser("mobile " + mobile);
        u.mobile = mobile;
        u.password = pwd;
        u.nickname = "用户" + mobile.substring(7);
        reward(u, "register", SIGNUP_INTEGRAL);
        return u;
    }

    private User newUser(String login) {
        User u = new User();
        u.id = nextId();
        users.put(u.id, u);
        logins.put(login, u);
        return u;
    }

    /** Mobile and password, or an OAuth id (valueTypeCode oauth.*), which makes its account on first use. */
    User signOn(String type, String value, String pwd) {
        if ("mobile".equals(type)) {
            User u = logins.get("mobile " + value);
            if (u == null || u.password == null || !u.password.equals(pwd)) throw refuse("auth.failed", "手机号或密码错误");
            return u;
        }
        if (type == null || !type.startsWith("oauth.") || blank(value)) throw refuse("auth.failed", "登录失败");
        User u = logins.get(type + " " + value);
        if (u == null) {
            u = newUser(type + " " + value);
            u.nickname = "三趣用户" + u.id;
            reward(u, "register", SIGNUP_INTEGRAL);
        }
        return u;
    }

    String openSession(User u, String ip) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        u.lastIp = ip;
        return token;
    }

    void recover(String mobile, String code, String pwd) {
        User u = logins.get("mobile " + mobile);
        if (u == null) throw refuse("mobile.unknown", "该手机号尚未注册");
        checkCode(mobile, RECOVER, code);
        checkPassword(pwd);
        u.password = pwd;
        codes.remove(RECOVER + " " + mobile);
        checked.remove(RECOVER + " " + mobile);
    }

    void bindMobile(User u, String mobile, String code, String pwd) {
        if (logins.containsKey("mobile " + mobile)) throw refuse("mobile.taken", "该手机号已注册");
        checkCode(mobile, BIND, code);
        if (!blank(pwd)) {
            checkPassword(pwd);
            u.password = pwd;
        }
        if (u.mobile != null) logins.remove("mobile " + u.mobile);
        u.mobile = mobile;
        logins.put("mobile " + mobile, u);
        codes.remove(BIND + " " + mobile);
    }

    void reward(User u, String source, int value) {
        Reward r = new Reward();
        r.id = nextId();
        r.userId = u.id;
        r.source = source;
        r.value = value;
        r.created = new Date();
        rewards.add(r);
        u.integral += value;
    }

    void message(long userId, String subject, String content) {
        Message m = new Message();
        m.id = nextId();
        m.userId = userId;
        m.subject = subject;
        m.content = content;
        m.sent = new Date();
        messages.add(m);
    }

    // ---------------------------------------------------------------- lottery

    private Round openRound(Goods g, int no) {
        Round r = new Round();
        r.id = nextId();
        r.goodsId = g.id;
        r.no = no;
        r.plan = g.planTime;
        r.start = new Date();
        r.end = new Date(r.start.getTime() + 30L * 24 * 3600 * 1000);
        rounds.put(r.id, r);
        current.put(g.id, r);
        return r;
    }

    Round round(Long id) {
        Round r = id == null ? null : rounds.get(id);
        if (r == null) throw refuse("activity.unknown", "活动不存在");
        return r;
    }

    Goods goods(Long id) {
        Goods g = id == null ? null : goods.get(id);
        if (g == null) throw refuse("goods.unknown", "商品不存在");
        return g;
    }

    /** HHmmssSSS of a participation time, the number the lucky-number sum is made of. */
    static long mapping(Date d) {
        return Long.parseLong(new SimpleDateFormat("HHmmssSSS").format(d));
    }

    List<Part> lastParts() {
        return new ArrayList<>(parts.subList(Math.max(0, parts.size() - 50), parts.size()));
    }

    private void participate(User u, Round r, int times, String ip) {
        Part p = new Part();
        p.id = nextId();
        p.userId = u.id;
        p.roundId = r.id;
        p.times = times;
        p.date = new Date();
        p.ip = ip;
        for (int i = 1; i <= times; i++) p.numbers.add(String.valueOf(10000000L + r.join + i));
        r.join += times;
        parts.add(p);
        if (r.join >= r.plan) close(r);
    }

    /** A full round: lucky number = (sum of the last 50 times + open code) % plan + 10000001. */
    private void close(Round r) {
        Date now = new Date();
        r.cardinal = lastParts();
        r.mappingSum = 0;
        for (Part p : r.cardinal) r.mappingSum += mapping(p.date);
        String[] draw = lottery.draw(now);
        r.expect = draw[0];
        r.openCode = draw[1];
        r.lucky = String.valueOf((r.mappingSum + Long.parseLong(r.openCode)) % r.plan + 10000001L);
        for (Part p : parts) if (p.roundId == r.id && p.numbers.contains(r.lucky)) r.winnerId = p.userId;
        r.status = "acted";
        r.end = r.awarded = now;
        r.deliveryStatus = "wait.delivery";
        Goods g = goods.get(r.goodsId);
        message(r.winnerId, "中奖通知", "恭喜您以幸运号码" + r.lucky + "获得第" + r.no + "期「" + g.name + "」，请在幸运记录中查看。");
        openRound(g, r.no + 1);
    }

    int timesOf(long userId, Round r) {
        int n = 0;
        for (Part p : parts) if (p.userId == userId && p.roundId == r.id) n += p.times;
        return n;
    }

    Round award(User u, Long activityId) {
        Round r = round(activityId);
        if (r.winnerId == null || r.winnerId != u.id) throw refuse("award.unknown", "未找到中奖记录");
        return r;
    }

    void awardAddress(User u, Long activityId, Long province, Long city, Long county, String address,
                      String phone, String realName, String explain) {
        Round r = award(u, activityId);
        if (r.realName != null) throw refuse("award.address", "已填写收货地址");
        if (blank(address) || blank(phone) || blank(realName) || county == null) throw refuse("address.invalid", "请填写完整的地址信息");
        r.province = province;
        r.city = city;
        r.county = county;
        r.address = address;
        r.phone = phone;
        r.realName = realName;
        r.explain = explain;
    }

    // ---------------------------------------------------------------- cart

    CartItem cartItem(User u, Long id) {
        CartItem c = id == null ? null : cart.get(id);
        if (c == null || c.userId != u.id) throw refuse("cart.unknown", "购物车中没有该商品");
        return c;
    }

    List<CartItem> cartOf(User u) {
        List<CartItem> list = new ArrayList<>();
        for (CartItem c : cart.values()) if (c.userId == u.id) list.add(c);
        return list;
    }

    void addToCart(User u, long goodsId) {
        Goods g = goods(goodsId);
        for (CartItem c : cartOf(u)) {
            if (c.goodsId == g.id) {
                Round r = current.get(g.id);
                c.number = Math.min(c.number + 1, r.plan - r.join);
                return;
            }
        }
        CartItem c = new CartItem();
        c.id = nextId();
        c.userId = u.id;
        c.goodsId = g.id;
        c.number = 1;
        cart.put(c.id, c);
    }

    void modifyCart(User u, Long id, Integer number) {
        CartItem c = cartItem(u, id);
        Round r = current.get(c.goodsId);
        if (number == null || number < 1 || number > r.plan - r.join) throw refuse("cart.number", "数量不正确");
        c.number = number;
    }

    // ---------------------------------------------------------------- orders and payments

    /** Checks that an order's rounds and goods can still be had. */
    void checkLines(char kind, List<Line> lines) {
        if (kind != 'V' && lines.isEmpty()) throw refuse("order.empty", "订单中没有商品");
        for (Line l : lines) {
            if (l.number < 1) throw refuse("order.number", "数量不正确");
            if (kind == 'A') {
                Round r = round(l.ref);
                if (!"acting".equals(r.status)) throw refuse("activity.closed", "本期活动已结束");
                if (r.plan - r.join < l.number) throw refuse("activity.full", "本期剩余人次不足");
            } else if (kind == 'G' && goods(l.ref).stock < l.number) {
                throw refuse("goods.stock", "库存不足");
            }
        }
    }

    double price(char kind, List<Line> lines) {
        double sum = 0;
        for (Line l : lines) sum += l.number * (kind == 'A' ? PERSON_TIME_PRICE : goods(l.ref).price);
        return sum;
    }

    Order newOrder(User u, char kind, List<Line> lines, double amount) {
        checkLines(kind, lines);
        Order o = new Order();
        o.id = nextId();
        o.no = kind + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        o.kind = kind;
        o.userId = u.id;
        o.created = new Date();
        o.lines = lines;
        o.amount = amount;
        orders.put(o.no, o);
        return o;
    }

    Order order(User u, String no) {
        Order o = no == null ? null : orders.get(no);
        if (o == null || o.userId != u.id) throw refuse("order.unknown", "订单不存在");
        return o;
    }

    Order orderById(User u, Long id) {
        for (Order o : orders.values()) if (id != null && o.id == id && o.userId == u.id) return o;
        throw refuse("order.unknown", "订单不存在");
    }

    private void checkPayable(Order o) {
        if (!"wait.payment".equals(o.status)) throw refuse("order.paid", "订单已支付");
        checkLines(o.kind, o.lines);
    }

    /** Pays an order from its buyer's integral (100 for 1 yuan); only rounds take integral. */
    void payByIntegral(Order o, String ip) {
        User u = users.get(o.userId);
        int need = (int) Math.ceil(o.amount * INTEGRAL_PER_YUAN);
        if (o.kind != 'A') throw refuse("integral.unsupported", "该订单不能使用趣豆");
        checkPayable(o);
        if (u.integral < need) throw refuse("integral.short", "趣豆不足");
        u.integral -= need;
        complete(o, "integral", ip);
    }

    /** Pays from the balance; false (and nothing changes) when the balance is short. */
    boolean payByBalance(Order o, String ip) {
        User u = users.get(o.userId);
        checkPayable(o);
        if (u.balance + 1e-6 < o.amount) return false;
        u.balance -= o.amount;
        complete(o, "balance", ip);
        return true;
    }

    private void complete(Order o, String way, String ip) {
        User u = users.get(o.userId);
        o.payWay = way;
        if (o.kind == 'A') {
            o.status = "completed";
            for (Line l : o.lines) participate(u, rounds.get(l.ref), l.number, ip);
        } else if (o.kind == 'G') {
            o.status = "wait.delivery";
            for (Line l : o.lines) {
                Goods g = goods.get(l.ref);
                g.stock -= l.number;
                g.sales += l.number;
            }
        } else {
            o.status = "completed";
        }
        if (!"integral".equals(way) && (int) o.amount > 0) reward(u, "consume", (int) o.amount);
    }

    /** The Alipay stand-in's notice that a trade (order or recharge) was paid. */
    synchronized void alipayPaid(String no, String amount, String ip) {
        Recharge r = no == null ? null : recharges.get(no);
        Order o = no == null ? null : orders.get(no);
        if (r == null && o == null) throw refuse("trade.unknown", "交易不存在");
        double paid;
        try {
            paid = Double.parseDouble(amount);
        } catch (RuntimeException e) {
            throw refuse("amount.invalid", "金额不正确");
        }
        if (Math.abs(paid - (r != null ? r.amount : o.amount)) > 0.001) throw refuse("amount.mismatch", "支付金额与订单不符");
        if (r != null) {
            if (!"wait.payment".equals(r.status)) return;
            r.status = "completed";
            r.payWay = "alipay";
            users.get(r.userId).balance += r.amount;
            message(r.userId, "充值成功", "您充值的" + r.amount + "元已到账。");
        } else if ("wait.payment".equals(o.status)) {
            checkPayable(o);
            complete(o, "alipay", ip);
        }
    }

    void confirmReceipt(String status, Object target) {
        if (!"confirm.goods".equals(status)) throw refuse("status.unsupported", "不支持的操作");
        if (target instanceof Order) {
            Order o = (Order) target;
            if (!"wait.goods".equals(o.status)) throw refuse("status.wrong", "当前状态不能确认收货");
            o.status = "completed";
        } else {
            Round r = (Round) target;
            if (!"wait.goods".equals(r.deliveryStatus)) throw refuse("status.wrong", "当前状态不能确认收货");
            r.deliveryStatus = "completed";
        }
    }

    /**
     * The dealer's side, which the app has no screen for: ships a paid goods order (by orderId) or
     * an award with its address (by activityId), so that the buyer can confirm receipt.
     */
    public synchronized void ship(long id) {
        // Shipping is only simulated: the waybill number is twelve random digits rather than one
        // issued by a courier, and the courier is always set to SF.
        String no = String.format("%012d", Math.abs(random.nextLong()) % 1000000000000L);
        for (Order o : orders.values()) {
            if (o.id == id && "wait.delivery".equals(o.status)) {
                o.status = "wait.goods";
                o.courier = "SF";
                o.deliveryNo = no;
                message(o.userId, "发货通知", "您的订单" + o.no + "已发货，顺丰速运" + no + "。");
                return;
            }
        }
        Round r = rounds.get(id);
        if (r == null || r.realName == null || !"wait.delivery".equals(r.deliveryStatus)) throw refuse("ship.none", "没有可发货的订单");
        r.deliveryStatus = "wait.goods";
        r.courier = "SF";
        r.deliveryNo = no;
        message(r.winnerId, "发货通知", "您的奖品已发货，顺丰速运" + no + "。");
    }

    Recharge newRecharge(User u, int amount) {
        if (amount <= 0) throw refuse("amount.invalid", "请先选择金额");
        Recharge r = new Recharge();
        r.id = nextId();
        r.no = "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + r.id;
        r.userId = u.id;
        r.amount = amount;
        r.created = new Date();
        recharges.put(r.no, r);
        return r;
    }

    // ---------------------------------------------------------------- addresses

    Address address(User u, Long id) {
        Address a = id == null ? null : addresses.get(id);
        if (a == null || a.userId != u.id) throw refuse("address.unknown", "地址不存在");
        return a;
    }

    List<Address> addressesOf(long userId) {
        List<Address> list = new ArrayList<>();
        for (Address a : addresses.values()) if (a.userId == userId) list.add(a);
        return list;
    }

    void saveAddress(Address a, Long province, Long city, Long county, boolean isDefault, String detail,
                     String mobile, String realName) {
        if (!areas.containsKey(county == null ? -1L : county)) throw refuse("address.area", "请选择省市信息");
        if (blank(detail) || blank(mobile) || blank(realName)) throw refuse("address.invalid", "请填写完整的地址信息");
        a.province = province;
        a.city = city;
        a.county = county;
        a.detail = detail;
        a.mobile = mobile;
        a.realName = realName;
        addresses.put(a.id, a);
        List<Address> mine = addressesOf(a.userId);
        if (isDefault || mine.size() == 1) for (Address b : mine) b.isDefault = b == a;
    }

    void deleteAddress(Address a) {
        addresses.remove(a.id);
        List<Address> rest = addressesOf(a.userId);
        if (a.isDefault && !rest.isEmpty()) rest.get(0).isDefault = true;
    }

    Address defaultAddress(long userId) {
        Address first = null;
        for (Address a : addressesOf(userId)) {
            if (a.isDefault) return a;
            if (first == null) first = a;
        }
        return first;
    }
}
