// Stand-in for the app's server: follows, fans, friends, blacklist, bans, unlocking, notices and interaction records.
package backend;

import backend.Store.Comment;
import backend.Store.Post;
import backend.Store.Record;
import backend.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.ApiError;
import static backend.BackendServer.Req;
import static backend.BackendServer.nz;
import static backend.BackendServer.o;
import static backend.BackendServer.paged;
import static backend.BackendServer.newest;
import static backend.BackendServer.pageOf;
import static backend.BackendServer.time;
import static backend.PostApi.head;
import static backend.PostApi.nick;
import static backend.UserApi.listUser;
import static backend.UserApi.me;
import static backend.UserApi.user;

final class SocialApi {

    private SocialApi() {
    }

    /** MyFansBean / MyFollowBean answer: the page of these users, seen by viewer. */
    private static Map<String, Object> users(Store st, List<String> ids, Req r, String viewer, boolean fans) {
        return paged(ids, pageOf(ids, r, id -> listUser(st, st.user(id), viewer, fans)), r);
    }

    static void register(BackendServer s) {
        Store st = s.store();

        s.route("/user/follow", r -> {
            User u = me(st, r), t = user(st, r.need("thToUserId"));
            if (r.num("thFollowStart", 1) == 1) {
                if (u == t) throw new ApiError("不能关注自己哦");
                if (st.blocked(u.id, t.id)) throw new ApiError("由于对方的隐私设置，无法关注");
                if (t.freeze == 1) throw new ApiError("对方尚未解锁，暂时无法关注");
                if (!st.follows(u.id, t.id)) {
                    st.follow(u.id, t.id);
                    st.addRecord(5, u.id, t.id, null, 0, 0, null);
                }
            } else {
                st.unfollow(u.id, t.id);
                st.records.removeIf(x -> x.kind == 5 && x.from.equals(u.id) && x.to.equals(t.id));
            }
            int rel = st.relation(u.id, t.id);
            return o("thFollowSturt", rel == 0 ? 2 : rel, "thFansNum", st.fans(t.id).size(), "thFollowNum", st.following(t.id).size());
        });
        s.route("/user/selectFansList", r -> {
            String me = me(st, r).id;
            return users(st, st.fans(me), r, me, true);
        });
        s.route("/user/selectFollowList", r -> {
            String me = me(st, r).id;
            return users(st, st.following(me), r, me, false);
        });
        s.route("/otherFans/otherFansList", r -> users(st, st.fans(user(st, r.need("otherUserId")).id), r, r.str("ownUserId"), true));
        s.route("/otherFans/otherFollowList", r -> users(st, st.following(user(st, r.need("otherUserId")).id), r, r.str("ownUserId"), false));
        s.route("/friendList/friendList", r -> {
            String me = me(st, r).id;
            List<Object> list = new ArrayList<>();
            for (String id : st.following(me)) {
                if (!st.follows(id, me)) continue;
                User f = st.user(id);
                Map<String, Object> m = listUser(st, f, me, true);
                m.put("thUserAge", String.valueOf(m.get("thUserAge")));
                m.put("thJpushId", f.jpushId);
                list.add(m);
            }
            return list;
        });

        s.route("/blacklist/blackList", r -> {
            String me = me(st, r).id;
            List<Object> list = new ArrayList<>();
            if (st.blacklist.containsKey(me)) {
                for (String id : newest(new ArrayList<>(st.blacklist.get(me)))) {
                    User b = st.user(id);
                    list.add(o("thUserId", b.id, "thNickname", b.nickname, "thHeadPortrait", b.head, "thAutograph", b.sign));
                }
            }
            return list;
        });
        s.route("/blacklist/addBlack", r -> {
            User u = me(st, r), t = user(st, r.need("thToUserId"));
            if (u == t) throw new ApiError("不能拉黑自己哦");
            st.block(u.id, t.id);
            r.msg = "已加入黑名单";
            return null;
        });
        s.route("/blacklist/removeBlack", r -> {
            st.unblock(me(st, r).id, user(st, r.need("thToUserId")).id);
            r.msg = "已移出黑名单";
            return null;
        });
        // 2 = blacklisted (either way), 0 = mutual follow (free chat), 1 = otherwise
        s.route("/isFollow/isFollowPart", r -> {
            String a = me(st, r).id, b = user(st, r.need("toThUserId")).id;
            return st.blocked(a, b) ? 2 : st.relation(a, b) == 3 ? 0 : 1;
        });
        // 1 = the account is banned from chatting
        s.route("/blacklist/freeze", r -> me(st, r).banned ? 1 : 0);
        s.route("/user/updateFreeze", r -> {
            User u = me(st, r), t = user(st, r.need("thToUserId"));
            if (u.freeze == 1) throw new ApiError("只有正式谈客才能解锁哦");
            if (t.freeze != 1) throw new ApiError("该用户已解锁");
            t.freeze = 0;
            st.push(t.id, "lock", u.id, "为你解锁了");
            r.msg = "解锁成功";
            return o("thFreeze", 0);
        });

        // the operator's side, which no screen of the app calls: publish a system notice, lock an account
        s.route("/admin/notice", r -> st.addNotice(r.need("thText")).text);
        s.route("/admin/freeze", r -> {
            me(st, r).freeze = 1;
            return null;
        });

        s.route("/jpush/getPush", r -> {
            return o("list", pageOf(newest(st.notices), r, n -> o("thTime", time(n.time), "thText", n.text)));
        });

        s.route("/V2/interactive/interactiveRecord", r -> {
            String me = me(st, r).id;
            List<Record> all = newest(st.records, x -> me.equals(x.to) || me.equals(x.from) && (x.kind == 3 || x.kind == 4));
            return o("list", pageOf(all, r, x -> {
                boolean in = me.equals(x.to);
                return o("type", in ? 1 : 2, "sortId", x.id, in ? "relateWithMe" : "talkOthers", in ? relateWithMe(st, x) : talkOthers(st, x));
            }));
        });
        s.route("/Communication/relatedToMe", r -> {
            String me = me(st, r).id;
            return o("list", pageOf(newest(st.records, x -> me.equals(x.to)), r, x -> {
                Map<String, Object> m = relateWithMe(st, x);
                m.put("thCommentId", String.valueOf(x.commentId));
                m.remove("thReplyId");
                return m;
            }));
        });
        s.route("/Communication/talkOthers", r -> {
            String me = me(st, r).id;
            List<Record> all = newest(st.records, x -> me.equals(x.from) && (x.kind == 3 || x.kind == 4));
            return paged(all, pageOf(all, r, x -> {
                Map<String, Object> m = talkOthers(st, x);
                m.put("thCommentType", x.kind == 4 ? 2 : 1);
                m.put("jpushId", x.id);
                return m;
            }), r);
        });
        // type 1 = delete the comment, 2 = delete the reply the record is about (and the record)
        s.route("/Communication/deleteComment", r -> {
            Record x = record(st, r);
            boolean reply = "2".equals(r.str("type"));
            Post p = st.post(x.postId);
            if (p != null) {
                for (Comment c : p.comments) {
                    if (c.id != x.commentId) continue;
                    if (reply) c.replies.removeIf(rp -> rp.id == x.replyId);
                    else p.comments.remove(c);
                    break;
                }
            }
            st.records.removeIf(y -> y == x || (reply ? y.replyId == x.replyId && x.replyId != 0 : y.commentId == x.commentId && x.commentId != 0));
            r.msg = "删除成功";
            return null;
        });
        s.route("/Communication/deleteRecord", r -> {
            st.records.remove(record(st, r));
            r.msg = "删除记录成功";
            return null;
        });
    }

    private static Record record(Store st, Req r) {
        String id = r.need("thPushId");
        for (Record x : st.records) if (String.valueOf(x.id).equals(id)) return x;
        throw new ApiError("记录不存在或已删除");
    }

    private static String firstPic(Post p) {
        return p == null || p.pictures.isEmpty() ? "" : p.pictures.get(0);
    }

    /** Someone did something to me (RelatedBean.RelateWithMeBean; AboutMeBean list entry). */
    private static Map<String, Object> relateWithMe(Store st, Record x) {
        Post p = x.postId == null ? null : st.post(x.postId);
        return o("thRelatedType", x.kind, "thUserId", x.from, "thNickName", nick(st, x.from),
                "thHeadImg", head(st, x.from), "thPositiveId", x.postId, "thPositiveText", p == null ? "" : nz(p.text),
                "thPictureUrl", firstPic(p), "thCommentId", x.commentId, "thReplyId", x.replyId, "thText", nz(x.text),
                "thPushTime", time(x.time), "jpushId", String.valueOf(x.id));
    }

    /** I commented or replied on someone's post (RelatedBean.TalkOthersBean; TakePartBean list entry). */
    private static Map<String, Object> talkOthers(Store st, Record x) {
        Post p = x.postId == null ? null : st.post(x.postId);
        String downComment = "", downCommentNick = "";
        if (p != null) for (Comment c : p.comments) if (c.id == x.commentId) {
            downComment = c.text;
            downCommentNick = nick(st, c.userId);
        }
        boolean reply = x.kind == 4;
        return o("thRelatedType", x.kind, "thUserId", x.from, "thNickName", nick(st, x.from),
                "thHeadImg", head(st, x.from), "publishPositiveNickName", p == null ? "" : nick(st, p.userId),
                "upNickName", nick(st, x.to), "thCommentType", String.valueOf(reply ? 2 : 1),
                "thCommentUuid", String.valueOf(reply ? x.replyId : x.commentId), "thPositiveId", x.postId,
                "thPositiveText", p == null ? "" : nz(p.text), "thPictureUrl", firstPic(p), "thText", reply ? "" : nz(x.text),
                "thCommentReplyText", reply ? nz(x.text) : "", "downCommentText", downComment,
                "downCommentNickName", downCommentNick, "downReplyNickName", nick(st, x.to),
                "downReplyTime", time(x.time), "downCommentTime", time(x.time), "thPushTime", time(x.time),
                "jpushId", String.valueOf(x.id));
    }
}
