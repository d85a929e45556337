// Stand-in for the app's server: uploads, launch images, voice rooms, reports, feedback, settings data and the web pages.
package backend;

import backend.Store.Feedback;
import backend.Store.MicRequest;
import backend.Store.Post;
import backend.Store.Report;
import backend.Store.Room;
import backend.Store.User;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.ApiError;
import static backend.BackendServer.Req;
import static backend.BackendServer.Upload;
import static backend.BackendServer.list;
import static backend.BackendServer.o;
import static backend.BackendServer.newest;
import static backend.BackendServer.pageOf;
import static backend.UserApi.me;
import static backend.UserApi.user;

final class MiscApi {

    private MiscApi() {
    }

    private static Room room(Store st, Req r) {
        String id = r.need("roomId");
        for (Room x : st.rooms) if (x.id.equals(id) && x.open) return x;
        throw new ApiError("房间不存在或已关闭");
    }

    private static Map<String, Object> roomBean(Store st, Room x) {
        return o("roomid", x.id, "name", x.name, "label", x.label, "creator", x.creator);
    }

    /**
     * The current release, which a real server always holds: the app's own version, the versionName of
     * the manifest the build writes (target/aapt, the server runs from the project folder), not forced.
     * Null before a build.
     */
    private static Store.Update release() {
        try {
            Matcher m = Pattern.compile("android:versionName=\"([^\"]+)\"").matcher(new String(
                    Files.readAllBytes(Paths.get("target", "aapt", "AndroidManifest.xml")), StandardCharsets.UTF_8));
            if (!m.find()) return null;
            Store.Update u = new Store.Update();
            u.version = m.group(1);
            u.apkUrl = u.description = "";
            u.force = 1;
            return u;
        } catch (IOException e) {
            return null;
        }
    }

    static void register(BackendServer s) {
        Store st = s.store();
        Store.Update release = release();

        s.route("/upload", r -> {
            Upload f = r.files.get("file");
            if (f == null && !r.files.isEmpty()) f = r.files.values().iterator().next();
            if (f == null || f.bytes.length == 0) throw new ApiError("上传失败，请重新选择文件");
            return r.base() + "/files/" + st.putFile(st.newFileName(f.fileName), f.bytes);
        });
        s.route("/login/startImage", r -> o("urlList", list(r.base() + "/files/launch_1.png",
                r.base() + "/files/launch_2.png", r.base() + "/files/launch_3.png")));
        s.route("/publishAdvice/phoneNum", r -> st.servicePhone);
        s.route("/publishAdvice/addPublishAdvice", r -> {
            User u = me(st, r);
            Feedback f = new Feedback();
            f.userId = u.id;
            f.text = r.str("adviceText", "").trim();
            f.pictures.addAll(r.list("pictureUrl"));
            if (f.text.isEmpty() && f.pictures.isEmpty()) throw new ApiError("请输入内容或添加图片");
            st.feedback.add(f);
            r.msg = "提交成功";
            return null;
        });
        s.route("/reportMessageWall/reportMessageWallInsert", r -> {
            User u = me(st, r);
            Report x = new Report();
            x.userId = u.id;
            x.thId = r.need("thId");
            x.reportType = r.str("reportType", "0");
            x.desc = r.str("thDesc", "");
            x.files.addAll(r.list("file"));
            boolean any = false;
            for (String k : new String[]{"thPorn", "thAdvertisement", "thPolitics", "thFraud", "thCrime", "thRumor", "thOthers"}) {
                x.reasons.put(k, r.str(k, "0"));
                any |= "1".equals(r.str(k));
            }
            if (!any && x.desc.trim().isEmpty()) throw new ApiError("请选择举报原因");
            st.reports.add(x);
            r.msg = "举报成功";
            return null;
        });
        s.route("/updateApp/getUpdateMessage", r -> {
            Store.Update u = st.update != null ? st.update : release;
            if (u == null) return list();
            return list(o("thUpdateAppId", 1, "thAppNewVersion", u.version, "thApkUrl", u.apkUrl,
                    "thAppUpdateDescription", u.description, "thIsUpdate", 1, "thIsforceUpdate", u.force));
        });

        s.route("/v1/chatRoom/getLabels", r -> o("labels", st.roomLabels));
        s.route("/v1/chatRoom/chatRoomList", r -> {
            String label = r.str("label");
            List<Room> all = newest(st.rooms, x -> x.open && (label == null || label.isEmpty() || label.equals(x.label)));
            return pageOf(all, r, x -> roomBean(st, x));
        });
        s.route("/v1/chatRoom/createRoom", r -> {
            User u = me(st, r);
            String name = r.str("roomName", "").trim(), label = r.str("roomLabel", "").trim();
            if (name.isEmpty()) throw new ApiError("请输入房间名称");
            if (!st.roomLabels.contains(label)) throw new ApiError("请选择频道");
            for (Room x : st.rooms) if (x.open && x.creator.equals(u.id)) x.open = false;
            Room x = new Room();
            x.id = String.valueOf(30000 + st.nextId());
            x.name = name;
            x.label = label;
            x.creator = u.id;
            st.rooms.add(x);
            return o("chatroom", o("roomid", x.id, "name", x.name, "creator", x.creator));
        });
        s.route("/v1/chatRoom/closeRoom", r -> {
            Room x = room(st, r);
            if (!x.creator.equals(r.need("thUserId"))) throw new ApiError("只有房主才能关闭房间");
            x.open = false;
            return null;
        });
        // what the audience's up-mic request stores (BaseAudioActivity.insertUpList)
        s.route("/v1/chatRoom/insertUpList", r -> {
            Room x = room(st, r);
            User u = user(st, r.need("thUserId"));
            MicRequest q = new MicRequest();
            q.userId = u.id;
            q.name = r.str("name", u.nickname);
            q.icon = r.str("icon", u.head);
            x.requests.put(u.id, q);
            return null;
        });
        s.route("/v1/chatRoom/roomUpList", r -> {
            Room x = room(st, r);
            if (!x.creator.equals(r.need("thUserId"))) throw new ApiError("只有房主才能查看上麦申请");
            List<Object> list = new ArrayList<>();
            for (MicRequest q : x.requests.values()) list.add(o("thUserId", q.userId, "name", q.name, "icon", q.icon));
            return list;
        });
        s.route("/v1/chatRoom/upMike", r -> {
            Room x = room(st, r);
            String who = r.need("thUserId");
            if (x.requests.remove(who) == null) throw new ApiError("该申请已处理");
            int up = r.num("upRoom", 0) == 1 ? 1 : 0;
            if (up == 1) x.onMic.add(who);
            return o("upRoom", up);
        });
    }

    /** The WebView pages under /account/ (agreement, privacy, unlock notice, share landing pages). */
    static String page(BackendServer s, Req r) {
        Store st = s.store();
        String p = r.path.toLowerCase();
        if (p.equals("/account/agree")) {
            return html("用户协议", "<p>欢迎使用月谈。注册或使用本应用即表示你同意本协议。</p>"
                    + "<p>1. 你应对账号下发布的动态、留言、评论、语音和聊天内容负责，不得发布违法、色情、广告、政治、欺诈、谣言等内容。</p>"
                    + "<p>2. 其他用户可以举报违规内容，经核实的违规账号可能被限制聊天或封禁。</p>"
                    + "<p>3. 你可以随时在设置中退出登录，并可通过意见反馈联系我们。</p>");
        }
        if (p.equals("/account/privacy")) {
            return html("隐私政策", "<p>我们仅收集提供服务所需的信息：手机号（登录）、昵称、头像、性别、出生日期，以及你主动发布的内容。</p>"
                    + "<p>相册、相机、麦克风和存储权限只在你选择图片、拍照、录音或保存图片时使用。</p>"
                    + "<p>你可以在个人资料与账号安全中修改或解绑这些信息。</p>");
        }
        if (p.equals("/account/unlock")) {
            return html("解锁须知", "<p>新注册的谈客处于锁定状态：暂时不能被关注，也不能发表评论。</p>"
                    + "<p>正式谈客可以在对方的主页点击锁形图标，帮助 TA 解锁。</p>"
                    + "<p>多发布动态分享生活，会让更多正式谈客看到你、为你解锁。</p>");
        }
        if (p.equals("/account/share")) {
            Post post = st.post(r.str("thPositiveId", ""));
            if (post == null) return html("月谈", "<p>该动态不存在或已删除。</p>");
            StringBuilder b = new StringBuilder("<p><b>" + esc(PostApi.nick(st, post.userId)) + "</b></p>");
            if (post.type == 2) b.append("<h3>").append(esc(post.storyTitle)).append("</h3><p>").append(esc(post.storyText)).append("</p>");
            else b.append("<p>").append(esc(post.text)).append("</p>");
            for (String u : post.pictures) b.append("<img style=\"max-width:100%\" src=\"").append(esc(u)).append("\"/>");
            return html("月谈 · 动态", b.toString());
        }
        if (p.equals("/account/shareuser")) {
            User u = st.user(r.str("thUserId", ""));
            if (u == null) return html("月谈", "<p>该用户不存在。</p>");
            return html("月谈 · " + esc(u.nickname), "<p><b>" + esc(u.nickname) + "</b></p><p>" + esc(u.sign) + "</p><p>粉丝 "
                    + st.fans(u.id).size() + " · 关注 " + st.following(u.id).size() + " · 动态 " + st.postsOf(u.id).size() + "</p>");
        }
        if (p.equals("/account/cll")) {
            String apk = st.update == null ? null : st.update.apkUrl;
            return html("下载月谈", "<p>月谈：在月岛遇见懂你的人。</p>"
                    + (apk == null || apk.isEmpty() ? "<p>安装包即将上线。</p>" : "<p><a href=\"" + esc(apk) + "\">下载安装包</a></p>"));
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
