// Stand-in for the app's server: the one in-memory store every answer is computed from (public for tests).
package backend;

import cn.jpush.android.api.JPushInterface;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Store {

    public static final String DEFAULT_SIGN = "介绍一下自己吧~";

    public static class User {
        public String id, phone, pwdHash, nickname, head = "", sign = DEFAULT_SIGN, background = "", birth = "", jpushId = "";
        public String qqId, wxId;
        public int sex, freeze, lookMe;
        public boolean banned;
        public long lastSeen;
    }

    public static class Post {
        public String id, userId, text = "", storyTitle = "", storyText = "";
        public int type = 1, reads;
        public long time = System.currentTimeMillis();
        public final List<String> pictures = new ArrayList<>(), labels = new ArrayList<>();
        public final Set<String> likes = new LinkedHashSet<>();
        public final Map<String, Long> collects = new LinkedHashMap<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public int id;
        public String postId, userId, text;
        public long time = System.currentTimeMillis();
        public final Set<String> likes = new LinkedHashSet<>();
        public final List<Reply> replies = new ArrayList<>();
    }

    public static class Reply {
        public int id, commentId, deep;
        public String userId, toUserId, text;
        public long time = System.currentTimeMillis();
        public final Set<String> likes = new LinkedHashSet<>();
    }

    /** Interaction with a post's owner: kind 1 like, 2 collect, 3 comment, 4 reply, 5 follow. */
    public static class Record {
        public int id, kind, commentId, replyId;
        public String from, to, postId, text;
        public long time = System.currentTimeMillis();
    }

    public static class WallMsg {
        public int id, isTell;
        public String userId, text = "", voiceUrl = "", voiceLength = "";
        public long time = System.currentTimeMillis();
        public final Set<String> likes = new LinkedHashSet<>();
        public final List<WallComment> comments = new ArrayList<>();
    }

    public static class WallComment {
        public int id, msgId;
        public String userId, toUserId, text;
        public long time = System.currentTimeMillis();
    }

    /** Interaction on a wall message: type 1 like ("同感"), 2 comment. */
    public static class WallRecord {
        public int id, type, msgId, commentId;
        public String from, to, text;
        public long time = System.currentTimeMillis();
    }

    public static class Vote {
        public int id;
        public String theme, originatorId, timeEnd;
        public final List<String> options = new ArrayList<>();
        public final Map<String, Integer> choices = new LinkedHashMap<>();
        public final List<VoteComment> comments = new ArrayList<>();
    }

    public static class VoteComment {
        public int id;
        public String userId, text;
        public long time = System.currentTimeMillis();
    }

    public static class Room {
        public String id, name, label, creator;
        public boolean open = true;
        public final Map<String, MicRequest> requests = new LinkedHashMap<>();
        public final Set<String> onMic = new LinkedHashSet<>();
    }

    public static class MicRequest {
        public String userId, name, icon;
    }

    public static class Topic {
        public int id, views;
        public String text, img, imid, userId;
        public long time = System.currentTimeMillis();
    }

    public static class Notice {
        public String text;
        public long time = System.currentTimeMillis();
    }

    public static class Report {
        public String userId, thId, reportType, desc;
        public final List<String> files = new ArrayList<>();
        public final Map<String, String> reasons = new LinkedHashMap<>();
    }

    public static class Feedback {
        public String userId, text;
        public final List<String> pictures = new ArrayList<>();
    }

    public static class Update {
        public String version, apkUrl, description;
        public int force;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Post> posts = new ArrayList<>();
    /** follower -> (followed -> since). */
    public final Map<String, LinkedHashMap<String, Long>> follows = new HashMap<>();
    /** owner -> users the owner blacklisted. */
    public final Map<String, LinkedHashSet<String>> blacklist = new HashMap<>();
    public final List<Record> records = new ArrayList<>();
    public final List<WallMsg> wall = new ArrayList<>();
    public final List<WallRecord> wallRecords = new ArrayList<>();
    public final List<Vote> votes = new ArrayList<>();
    public final List<Room> rooms = new ArrayList<>();
    public final List<String> roomLabels = new ArrayList<>(Arrays.asList("聊天", "情感", "音乐", "游戏"));
    public final List<Topic> topics = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    /** Every keyword searched, in order (source of the hot search words). */
    public final List<String> searches = new ArrayList<>();
    /** The update record /updateApp/getUpdateMessage answers with; null = the current release (the app's own version). */
    public Update update;
    public String servicePhone = "400-000-0000";
    /** The seeded official account that originates the first vote and the topics. */
    public final String officialId;

    private final Map<String, String> smsPending = new HashMap<>(), smsLast = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq, userSeq = 10000;

    public Store() {
        putFile("launch_1.png", png(0xF6C85F));
        putFile("launch_2.png", png(0x6FA8DC));
        putFile("launch_3.png", png(0x20124D));
        User official = new User();
        official.id = String.valueOf(userSeq);
        official.nickname = "月谈小助手";
        official.sign = "有事找小助手";
        users.put(official.id, official);
        officialId = official.id;
        String[][] seedTopics = {{"说说你最近的一件小确幸", "0xFFD966"}, {"深夜失眠的人都在想什么", "0x3D5A80"},
                {"分享一首单曲循环的歌", "0x98C1D9"}};
        for (int i = 0; i < seedTopics.length; i++) {
            Topic t = new Topic();
            t.id = nextId();
            t.text = seedTopics[i][0];
            t.img = putFile("topic_" + t.id + ".png", png(Integer.decode(seedTopics[i][1])));
            t.imid = String.valueOf(20000 + t.id);
            t.userId = officialId;
            topics.add(t);
        }
        addVote(officialId, "周末你更想怎么过？", "2099-12-31", "宅家追剧", "出门约饭", "运动健身", "睡到自然醒");
    }

    synchronized int nextId() {
        return ++seq;
    }

    // ---- users -------------------------------------------------------------------------

    public synchronized User user(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    public synchronized User userByThird(String type, String thirdId) {
        for (User u : users.values()) {
            if ("qq".equalsIgnoreCase(type) && thirdId.equals(u.qqId)) return u;
            if ("wx".equalsIgnoreCase(type) && thirdId.equals(u.wxId)) return u;
        }
        return null;
    }

    /** Creates a user for this phone (the first sign-in). */
    public synchronized User createUser(String phone) {
        User u = new User();
        u.id = String.valueOf(++userSeq);
        u.phone = phone;
        u.nickname = "谈客" + u.id;
        users.put(u.id, u);
        return u;
    }

    public synchronized void setFreeze(String userId, int freeze) {
        user(userId).freeze = freeze;
    }

    public synchronized void ban(String userId, boolean banned) {
        user(userId).banned = banned;
    }

    /** "1" = sex and birth date still to choose, "2" = onboarding done. */
    public synchronized String loginType(User u) {
        return u.sex == 0 ? "1" : "2";
    }

    static int age(String birth) {
        try {
            int year = Integer.parseInt(birth.trim().split("[-/ .]")[0]);
            return Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - year);
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- SMS codes (stdout is the SMS gateway) -------------------------------------------

    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsPending.put(phone, code);
        smsLast.put(phone, code);
        System.out.println("[SMS] code for " + phone + ": " + code);
        return code;
    }

    public synchronized String lastSmsCode(String phone) {
        return smsLast.get(phone);
    }

    /** Accepts a code once. */
    synchronized boolean useSms(String phone, String code) {
        String want = smsPending.get(phone);
        if (want == null || !want.equals(code == null ? null : code.trim())) return false;
        smsPending.remove(phone);
        return true;
    }

    // ---- follows and blacklist ------------------------------------------------------------

    public synchronized boolean follows(String a, String b) {
        LinkedHashMap<String, Long> m = follows.get(a);
        return m != null && m.containsKey(b);
    }

    public synchronized void follow(String a, String b) {
        LinkedHashMap<String, Long> m = follows.get(a);
        if (m == null) follows.put(a, m = new LinkedHashMap<>());
        if (!m.containsKey(b)) m.put(b, System.currentTimeMillis());
    }

    public synchronized void unfollow(String a, String b) {
        LinkedHashMap<String, Long> m = follows.get(a);
        if (m != null) m.remove(b);
    }

    /** The viewer's follow state toward a user as the app reads it: 0 none, 1 following, 2 followed by them, 3 mutual. */
    public synchronized int relation(String viewer, String target) {
        if (viewer == null || target == null || viewer.equals(target)) return 0;
        boolean out = follows(viewer, target), in = follows(target, viewer);
        return out && in ? 3 : out ? 1 : in ? 2 : 0;
    }

    /** Users this user follows, newest first. */
    public synchronized List<String> following(String id) {
        List<String> l = new ArrayList<>();
        LinkedHashMap<String, Long> m = follows.get(id);
        if (m != null) l.addAll(m.keySet());
        Collections.reverse(l);
        return l;
    }

    /** Fans of this user, newest first. */
    public synchronized List<String> fans(String id) {
        List<String> l = new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<String, Long>> e : follows.entrySet()) if (e.getValue().containsKey(id)) l.add(e.getKey());
        Collections.sort(l, (x, y) -> Long.compare(follows.get(y).get(id), follows.get(x).get(id)));
        return l;
    }

    public synchronized void block(String owner, String target) {
        LinkedHashSet<String> s = blacklist.get(owner);
        if (s == null) blacklist.put(owner, s = new LinkedHashSet<>());
        s.add(target);
        unfollow(owner, target);
        unfollow(target, owner);
    }

    public synchronized void unblock(String owner, String target) {
        LinkedHashSet<String> s = blacklist.get(owner);
        if (s != null) s.remove(target);
    }

    public synchronized boolean hasBlocked(String owner, String target) {
        LinkedHashSet<String> s = blacklist.get(owner);
        return s != null && s.contains(target);
    }

    /** True when either side blacklisted the other. */
    public synchronized boolean blocked(String a, String b) {
        return a != null && b != null && (hasBlocked(a, b) || hasBlocked(b, a));
    }

    // ---- posts and records ---------------------------------------------------------------

    public synchronized Post post(String id) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        return null;
    }

    public synchronized Post addPost(String userId, String text, List<String> pictures, List<String> labels) {
        Post p = new Post();
        p.id = String.valueOf(nextId());
        p.userId = userId;
        p.text = text == null ? "" : text;
        if (pictures != null) p.pictures.addAll(pictures);
        if (labels != null) p.labels.addAll(labels);
        posts.add(p);
        return p;
    }

    public synchronized Comment addComment(Post p, String userId, String text) {
        Comment c = new Comment();
        c.id = nextId();
        c.postId = p.id;
        c.userId = userId;
        c.text = text;
        p.comments.add(c);
        addRecord(3, userId, p.userId, p.id, c.id, 0, text);
        return c;
    }

    /** A reply under a comment to toUserId (the comment's or a reply's author); deep 2 or 3. */
    public synchronized Reply addReply(Comment c, String userId, String toUserId, int deep, String text) {
        Reply x = new Reply();
        x.id = nextId();
        x.commentId = c.id;
        x.userId = userId;
        x.toUserId = toUserId;
        x.deep = deep;
        x.text = text;
        c.replies.add(x);
        addRecord(4, userId, toUserId, c.postId, c.id, x.id, text);
        return x;
    }

    public synchronized List<Post> postsOf(String userId) {
        return BackendServer.newest(posts, p -> p.userId.equals(userId));
    }

    synchronized Record addRecord(int kind, String from, String to, String postId, int commentId, int replyId, String text) {
        if (from == null || to == null || from.equals(to)) return null;
        Record r = new Record();
        r.id = nextId();
        r.kind = kind;
        r.from = from;
        r.to = to;
        r.postId = postId;
        r.commentId = commentId;
        r.replyId = replyId;
        r.text = text;
        records.add(r);
        push(to, kind == 5 ? "follow" : "interact", from, text);
        return r;
    }

    synchronized void removeRecords(int kind, String from, String postId) {
        records.removeIf(r -> r.kind == kind && r.from.equals(from) && Objects.equals(postId, r.postId));
    }

    /** A JPush custom message to the user's device: the card of the user it comes from (CustomBean), extras {"type"}. */
    synchronized void push(String to, String type, String from, String text) {
        User f = user(from);
        JPushInterface.sendMessage(user(to).jpushId, BackendServer.GSON.toJson(BackendServer.o("thUserId", f.id, "headPortrait", f.head,
                "nikeName", f.nickname, "islandPeopleId", f.id, "text", text, "sex", String.valueOf(f.sex),
                "thFollowSturt", String.valueOf(relation(to, from)))), "{\"type\":\"" + type + "\"}");
    }

    // ---- seeded or test-fed data -----------------------------------------------------------

    public synchronized Notice addNotice(String text) {
        Notice n = new Notice();
        n.text = text;
        notices.add(n);
        for (User u : users.values()) push(u.id, "notice", officialId, text);
        return n;
    }

    public synchronized Vote addVote(String originatorId, String theme, String timeEnd, String... options) {
        Vote v = new Vote();
        v.id = nextId();
        v.originatorId = originatorId;
        v.theme = theme;
        v.timeEnd = timeEnd;
        v.options.addAll(Arrays.asList(options));
        votes.add(v);
        return v;
    }

    /** A wall message (text and/or voice clip) of a user, as /messageWall/messageWallInsert stores it. */
    public synchronized WallMsg addWallMsg(String userId, String text, String voiceUrl, String voiceLength) {
        WallMsg m = new WallMsg();
        m.id = nextId();
        m.userId = userId;
        m.text = text == null ? "" : text;
        m.voiceUrl = voiceUrl == null ? "" : voiceUrl;
        m.voiceLength = m.voiceUrl.isEmpty() ? "" : voiceLength;
        wall.add(m);
        return m;
    }

    /** A user's "同感" on a wall message; the first one is also an interaction record for the owner. */
    public synchronized void likeWall(WallMsg m, String userId) {
        if (!m.likes.add(userId)) return;
        WallRecord x = new WallRecord();
        x.id = nextId();
        x.type = 1;
        x.msgId = m.id;
        x.from = userId;
        x.to = m.userId;
        wallRecords.add(x);
        push(x.to, "wall", userId, null);
    }

    /** A comment on a wall message; another user's comment is also an interaction record for the owner. */
    public synchronized WallComment addWallComment(WallMsg m, String userId, String toUserId, String text) {
        WallComment c = new WallComment();
        c.id = nextId();
        c.msgId = m.id;
        c.userId = userId;
        c.toUserId = user(toUserId) == null ? m.userId : toUserId;
        c.text = text;
        m.comments.add(c);
        if (!userId.equals(m.userId)) {
            WallRecord x = new WallRecord();
            x.id = nextId();
            x.type = 2;
            x.msgId = m.id;
            x.commentId = c.id;
            x.from = userId;
            x.to = m.userId;
            x.text = text;
            wallRecords.add(x);
            push(x.to, "wall", userId, text);
        }
        return c;
    }

    public synchronized VoteComment addVoteComment(Vote v, String userId, String text) {
        VoteComment c = new VoteComment();
        c.id = nextId();
        c.userId = userId;
        c.text = text;
        v.comments.add(c);
        return c;
    }

    public synchronized void setUpdate(String version, String apkUrl, String description, int force) {
        Update u = new Update();
        u.version = version;
        u.apkUrl = apkUrl;
        u.description = description;
        u.force = force;
        update = u;
    }

    // ---- files ------------------------------------------------------------------------------

    /** Stores a file served at /files/&lt;name&gt;; returns the name. */
    public synchronized String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return name;
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    synchronized String newFileName(String original) {
        String ext = "";
        if (original != null) {
            int dot = original.lastIndexOf('.');
            if (dot >= 0 && original.length() - dot <= 6) ext = original.substring(dot).toLowerCase();
        }
        return "u" + nextId() + "_" + Long.toString(System.currentTimeMillis(), 36) + ext;
    }

    /** A tiny 16x16 solid-colour PNG. */
    static byte[] png(int rgb) {
        int w = 16, h = 16;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0)
                .put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
