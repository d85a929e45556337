// Stand-in for the app's server: sign-in, account, binding and own-profile endpoints, and the user JSON shapes.
package backend;

import backend.Store.User;

import java.nio.charset.Charset;
import java.util.Map;

import static backend.BackendServer.ApiError;
import static backend.BackendServer.Req;
import static backend.BackendServer.list;
import static backend.BackendServer.o;

final class UserApi {

    private UserApi() {
    }

    static User user(Store st, String id) {
        User u = st.user(id);
        if (u == null) throw new ApiError("用户不存在，请重新登录");
        return u;
    }

    static User me(Store st, Req r) {
        return user(st, r.need("thUserId"));
    }

    static String phone(Req r, String key) {
        String p = r.need(key);
        if (!p.matches("1\\d{10}")) throw new ApiError("请输入正确的手机号");
        return p;
    }

    /** A sign-in answer; the device's push id (when sent) is kept for the user. */
    static Map<String, Object> login(Store st, User u, Req r) {
        u.jpushId = r.str("jpushId", u.jpushId);
        return o("loginType", st.loginType(u), "thUserId", u.id);
    }

    /** UserBean.DataBean as seen by viewer (ids as Strings; the phone only through /bind/bindStatus). */
    static Map<String, Object> userBean(Store st, User u, String viewer) {
        User v = st.user(viewer);
        return o("id", u.id, "thUserId", u.id, "thNickname", u.nickname, "thHeadPortrait", u.head,
                "thUserSex", u.sex, "thUserAge", Store.age(u.birth), "thAgeTime", u.birth, "thAutograph", u.sign,
                "thBackground", u.background, "thFansNum", st.fans(u.id).size(), "thFollowNum", st.following(u.id).size(),
                "thLookmeNum", u.lookMe, "thFollowSturt", st.relation(viewer, u.id), "positiveNum", st.postsOf(u.id).size(),
                "thFreeze", u.freeze, "myFreeze", v == null ? 0 : v.freeze, "islandPeopleId", u.id);
    }

    /**
     * MyFansBean / MyFollowBean / FriendBean list entry (numeric id; the signature where the bean has one).
     * In lists the rows' follow buttons read 2 as "not following", so no relation to another user is sent as 2.
     */
    static Map<String, Object> listUser(Store st, User u, String viewer, boolean sign) {
        int rel = st.relation(viewer, u.id);
        Map<String, Object> m = o("id", Integer.parseInt(u.id), "thUserId", u.id, "thNickname", u.nickname,
                "thHeadPortrait", u.head, "thUserSex", u.sex, "thUserAge", Store.age(u.birth), "thAgeTime", u.birth,
                "thFansNum", st.fans(u.id).size(), "thFollowNum", st.following(u.id).size(), "thLookmeNum", u.lookMe,
                "thFollowSturt", rel == 0 && !u.id.equals(viewer) ? 2 : rel);
        if (sign) m.put("thAutograph", u.sign);
        return m;
    }

    static void register(BackendServer s) {
        Store st = s.store();

        s.route("/login/smsCode", r -> {
            st.sendSms(phone(r, r.str("telephone") != null ? "telephone" : "phone"));
            r.msg = "验证码已发送";
            return null;
        });
        s.route("/login/verificationCode", r -> {
            String phone = phone(r, "phone");
            if (!st.useSms(phone, r.str("code"))) throw new ApiError("验证码错误或已失效");
            User u = st.userByPhone(phone);
            if (u == null) u = st.createUser(phone);
            return login(st, u, r);
        });
        s.route("/login/login", r -> {
            User u = st.userByPhone(phone(r, "phone"));
            if (u == null) throw new ApiError("该手机号尚未注册，请使用验证码登录");
            if (u.pwdHash == null) throw new ApiError("尚未设置密码，请使用验证码登录");
            if (!u.pwdHash.equalsIgnoreCase(r.need("password"))) throw new ApiError("密码错误");
            return login(st, u, r);
        });
        s.route("/authsLogin/authsLogin", r -> {
            User u = st.userByThird(r.need("authsType"), r.need("authsId"));
            if (u == null) return o("type", "2", "loginType", "3", "thUserId", "");
            u.jpushId = r.str("jpushId", u.jpushId);
            return o("type", "1", "loginType", st.loginType(u), "thUserId", u.id);
        });
        s.route("/authsLogin/bindPhone", r -> {
            String type = r.need("authsType"), id = r.need("authsId"), phone = phone(r, "phone");
            User other = st.userByThird(type, id);
            User u = st.userByPhone(phone);
            if (other != null && other != u) throw new ApiError("该账号已绑定其他手机号");
            String has = u == null ? null : "qq".equalsIgnoreCase(type) ? u.qqId : u.wxId;
            if (has != null && !has.equals(id)) throw new ApiError("该手机号已绑定其他" + ("qq".equalsIgnoreCase(type) ? "QQ" : "微信") + "账号");
            if (!st.useSms(phone, r.str("code"))) throw new ApiError("验证码错误或已失效");
            if (u == null) u = st.createUser(phone);
            setThird(u, type, id);
            return login(st, u, r);
        });
        s.route("/login/forgetPassword", r -> {
            User u = st.userByPhone(phone(r, "phone"));
            if (u == null) throw new ApiError("该手机号尚未注册");
            String pwd = r.need("password");
            if (!st.useSms(u.phone, r.str("code"))) throw new ApiError("验证码错误或已失效");
            u.pwdHash = pwd;
            r.msg = "密码已重置";
            return null;
        });
        s.route("/user/setPassword", r -> {
            me(st, r).pwdHash = r.need("password");
            r.msg = "密码设置成功";
            return null;
        });
        s.route("/user/updatePassword", r -> {
            User u = me(st, r);
            if (u.pwdHash == null) throw new ApiError("尚未设置密码");
            if (!u.pwdHash.equalsIgnoreCase(r.need("oldPassword"))) throw new ApiError("原密码错误");
            u.pwdHash = r.need("password");
            r.msg = "密码修改成功";
            return null;
        });
        s.route("/bind/changePhone", r -> {
            User u = me(st, r);
            String phone = phone(r, "phone");
            User other = st.userByPhone(phone);
            if (other != null && other != u) throw new ApiError("该手机号已被注册");
            if (!st.useSms(phone, r.str("code"))) throw new ApiError("验证码错误或已失效");
            u.phone = phone;
            return o("thPhone", phone);
        });
        s.route("/bind/bindStatus", r -> {
            User u = me(st, r);
            return o("thPhone", u.phone, "isQqStatus", u.qqId != null ? 1 : 0, "isWxStatus", u.wxId != null ? 1 : 0);
        });
        s.route("/bind/bindAccount", r -> {
            User u = me(st, r);
            String type = r.need("thirdType"), id = r.need("thirdId");
            User other = st.userByThird(type, id);
            if (other != null && other != u) throw new ApiError("该账号已绑定其他用户");
            setThird(u, type, id);
            return null;
        });
        s.route("/bind/removeBind", r -> {
            User u = me(st, r);
            setThird(u, r.need("thirdType"), null);
            return null;
        });

        s.route("/user/sexno", r -> {
            User u = me(st, r);
            int sex = r.num("sex", 0);
            if (sex != 1 && sex != 2) throw new ApiError("请选择性别");
            String birth = r.need("birthTimeStirng");
            u.sex = sex;
            u.birth = birth;
            return login(st, u, r);
        });
        s.route("/user/uploadHeadPortrait", r -> {
            User u = me(st, r);
            u.head = r.need("file");
            return u.head;
        });
        s.route("/user/updateNickname", r -> {
            User u = me(st, r);
            String name = r.str("nickname", "").trim();
            if (name.isEmpty()) throw new ApiError("请输入昵称");
            if (name.getBytes(Charset.forName("GB18030")).length > 20) throw new ApiError("昵称过长，最多10个汉字或20个字符");
            u.nickname = name;
            return name;
        });
        s.route("/user/putBackground", r -> {
            User u = me(st, r);
            u.background = r.need("backgroundUrl");
            return u.background;
        });
        s.route("/autograph/changeAutograph", r -> {
            User u = me(st, r);
            String sign = r.str("thAutograph", "").trim();
            if (sign.isEmpty()) throw new ApiError("请输入签名");
            u.sign = sign;
            return sign;
        });
        s.route("/user/selectUser", r -> {
            User u = me(st, r);
            return list(userBean(st, u, u.id));
        });
        s.route("/indexUser/selectUser", r -> {
            String viewer = r.str("thUserId");
            User u = user(st, r.need("thToUserId"));
            if (viewer != null && !viewer.equals(u.id)) u.lookMe++;
            return list(userBean(st, u, viewer));
        });
        s.route("/online/responsePush", r -> {
            User u = me(st, r);
            u.lastSeen = System.currentTimeMillis();
            u.jpushId = r.str("JPushId", u.jpushId);
            return null;
        });
        s.route("/test/testMatch", r -> {
            User u = me(st, r);
            User best = null;
            for (User x : st.users.values()) {
                if (x == u || x.id.equals(st.officialId) || x.lastSeen == 0 || st.blocked(u.id, x.id)) continue;
                if (best == null || x.lastSeen > best.lastSeen) best = x;
            }
            if (best == null) throw new ApiError("暂时没有可匹配的谈客，请稍后再试");
            return o("thUserId", best.id, "thNickname", best.nickname, "thHeadPortrait", best.head);
        });
    }

    private static void setThird(User u, String type, String id) {
        if ("qq".equalsIgnoreCase(type)) u.qqId = id;
        else if ("wx".equalsIgnoreCase(type)) u.wxId = id;
        else throw new ApiError("不支持的绑定类型");
    }
}
