// Replacement for the app's REST server: seed data (config, users, locations, articles, gifts).
package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import server.Store.Child;
import server.Store.City;
import server.Store.Img;
import server.Store.K;
import server.Store.Loc;
import server.Store.Opt;
import server.Store.User;
import server.Store.Variant;

final class Seed {
    private static final int[] COLORS = {0xF8BBD0, 0xE1BEE7, 0xC5CAE9, 0xB3E5FC, 0xB2DFDB, 0xDCEDC8, 0xFFF9C4, 0xFFE0B2, 0xD7CCC8, 0xCFD8DC, 0xF48FB1, 0x90CAF9};

    private Seed() {
    }

    static void fill(Store s) {
        Img[] img = new Img[COLORS.length];
        for (int i = 0; i < img.length; i++) img[i] = s.addMedia(png(COLORS[i]), "image/png", "seed" + (i + 1) + ".png");
        s.noAvatar = img[9];
        s.branchImage = img[8];

        s.categories = new ArrayList<>();
        String[][] cats = {{"Làm tóc", "Cắt tóc", "Nhuộm tóc", "Uốn - duỗi"}, {"Làm móng", "Sơn gel", "Đắp bột", "Chăm sóc móng"},
                {"Spa - Massage", "Massage body", "Chăm sóc da mặt", "Xông hơi"}, {"Trang điểm", "Trang điểm cô dâu", "Trang điểm dự tiệc"}};
        for (int i = 0; i < cats.length; i++) {
            Child top = child(i + 1, 0, cats[i][0], img[i]);
            for (int j = 1; j < cats[i].length; j++) top.children.add(child((i + 1) * 10 + j, i + 1, cats[i][j], img[(i + j + 4) % 8]));
            s.categories.add(top);
        }
        s.cities = new ArrayList<>();
        String[][] cities = {{"Hà Nội", "Ba Đình", "Hoàn Kiếm", "Cầu Giấy"}, {"Hồ Chí Minh", "Quận 1", "Quận 3", "Bình Thạnh"}, {"Đà Nẵng", "Hải Châu", "Sơn Trà"}};
        for (int i = 0; i < cities.length; i++) {
            City c = new City(i + 1, cities[i][0]);
            for (int j = 1; j < cities[i].length; j++) {
                City d = new City((i + 1) * 100 + j, cities[i][j]);
                c.children.add(d);
                List<City> w = new ArrayList<>();
                for (int k = 1; k <= 4; k++) w.add(new City(d.id * 10 + k, "Phường " + k));
                s.wards.put(d.id, w);
            }
            s.cities.add(c);
        }
        s.utilities = new ArrayList<>();
        String[] utils = {"Wifi miễn phí", "Chỗ để xe", "Điều hòa", "Thanh toán thẻ", "Đặt lịch trước"};
        for (int i = 0; i < utils.length; i++) {
            Store.Utility u = new Store.Utility();
            u.id = i + 1;
            u.name = utils[i];
            u.image = img[i + 4];
            s.utilities.add(u);
        }
        s.sortChoices = keys(1, "Mới nhất", 2, "Đánh giá cao nhất", 4, "Gần nhất", 5, "Yêu thích nhất");
        s.minPrices = keys(0, "0đ", 100000, "100.000đ", 200000, "200.000đ", 500000, "500.000đ", 1000000, "1.000.000đ");
        s.maxPrices = keys(200000, "200.000đ", 500000, "500.000đ", 1000000, "1.000.000đ", 2000000, "2.000.000đ", 5000000, "5.000.000đ");
        s.visitAgain = keys(1, "Chắc chắn sẽ quay lại", 2, "Có thể sẽ quay lại", 3, "Không quay lại");
        s.moneySpend = keys(1, "Dưới 200.000đ", 2, "200.000đ - 500.000đ", 3, "500.000đ - 1.000.000đ", 4, "Trên 1.000.000đ");
        s.articleSort = keys(1, "Mới nhất", 2, "Nổi bật");
        s.giftSort = keys(1, "Mới nhất", 2, "Điểm thấp đến cao", 3, "Điểm cao đến thấp");
        s.genders = keys(1, "Nam", 2, "Nữ", 3, "Khác");
        s.registerMethods = keys(1, "Email", 2, "Facebook", 3, "Google");
        s.platforms = keys(1, "iOS", 2, "Android");
        s.supportTypes = keys(1, "Lỗi ứng dụng", 2, "Tài khoản", 3, "Điểm thưởng và quà tặng", 4, "Góp ý khác");
        s.articleCats = new ArrayList<>();
        String[] acats = {"Tin tức", "Làm đẹp", "Khuyến mãi", "Sự kiện"};
        for (int i = 0; i < acats.length; i++) s.articleCats.add(child(i + 1, 0, acats[i], img[i]));
        s.reports = new ArrayList<>();
        String[] reps = {"Thông tin sai", "Địa điểm đã đóng cửa", "Trùng lặp địa điểm", "Nội dung không phù hợp", "Lý do khác"};
        for (int i = 0; i < reps.length; i++) s.reports.add(child(i + 1, 0, reps[i], null));
        s.popular = new ArrayList<>();
        String[] kws = {"cắt tóc", "làm móng", "massage", "trang điểm", "nhuộm tóc"};
        for (int i = 0; i < kws.length; i++) {
            Store.Suggest k = new Store.Suggest();
            k.id = i + 1;
            k.keyword = kws[i];
            k.total_search = 50 - i * 5;
            s.popular.add(k);
        }
        s.weekdays = new ArrayList<>();
        String[] days = {"Tất cả các ngày", "Chủ nhật", "Thứ hai", "Thứ ba", "Thứ tư", "Thứ năm", "Thứ sáu", "Thứ bảy"};
        for (int i = 0; i < days.length; i++) {
            Store.Time t = new Store.Time();
            t.id = t.key = t.weekday = i;
            t.value = t.weekday_display = days[i];
            t.time_open = "08:00";
            t.time_close = "21:00";
            s.weekdays.add(t);
        }
        s.variantTemplate = new ArrayList<>();
        s.variantTemplate.add(variant(1, "Loại tóc", 1, "Thẳng", "", "Xoăn", "", "Gợn sóng", ""));
        s.variantTemplate.add(variant(2, "Màu tóc", 2, "#000000", "#000000", "#8B4513", "#8B4513", "#DAA520", "#DAA520"));
        s.variantTemplate.add(variant(3, "Loại da", 1, "Da dầu", "", "Da khô", "", "Da hỗn hợp", "", "Da thường", ""));
        s.variantTemplate.add(variant(4, "Màu da", 2, "#F5D0C5", "#F5D0C5", "#E0AC69", "#E0AC69", "#8D5524", "#8D5524"));
        Variant note = variant(5, "Ghi chú làm đẹp", 1);
        note.type = 1;
        note.option_id = 1;
        s.variantTemplate.add(note);

        page(s, "about", "Giới thiệu", "Ứng dụng giúp bạn tìm salon, spa và tiệm làm đẹp gần bạn, xem đánh giá và nhận ưu đãi.");
        page(s, "terms", "Điều khoản sử dụng", "Khi sử dụng ứng dụng, bạn đồng ý cung cấp thông tin trung thực và không đăng nội dung vi phạm pháp luật.");
        page(s, "privacy", "Chính sách bảo mật", "Thông tin cá nhân của bạn chỉ được dùng để cung cấp dịch vụ và không chia sẻ cho bên thứ ba.");
        page(s, "disclaimer", "Miễn trừ trách nhiệm", "Thông tin địa điểm do người dùng đóng góp; chúng tôi không chịu trách nhiệm về chất lượng dịch vụ của địa điểm.");
        page(s, "points", "Chính sách điểm thưởng", "Đánh giá một địa điểm: +" + Store.P_RATING + " điểm. Điểm danh: +" + Store.P_CHECKIN
                + " điểm (mỗi địa điểm một lần mỗi ngày). Tạo địa điểm: +" + Store.P_LOCATION + " điểm. Nhập mã giới thiệu: +" + Store.P_REFERRAL
                + " điểm cho cả hai người. Điểm dùng để đổi quà.");
        page(s, "contact", "Liên hệ", "Email: hotro@example.com - Điện thoại: 1900 0000");
        page(s, "app", "Tải ứng dụng", "Tải ứng dụng và nhập mã giới thiệu của bạn bè để cùng nhận điểm thưởng.");

        User owner = s.newUser("Chủ tiệm Demo", "owner@example.com", "123456");
        owner.phone = "0901234567";
        User member = s.newUser("Nguyễn Lan Anh", "member@example.com", "123456");
        User editor = s.newUser("Ban biên tập", "editor@example.com", "123456");

        Loc l1 = loc(s, owner, "Salon Tóc Mây", "Salon tóc phong cách Hàn Quốc, thợ tay nghề cao.", "[11,12]", 1, 101, "Kim Mã", "25", "21.0340", "105.8140", "[1,2,3]", img[0], img[1]);
        Loc l2 = loc(s, owner, "Nail Hoa Hồng", "Tiệm nail nhỏ xinh, mẫu mới mỗi tuần.", "[21,22,23]", 1, 102, "Hàng Bài", "8", "21.0285", "105.8520", "[1,3]", img[2]);
        Loc l3 = loc(s, owner, "Lotus Spa", "Spa thư giãn với liệu trình massage và chăm sóc da.", "[31,32,33]", 2, 201, "Lê Thánh Tôn", "102", "10.7760", "106.7010", "[1,2,3,4,5]", img[3], img[4], img[5]);
        Loc l4 = loc(s, owner, "Tóc Đẹp Sài Gòn", "Chuyên uốn, duỗi và phục hồi tóc hư tổn.", "[11,13]", 2, 202, "Võ Văn Tần", "45", "10.7840", "106.6880", "[2,4]", img[6]);
        Loc l5 = loc(s, owner, "Makeup Ngọc", "Trang điểm cô dâu và dự tiệc tận nơi.", "[41,42]", 3, 301, "Bạch Đằng", "12", "16.0600", "108.2200", "[5]", img[7], img[1]);
        Loc l6 = loc(s, owner, "Beauty House", "Tổ hợp làm đẹp: tóc, móng và spa trong một nơi.", "[12,21,31]", 1, 103, "Trần Duy Hưng", "88", "21.0110", "105.7990", "[1,2,3,4]", img[10], img[11]);
        l6.type = 2;
        l6.type_display = "Quảng cáo";
        l1.info_detail = info("120 m2", "Không gian rộng rãi, có khu chờ riêng.", "Không nghỉ", "Gần ngã tư Kim Mã - Liễu Giai", "2015", "Công viên Thủ Lệ", "21:00", "15 phút", 8);

        Store.Branch b = branchOf(s, owner);
        s.addToBranch(req("branch_id", "" + b.id, "location_id", "" + l1.id), owner);
        s.addToBranch(req("branch_id", "" + b.id, "location_id", "" + l4.id), owner);

        long now = Store.nowSec(), day = 86400;
        promo(s, owner, l1, "Giảm 20% dịch vụ nhuộm", "Áp dụng cho khách hàng mới trong tháng này.", now - day, now + 30 * day);
        promo(s, owner, l3, "Tặng 30 phút massage chân", "Khi sử dụng liệu trình từ 500.000đ.", now - day, now + 60 * day);
        promo(s, owner, l4, "Đồng giá uốn 299.000đ", "Chương trình đã kết thúc.", now - 60 * day, now - 30 * day);

        s.rate(req("location_id", "" + l1.id, "title", "Rất hài lòng", "content", "Thợ cắt đẹp, nhân viên thân thiện.", "place", "9", "service", "9",
                "price", "7", "quality", "8", "money_spend", "2", "visit_again", "1"), member);
        s.rate(req("location_id", "" + l3.id, "title", "Thư giãn", "content", "Không gian yên tĩnh, massage tốt.", "place", "8", "service", "8",
                "price", "6", "quality", "9", "money_spend", "3", "visit_again", "2"), member);
        s.rate(req("location_id", "" + l1.id, "title", "Ổn", "content", "Giá hơi cao nhưng chất lượng tốt.", "place", "7", "service", "8",
                "price", "6", "quality", "8", "money_spend", "2", "visit_again", "2"), editor);
        s.likeLocation(req("location_id", "" + l1.id), member);
        s.likeLocation(req("location_id", "" + l3.id), member);

        Store.Album a = s.albums.get(s.createAlbum(req("name", "Làm đẹp ở Hà Nội", "description", "Những địa điểm mình hay ghé", "private", "false",
                "people_modify", "false"), member).getAsJsonObject("data").get("id").getAsInt());
        for (Loc l : new Loc[]{l1, l2, l6}) a.locs.add(l.id);
        a.likes.add(owner.id);

        article(s, editor, 1, "Khai trương nhiều salon mới trong tháng", "Nhiều salon và spa mới đã có mặt trên ứng dụng.", "2024-03-01T09:00:00", img[0]);
        article(s, editor, 2, "5 bước chăm sóc da buổi tối", "Làm sạch, toner, serum, kem dưỡng và kem mắt.", "2024-03-05T20:00:00", img[3]);
        article(s, editor, 3, "Ưu đãi tháng 3 cho khách hàng thân thiết", "Đổi điểm lấy voucher làm đẹp hấp dẫn.", "2024-03-10T08:30:00", img[6]);
        article(s, editor, 4, "Ngày hội làm đẹp cuối tuần", "Trải nghiệm miễn phí dịch vụ trang điểm.", "2024-03-12T10:00:00", img[7]);
        article(s, editor, 2, "Chọn màu tóc hợp với làn da", "Gợi ý màu nhuộm theo tông da.", "2024-03-15T15:00:00", img[1]);

        gift(s, 2, "Voucher cắt tóc 50.000đ", 20, 100, b, new int[]{l1.id, l4.id}, "Salon Tóc Mây", 0, 0, img[0]);
        gift(s, 3, "Mã giảm 10% dịch vụ làm móng", 50, 50, null, new int[]{l2.id}, "Nail Hoa Hồng", 0, 0, img[2]);
        gift(s, 1, "Bộ dưỡng tóc cao cấp", 200, 10, null, new int[]{}, "Ban biên tập", 0, 0, img[5]);
        gift(s, 2, "Liệu trình spa miễn phí", 500, 5, null, new int[]{l3.id}, "Lotus Spa", (int) (now - day), (int) (now + 90 * day), img[4]);
        gift(s, 2, "Quà Tết đã hết hạn", 10, 10, null, new int[]{l5.id}, "Makeup Ngọc", (int) (now - 90 * day), (int) (now - 30 * day), img[7]);
        gift(s, 3, "Mã giảm 15% làm móng và spa", 30, 40, null, new int[]{l2.id, l6.id}, "Beauty House", 0, 0, img[11]);
    }

    static StubServer.Req req(String... kv) {
        StubServer.Req r = new StubServer.Req();
        for (int i = 0; i < kv.length; i += 2) r.p.put(kv[i], kv[i + 1]);
        return r;
    }

    static JsonObject info(String area, String description, String dayOff, String direction, String found, String near, String timeClose, String timeWait, int staff) {
        JsonObject o = new JsonObject();
        o.addProperty("area", area);
        o.addProperty("description", description);
        o.addProperty("day_off", dayOff);
        o.addProperty("direction", direction);
        o.addProperty("found", found);
        o.addProperty("near", near);
        o.addProperty("quantity_staff", staff);
        o.addProperty("time_close", timeClose);
        o.addProperty("time_wait", timeWait);
        return o;
    }

    private static byte[] png(int rgb) {
        int w = 48, h = 32, row = 1 + w * 3;
        byte[] raw = new byte[h * row];
        for (int i = 0; i < raw.length; i++) if (i % row != 0) raw[i] = (byte) (rgb >> (16 - 8 * ((i % row - 1) % 3)));
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = d.deflate(buf);
        d.end();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        bo.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(bo, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(bo, "IDAT", Arrays.copyOf(buf, n));
        chunk(bo, "IEND", new byte[0]);
        return bo.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream bo, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        ByteBuffer b = ByteBuffer.allocate(12 + data.length).putInt(data.length).put(t).put(data).putInt((int) crc.getValue());
        bo.write(b.array(), 0, b.capacity());
    }

    private static Child child(int id, int parent, String name, Img image) {
        Child c = new Child();
        c.id = id;
        c.parent_id = parent;
        c.name = name;
        c.image = image;
        return c;
    }

    private static List<K> keys(Object... kv) {
        List<K> out = new ArrayList<>();
        for (int i = 0; i < kv.length; i += 2) out.add(new K((Integer) kv[i], (String) kv[i + 1]));
        return out;
    }

    private static Variant variant(int id, String name, int valueType, String... opts) {
        Variant v = new Variant();
        v.id = id;
        v.name = name;
        v.value_type = valueType;
        for (int i = 0; i < opts.length; i += 2) {
            Opt o = new Opt();
            o.id = i / 2 + 1;
            o.name = opts[i];
            o.value = opts[i + 1];
            v.options.add(o);
        }
        return v;
    }

    private static void page(Store s, String key, String title, String text) {
        s.pages.put(key, new String[]{title, text});
    }

    private static Loc loc(Store s, User owner, String name, String desc, String cats, int city, int district, String street, String no,
                           String lat, String lon, String utils, Img... images) {
        JsonObject res = s.createLocation(req("name", name, "description", desc, "category", cats, "address_latitude", lat, "address_longitude", lon,
                "address_city", "" + city, "address_district", "" + district, "address_ward", "" + (district * 10 + 1), "address_street", street, "address_no", no), owner);
        Loc l = s.locs.get(res.getAsJsonObject("data").get("id").getAsInt());
        String phone = "09" + (10000000 + l.id * 1234567 % 89999999);
        s.editLocation(req("location_id", "" + l.id, "utility", utils, "contact", "[\"" + phone + "\"]", "website", "[\"https://salon" + l.id + ".example.com\"]",
                "facebook", "[\"https://facebook.com/salon" + l.id + "\"]", "instagram", "[\"salon" + l.id + "\"]", "email", "[\"salon" + l.id + "@example.com\"]",
                "work_time", "[{\"key\":0,\"weekday\":0,\"time_open\":\"08:00\",\"time_close\":\"21:00\"},{\"key\":1,\"weekday\":1,\"time_open\":\"09:00\",\"time_close\":\"18:00\"}]"), owner);
        for (Img i : images) l.image.add(i);
        StringBuilder menu = new StringBuilder("[");
        int base = 80000 + 20000 * l.id;
        for (int id : l.cats) {
            String cn = s.cat(id).name;
            for (int k = 1; k <= 2; k++) {
                if (menu.length() > 1) menu.append(',');
                menu.append("{\"name\":\"").append(cn).append(k == 1 ? " cơ bản" : " cao cấp").append("\",\"price\":").append(base * k * k)
                        .append(",\"duration\":").append(30 * k).append(",\"category_id\":").append(id).append('}');
            }
        }
        s.services(req("location_id", "" + l.id, "value", menu.append(']').toString()), owner);
        return l;
    }

    private static Store.Branch branchOf(Store s, User owner) {
        JsonObject res = s.saveBranch(req("name", "Chuỗi Tóc Mây", "description", "Hệ thống salon tóc tại Hà Nội và Hồ Chí Minh", "category", "[1]",
                "people_modify", "true"), owner, null);
        return s.branches.get(res.getAsJsonObject("data").get("id").getAsInt());
    }

    private static void promo(Store s, User owner, Loc l, String title, String text, long start, long end) {
        s.savePromo(req("location_id", "" + l.id, "title", title, "text", text, "start_time", "" + start, "end_time", "" + end, "status", "1"), owner, null);
    }

    private static void article(Store s, User author, int cat, String name, String summary, String date, Img image) {
        Store.Article a = new Store.Article();
        a.id = s.next("article");
        a.userId = author.id;
        a.cat = cat;
        a.name = name;
        a.short_content = summary;
        a.content = "<p>" + Store.esc(summary) + "</p><p>" + Store.esc(name) + ": nội dung chi tiết dành cho người dùng ứng dụng.</p>";
        a.feature_image = image;
        a.created_at = a.updated_at = date;
        s.articles.put(a.id, a);
    }

    private static void gift(Store s, int type, String title, int point, int quantity, Store.Branch b, int[] locs, String sponsor, int start, int end, Img image) {
        Store.Gift g = new Store.Gift();
        g.id = s.next("gift");
        g.type = type;
        g.type_display = type == 1 ? "Quà tặng" : type == 2 ? "Voucher" : "Mã giảm giá";
        g.title = title;
        g.description = title + " dành cho thành viên đổi bằng điểm thưởng.";
        g.rule_gift = "Mỗi lần đổi trừ " + point + " điểm. Sử dụng trong 30 ngày kể từ ngày đổi.";
        g.point = point;
        g.quantity = quantity;
        g.sponsor = sponsor;
        g.start_time = start;
        g.end_time = end;
        g.feature_image = image;
        g.image.add(image);
        if (b != null) {
            g.branch = b.id;
            g.branch_name = b.name;
        }
        StringBuilder names = new StringBuilder();
        for (int id : locs) {
            g.location.add(id);
            names.append(names.length() > 0 ? ", " : "").append(s.locs.get(id).name);
        }
        g.location_name = names.toString();
        s.gifts.put(g.id, g);
    }
}
