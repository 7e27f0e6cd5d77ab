// Stand-in for the app's HTTP backend (test helper): the in-memory data of one stub server
// (users, likes, visits, blocks, orders, houses, gifts, calls, uploads) and the JSON views of it.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

    static final long DAY = 24 * 3600;
    static final String SYSTEM_UID = "100000";

    static final class Photo {
        final String id;
        final String url;
        String size;
        String text;

        Photo(String id, String url, String size) {
            this.id = id;
            this.url = url;
            this.size = size;
        }
    }

    static final class User {
        String uid;
        String cc = "86";
        String phone;
        String password;
        long createTime;
        int gender = -1;
        boolean closed;
        boolean system;
        boolean recommended;
        boolean seedOnline;
        final JSONObject profile = new JSONObject(true);
        Photo avatar;
        Photo cover;
        Photo voice;
        final List<Photo> photos = new ArrayList<>();
        final List<String> tags = new ArrayList<>();
        final JSONObject mate = new JSONObject(true);
        final JSONObject identity = authInfo("auth", 0);
        final JSONObject education = authInfo("auth", 0);
        final JSONObject industry = authInfo("industryAuth", 0);
        final JSONObject car = authInfo("carAuth", 0);
        String infoStatus = "0";
        String identityStatus = "0";
        String authFeesStatus = "0";
        String charmStatus = "0";
        int avatarVerify;
        long memberStart;
        long memberEnd;
        boolean paidMember;
        int gold;
        long lastActive;
        long seenLikes;
        long seenVisits;
        int helloSwitch;
        int helloSelect = -1;
        String helloCustom;
        int styleId = 1;
        Photo customStyle;
        final JSONObject privateService = new JSONObject(true);
        int privateFee;
        String inHouseOf;
    }

    /** A dated relation between two users (like, visit, block). */
    static final class Rel {
        final String from;
        final String to;
        long time;
        int count = 1;

        Rel(String from, String to, long time) {
            this.from = from;
            this.to = to;
            this.time = time;
        }
    }

    static final class Order {
        String id;
        String uid;
        JSONObject pkg;
        String kind;
        String channel;
        String errorCode;
        String toUid;
        long created;
        int status;
        long paidTime;
        String paySn;
    }

    static final class House {
        String id;
        String groupId;
        String owner;
        int isOpen = 1;
        long expires;
        final Set<String> members = new LinkedHashSet<>();
    }

    static final class Call {
        String from;
        String to;
        String houseId;
        long created;
        long answered;
        long ended;
        int status;
    }

    static final class Upload {
        final String type;
        final byte[] data;

        Upload(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    final SecureRandom random = new SecureRandom();
    final String baseUrl;
    final JSONObject seed;
    final JSONObject settings;
    final String encryptKey;
    final String signKey;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final List<Rel> likes = new ArrayList<>();
    final List<Rel> visits = new ArrayList<>();
    final List<Rel> blocks = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, House> houses = new LinkedHashMap<>();
    final List<JSONObject> giftsSent = new ArrayList<>();
    final List<JSONObject> goldRecords = new ArrayList<>();
    final List<Call> calls = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    final List<JSONObject> feedbacks = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Long> smsExpiry = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, Long> resetAllowed = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    private long nextUid = 200001;
    private int nextId = 1;

    Store(JSONObject seed, String baseUrl) {
        this.seed = seed;
        this.baseUrl = baseUrl;
        JSONObject s = seed.getJSONObject("settings");
        this.settings = s == null ? new JSONObject() : s;
        this.encryptKey = randomString(16);
        this.signKey = randomString(16);
        JSONArray list = seed.getJSONArray("users");
        for (int i = 0; list != null && i < list.size(); i++) {
            addSeedUser(list.getJSONObject(i));
        }
    }

    // ---------------------------------------------------------------- helpers

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String randomString(int n) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(chars.charAt(random.nextInt(chars.length())));
        }
        return b.toString();
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    String newUid() {
        while (users.containsKey(String.valueOf(nextUid))) {
            nextUid++;
        }
        return String.valueOf(nextUid++);
    }

    String newToken(User u) {
        String token = randomString(32);
        byToken.put(token, u);
        return token;
    }

    /** Absolute form of a stored URL; seed URLs are relative to the server ("/img/a.png"). */
    String abs(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return baseUrl + (url.startsWith("/") ? url.substring(1) : url);
    }

    int setting(String key, int def) {
        Integer v = settings.getInteger(key);
        return v == null ? def : v;
    }

    User user(String uid) {
        return uid == null ? null : users.get(uid.trim());
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone) && !u.closed) {
                return u;
            }
        }
        return null;
    }

    boolean isVip(User u) {
        return u != null && u.memberEnd > now();
    }

    int memberDay(User u) {
        if (u.memberEnd == 0) {
            return 0;
        }
        long left = u.memberEnd - now();
        return left > 0 ? (int) ((left + DAY - 1) / DAY) : -(int) ((-left) / DAY) - 1;
    }

    boolean online(User u) {
        return u.seedOnline || now() - u.lastActive < 300;
    }

    static Rel find(List<Rel> rels, String from, String to) {
        for (Rel r : rels) {
            if (r.from.equals(from) && r.to.equals(to)) {
                return r;
            }
        }
        return null;
    }

    boolean blockedEither(User a, User b) {
        return a != null && b != null && (find(blocks, a.uid, b.uid) != null || find(blocks, b.uid, a.uid) != null);
    }

    boolean likes(User from, User to) {
        return from != null && find(likes, from.uid, to.uid) != null;
    }

    int likedCount(User u) {
        int n = 0;
        for (Rel r : likes) {
            User f = users.get(r.from);
            if (r.to.equals(u.uid) && f != null && !f.closed) {
                n++;
            }
        }
        return n;
    }

    /** The owner's house if it is still open (expired houses are removed). */
    House house(String owner) {
        House h = owner == null ? null : houses.get(owner);
        if (h != null && h.expires <= now()) {
            houses.remove(owner);
            for (User u : users.values()) {
                if (owner.equals(u.inHouseOf)) {
                    u.inHouseOf = null;
                }
            }
            return null;
        }
        return h;
    }

    House houseById(String houseId) {
        for (House h : new ArrayList<>(houses.values())) {
            if (h.id.equals(houseId)) {
                return house(h.owner);
            }
        }
        return null;
    }

    /** Whether u may appear in viewer's lists (viewer null = visitor). */
    boolean listable(User u, User viewer) {
        return !u.closed && !u.system && "1".equals(u.infoStatus) && (viewer == null || (!u.uid.equals(viewer.uid) && !blockedEither(u, viewer)));
    }

    Photo photo(String url, String size) {
        return new Photo(newId(), abs(url), size == null ? "" : size);
    }

    static JSONObject authInfo(String key, int status) {
        JSONObject o = new JSONObject(true);
        o.put(key, auth(status));
        return o;
    }

    static JSONObject auth(int status) {
        JSONObject a = new JSONObject(true);
        a.put("authStatus", status);
        a.put("authDesc", status == 1 ? "已认证" : status == 2 ? "审核中" : "未认证");
        a.put("authTime", status == 0 ? "" : String.valueOf(now()));
        return a;
    }

    // ---------------------------------------------------------------- seed

    private void addSeedUser(JSONObject o) {
        User u = new User();
        u.uid = o.containsKey("uid") ? o.getString("uid") : newUid();
        u.createTime = now() - (o.containsKey("days_ago") ? o.getLongValue("days_ago") : 30) * DAY;
        for (Map.Entry<String, Object> e : o.entrySet()) {
            String k = e.getKey();
            Object v = e.getValue();
            switch (k) {
                case "uid":
                case "days_ago":
                    break;
                case "phone":
                    u.phone = String.valueOf(v);
                    break;
                case "password":
                    u.password = String.valueOf(v);
                    break;
                case "gender":
                    u.gender = o.getIntValue("gender");
                    break;
                case "system":
                    u.system = o.getBooleanValue(k);
                    break;
                case "online":
                    u.seedOnline = o.getBooleanValue(k);
                    break;
                case "recommended":
                    u.recommended = o.getBooleanValue(k);
                    break;
                case "gold":
                    u.gold = o.getIntValue(k);
                    break;
                case "vip_days":
                    u.memberStart = now();
                    u.memberEnd = now() + o.getIntValue(k) * DAY;
                    u.paidMember = true;
                    break;
                case "avatar":
                    u.avatar = photo(String.valueOf(v), "500x500");
                    break;
                case "cover":
                    u.cover = photo(String.valueOf(v), "500x500");
                    break;
                case "voice":
                    u.voice = photo(String.valueOf(v), "10");
                    break;
                case "photos":
                    for (Object p : (JSONArray) v) {
                        u.photos.add(photo(String.valueOf(p), "500x500"));
                    }
                    break;
                case "tags":
                    for (Object t : (JSONArray) v) {
                        u.tags.add(String.valueOf(t));
                    }
                    break;
                case "mate":
                    u.mate.putAll((JSONObject) v);
                    break;
                case "auth":
                    JSONObject a = (JSONObject) v;
                    u.identity.put("auth", auth(a.getIntValue("identity")));
                    u.education.put("auth", auth(a.getIntValue("education")));
                    u.industry.put("industryAuth", auth(a.getIntValue("industry")));
                    u.car.put("carAuth", auth(a.getIntValue("car")));
                    if (a.getIntValue("education") == 1 && o.containsKey("school")) {
                        u.education.put("universityName", o.getString("school"));
                    }
                    break;
                case "house":
                    if (o.getBooleanValue(k)) {
                        openHouse(u, 30 * DAY);
                    }
                    break;
                default:
                    u.profile.put(k, String.valueOf(v));
            }
        }
        u.infoStatus = u.profile.containsKey("name") && u.gender >= 0 ? "1" : "0";
        u.charmStatus = u.profile.containsKey("about_me") ? "1" : "0";
        u.authFeesStatus = "1";
        u.identityStatus = u.identity.getJSONObject("auth").getIntValue("authStatus") > 0 ? "1" : "0";
        users.put(u.uid, u);
    }

    House openHouse(User u, long seconds) {
        House h = new House();
        h.id = newId();
        h.groupId = String.valueOf(100000000L + random.nextInt(900000000));
        h.owner = u.uid;
        h.expires = now() + seconds;
        houses.put(u.uid, h);
        return h;
    }

    // ---------------------------------------------------------------- JSON views

    JSONObject photoJson(Photo p) {
        if (p == null) {
            return null;
        }
        JSONObject img = new JSONObject(true);
        img.put("id", Integer.parseInt(p.id));
        img.put("url", p.url);
        JSONObject o = new JSONObject(true);
        o.put("id", p.id);
        o.put("img", img);
        o.put("size", p.size);
        if (p.text != null) {
            o.put("text", p.text);
        }
        return o;
    }

    JSONArray photosJson(List<Photo> photos) {
        JSONArray a = new JSONArray();
        for (Photo p : photos) {
            a.add(photoJson(p));
        }
        return a;
    }

    Photo defaultAvatar(User u) {
        return new Photo("0", abs(u.gender == 1 ? "/img/avatar_female.png" : "/img/avatar.png"), "500x500");
    }

    /**
     * The user shape the app reads: {basic, status, mate, moreInfo}. The token is included only
     * when given (the owner's own view); viewer (null for a visitor) decides liked / if_lock.
     */
    JSONObject userJson(User u, User viewer, String token) {
        JSONObject basic = new JSONObject(true);
        basic.put("uid", u.uid);
        if (token != null) {
            basic.put("token", token);
            basic.put("phone", u.phone);
        }
        basic.put("createTime", u.createTime);
        basic.put("close_code", u.closed ? "1" : "0");
        if (u.gender >= 0) {
            basic.put("gender", u.gender);
        }
        basic.putAll(u.profile);
        String birthday = u.profile.getString("birthday");
        int age = age(birthday);
        basic.put("age", String.valueOf(age));
        basic.put("user_age", String.valueOf(age));
        String star = constellation(birthday);
        if (star != null) {
            basic.put("constellation", star);
        }
        basic.put("avatar", photoJson(u.avatar != null ? u.avatar : defaultAvatar(u)));
        basic.put("cover", photoJson(u.cover != null ? u.cover : u.avatar != null ? u.avatar : defaultAvatar(u)));
        basic.put("photos", photosJson(u.photos));
        basic.put("photo_count", u.photos.size());
        basic.put("tags", new JSONArray(new ArrayList<Object>(u.tags)));
        if (u.voice != null) {
            basic.put("voice", photoJson(u.voice));
        }
        basic.put("identityInfo", u.identity);
        basic.put("educationInfo", u.education);
        basic.put("industryInfo", u.industry);
        basic.put("carInfo", u.car);

        boolean vip = isVip(u);
        House h = house(u.uid);
        JSONObject status = new JSONObject(true);
        status.put("info_status", u.infoStatus);
        status.put("identity_status", u.identityStatus);
        status.put("auth_fees_status", u.authFeesStatus);
        status.put("charm_status", u.charmStatus);
        status.put("member_fees_status", vip ? "1" : u.paidMember ? "2" : "0");
        status.put("member_day", memberDay(u));
        status.put("oldMember", u.paidMember ? 0 : 1);
        status.put("view_online_status", vip ? "1" : "0");
        status.put("photo_count", u.photos.size());
        status.put("avatarVerifyStatus", u.avatarVerify);
        status.put("likedCount", likedCount(u));
        status.put("liked", likes(viewer, u) ? 1 : 0);
        status.put("isTalk", 0);
        status.put("online", online(u) ? 1 : 0);
        status.put("open_house", h != null ? 1 : 0);
        status.put("is_video", h != null ? 1 : 0);
        status.put("if_lock", 1);

        JSONObject mate = new JSONObject(true);
        mate.putAll(u.mate);
        JSONObject more = new JSONObject(true);
        more.put("familyDesc", u.profile.getString("family_desc"));
        more.put("jobDesc", u.profile.getString("profession_plan"));
        more.put("emotionDesc", u.profile.getString("emotion_experience"));

        JSONObject o = new JSONObject(true);
        o.put("basic", basic);
        o.put("status", status);
        o.put("mate", mate);
        o.put("moreInfo", more);
        return o;
    }

    /** A flat user (uid, name, gender, age, avatar{img{url}}, easemob_name) for chat lists. */
    JSONObject chatUserJson(User u) {
        JSONObject o = new JSONObject(true);
        o.put("uid", u.uid);
        o.put("name", u.profile.getString("name"));
        if (u.gender >= 0) {
            o.put("gender", u.gender);
        }
        o.put("age", String.valueOf(age(u.profile.getString("birthday"))));
        o.put("avatar", photoJson(u.avatar != null ? u.avatar : defaultAvatar(u)));
        o.put("easemob_name", Endpoints.md5(u.uid));
        return o;
    }

    static final Pattern NUM = Pattern.compile("\\d+");

    static int[] numbers(String s) {
        List<Integer> list = new ArrayList<>();
        if (s != null) {
            Matcher m = NUM.matcher(s);
            while (m.find() && list.size() < 3) {
                list.add(Integer.parseInt(m.group().length() > 9 ? m.group().substring(0, 9) : m.group()));
            }
        }
        int[] a = new int[list.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = list.get(i);
        }
        return a;
    }

    static int age(String birthday) {
        int[] d = numbers(birthday);
        if (d.length == 0 || d[0] < 1900) {
            return 0;
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        int age = c.get(java.util.Calendar.YEAR) - d[0];
        int month = d.length > 1 ? d[1] : 1;
        int day = d.length > 2 ? d[2] : 1;
        int nowMonth = c.get(java.util.Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && c.get(java.util.Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return Math.max(age, 0);
    }

    static String constellation(String birthday) {
        int[] d = numbers(birthday);
        if (d.length < 3) {
            return null;
        }
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] edges = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int m = d[1];
        if (m < 1 || m > 12) {
            return null;
        }
        return d[2] < edges[m - 1] ? names[m - 1] : names[m];
    }

    /** Removes a closed account's tokens and house membership. */
    void close(User u) {
        u.closed = true;
        for (Iterator<Map.Entry<String, User>> it = byToken.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue() == u) {
                it.remove();
            }
        }
        houses.remove(u.uid);
        u.inHouseOf = null;
        for (House h : houses.values()) {
            h.members.remove(u.uid);
        }
    }
}
