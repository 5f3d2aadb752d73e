// Replacement for the app's REST server: data, rules and JSON answers.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Keeps every user, location, album, article, branch, promotion, gift and ledger entry in memory,
 * with ids handed out by per-kind counters in next(), and answers each request with a JSON object
 * holding a status, a message and optional data. The constructor registers the routes first and
 * then lets Seed.fill populate the collections and choice lists. handle() maps the bearer token to
 * a user, builds the route key from method and path, and refuses keys outside the open set with
 * the login message when no user is found. Handlers check their input, change the shared
 * collections and call award() to move points and append a ledger entry. Lists are cut into pages
 * of LIMIT items by paged(), which also adds page metadata.
 */
class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String H = StubServer.HOST;
    static final int LIMIT = 10;
    static final int P_RATING = 20, P_CHECKIN = 10, P_LOCATION = 30, P_REFERRAL = 50;
    static final String LOGIN = "Vui lòng đăng nhập";

    static class Img { int id = -1; String url, name; long time; String video_url; }
    static class Media { String type; byte[] data; }
    static class Tag { int id; String name; String user_id = ""; Tag(int id, String name) { this.id = id; this.name = name; } }
    static class K { int key; String value; K(int key, String value) { this.key = key; this.value = value; } }
    static class City { int id; String name; List<City> children = new ArrayList<>(); City(int id, String name) { this.id = id; this.name = name; } }
    static class Child { int id, parent_id; String name; Img image; List<Child> children = new ArrayList<>(); List<Tag> tag = new ArrayList<>(); }
    static class Utility { int id; String name; Img image; boolean checked; }
    static class Suggest { String keyword; int total_search, id; }
    static class Time { int id, key, weekday; String value, weekday_display, time_open, time_close; }
    static class Opt { int id; String name, value; }
    static class Variant { int id; String name; int option_id; String option_value = ""; int value_type = 1, type = 2; List<Opt> options = new ArrayList<>(); }

    static class User {
        int id, point; String fullname; int gender; String birth_day = "", birth_month = "", birth_year = "", phone = "", email = "";
        Img avatar; String gender_display = "", level_display = "Thành viên"; int total_point, level = 1, banned_expire, user_status = 1;
        String user_status_display = "Đang hoạt động"; List<Variant> variant = new ArrayList<>(); String description = "";
        int total_referral; String referral_code; boolean add_referral, edit_referral; String address = ""; boolean marriage, set_password;
        transient String password, social; transient JsonObject contact; transient int likeAlbum, wantAlbum;
    }

    static class Address { String no = "", street = "", floor = "", latitude = "", longitude = "", full_address = ""; Tag ward, district, city; }

    static class Loc {
        int id; String name, description = "", txt_infrastructure = "", txt_service = "", txt_price = "";
        List<Img> image = new ArrayList<>(); int type = 1; String type_display = "Thường"; Address address = new Address();
        int min_price, max_price; JsonArray contact = new JsonArray(), facebook = new JsonArray(), instagram = new JsonArray(),
                website = new JsonArray(), email = new JsonArray(), tag = new JsonArray(), service = new JsonArray();
        List<Utility> utility = new ArrayList<>(); List<Time> work_time = new ArrayList<>();
        String source_url = "", link_web = "", video_url = "", time_create; JsonObject info_detail = new JsonObject();
        boolean people_modify; int location_status = 1, total_location;
        transient int ownerId, branchId; transient List<Integer> cats = new ArrayList<>();
    }

    static class Comment {
        int id; String title = "", content = ""; float total_rate; int rate_place, rate_quality, rate_service, rate_price, money_spend;
        String money_spend_display = ""; int visit_again; String visit_again_display = ""; int total_reply, total_like; boolean is_liked;
        String updated_at; List<Img> image = new ArrayList<>();
        transient int userId, target; transient String kind;
    }

    static class Album {
        int id; String name, description = ""; @SerializedName("private") Boolean priv = false; Boolean people_modify = false; int type;
        transient int ownerId; transient List<Integer> locs = new ArrayList<>(); transient Set<Integer> likes = new HashSet<>(), saves = new HashSet<>();
    }

    static class Article {
        int id; String name, short_content, content; Img feature_image; String created_at, updated_at;
        transient int userId, cat; transient Set<Integer> likes = new HashSet<>();
    }

    static class Branch { int id; String name, description = ""; Img image; boolean people_modify; List<Child> category = new ArrayList<>(); transient int ownerId; }

    static class Promo { int id; String title, text; long start_time, end_time; transient int locId, status = 1; }

    static class Gift {
        int id, start_time, end_time; String description; Img feature_image; List<Img> image = new ArrayList<>(); int type; String type_display;
        int branch; String branch_name = "", sponsor, title; int point, quantity, total_get; String rule_gift; List<Integer> location = new ArrayList<>();
        String location_name = "";
    }

    static class Redeem {
        int id, point_user_before, point_user_after, point; String created_at, updated_at, status_display = "Đã đổi", fullname, email, phone, address, link_gift;
        City city, district; JsonObject gift_item; transient int userId, giftId; transient String code;
    }

    static class Ledger {
        int id, point_user_before, point_user_after, point, status = 1, type; String description, image_url, created_at, title, name, type_display,
                status_display = "Thành công"; transient int userId;
    }

    static class Ctx {
        User me; double lat = Double.NaN, lon = Double.NaN;
        boolean pos() { return !Double.isNaN(lat) && !Double.isNaN(lon); }
        double dist(Loc l) {
            double la, lo;
            try { la = Double.parseDouble(l.address.latitude); lo = Double.parseDouble(l.address.longitude); } catch (RuntimeException e) { return 0; }
            if (!pos()) return 0;
            double r = Math.PI / 180, a = Math.pow(Math.sin((la - lat) * r / 2), 2) + Math.cos(lat * r) * Math.cos(la * r) * Math.pow(Math.sin((lo - lon) * r / 2), 2);
            return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        }
    }

    final Map<String, Integer> seq = new HashMap<>();
    final Map<Integer, Media> media = new HashMap<>();
    final Map<Integer, User> users = new TreeMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, Loc> locs = new TreeMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<Integer, Album> albums = new TreeMap<>();
    final Map<Integer, Article> articles = new TreeMap<>();
    final Map<Integer, Branch> branches = new TreeMap<>();
    final Map<Integer, Promo> promos = new TreeMap<>();
    final Map<Integer, Gift> gifts = new TreeMap<>();
    final List<Redeem> redeems = new ArrayList<>();
    final List<Ledger> ledger = new ArrayList<>();
    final Set<String> checkins = new HashSet<>();
    final List<JsonObject> reportsMade = new ArrayList<>(), tickets = new ArrayList<>(), devices = new ArrayList<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    final Map<String, String[]> pages = new LinkedHashMap<>();

    List<Child> categories, articleCats, reports;
    List<City> cities;
    final Map<Integer, List<City>> wards = new HashMap<>();
    List<Utility> utilities;
    List<K> sortChoices, minPrices, maxPrices, visitAgain, moneySpend, articleSort, giftSort, genders, registerMethods, platforms, supportTypes;
    List<Suggest> popular;
    List<Time> weekdays;
    List<Variant> variantTemplate;
    Img noAvatar, branchImage;
    final Random rnd = new Random(7);
    int versionCode = 1; // the latest release: the app's android:versionCode unless the server is started with a later one

    Store() {
        routes();
        Seed.fill(this);
    }

    // ---------- helpers

    int next(String kind) {
        Integer n = seq.get(kind);
        n = n == null ? 1 : n + 1;
        seq.put(kind, n);
        return n;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()); }

    static long nowSec() { return System.currentTimeMillis() / 1000; }

    /** A score as a rating server sends it: rounded to one decimal. */
    static float oneDecimal(float score) { return Math.round(score * 10) / 10f; }

    static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("message", msg);
        return o;
    }

    static JsonObject ok(String msg, Object data) {
        JsonObject o = ok(msg);
        o.add("data", tree(data));
        return o;
    }

    static JsonObject err(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("message", msg);
        return o;
    }

    static JsonObject err(Map<String, String> fields) {
        JsonObject o = err(fields.values().iterator().next());
        o.addProperty("errors", GSON.toJson(fields));
        return o;
    }

    static JsonElement tree(Object o) {
        return o == null ? JsonNull.INSTANCE : o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o);
    }

    JsonObject withUser(JsonObject o, User u) {
        o.add("user_info", tree(u));
        return o;
    }

    static <T> JsonObject paged(List<T> all, int page, Function<T, JsonElement> f) {
        JsonObject o = ok(all.isEmpty() ? "Không có dữ liệu" : "Thành công");
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * LIMIT; i < Math.min(all.size(), page * LIMIT); i++) a.add(f.apply(all.get(i)));
        o.add("data", a);
        JsonObject m = new JsonObject();
        int pages = (all.size() + LIMIT - 1) / LIMIT;
        m.addProperty("page", page);
        m.addProperty("limit", LIMIT);
        m.addProperty("total", all.size());
        m.addProperty("has_next", page < pages);
        m.addProperty("total_page", pages);
        o.add("metadata", m);
        return o;
    }

    static List<Integer> ids(String s) {
        List<Integer> out = new ArrayList<>();
        for (String p : s.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            try {
                out.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }

    static String norm(String s) {
        if (s == null) return "";
        return Normalizer.normalize(s.toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace('đ', 'd').trim();
    }

    static <T> List<T> filter(Collection<T> src, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : src) if (p.test(t)) out.add(t);
        return out;
    }

    static <T> List<T> reversed(Collection<T> src) {
        List<T> out = new ArrayList<>(src);
        Collections.reverse(out);
        return out;
    }

    static boolean isTrue(String s) { return "true".equalsIgnoreCase(s) || "1".equals(s); }

    Img addMedia(byte[] data, String type, String name) {
        Media m = new Media();
        m.type = type;
        m.data = data;
        int id = next("media");
        media.put(id, m);
        Img i = new Img();
        i.id = id;
        String ext = type.contains("png") ? "png" : type.contains("gif") ? "gif" : "jpg";
        i.url = H + "api/media/" + id + "." + ext;
        i.name = name == null ? id + "." + ext : name;
        i.time = System.currentTimeMillis();
        return i;
    }

    Img upload(StubServer.Upload u) {
        String t = u.type == null || !u.type.startsWith("image/") ? "image/jpeg" : u.type;
        if (u.filename != null && u.filename.toLowerCase().endsWith(".png")) t = "image/png";
        return addMedia(u.data, t, u.filename);
    }

    Media media(String name) {
        int dot = name.indexOf('.');
        try {
            return media.get(Integer.parseInt(dot < 0 ? name : name.substring(0, dot)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String keyName(List<K> list, int key) {
        for (K k : list) if (k.key == key) return k.value;
        return "";
    }

    Child cat(int id) {
        for (Child t : categories) {
            if (t.id == id) return t;
            for (Child c : t.children) if (c.id == id) return c;
        }
        return null;
    }

    static Child copy(Child c) {
        Child o = new Child();
        o.id = c.id;
        o.parent_id = c.parent_id;
        o.name = c.name;
        o.image = c.image;
        return o;
    }

    List<Child> catTree(List<Integer> chosen) {
        List<Child> out = new ArrayList<>();
        for (Child top : categories) {
            Child t = null;
            for (Child c : top.children) {
                if (!chosen.contains(c.id)) continue;
                if (t == null) out.add(t = copy(top));
                t.children.add(copy(c));
            }
        }
        return out;
    }

    Set<Integer> catsWithParents(Loc l) {
        Set<Integer> s = new HashSet<>(l.cats);
        for (int id : l.cats) {
            Child c = cat(id);
            if (c != null) s.add(c.parent_id);
        }
        return s;
    }

    City city(int id) {
        for (City c : cities) if (c.id == id) return c;
        return null;
    }

    City district(City city, int id) {
        if (city != null) for (City d : city.children) if (d.id == id) return d;
        return null;
    }

    User byEmail(String email) {
        for (User u : users.values()) if (u.email != null && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    User byCode(String code) {
        for (User u : users.values()) if (u.referral_code.equalsIgnoreCase(code)) return u;
        return null;
    }

    static boolean isEmail(String s) { return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }

    // ---------- users and points

    User newUser(String name, String email, String password) {
        User u = new User();
        u.id = next("user");
        u.fullname = name;
        u.email = email == null ? "" : email;
        u.password = password;
        u.set_password = password != null;
        u.avatar = noAvatar;
        u.variant = GSON.fromJson(GSON.toJson(variantTemplate), new TypeToken<List<Variant>>() {}.getType());
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(rnd.nextInt(32)));
            code = sb.toString();
        } while (byCode(code) != null);
        u.referral_code = code;
        users.put(u.id, u);
        u.likeAlbum = newAlbum(u, "Yêu thích", "Các địa điểm bạn đã thích", 1).id;
        u.wantAlbum = newAlbum(u, "Muốn đến", "Các địa điểm bạn muốn đến", 1).id;
        return u;
    }

    Album newAlbum(User owner, String name, String desc, int type) {
        Album a = new Album();
        a.id = next("album");
        a.ownerId = owner.id;
        a.name = name;
        a.description = desc;
        a.type = type;
        a.priv = type == 1;
        albums.put(a.id, a);
        return a;
    }

    void award(User u, int pts, String title, String desc) {
        Ledger e = new Ledger();
        e.id = next("ledger");
        e.userId = u.id;
        e.point_user_before = u.point;
        u.point += pts;
        if (pts > 0) u.total_point += pts;
        e.point_user_after = u.point;
        e.point = pts;
        e.type = pts >= 0 ? 1 : 2;
        e.type_display = pts >= 0 ? "Cộng điểm" : "Trừ điểm";
        e.title = title;
        e.name = title;
        e.description = desc;
        e.image_url = noAvatar.url;
        e.created_at = now();
        ledger.add(e);
    }

    JsonObject session(User u, StubServer.Req r, String msg) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        JsonObject d = new JsonObject();
        d.addProperty("token", t);
        d.addProperty("ip", r.ip);
        d.add("user", tree(u));
        return ok(msg, d);
    }

    // ---------- dispatch

    interface Handler { JsonObject run(StubServer.Req r, User me); }

    final Map<String, Handler> routes = new HashMap<>();
    final Set<String> open = new HashSet<>();

    void route(boolean login, String key, Handler h) {
        routes.put(key, h);
        if (!login) open.add(key);
    }

    JsonObject handle(StubServer.Req r) {
        Integer uid = tokens.get(r.token);
        User me = uid == null ? null : users.get(uid);
        String key = r.method + " " + r.path;
        Handler h = routes.get(key);
        if (h == null) return err("Không tìm thấy chức năng: " + r.method + " /api/" + r.path);
        if (me == null && !open.contains(key)) return err(LOGIN);
        return h.run(r, me);
    }

    void routes() {
        route(false, "GET system/configs", (r, me) -> ok("Thành công", config(me)));
        route(false, "POST user/register", (r, me) -> register(r));
        route(false, "POST user/login/email", (r, me) -> loginEmail(r));
        route(false, "POST user/login/facebook", (r, me) -> loginSocial(r, false));
        route(false, "POST user/login/google", (r, me) -> loginSocial(r, true));
        route(false, "POST user/password/reset", (r, me) -> resetPass(r));
        route(false, "GET user/detail", (r, me) -> users.containsKey(r.i("user_id")) ? ok("Thành công", users.get(r.i("user_id"))) : err("Không tìm thấy người dùng"));
        route(true, "POST user/password/change", this::changePass);
        route(true, "POST user/profile/change", this::profile);
        route(true, "POST user/avatar/change", this::avatar);
        route(true, "POST user/variant/change", this::variants);
        route(true, "GET user/history/point", (r, me) -> paged(reversed(filter(ledger, e -> e.userId == me.id)), r.page(), Store::tree));
        route(true, "PUT user/referral", this::editCode);
        route(true, "POST user/referral", this::enterCode);
        route(true, "POST user/support", this::support);
        route(false, "GET location/wards", (r, me) -> wards(r));
        route(false, "GET location", this::listLocations);
        route(false, "GET location/main", this::mainLocations);
        route(false, "GET location/detail", this::locationDetail);
        route(false, "GET location/similar", this::similar);
        route(false, "GET location/ids", this::locationIds);
        route(false, "GET location/suggest-keyword", (r, me) -> suggest(r));
        route(true, "POST location/like", this::likeLocation);
        route(true, "POST location/check-in", this::checkIn);
        route(true, "POST location/report", this::report);
        route(true, "POST location", this::createLocation);
        route(true, "PUT location", this::editLocation);
        route(true, "POST location/update/info", this::updateInfo);
        route(true, "POST location/service/json", this::services);
        route(false, "GET location/rating", (r, me) -> ratings(r));
        route(true, "POST location/rating", this::rate);
        route(false, "GET location/album", this::listAlbums);
        route(true, "GET location/album/save", (r, me) -> paged(filter(albums.values(), a -> a.saves.contains(me.id) && visible(a, me)), r.page(), a -> album(a, me, false)));
        route(true, "POST location/album", this::createAlbum);
        route(true, "PUT location/album", this::updateAlbum);
        route(true, "DELETE location/album", this::deleteAlbum);
        route(false, "GET location/album/info", this::albumInfo);
        route(false, "GET location/album/detail", this::albumDetail);
        route(true, "POST location/album/detail", this::addToAlbum);
        route(true, "DELETE location/album/detail", this::removeFromAlbum);
        route(false, "GET location/album/comment", this::albumComments);
        route(true, "POST location/album/comment", this::commentAlbum);
        route(true, "POST location/album/like", this::likeAlbum);
        route(true, "POST location/album/save", (r, me) -> saveAlbum(r, me, true));
        route(true, "DELETE location/album/save", (r, me) -> saveAlbum(r, me, false));
        route(false, "GET article", this::listArticles);
        route(false, "GET article/detail", this::articleDetail);
        route(false, "POST article/like", (r, me) -> r.s("article_id").isEmpty() ? registerDevice(r, me) : me == null ? err(LOGIN) : likeArticle(r, me));
        route(true, "POST article/comment", this::commentArticle);
        route(false, "GET location/branch", (r, me) -> listBranches(r));
        route(true, "POST location/branch", (r, me) -> saveBranch(r, me, null));
        route(true, "PUT location/branch", (r, me) -> {
            Branch b = branches.get(r.i("branch_id"));
            if (b == null) return err("Nhãn hàng không tồn tại");
            return b.ownerId != me.id ? err("Bạn không có quyền sửa nhãn hàng này") : saveBranch(r, me, b);
        });
        route(true, "DELETE location/branch", this::deleteBranch);
        route(true, "POST location/branch/detail", this::addToBranch);
        route(true, "DELETE location/branch/detail", this::removeFromBranch);
        route(false, "GET location/branch/detail", this::branchLocations);
        route(false, "GET location/promotion", (r, me) -> listPromos(r));
        route(true, "POST location/promotion", (r, me) -> savePromo(r, me, null));
        route(true, "PUT location/promotion", (r, me) -> {
            Promo p = promos.get(r.i("promotion_id"));
            if (p == null) return err("Ưu đãi không tồn tại");
            return !ownsLoc(me, p.locId) ? err("Bạn không có quyền sửa ưu đãi này") : savePromo(r, me, p);
        });
        route(true, "DELETE location/promotion", (r, me) -> {
            Promo p = promos.get(r.i("promotion_id"));
            if (p == null) return err("Ưu đãi không tồn tại");
            if (!ownsLoc(me, p.locId)) return err("Bạn không có quyền xóa ưu đãi này");
            promos.remove(p.id);
            return ok("Đã xóa ưu đãi");
        });
        route(false, "GET gift", (r, me) -> listGifts(r));
        route(false, "GET gift/detail", (r, me) -> gifts.containsKey(r.i("gift_id")) ? ok("Thành công", gifts.get(r.i("gift_id"))) : err("Quà tặng không tồn tại"));
        route(true, "POST gift/detail", this::redeem);
        route(true, "GET gift/user-info", (r, me) -> ok("Thành công", giftContact(me)));
        route(true, "GET gift/history", (r, me) -> paged(reversed(filter(redeems, x -> x.userId == me.id)), r.page(), this::redeemJson));
    }

    // ---------- config

    JsonObject config(User me) {
        JsonObject o = new JsonObject();
        o.add("categories", tree(categories));
        o.add("cities", tree(cities));
        o.add("utilities", tree(utilities));
        o.add("location_sort_choices", tree(sortChoices));
        o.add("location_filter_min_price_choices", tree(minPrices));
        o.add("location_filter_max_price_choices", tree(maxPrices));
        o.add("location_rating_visit_again_choices", tree(visitAgain));
        o.add("location_rating_money_spend_choices", tree(moneySpend));
        o.add("article_categories", tree(articleCats));
        o.add("article_sort_choices", tree(articleSort));
        o.add("gift_sort_choices", tree(giftSort));
        o.add("location_popular_keywords", tree(popular));
        o.add("location_work_weekday_choices", tree(weekdays));
        o.add("user_gender_choices", tree(genders));
        o.add("user_register_method_choices", tree(registerMethods));
        o.add("user_platform_choices", tree(platforms));
        o.add("user_support_type_choices", tree(supportTypes));
        o.addProperty("location_filter_distance_max", 10);
        o.addProperty("location_filter_distance_step", 2);
        o.addProperty("location_filter_distance_default", 10);
        o.add("location_report_categories", tree(reports));
        String[][] urls = {{"url_contact", "contact"}, {"url_terms_of_use", "terms"}, {"url_privacy_policy", "privacy"},
                {"url_dissolution_of_responsibility", "disclaimer"}, {"url_about", "about"}, {"url_chinhsachdiemthuong", "points"}, {"smart_link", "app"}};
        for (String[] u : urls) o.addProperty(u[0], H + "api/page/" + u[1]);
        JsonObject release = new JsonObject();
        release.addProperty("type", 2);
        release.addProperty("title", "Đã có phiên bản mới");
        release.addProperty("description", "Cập nhật ứng dụng để dùng những tính năng mới nhất.");
        release.addProperty("link", "market://details?id=com.melrovik.hipjsc.android");
        release.addProperty("force", false);
        release.addProperty("version_code", versionCode);
        o.add("device_app_version", release);
        o.add("user", tree(me));
        return o;
    }

    JsonObject wards(StubServer.Req r) {
        List<City> w = wards.get(r.i("district_id"));
        if (w == null) return err("Quận/huyện không tồn tại");
        JsonObject o = paged(w, 1, Store::tree);
        o.getAsJsonObject("metadata").addProperty("limit", Math.max(LIMIT, w.size()));
        o.getAsJsonObject("metadata").addProperty("has_next", false);
        o.getAsJsonObject("metadata").addProperty("total_page", 1);
        JsonArray a = new JsonArray();
        for (City c : w) a.add(tree(c));
        o.add("data", a);
        return o;
    }

    // ---------- account

    JsonObject register(StubServer.Req r) {
        String name = r.s("fullname"), email = r.s("email"), pw = r.p.containsKey("password") ? r.p.get("password") : "";
        Map<String, String> e = new LinkedHashMap<>();
        if (name.isEmpty()) e.put("fullname", "Vui lòng nhập họ tên");
        if (email.isEmpty()) e.put("email", "Vui lòng nhập email");
        else if (!isEmail(email)) e.put("email", "Email không hợp lệ");
        else if (byEmail(email) != null) e.put("email", "Email đã được sử dụng");
        if (pw.length() < 6) e.put("password", "Mật khẩu phải có ít nhất 6 ký tự");
        if (!pw.equals(r.p.get("confirm_password"))) e.put("confirm_password", "Mật khẩu xác nhận không khớp");
        if (!e.isEmpty()) return err(e);
        return session(newUser(name, email.toLowerCase(), pw), r, "Đăng ký thành công");
    }

    JsonObject loginEmail(StubServer.Req r) {
        String email = r.s("email"), pw = r.p.containsKey("password") ? r.p.get("password") : "";
        Map<String, String> e = new LinkedHashMap<>();
        User u = null;
        if (email.isEmpty()) e.put("email", "Vui lòng nhập email");
        else if (!isEmail(email)) e.put("email", "Email không hợp lệ");
        else if ((u = byEmail(email)) == null) e.put("email", "Email chưa được đăng ký");
        if (pw.isEmpty()) e.put("password", "Vui lòng nhập mật khẩu");
        else if (u != null && !pw.equals(u.password)) e.put("password", "Mật khẩu không đúng");
        if (!e.isEmpty()) return err(e);
        return session(u, r, "Đăng nhập thành công");
    }

    JsonObject loginSocial(StubServer.Req r, boolean google) {
        String t = r.s("token");
        if (t.isEmpty()) return err("Không nhận được mã đăng nhập");
        String sid = (google ? "google:" : "facebook:") + t, name = google ? "Người dùng Google" : "Người dùng Facebook", email = "";
        String[] jwt = t.split("\\.");
        if (google && jwt.length == 3) {
            try {
                JsonObject p = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                if (p.has("sub")) sid = "google:" + p.get("sub").getAsString();
                if (p.has("email")) email = p.get("email").getAsString();
                if (p.has("name")) name = p.get("name").getAsString();
            } catch (RuntimeException ignored) {
            }
        }
        User u = null;
        for (User x : users.values()) if (sid.equals(x.social)) u = x;
        if (u == null && !email.isEmpty()) u = byEmail(email);
        if (u == null) u = newUser(name, email, null);
        u.social = sid;
        return session(u, r, "Đăng nhập thành công");
    }

    JsonObject resetPass(StubServer.Req r) {
        String email = r.s("email");
        Map<String, String> e = new LinkedHashMap<>();
        if (email.isEmpty()) e.put("email", "Vui lòng nhập email");
        else if (!isEmail(email)) e.put("email", "Email không hợp lệ");
        else if (byEmail(email) == null) e.put("email", "Email chưa được đăng ký");
        if (!e.isEmpty()) return err(e);
        return ok("Hướng dẫn đặt lại mật khẩu đã được gửi tới email " + email);
    }

    JsonObject changePass(StubServer.Req r, User me) {
        String old = r.p.containsKey("old_password") ? r.p.get("old_password") : "", pw = r.p.containsKey("password") ? r.p.get("password") : "";
        Map<String, String> e = new LinkedHashMap<>();
        if (me.password != null && !me.password.equals(old)) e.put("old_password", "Mật khẩu cũ không đúng");
        if (pw.length() < 6) e.put("password", "Mật khẩu mới phải có ít nhất 6 ký tự");
        if (!pw.equals(r.p.get("confirm_password"))) e.put("confirm_password", "Mật khẩu xác nhận không khớp");
        if (!e.isEmpty()) return err(e);
        me.password = pw;
        me.set_password = true;
        return withUser(ok("Đổi mật khẩu thành công"), me);
    }

    JsonObject profile(StubServer.Req r, User me) {
        if (r.has("fullname") && r.s("fullname").isEmpty()) return err("Vui lòng nhập họ tên");
        if (r.has("phone") && !r.s("phone").matches("[0-9+ .]*")) return err("Số điện thoại không hợp lệ");
        if (r.has("gender") && r.i("gender") != 0 && keyName(genders, r.i("gender")).isEmpty()) return err("Giới tính không hợp lệ");
        if (r.has("fullname")) me.fullname = r.s("fullname");
        if (r.has("phone")) me.phone = r.s("phone");
        if (r.has("description")) me.description = r.s("description");
        if (r.has("marriage")) me.marriage = isTrue(r.s("marriage"));
        if (r.has("gender")) {
            me.gender = r.i("gender");
            me.gender_display = keyName(genders, me.gender);
        }
        if (r.has("birth_day")) me.birth_day = r.s("birth_day");
        if (r.has("birth_month")) me.birth_month = r.s("birth_month");
        if (r.has("birth_year")) me.birth_year = r.s("birth_year");
        if (r.has("address")) me.address = r.s("address");
        return withUser(ok("Cập nhật thông tin thành công", me), me);
    }

    JsonObject avatar(StubServer.Req r, User me) {
        if (r.files.isEmpty()) return err("Vui lòng chọn ảnh đại diện");
        me.avatar = upload(r.files.get(0));
        return withUser(ok("Cập nhật ảnh đại diện thành công", me.avatar), me);
    }

    JsonObject variants(StubServer.Req r, User me) {
        JsonArray a;
        try {
            a = JsonParser.parseString(r.s("variant")).getAsJsonArray();
        } catch (RuntimeException e) {
            return err("Dữ liệu không hợp lệ");
        }
        List<Runnable> changes = new ArrayList<>();
        for (JsonElement el : a) {
            JsonObject o = el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
            if (!o.has("id") || !o.has("value")) return err("Dữ liệu không hợp lệ");
            Variant v = null;
            for (Variant x : me.variant) if (x.id == o.get("id").getAsInt()) v = x;
            if (v == null) return err("Thuộc tính không tồn tại");
            final Variant fv = v;
            final String value = o.get("value").getAsString();
            if (v.type == 1) {
                changes.add(() -> fv.option_value = value);
                continue;
            }
            Opt opt = null;
            for (Opt x : v.options) if (String.valueOf(x.id).equals(value.trim())) opt = x;
            if (opt == null) return err("Lựa chọn không hợp lệ cho " + v.name);
            final Opt fo = opt;
            changes.add(() -> {
                fv.option_id = fo.id;
                fv.option_value = fv.value_type == 2 ? fo.value : fo.name;
            });
        }
        for (Runnable c : changes) c.run();
        return withUser(ok("Cập nhật thông tin thành công", me), me);
    }

    JsonObject editCode(StubServer.Req r, User me) {
        String code = r.s("referral_code");
        if (me.edit_referral) return err("Bạn chỉ được sửa mã giới thiệu một lần");
        if (!code.matches("[A-Za-z0-9]{4,20}")) return err("Mã giới thiệu gồm 4 đến 20 chữ cái hoặc chữ số");
        User other = byCode(code);
        if (other != null && other != me) return err("Mã giới thiệu đã được sử dụng");
        me.referral_code = code;
        me.edit_referral = true;
        return withUser(ok("Cập nhật mã giới thiệu thành công"), me);
    }

    JsonObject enterCode(StubServer.Req r, User me) {
        String code = r.s("referral_code");
        if (me.add_referral) return err("Bạn đã nhập mã giới thiệu trước đó");
        if (code.isEmpty()) return err("Vui lòng nhập mã giới thiệu");
        User owner = byCode(code);
        if (owner == null) return err("Mã giới thiệu không tồn tại");
        if (owner == me) return err("Bạn không thể nhập mã giới thiệu của chính mình");
        me.add_referral = true;
        owner.total_referral++;
        award(me, P_REFERRAL, "Nhập mã giới thiệu", "Nhập mã giới thiệu của " + owner.fullname);
        award(owner, P_REFERRAL, "Giới thiệu bạn bè", me.fullname + " đã nhập mã giới thiệu của bạn");
        return withUser(ok("Nhập mã giới thiệu thành công, bạn được cộng " + P_REFERRAL + " điểm", me), me);
    }

    JsonObject support(StubServer.Req r, User me) {
        if (r.s("description").isEmpty()) return err("Vui lòng nhập nội dung cần hỗ trợ");
        JsonObject t = new JsonObject();
        t.addProperty("user_id", me.id);
        for (String k : new String[]{"fullname", "description", "email", "phone", "platform", "register_method", "support_type"}) t.addProperty(k, r.s(k));
        JsonArray imgs = new JsonArray();
        for (StubServer.Upload u : r.files) imgs.add(tree(upload(u)));
        t.add("image", imgs);
        t.addProperty("created_at", now());
        tickets.add(t);
        return ok("Yêu cầu hỗ trợ của bạn đã được gửi");
    }

    // ---------- locations

    Ctx ctx(StubServer.Req r, User me) {
        Ctx c = new Ctx();
        c.me = me;
        c.lat = r.d("address_latitude");
        c.lon = r.d("address_longitude");
        return c;
    }

    List<Comment> ratingsOf(int locId) {
        return reversed(filter(comments, c -> "location".equals(c.kind) && c.target == locId));
    }

    float rating(Loc l) {
        List<Comment> rs = ratingsOf(l.id);
        float s = 0;
        for (Comment c : rs) s += c.total_rate;
        return rs.isEmpty() ? 0 : s / rs.size();
    }

    Album likes(User u) { return u == null ? null : albums.get(u.likeAlbum); }

    int likeCount(int locId) {
        int n = 0;
        for (User u : users.values()) if (likes(u) != null && likes(u).locs.contains(locId)) n++;
        return n;
    }

    boolean saved(User me, int locId) {
        for (Album a : albums.values()) if (me != null && a.ownerId == me.id && a.id != me.likeAlbum && a.locs.contains(locId)) return true;
        return false;
    }

    List<Promo> active(Loc l) {
        long t = nowSec();
        return reversed(filter(promos.values(), p -> p.locId == l.id && p.status == 1 && p.start_time <= t && t <= p.end_time));
    }

    boolean ownsLoc(User me, int locId) {
        Loc l = locs.get(locId);
        return l != null && l.ownerId == me.id;
    }

    JsonObject comment(Comment c) {
        JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
        o.add("user", tree(users.get(c.userId)));
        return o;
    }

    JsonObject branch(Branch b) {
        JsonObject o = GSON.toJsonTree(b).getAsJsonObject();
        o.add("user", tree(users.get(b.ownerId)));
        o.addProperty("total_location", filter(locs.values(), l -> l.branchId == b.id).size());
        return o;
    }

    JsonObject loc(Loc l, Ctx c, boolean detail) {
        JsonObject o = GSON.toJsonTree(l).getAsJsonObject();
        User me = c.me;
        o.add("feature_image", l.image.isEmpty() ? JsonNull.INSTANCE : tree(l.image.get(0)));
        o.add("user", tree(users.get(l.ownerId)));
        Branch b = branches.get(l.branchId);
        o.add("branch", b == null ? JsonNull.INSTANCE : branch(b));
        o.add("category", tree(catTree(l.cats)));
        o.add("promotion", tree(active(l)));
        double d = c.dist(l);
        o.addProperty("distance", (float) d);
        o.addProperty("distance_display", d <= 0 ? "" : d < 1 ? Math.round(d * 1000) + " m" : String.format(Locale.US, "%.1f km", d));
        List<Comment> rs = ratingsOf(l.id);
        float n = rs.size(), place = 0, quality = 0, service = 0, price = 0, total = 0;
        JsonArray imgs = new JsonArray(), latest = new JsonArray();
        Comment mine = null;
        for (Comment x : rs) {
            place += x.rate_place;
            quality += x.rate_quality;
            service += x.rate_service;
            price += x.rate_price;
            total += x.total_rate;
            for (Img i : x.image) imgs.add(tree(i));
            if (me != null && x.userId == me.id) mine = x;
            else if (detail && latest.size() < 5) latest.add(comment(x));
        }
        o.addProperty("total_comment", rs.size());
        for (String k : new String[]{"service", "quality", "price", "place"}) o.addProperty("total_rate_" + k, rs.size());
        o.addProperty("rate_place", n == 0 ? 0 : oneDecimal(place / n));
        o.addProperty("rate_quality", n == 0 ? 0 : oneDecimal(quality / n));
        o.addProperty("rate_service", n == 0 ? 0 : oneDecimal(service / n));
        o.addProperty("rate_price", n == 0 ? 0 : oneDecimal(price / n));
        o.addProperty("total_rate", n == 0 ? 0 : oneDecimal(total / n));
        o.add("image_comment", imgs);
        o.add("comment", latest);
        o.add("your_comment", mine == null ? JsonNull.INSTANCE : comment(mine));
        o.addProperty("total_like", likeCount(l.id));
        o.addProperty("total_save", filter(albums.values(), a -> a.locs.contains(l.id) && !(a.type == 1 && "Yêu thích".equals(a.name))).size());
        o.addProperty("is_liked", likes(me) != null && likes(me).locs.contains(l.id));
        o.addProperty("is_saved", saved(me, l.id));
        o.addProperty("is_check_in", me != null && checkins.contains(me.id + ":" + l.id));
        o.addProperty("link_share", H + "api/page/location/" + l.id);
        JsonArray sim = new JsonArray();
        if (detail) for (Loc s : similarTo(l)) if (sim.size() < 10) sim.add(loc(s, c, false));
        o.add("similar_locations", sim);
        return o;
    }

    List<Loc> similarTo(Loc l) {
        return filter(locs.values(), x -> x.id != l.id && !Collections.disjoint(x.cats, l.cats));
    }

    List<Loc> query(StubServer.Req r, Ctx c, Collection<Loc> src) {
        String kw = norm(r.s("keyword"));
        List<Integer> cats = ids(r.s("category")), utils = ids(r.s("utility")), dists = ids(r.s("address_district"));
        int owner = r.i("user_id"), city = r.i("address_city"), ward = r.i("address_ward"), minP = r.i("min_price"), maxP = r.i("max_price"), rate = r.i("rating");
        double km = r.d("address_distance");
        boolean promo = "1".equals(r.s("promotion"));
        List<Loc> out = new ArrayList<>();
        for (Loc l : src) {
            if (owner > 0 && l.ownerId != owner) continue;
            if (!kw.isEmpty() && !norm(l.name + " " + l.description + " " + l.address.full_address).contains(kw)) continue;
            if (!cats.isEmpty() && Collections.disjoint(cats, catsWithParents(l))) continue;
            if (minP > 0 && l.max_price < minP) continue;
            if (maxP > 0 && (l.min_price <= 0 || l.min_price > maxP)) continue;
            if (rate > 0 && rating(l) < rate) continue;
            List<Integer> has = new ArrayList<>();
            for (Utility u : l.utility) has.add(u.id);
            if (!has.containsAll(utils)) continue;
            if (city > 0 && (l.address.city == null || l.address.city.id != city)) continue;
            if (!dists.isEmpty() && (l.address.district == null || !dists.contains(l.address.district.id))) continue;
            if (ward > 0 && (l.address.ward == null || l.address.ward.id != ward)) continue;
            if (km > 0 && c.pos() && c.dist(l) > km) continue;
            if (promo && active(l).isEmpty()) continue;
            out.add(l);
        }
        List<Integer> sort = ids(r.s("sort_by"));
        int s = sort.isEmpty() ? 0 : sort.get(0);
        final Map<Integer, Double> score = new HashMap<>();
        for (Loc l : out) score.put(l.id, s == 2 ? -rating(l) : s == 4 && c.pos() ? c.dist(l) : s == 5 ? -likeCount(l.id) : -l.id);
        out.sort(Comparator.comparingDouble((Loc l) -> score.get(l.id)).thenComparingInt(l -> -l.id));
        return out;
    }

    void countSearch(String kw) {
        String k = kw.trim().toLowerCase();
        if (k.isEmpty()) return;
        Integer n = searches.get(k);
        searches.put(k, n == null ? 1 : n + 1);
    }

    JsonObject listLocations(StubServer.Req r, User me) {
        Ctx c = ctx(r, me);
        List<Loc> list = query(r, c, locs.values());
        countSearch(r.s("keyword"));
        return paged(list, r.page(), l -> loc(l, c, false));
    }

    JsonObject section(String title, String type, String dataType, List<JsonElement> horizontal, List<JsonElement> vertical, List<K> choices, String selected) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("type", type);
        o.addProperty("data_type", dataType);
        JsonArray h = new JsonArray(), v = new JsonArray();
        for (JsonElement e : horizontal) h.add(e);
        for (JsonElement e : vertical) v.add(e);
        o.add("data_horizontal", h);
        o.add("data_vertical", v);
        JsonObject opt = new JsonObject();
        opt.addProperty("multiple", false);
        opt.add("choices", tree(choices));
        opt.addProperty("title", choices.isEmpty() ? "" : "Sắp xếp theo");
        opt.addProperty("selected", selected);
        o.add("options", opt);
        o.addProperty("urlmore", "");
        return o;
    }

    JsonObject mainLocations(StubServer.Req r, User me) {
        Ctx c = ctx(r, me);
        List<Loc> all = query(r, c, locs.values());
        JsonObject res = paged(all, 1, l -> loc(l, c, false));
        JsonArray page = res.getAsJsonArray("data");
        JsonArray sections = new JsonArray();
        if (!all.isEmpty()) {
            List<Loc> top = new ArrayList<>(all);
            top.sort(Comparator.comparingDouble((Loc l) -> -(likeCount(l.id) * 10 + rating(l))));
            List<JsonElement> h = new ArrayList<>();
            for (Loc l : top.subList(0, Math.min(10, top.size()))) h.add(loc(l, c, false));
            List<JsonElement> none = new ArrayList<>();
            sections.add(section("Nổi bật", "location", "highlight", h, none, new ArrayList<K>(), ""));
            if (c.pos()) {
                List<Loc> near = new ArrayList<>(all);
                near.sort(Comparator.comparingDouble(c::dist));
                List<JsonElement> nh = new ArrayList<>();
                for (Loc l : near.subList(0, Math.min(10, near.size()))) nh.add(loc(l, c, false));
                sections.add(section("Gần bạn", "location", "nearest", nh, none, new ArrayList<K>(), ""));
            }
            List<Album> pub = filter(albums.values(), a -> a.type != 1 && !a.priv && !a.locs.isEmpty());
            pub.sort(Comparator.comparingInt((Album a) -> -(a.likes.size() + a.saves.size())));
            List<JsonElement> ah = new ArrayList<>();
            for (Album a : pub.subList(0, Math.min(10, pub.size()))) ah.add(albumAsLocation(a, me));
            if (!ah.isEmpty()) sections.add(section("Bộ sưu tập", "collection", "collection", ah, none, new ArrayList<K>(), ""));
            List<JsonElement> v = new ArrayList<>();
            for (JsonElement e : page) v.add(e);
            String sel = r.s("sort_by").isEmpty() ? "[1]" : r.s("sort_by");
            sections.add(section("Tất cả địa điểm", "location", "all", none, v, sortChoices, sel));
        }
        res.add("data", sections);
        return res;
    }

    JsonObject albumAsLocation(Album a, User me) {
        JsonObject al = album(a, me, false), o = new JsonObject();
        for (String k : new String[]{"id", "user", "name", "description", "feature_image", "people_modify", "total_like", "total_comment", "total_save", "total_location", "link_share"})
            o.add(k, al.get(k));
        o.add("address", tree(new Address()));
        o.add("promotion", new JsonArray());
        o.add("category", new JsonArray());
        o.add("image", new JsonArray());
        return o;
    }

    JsonObject locationDetail(StubServer.Req r, User me) {
        Loc l = locs.get(r.i("location_id"));
        return l == null ? err("Địa điểm không tồn tại") : ok("Thành công", loc(l, ctx(r, me), true));
    }

    JsonObject similar(StubServer.Req r, User me) {
        Loc l = locs.get(r.i("location_id"));
        if (l == null) return err("Địa điểm không tồn tại");
        Ctx c = ctx(r, me);
        return paged(similarTo(l), r.page(), x -> loc(x, c, false));
    }

    JsonObject locationIds(StubServer.Req r, User me) {
        List<Loc> list = new ArrayList<>();
        for (int id : ids(r.s("location_id"))) if (locs.containsKey(id) && !list.contains(locs.get(id))) list.add(locs.get(id));
        Ctx c = ctx(r, me);
        JsonObject o = paged(list, 1, l -> loc(l, c, false));
        JsonArray a = new JsonArray();
        for (Loc l : list) a.add(loc(l, c, false));
        o.add("data", a);
        JsonObject m = o.getAsJsonObject("metadata");
        m.addProperty("limit", Math.max(LIMIT, list.size()));
        m.addProperty("has_next", false);
        m.addProperty("total_page", 1);
        return o;
    }

    JsonObject suggest(StubServer.Req r) {
        String kw = norm(r.s("keyword"));
        Map<String, Integer> found = new LinkedHashMap<>();
        for (Suggest s : popular) if (norm(s.keyword).contains(kw)) found.put(s.keyword, s.total_search);
        for (Map.Entry<String, Integer> e : searches.entrySet())
            if (norm(e.getKey()).contains(kw)) found.put(e.getKey(), e.getValue() + (found.containsKey(e.getKey()) ? found.get(e.getKey()) : 0));
        for (Loc l : locs.values()) if (norm(l.name).contains(kw) && !found.containsKey(l.name.toLowerCase())) found.put(l.name, 0);
        List<Map.Entry<String, Integer>> list = new ArrayList<>(found.entrySet());
        list.sort(Comparator.comparingInt((Map.Entry<String, Integer> e) -> -e.getValue()));
        List<Suggest> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : list.subList(0, Math.min(10, list.size()))) {
            Suggest s = new Suggest();
            s.keyword = e.getKey();
            s.total_search = e.getValue();
            s.id = out.size() + 1;
            out.add(s);
        }
        return ok(out.isEmpty() ? "Không có gợi ý" : "Thành công", out);
    }

    JsonObject likeLocation(StubServer.Req r, User me) {
        Loc l = locs.get(r.i("location_id"));
        if (l == null) return err("Địa điểm không tồn tại");
        Album a = likes(me);
        boolean liked = a.locs.remove((Integer) l.id);
        if (!liked) a.locs.add(l.id);
        return withUser(ok(liked ? "Đã bỏ thích địa điểm" : "Đã thích địa điểm"), me);
    }

    JsonObject checkIn(StubServer.Req r, User me) {
        Loc l = locs.get(r.i("location_id"));
        if (l == null) return err("Địa điểm không tồn tại");
        checkins.add(me.id + ":" + l.id);
        String day = me.id + ":" + l.id + ":" + now().substring(0, 10);
        if (!checkins.add(day)) return withUser(ok("Bạn đã điểm danh tại địa điểm này hôm nay"), me);
        award(me, P_CHECKIN, "Điểm danh", "Điểm danh tại " + l.name);
        return withUser(ok("Điểm danh thành công, bạn được cộng " + P_CHECKIN + " điểm"), me);
    }

    JsonObject report(StubServer.Req r, User me) {
        Loc l = locs.get(r.i("location_id"));
        if (l == null) return err("Địa điểm không tồn tại");
        List<Integer> idx = ids(r.s("category"));
        if (idx.isEmpty()) return err("Vui lòng chọn lý do báo cáo");
        for (int i : idx) if (i < 0 || i >= reports.size()) return err("Lý do báo cáo không hợp lệ");
        JsonObject o = new JsonObject();
        o.addProperty("user_id", me.id);
        o.addProperty("location_id", l.id);
        o.add("category", tree(idx));
        o.addProperty("created_at", now());
        reportsMade.add(o);
        return ok("Cảm ơn bạn đã báo cáo, chúng tôi sẽ xem xét sớm");
    }

    JsonObject setBasics(Loc l, StubServer.Req r) {
        Map<String, String> e = new LinkedHashMap<>();
        List<Integer> cats = new ArrayList<>();
        for (int id : ids(r.s("category"))) if (cat(id) != null && cat(id).parent_id > 0 && !cats.contains(id)) cats.add(id);
        double lat = r.d("address_latitude"), lon = r.d("address_longitude");
        City city = city(r.i("address_city")), dist = district(city, r.i("address_district")), ward = null;
        if (dist != null) for (City w : wards.get(dist.id)) if (w.id == r.i("address_ward")) ward = w;
        if (r.s("name").isEmpty()) e.put("name", "Vui lòng nhập tên địa điểm");
        if (cats.isEmpty()) e.put("category", "Vui lòng chọn danh mục");
        if (r.s("description").isEmpty()) e.put("description", "Vui lòng nhập mô tả");
        if (Double.isNaN(lat) || Double.isNaN(lon) || Math.abs(lat) > 90 || Math.abs(lon) > 180) e.put("address_latitude", "Vui lòng chọn vị trí trên bản đồ");
        if (city == null) e.put("address_city", "Vui lòng chọn tỉnh/thành phố");
        else if (dist == null) e.put("address_district", "Vui lòng chọn quận/huyện");
        else if (ward == null) e.put("address_ward", "Vui lòng chọn phường/xã");
        if (r.s("address_street").isEmpty()) e.put("address_street", "Vui lòng nhập tên đường");
        if (!e.isEmpty()) return err(e);
        l.name = r.s("name");
        l.description = r.s("description");
        l.cats = cats;
        Address a = l.address;
        a.latitude = r.s("address_latitude");
        a.longitude = r.s("address_longitude");
        a.city = new Tag(city.id, city.name);
        a.district = new Tag(dist.id, dist.name);
        a.ward = new Tag(ward.id, ward.name);
        a.street = r.s("address_street");
        a.no = r.s("address_no");
        a.full_address = ((a.no.isEmpty() ? "" : a.no + " ") + a.street + ", " + ward.name + ", " + dist.name + ", " + city.name);
        return null;
    }

    JsonObject createLocation(StubServer.Req r, User me) {
        Loc l = new Loc();
        JsonObject e = setBasics(l, r);
        if (e != null) return e;
        l.id = next("location");
        l.ownerId = me.id;
        l.time_create = now();
        l.info_detail = Seed.info("", "", "", "", "", "", "", "", 0);
        locs.put(l.id, l);
        award(me, P_LOCATION, "Tạo địa điểm", "Tạo địa điểm " + l.name);
        return withUser(ok("Tạo địa điểm thành công, bạn được cộng " + P_LOCATION + " điểm", loc(l, ctx(r, me), true)), me);
    }

    static JsonArray socials(String s, String key) {
        JsonArray out = new JsonArray();
        if (s.isEmpty()) return out;
        List<String> vals = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(s).getAsJsonArray()) vals.add(e.getAsString());
        } catch (RuntimeException e) {
            vals.add(s);
        }
        for (String v : vals) {
            if (v.trim().isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", out.size() + 1);
            o.addProperty(key, v.trim());
            out.add(o);
        }
        return out;
    }

    JsonObject editLocation(StubServer.Req r, User me) {
        Loc l = locs.get(r.i("location_id"));
        if (l == null) return err("Địa điểm không tồn tại");
        if (l.ownerId != me.id) return err("Bạn không có quyền sửa địa điểm này");
        String[][] cur = {{"name", l.name}, {"description", l.description}, {"category", l.cats.toString()}, {"address_latitude", l.address.latitude},
                {"address_longitude", l.address.longitude}, {"address_city", "" + l.address.city.id}, {"address_district", "" + l.address.district.id},
                {"address_ward", "" + l.address.ward.id}, {"address_street", l.address.street}, {"address_no", l.address.no}};
        for (String[] kv : cur) if (!r.has(kv[0])) r.p.put(kv[0], kv[1]);
        List<Time> times = null;
        if (r.has("work_time") && !r.s("work_time").isEmpty()) {
            try {
                times = GSON.fromJson(r.s("work_time"), new TypeToken<List<Time>>() {}.getType());
            } catch (RuntimeException e) {
                return err("Giờ làm việc không hợp lệ");
            }
        }
        JsonObject e = setBasics(l, r);
        if (e != null) return e;
        if (r.has("image_id")) {
            List<Integer> keep = ids(r.s("image_id"));
            l.image = filter(l.image, i -> keep.contains(i.id));
        }
        for (StubServer.Upload u : r.files) l.image.add(upload(u));
        if (r.has("work_time")) {
            l.work_time = times == null ? new ArrayList<Time>() : times;
            for (Time t : l.work_time) {
                t.id = t.id > 0 ? t.id : next("time");
                if (t.weekday == 0 && t.key > 0) t.weekday = t.key;
                for (Time w : weekdays) if (w.weekday == t.weekday) t.weekday_display = t.value = w.value;
            }
        }
        if (r.has("utility")) {
            List<Integer> ids = ids(r.s("utility"));
            l.utility = new ArrayList<>();
            for (Utility u : utilities) {
                if (!ids.contains(u.id)) continue;
                Utility c = GSON.fromJson(GSON.toJson(u), Utility.class);
                c.checked = true;
                l.utility.add(c);
            }
        }
        if (r.has("contact")) l.contact = socials(r.s("contact"), "phone");
        if (r.has("website")) l.website = socials(r.s("website"), "url");
        if (r.has("facebook")) l.facebook = socials(r.s("facebook"), "url");
        if (r.has("instagram")) l.instagram = socials(r.s("instagram"), "name");
        if (r.has("email")) l.email = socials(r.s("email"), "email");
        if (r.has("video_url")) l.video_url = r.s("video_url");
        return ok("Cập nhật địa điểm thành công", loc(l, ctx(r, me), true));
    }

    JsonObject updateInfo(StubServer.Req r, User me) {
        Loc l = locs.get(r.i("location_id"));
        if (l == null) return err("Địa điểm không tồn tại");
        if (l.ownerId != me.id) return err("Bạn không có quyền sửa địa điểm này");
        l.info_detail = Seed.info(r.s("area"), r.s("description"), r.s("day_off"), r.s("direction"), r.s("found"), r.s("near"), r.s("time_close"), r.s("time_wait"), r.i("quantity_staff"));
        return ok("Cập nhật thông tin thành công");
    }

    JsonObject services(StubServer.Req r, User me) {
        Loc l = locs.get(r.i("location_id"));
        if (l == null) return err("Địa điểm không tồn tại");
        if (l.ownerId != me.id) return err("Bạn không có quyền sửa địa điểm này");
        JsonArray in = new JsonArray();
        if (!r.s("value").isEmpty()) {
            try {
                in = JsonParser.parseString(r.s("value")).getAsJsonArray();
            } catch (RuntimeException e) {
                return err("Dữ liệu dịch vụ không hợp lệ");
            }
        }
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        int min = 0, max = 0;
        for (JsonElement el : in) {
            if (!el.isJsonObject()) return err("Dữ liệu dịch vụ không hợp lệ");
            JsonObject s = el.getAsJsonObject();
            if (!s.has("name") || s.get("name").getAsString().trim().isEmpty()) return err("Vui lòng nhập tên dịch vụ");
            int cid = s.has("category_id") ? s.get("category_id").getAsInt() : 0;
            Child c = cat(cid);
            if (c == null) return err("Danh mục dịch vụ không hợp lệ");
            JsonObject g = groups.get(cid);
            if (g == null) {
                groups.put(cid, g = new JsonObject());
                g.addProperty("name", c.name);
                g.addProperty("category_id", cid);
                g.add("services", new JsonArray());
            }
            s.addProperty("id", next("service"));
            int price;
            try {
                price = s.has("price") ? s.get("price").getAsInt() : 0;
            } catch (RuntimeException e) {
                return err("Giá dịch vụ không hợp lệ");
            }
            if (price > 0) {
                min = min == 0 ? price : Math.min(min, price);
                max = Math.max(max, price);
            }
            g.getAsJsonArray("services").add(s);
        }
        l.service = new JsonArray();
        for (JsonObject g : groups.values()) l.service.add(g);
        l.min_price = min;
        l.max_price = max;
        return ok(in.size() == 0 ? "Đã xóa menu dịch vụ" : "Cập nhật menu dịch vụ thành công");
    }

    // ---------- ratings

    JsonObject ratings(StubServer.Req r) {
        Loc l = locs.get(r.i("location_id"));
        if (l == null) return err("Địa điểm không tồn tại");
        return paged(ratingsOf(l.id), r.page(), this::comment);
    }

    JsonObject rate(StubServer.Req r, User me) {
        Loc l = locs.get(r.i("location_id"));
        if (l == null) return err("Địa điểm không tồn tại");
        for (Comment c : ratingsOf(l.id)) if (c.userId == me.id) return err("Bạn đã đánh giá địa điểm này rồi");
        if (r.s("content").isEmpty()) return err("Vui lòng nhập nội dung đánh giá");
        for (String k : new String[]{"place", "service", "price", "quality"}) if (r.i(k) < 0 || r.i(k) > 10) return err("Điểm đánh giá phải từ 0 đến 10");
        Comment c = newComment(me, "location", l.id, r.s("content"));
        c.title = r.s("title");
        c.rate_place = r.i("place");
        c.rate_service = r.i("service");
        c.rate_price = r.i("price");
        c.rate_quality = r.i("quality");
        c.total_rate = oneDecimal((c.rate_place + c.rate_service + c.rate_price + c.rate_quality) / 4f);
        c.money_spend = r.i("money_spend");
        c.money_spend_display = keyName(moneySpend, c.money_spend);
        c.visit_again = r.i("visit_again");
        c.visit_again_display = keyName(visitAgain, c.visit_again);
        for (StubServer.Upload u : r.files) c.image.add(upload(u));
        award(me, P_RATING, "Đánh giá địa điểm", "Đánh giá " + l.name);
        return withUser(ok("Cảm ơn bạn đã đánh giá, bạn được cộng " + P_RATING + " điểm"), me);
    }

    Comment newComment(User me, String kind, int target, String content) {
        Comment c = new Comment();
        c.id = next("comment");
        c.userId = me.id;
        c.kind = kind;
        c.target = target;
        c.content = content;
        c.updated_at = now();
        comments.add(c);
        return c;
    }

    // ---------- albums

    boolean visible(Album a, User me) { return !a.priv || (me != null && me.id == a.ownerId); }

    JsonObject album(Album a, User me, boolean info) {
        JsonObject o = GSON.toJsonTree(a).getAsJsonObject();
        o.add("user", tree(users.get(a.ownerId)));
        Loc first = a.locs.isEmpty() ? null : locs.get(a.locs.get(a.locs.size() - 1));
        o.add("feature_image", first == null || first.image.isEmpty() ? JsonNull.INSTANCE : tree(first.image.get(0)));
        o.addProperty("link_share", H + "api/page/album/" + a.id);
        o.addProperty("total_like", a.likes.size());
        o.addProperty("total_comment", filter(comments, c -> "album".equals(c.kind) && c.target == a.id).size());
        o.addProperty("total_save", a.saves.size());
        o.addProperty("total_location", a.locs.size());
        o.addProperty("is_liked", me != null && a.likes.contains(me.id));
        o.addProperty("is_saved", me != null && a.saves.contains(me.id));
        JsonArray top = new JsonArray(), cm = new JsonArray(), sim = new JsonArray();
        List<K> sorts = new ArrayList<>();
        if (info) {
            for (Comment c : reversed(filter(comments, c -> "album".equals(c.kind) && c.target == a.id))) if (cm.size() < 5) cm.add(comment(c));
            for (Album x : albums.values()) if (x.ownerId == a.ownerId && x.id != a.id && x.type != 1 && visible(x, me) && sim.size() < 10) sim.add(album(x, me, false));
            List<Album> pub = filter(albums.values(), x -> x.type != 1 && !x.priv && x.id != a.id);
            pub.sort(Comparator.comparingInt((Album x) -> -x.likes.size()));
            for (Album x : pub.subList(0, Math.min(5, pub.size()))) top.add(album(x, me, false));
            sorts.add(new K(1, "Mới nhất"));
            sorts.add(new K(4, "Gần nhất"));
        }
        o.add("top_view_albums", top);
        o.add("comment", cm);
        o.add("sort_by_choices", tree(sorts));
        o.add("similar_albums", sim);
        return o;
    }

    JsonObject listAlbums(StubServer.Req r, User me) {
        int owner = r.i("user_id");
        String kw = norm(r.s("keyword"));
        boolean all = "1".equals(r.s("view_all"));
        List<Album> list = filter(albums.values(), a -> (all ? a.ownerId == owner && visible(a, me) : !a.priv && a.type != 1)
                && norm(a.name).contains(kw));
        List<Integer> sort = ids(r.s("sort_by"));
        final boolean featured = !sort.isEmpty() && sort.get(0) == 5;
        list.sort(Comparator.comparingInt((Album a) -> a.type == 1 ? (a.name.equals("Yêu thích") ? 0 : 1) : 2)
                .thenComparingInt(a -> featured ? -(a.likes.size() + a.saves.size()) : 0).thenComparingInt(a -> -a.id));
        return paged(list, r.page(), a -> album(a, me, false));
    }

    Album findAlbum(StubServer.Req r, User me) {
        Album a = albums.get(r.i("album_id"));
        return a == null || !visible(a, me) ? null : a;
    }

    JsonObject albumInfo(StubServer.Req r, User me) {
        Album a = findAlbum(r, me);
        return a == null ? err("Bộ sưu tập không tồn tại") : ok("Thành công", album(a, me, true));
    }

    JsonObject albumDetail(StubServer.Req r, User me) {
        Album a = findAlbum(r, me);
        if (a == null) return err("Bộ sưu tập không tồn tại");
        Ctx c = ctx(r, me);
        List<Loc> list = new ArrayList<>();
        for (int id : reversed(a.locs)) if (locs.containsKey(id)) list.add(locs.get(id));
        List<Integer> sort = ids(r.s("sort_by"));
        if (!sort.isEmpty() && sort.get(0) == 4 && c.pos()) list.sort(Comparator.comparingDouble(c::dist));
        return paged(list, r.page(), l -> loc(l, c, false));
    }

    JsonObject createAlbum(StubServer.Req r, User me) {
        if (r.s("name").isEmpty()) return err("Vui lòng nhập tên bộ sưu tập");
        Album a = newAlbum(me, r.s("name"), r.s("description"), 0);
        a.priv = isTrue(r.s("private"));
        a.people_modify = isTrue(r.s("people_modify"));
        return ok("Tạo bộ sưu tập thành công", album(a, me, false));
    }

    JsonObject updateAlbum(StubServer.Req r, User me) {
        Album a = albums.get(r.i("album_id"));
        if (a == null) return err("Bộ sưu tập không tồn tại");
        if (a.ownerId != me.id) return err("Bạn không có quyền sửa bộ sưu tập này");
        if (a.type == 1) return err("Không thể sửa bộ sưu tập mặc định");
        if (r.has("name") && r.s("name").isEmpty()) return err("Vui lòng nhập tên bộ sưu tập");
        if (r.has("name")) a.name = r.s("name");
        if (r.has("description")) a.description = r.s("description");
        if (r.has("private")) a.priv = isTrue(r.s("private"));
        if (r.has("people_modify")) a.people_modify = isTrue(r.s("people_modify"));
        return ok("Cập nhật bộ sưu tập thành công");
    }

    JsonObject deleteAlbum(StubServer.Req r, User me) {
        Album a = albums.get(r.i("album_id"));
        if (a == null) return err("Bộ sưu tập không tồn tại");
        if (a.ownerId != me.id) return err("Bạn không có quyền xóa bộ sưu tập này");
        if (a.type == 1) return err("Không thể xóa bộ sưu tập mặc định");
        albums.remove(a.id);
        return ok("Đã xóa bộ sưu tập");
    }

    JsonObject addToAlbum(StubServer.Req r, User me) {
        Album a = findAlbum(r, me);
        Loc l = locs.get(r.i("location_id"));
        if (a == null) return err("Bộ sưu tập không tồn tại");
        if (l == null) return err("Địa điểm không tồn tại");
        if (a.ownerId != me.id && !a.people_modify) return err("Bạn không có quyền thêm địa điểm vào bộ sưu tập này");
        if (a.locs.contains(l.id)) return err("Địa điểm đã có trong bộ sưu tập");
        a.locs.add(l.id);
        return ok("Đã thêm địa điểm vào bộ sưu tập " + a.name);
    }

    JsonObject removeFromAlbum(StubServer.Req r, User me) {
        Album a = albums.get(r.i("album_id"));
        if (a == null) return err("Bộ sưu tập không tồn tại");
        if (a.ownerId != me.id) return err("Bạn không có quyền sửa bộ sưu tập này");
        if (!a.locs.remove((Integer) r.i("location_id"))) return err("Địa điểm không có trong bộ sưu tập");
        return ok("Đã xóa địa điểm khỏi bộ sưu tập");
    }

    JsonObject albumComments(StubServer.Req r, User me) {
        Album a = findAlbum(r, me);
        if (a == null) return err("Bộ sưu tập không tồn tại");
        return paged(reversed(filter(comments, c -> "album".equals(c.kind) && c.target == a.id)), r.page(), this::comment);
    }

    JsonObject commentAlbum(StubServer.Req r, User me) {
        Album a = findAlbum(r, me);
        if (a == null) return err("Bộ sưu tập không tồn tại");
        if (r.s("content").isEmpty()) return err("Vui lòng nhập nội dung bình luận");
        return ok("Đã gửi bình luận", comment(newComment(me, "album", a.id, r.s("content"))));
    }

    JsonObject likeAlbum(StubServer.Req r, User me) {
        Album a = findAlbum(r, me);
        if (a == null) return err("Bộ sưu tập không tồn tại");
        if (a.likes.remove(me.id)) return ok("Đã bỏ thích bộ sưu tập");
        a.likes.add(me.id);
        return ok("Đã thích bộ sưu tập");
    }

    JsonObject saveAlbum(StubServer.Req r, User me, boolean save) {
        Album a = findAlbum(r, me);
        if (a == null) return err("Bộ sưu tập không tồn tại");
        if (!save) return a.saves.remove(me.id) ? ok("Đã bỏ lưu bộ sưu tập") : err("Bạn chưa lưu bộ sưu tập này");
        if (a.ownerId == me.id) return err("Bạn không thể lưu bộ sưu tập của chính mình");
        a.saves.add(me.id);
        return ok("Đã lưu bộ sưu tập");
    }

    // ---------- articles

    JsonObject article(Article a, User me, boolean detail) {
        JsonObject o = GSON.toJsonTree(a).getAsJsonObject();
        o.add("user", tree(users.get(a.userId)));
        o.addProperty("url_content", H + "api/page/article/" + a.id);
        List<Comment> cs = reversed(filter(comments, c -> "article".equals(c.kind) && c.target == a.id));
        o.addProperty("total_like", a.likes.size());
        o.addProperty("total_save", 0);
        o.addProperty("total_comment", cs.size());
        o.addProperty("is_liked", me != null && a.likes.contains(me.id));
        o.addProperty("is_saved", false);
        List<Child> cat = new ArrayList<>();
        for (Child c : articleCats) if (c.id == a.cat) cat.add(copy(c));
        o.add("category", tree(cat));
        JsonArray cm = new JsonArray(), sim = new JsonArray();
        if (detail) {
            for (Comment c : cs) cm.add(comment(c));
            for (Article x : reversed(articles.values())) if (x.cat == a.cat && x.id != a.id && sim.size() < 5) sim.add(article(x, me, false));
        }
        o.add("comment", cm);
        o.add("similar_articles", sim);
        return o;
    }

    JsonObject listArticles(StubServer.Req r, User me) {
        String kw = norm(r.s("keyword"));
        List<Integer> cats = ids(r.s("category")), sort = ids(r.s("sort_by"));
        List<Article> list = filter(articles.values(), a -> (cats.isEmpty() || cats.contains(a.cat)) && norm(a.name + " " + a.short_content).contains(kw));
        final boolean featured = !sort.isEmpty() && sort.get(0) == 2;
        list.sort(Comparator.comparingInt((Article a) -> featured ? -a.likes.size() : 0).thenComparing((Article a) -> a.created_at, Comparator.reverseOrder()));
        return paged(list, r.page(), a -> article(a, me, false));
    }

    JsonObject articleDetail(StubServer.Req r, User me) {
        Article a = articles.get(r.i("article_id"));
        return a == null ? err("Bài viết không tồn tại") : ok("Thành công", article(a, me, true));
    }

    JsonObject likeArticle(StubServer.Req r, User me) {
        Article a = articles.get(r.i("article_id"));
        if (a == null) return err("Bài viết không tồn tại");
        if (a.likes.remove(me.id)) return ok("Đã bỏ thích bài viết");
        a.likes.add(me.id);
        return ok("Đã thích bài viết");
    }

    JsonObject commentArticle(StubServer.Req r, User me) {
        Article a = articles.get(r.i("article_id"));
        if (a == null) return err("Bài viết không tồn tại");
        if (r.s("content").isEmpty()) return err("Vui lòng nhập nội dung bình luận");
        return ok("Đã gửi bình luận", comment(newComment(me, "article", a.id, r.s("content"))));
    }

    JsonObject registerDevice(StubServer.Req r, User me) {
        if (r.s("register_id").isEmpty()) return err("Thiếu mã đăng ký thiết bị");
        JsonObject d = null;
        for (JsonObject x : devices) if (x.get("register_id").getAsString().equals(r.s("register_id"))) d = x;
        if (d == null) devices.add(d = new JsonObject());
        d.addProperty("user_id", me == null ? 0 : me.id);
        for (String k : new String[]{"register_id", "device_id", "longitude", "latitude"}) d.addProperty(k, r.s(k));
        return ok("Đăng ký nhận thông báo thành công");
    }

    // ---------- branches

    JsonObject listBranches(StubServer.Req r) {
        int owner = r.i("user_id");
        boolean all = "1".equals(r.s("view_all"));
        String kw = norm(r.s("keyword"));
        return paged(reversed(filter(branches.values(), b -> (!all || b.ownerId == owner) && norm(b.name).contains(kw))), r.page(), this::branch);
    }

    JsonObject saveBranch(StubServer.Req r, User me, Branch b) {
        boolean create = b == null;
        if ((create || r.has("name")) && r.s("name").isEmpty()) return err("Vui lòng nhập tên nhãn hàng");
        List<Child> cats = new ArrayList<>();
        for (int id : ids(r.s("category"))) {
            Child c = cat(id);
            if (c != null && c.parent_id == 0) cats.add(copy(c));
        }
        if ((create || r.has("category")) && cats.isEmpty()) return err("Vui lòng chọn danh mục");
        if (create) {
            b = new Branch();
            b.id = next("branch");
            b.ownerId = me.id;
            b.image = branchImage;
            branches.put(b.id, b);
        }
        if (r.has("name")) b.name = r.s("name");
        if (r.has("description")) b.description = r.s("description");
        if (r.has("category")) b.category = cats;
        if (r.has("people_modify")) b.people_modify = isTrue(r.s("people_modify"));
        return ok(create ? "Tạo nhãn hàng thành công" : "Cập nhật nhãn hàng thành công", branch(b));
    }

    JsonObject deleteBranch(StubServer.Req r, User me) {
        Branch b = branches.get(r.i("branch_id"));
        if (b == null) return err("Nhãn hàng không tồn tại");
        if (b.ownerId != me.id) return err("Bạn không có quyền xóa nhãn hàng này");
        for (Loc l : locs.values()) if (l.branchId == b.id) l.branchId = 0;
        branches.remove(b.id);
        return ok("Đã xóa nhãn hàng");
    }

    JsonObject addToBranch(StubServer.Req r, User me) {
        Branch b = branches.get(r.i("branch_id"));
        Loc l = locs.get(r.i("location_id"));
        if (b == null) return err("Nhãn hàng không tồn tại");
        if (l == null) return err("Địa điểm không tồn tại");
        if (b.ownerId != me.id && !b.people_modify) return err("Bạn không có quyền thêm địa điểm vào nhãn hàng này");
        if (l.ownerId != me.id) return err("Bạn chỉ có thể thêm địa điểm của mình");
        if (l.branchId == b.id) return err("Địa điểm đã thuộc nhãn hàng này");
        l.branchId = b.id;
        return ok("Đã thêm địa điểm vào nhãn hàng " + b.name);
    }

    JsonObject removeFromBranch(StubServer.Req r, User me) {
        Branch b = branches.get(r.i("branch_id"));
        Loc l = locs.get(r.i("location_id"));
        if (b == null || l == null || l.branchId != b.id) return err("Địa điểm không thuộc nhãn hàng này");
        if (l.ownerId != me.id && b.ownerId != me.id) return err("Bạn không có quyền sửa nhãn hàng này");
        l.branchId = 0;
        return ok("Đã xóa địa điểm khỏi nhãn hàng");
    }

    JsonObject branchLocations(StubServer.Req r, User me) {
        Branch b = branches.get(r.i("branch_id"));
        if (b == null) return err("Nhãn hàng không tồn tại");
        Ctx c = ctx(r, me);
        return paged(query(r, c, filter(locs.values(), l -> l.branchId == b.id)), r.page(), l -> loc(l, c, false));
    }

    // ---------- promotions

    JsonObject listPromos(StubServer.Req r) {
        Loc l = locs.get(r.i("location_id"));
        if (l == null) return err("Địa điểm không tồn tại");
        List<Promo> list = r.i("all") == 1 ? reversed(filter(promos.values(), p -> p.locId == l.id)) : active(l);
        return ok(list.isEmpty() ? "Chưa có ưu đãi" : "Thành công", list);
    }

    JsonObject savePromo(StubServer.Req r, User me, Promo p) {
        boolean create = p == null;
        if (create && !locs.containsKey(r.i("location_id"))) return err("Địa điểm không tồn tại");
        if (create && !ownsLoc(me, r.i("location_id"))) return err("Bạn không có quyền tạo ưu đãi cho địa điểm này");
        if ((create || r.has("title")) && r.s("title").isEmpty()) return err("Vui lòng nhập tiêu đề ưu đãi");
        long start, end;
        try {
            start = r.has("start_time") ? Long.parseLong(r.s("start_time")) : p.start_time;
            end = r.has("end_time") ? Long.parseLong(r.s("end_time")) : p.end_time;
        } catch (RuntimeException e) {
            return err("Thời gian ưu đãi không hợp lệ");
        }
        if (end < start) return err("Thời gian kết thúc phải sau thời gian bắt đầu");
        if (create) {
            p = new Promo();
            p.id = next("promo");
            p.locId = r.i("location_id");
            promos.put(p.id, p);
        }
        if (r.has("title")) p.title = r.s("title");
        if (r.has("text")) p.text = r.s("text");
        if (create || r.has("status")) p.status = r.has("status") ? r.i("status") : 1;
        p.start_time = start;
        p.end_time = end;
        return ok(create ? "Tạo ưu đãi thành công" : "Cập nhật ưu đãi thành công", p);
    }

    // ---------- gifts

    JsonObject listGifts(StubServer.Req r) {
        long t = nowSec();
        int locId = r.i("location_id"), branchId = r.i("branch_id");
        boolean avail = r.i("status") == 1;
        List<Gift> list = filter(gifts.values(), g -> (!avail || ((g.start_time == 0 || g.start_time <= t) && (g.end_time == 0 || t <= g.end_time)))
                && (locId <= 0 && branchId <= 0 || (locId > 0 && g.location.contains(locId)) || (branchId > 0 && g.branch == branchId)));
        List<Integer> sort = ids(r.s("sort_by"));
        int s = sort.isEmpty() ? 1 : sort.get(0);
        list.sort(Comparator.comparingInt((Gift g) -> s == 2 ? g.point : s == 3 ? -g.point : -g.id).thenComparingInt(g -> -g.id));
        return paged(list, r.page(), Store::tree);
    }

    JsonObject giftContact(User me) {
        if (me.contact != null) return me.contact;
        JsonObject o = new JsonObject();
        o.addProperty("fullname", me.fullname);
        o.addProperty("phone", me.phone);
        o.addProperty("address", me.address);
        o.addProperty("city", 0);
        o.addProperty("district", 0);
        o.addProperty("email", me.email);
        return o;
    }

    JsonObject redeemJson(Redeem h) {
        JsonObject o = GSON.toJsonTree(h).getAsJsonObject();
        o.add("gift", tree(gifts.get(h.giftId)));
        o.add("user", tree(users.get(h.userId)));
        return o;
    }

    JsonObject redeem(StubServer.Req r, User me) {
        Gift g = gifts.get(r.i("gift_id"));
        if (g == null) return err("Quà tặng không tồn tại");
        long t = nowSec();
        if ((g.start_time > 0 && t < g.start_time) || (g.end_time > 0 && t > g.end_time)) return err("Quà tặng đã hết hạn");
        if (g.quantity - g.total_get <= 0) return err("Quà tặng đã hết");
        if (me.point < g.point) return err("Bạn không đủ điểm để đổi quà này");
        if (r.s("fullname").isEmpty()) return err("Vui lòng nhập họ tên");
        if (!r.s("phone").matches("[0-9+ .]{8,15}")) return err("Vui lòng nhập số điện thoại hợp lệ");
        if (!r.s("email").isEmpty() && !isEmail(r.s("email"))) return err("Email không hợp lệ");
        City city = city(r.i("city_id")), dist = district(city, r.i("district_id"));
        if (r.i("city_id") > 0 && city == null || r.i("district_id") > 0 && dist == null) return err("Tỉnh/thành phố hoặc quận/huyện không hợp lệ");
        if (g.type == 1 && (city == null || dist == null || r.s("address").isEmpty())) return err("Vui lòng nhập đầy đủ địa chỉ nhận quà");
        Redeem h = new Redeem();
        h.id = next("redeem");
        h.userId = me.id;
        h.giftId = g.id;
        h.point = g.point;
        h.point_user_before = me.point;
        award(me, -g.point, "Đổi quà", "Đổi quà " + g.title);
        h.point_user_after = me.point;
        g.total_get++;
        h.fullname = r.s("fullname");
        h.email = r.s("email");
        h.phone = r.s("phone");
        h.address = r.s("address");
        h.city = city == null ? null : new City(city.id, city.name);
        h.district = dist == null ? null : new City(dist.id, dist.name);
        h.created_at = h.updated_at = now();
        h.code = "QT" + (100000 + rnd.nextInt(900000));
        h.link_gift = H + "api/page/voucher/" + h.id;
        h.gift_item = new JsonObject();
        h.gift_item.add("image", tree(g.feature_image));
        h.gift_item.addProperty("text", h.code);
        h.gift_item.addProperty("id", h.id);
        redeems.add(h);
        me.contact = new JsonObject();
        me.contact.addProperty("fullname", h.fullname);
        me.contact.addProperty("phone", h.phone);
        me.contact.addProperty("address", h.address);
        me.contact.addProperty("city", city == null ? 0 : city.id);
        me.contact.addProperty("district", dist == null ? 0 : dist.id);
        me.contact.addProperty("email", h.email);
        JsonObject d = new JsonObject();
        d.addProperty("id", h.id);
        d.add("user", tree(me));
        for (String k : new String[]{"city", "district", "address", "point_user_before", "point_user_after", "fullname", "phone", "point", "email"})
            d.add(k, redeemJson(h).get(k));
        return withUser(ok("Đổi quà thành công", d), me);
    }

    // ---------- pages

    String page(String path) {
        String[] p = path.split("/");
        String title, body;
        try {
            if (p.length == 1 && pages.containsKey(p[0])) {
                title = pages.get(p[0])[0];
                body = "<p>" + esc(pages.get(p[0])[1]) + "</p>";
            } else if (p[0].equals("article")) {
                Article a = articles.get(Integer.parseInt(p[1]));
                title = a.name;
                body = "<img src=\"" + a.feature_image.url + "\" style=\"max-width:100%\"><p><i>" + esc(a.short_content) + "</i></p>" + a.content;
            } else if (p[0].equals("voucher")) {
                Redeem h = redeems.get(Integer.parseInt(p[1]) - 1);
                Gift g = gifts.get(h.giftId);
                title = g.title;
                body = "<p>Mã quà tặng: <b>" + h.code + "</b></p><p>" + esc(h.fullname) + " - " + esc(h.phone) + "</p><p>" + esc(g.rule_gift) + "</p>";
            } else if (p[0].equals("location")) {
                Loc l = locs.get(Integer.parseInt(p[1]));
                title = l.name;
                body = "<p>" + esc(l.address.full_address) + "</p><p>" + esc(l.description) + "</p>";
            } else if (p[0].equals("album")) {
                Album a = albums.get(Integer.parseInt(p[1]));
                title = a.name;
                body = "<p>" + esc(a.description) + "</p><p>" + a.locs.size() + " địa điểm</p>";
            } else return null;
        } catch (RuntimeException e) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>"
                + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
