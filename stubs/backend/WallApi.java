// Stand-in for the app's server: the voice/text message wall (月岛) with likes and comments, and the vote page.
package backend;

import backend.Store.User;
import backend.Store.Vote;
import backend.Store.VoteComment;
import backend.Store.WallComment;
import backend.Store.WallMsg;
import backend.Store.WallRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.ApiError;
import static backend.BackendServer.Req;
import static backend.BackendServer.count;
import static backend.BackendServer.o;
import static backend.BackendServer.paged;
import static backend.BackendServer.newest;
import static backend.BackendServer.pageOf;
import static backend.BackendServer.time;
import static backend.PostApi.head;
import static backend.PostApi.intId;
import static backend.PostApi.nick;
import static backend.UserApi.me;
import static backend.UserApi.user;

final class WallApi {

    private WallApi() {
    }

    static WallMsg msg(Store st, int id) {
        for (WallMsg m : st.wall) if (m.id == id) return m;
        throw new ApiError("留言不存在或已删除");
    }

    /** MsgWallBean.ListBean (detail adds myFreeze and an int thNoName). */
    private static Map<String, Object> item(Store st, WallMsg m, String viewer) {
        return o("thIncrementId", m.id, "thMessageId", String.valueOf(m.id), "thUserId", m.userId, "thTime", time(m.time),
                "thMessageText", m.text, "thLikeNum", m.likes.size(), "thNoName", String.valueOf(m.isTell),
                "thNickname", nick(st, m.userId), "thHeadImg", head(st, m.userId),
                "thLikeState", viewer != null && m.likes.contains(viewer) ? 1 : 2, "likeNumberTwo", count(m.likes.size()),
                "commentNum", m.comments.size(), "thVoiceUrl", m.voiceUrl, "thVoiceLength", m.voiceLength);
    }

    /** MsgLikePubNumBean / PersonCardBean: a user's wall totals. */
    private static Map<String, Object> totals(Store st, User u) {
        int likes = 0, msgs = 0, latest = 0, interactions = 0;
        for (WallMsg m : st.wall) {
            if (!m.userId.equals(u.id)) continue;
            likes += m.likes.size();
            msgs++;
            latest = m.id;
        }
        for (WallRecord x : st.wallRecords) if (x.to.equals(u.id)) interactions++;
        return o("thMessageId", latest, "thMessageUserid", u.id, "thMessageNikename", u.nickname,
                "thMessageHeadportrait", u.head, "thMessageLikenum", likes, "likeNumberTwo", count(likes),
                "thMessageFbnum", msgs, "thMessageHdnum", interactions);
    }

    private static Map<String, Object> commentBean(Store st, WallComment c) {
        return o("messageWallCommentId", String.valueOf(c.id), "thUserId", c.userId, "headImg", head(st, c.userId), "nickName", nick(st, c.userId),
                "messageWallPublishTime", time(c.time), "messageWallCommentText", c.text);
    }

    private static WallRecord wallRecord(Store st, Req r) {
        int id = intId(r, "incrementId");
        for (WallRecord x : st.wallRecords) if (x.id == id) return x;
        throw new ApiError("记录不存在或已删除");
    }

    private static Vote vote(Store st, Req r) {
        int id = intId(r, "thVoteId");
        for (Vote v : st.votes) if (v.id == id) return v;
        throw new ApiError("投票不存在");
    }

    static void register(BackendServer s) {
        Store st = s.store();

        s.route("/messageWall/messageWallSelect", r -> {
            String viewer = r.str("thUserId");
            List<WallMsg> all = newest(st.wall, m -> !st.blocked(viewer, m.userId));
            return paged(all, pageOf(all, r, m -> item(st, m, viewer)), r);
        });
        s.route("/messageWall/messageWallInsert", r -> {
            User u = me(st, r);
            String text = r.str("thMessageText", "").trim(), voice = r.str("thVoiceUrl", "").trim();
            if (text.isEmpty() && voice.isEmpty()) throw new ApiError("请输入内容");
            WallMsg m = st.addWallMsg(u.id, text, voice, r.str("thVoiceLength", ""));
            m.isTell = r.num("thIsTell", 0);
            r.msg = "发布成功";
            return o("thLikeState", 2, "thLikeNum", 0, "commentNum", 0, "headImg", u.head, "messageId", String.valueOf(m.id),
                    "nickName", u.nickname, "publishTime", time(m.time), "text", m.text);
        });
        s.route("/messageWall/messageWallLove", r -> {
            User u = me(st, r);
            WallMsg m = msg(st, intId(r, "thMessageId"));
            if (r.num("thLikeState", 1) == 1) {
                if (m.userId.equals(u.id)) throw new ApiError("不能给自己点同感哦");
                st.likeWall(m, u.id);
            } else if (m.likes.remove(u.id)) {
                st.wallRecords.removeIf(x -> x.type == 1 && x.msgId == m.id && x.from.equals(u.id));
            }
            boolean liked = m.likes.contains(u.id);
            return o("likeNumberTwo", count(m.likes.size()), "thLikeState", liked ? "1" : "2", "thLikeStart", liked ? 1 : 2,
                    "thLikeNum", m.likes.size());
        });
        s.route("/messageWall/messageWallTotalLikeNum", r -> totals(st, me(st, r)));
        s.route("/messageWall/personCard", r -> totals(st, me(st, r)));
        s.route("/messageWall/messageWallInformation", r -> {
            WallMsg m = msg(st, intId(r, "messageId"));
            String viewer = r.str("thUserId");
            User v = st.user(viewer);
            Map<String, Object> d = item(st, m, viewer);
            d.put("thNoName", m.isTell);
            d.put("myFreeze", v == null ? 0 : v.freeze);
            return d;
        });
        s.route("/messageWall/messageWallCommentSelect", r -> {
            WallMsg m = msg(st, intId(r, "messageId"));
            return o("list", pageOf(newest(m.comments), r, c -> commentBean(st, c)));
        });
        s.route("/messageWall/messageWallComment", r -> {
            User u = me(st, r);
            if (u.freeze == 1) throw new ApiError("账号尚未解锁，暂时无法评论");
            WallMsg m = msg(st, intId(r, "messageId"));
            String text = r.str("messageWallCommentText", "").trim();
            if (text.isEmpty()) throw new ApiError("请输入内容");
            WallComment c = st.addWallComment(m, u.id, r.str("toUserId"), text);
            return o("headImg", u.head, "nickName", u.nickname, "messageWallCommentText", c.text,
                    "messageWallPublishTime", time(c.time), "commentNum", m.comments.size());
        });
        s.route("/messageWall/messageWallOfMe", r -> {
            User u = me(st, r);
            List<Object> list = new ArrayList<>();
            for (WallMsg m : newest(st.wall, x -> x.userId.equals(u.id))) {
                list.add(o("thMessageId", String.valueOf(m.id), "thVoiceUrl", m.voiceUrl, "thVoiceLength", m.voiceLength,
                        "headImage", u.head, "thTime", time(m.time), "thMessageText", m.text,
                        "likeNumberTwo", count(m.likes.size()), "thCommentNum", m.comments.size()));
            }
            return o("list", list);
        });
        s.route("/messageWall/messageWallDelete", r -> {
            WallMsg m = msg(st, intId(r, "thMessageId"));
            String by = r.str("thUserId");
            if (by != null && !by.equals(m.userId)) throw new ApiError("只能删除自己的留言");
            st.wall.remove(m);
            st.wallRecords.removeIf(x -> x.msgId == m.id);
            r.msg = "删除成功";
            return null;
        });
        s.route("/messageWall/messageWallConcerned", r -> {
            User u = user(st, r.need("toUserId"));
            return o("list", pageOf(newest(st.wallRecords, x -> x.to.equals(u.id)), r, x -> {
                String msgText = "";
                for (WallMsg m : st.wall) if (m.id == x.msgId) msgText = m.text.isEmpty() ? "[语音]" : m.text;
                return o("incrementId", x.id, "type", x.type, "nickName", nick(st, x.from), "headImage", head(st, x.from),
                        "timeAdd", time(x.time), "commentText", x.text == null ? "" : x.text, "thMessageText", msgText);
            }));
        });
        // the owner deletes the comment a record is about, together with the record
        s.route("/messageWall/deleteComment", r -> {
            WallRecord x = wallRecord(st, r);
            for (WallMsg m : st.wall) if (m.id == x.msgId) m.comments.removeIf(c -> c.id == x.commentId);
            st.wallRecords.remove(x);
            r.msg = "删除成功";
            return null;
        });
        s.route("/messageWall/removeCommunication", r -> {
            st.wallRecords.remove(wallRecord(st, r));
            r.msg = "删除记录成功";
            return null;
        });
        s.route("/messageWall/messageWallTitle", r -> {
            User u = me(st, r);
            return o("messageWallTitle", "月岛留言墙", "messageWallTitle1", "已有" + st.wall.size() + "条留言", "thHeadImg", u.head);
        });

        s.route("/V2/vote/getVoteInformation", r -> {
            if (st.votes.isEmpty()) throw new ApiError("暂时没有投票");
            Vote v = st.votes.get(st.votes.size() - 1);
            String viewer = r.str("thUserId");
            User me = st.user(viewer), origin = st.user(v.originatorId);
            List<Object> options = new ArrayList<>();
            for (int i = 0; i < v.options.size(); i++) {
                int n = 0;
                for (int c : v.choices.values()) if (c == i + 1) n++;
                options.add(o("thVoteOption", v.options.get(i), "thOptionCount", n));
            }
            Integer choice = viewer == null ? null : v.choices.get(viewer);
            return o("thVoteId", v.id, "thVoteTheme", v.theme, "thOriginatorId", v.originatorId, "thOptionNumber", v.options.size(),
                    "thTimeEnd", v.timeEnd, "thUserNum", v.choices.size(), "nickname", nick(st, v.originatorId),
                    "headImage", head(st, v.originatorId), "autograph", origin == null ? "" : origin.sign,
                    "thVoteStatus", choice != null ? 1 : 0, "thChoose", choice == null ? 0 : choice,
                    "isFollow", st.relation(viewer, v.originatorId), "myFreeze", me == null ? 0 : me.freeze,
                    "thFreeze", origin == null ? 0 : origin.freeze, "optionsDto", options);
        });
        s.route("/V2/vote/putVote", r -> {
            User u = me(st, r);
            Vote v = vote(st, r);
            int option = r.num("option", 0);
            if (option < 1 || option > v.options.size()) throw new ApiError("请选择投票选项");
            if (v.choices.containsKey(u.id)) throw new ApiError("你已经投过票了");
            v.choices.put(u.id, option);
            return o("thChoose", option, "thUserNum", v.choices.size());
        });
        s.route("/V2/vote/putVoteComment", r -> {
            User u = me(st, r);
            Vote v = vote(st, r);
            String text = r.str("commentContent", "").trim();
            if (text.isEmpty()) throw new ApiError("请输入内容");
            return o("commentId", st.addVoteComment(v, u.id, text).id);
        });
        s.route("/V2/vote/getVoteComment", r -> {
            Vote v = vote(st, r);
            return pageOf(newest(v.comments), r, c -> o("commentId", String.valueOf(c.id), "thUserId", c.userId, "nickname", nick(st, c.userId),
                    "headImage", head(st, c.userId), "commentContent", c.text, "commentTime", time(c.time)));
        });
        s.route("/V2/vote/deleteVoteComment", r -> {
            int id = intId(r, "commentId");
            String by = r.need("thUserId");
            for (Vote v : st.votes)
                for (VoteComment c : v.comments)
                    if (c.id == id) {
                        if (!c.userId.equals(by)) throw new ApiError("只能删除自己的评论");
                        v.comments.remove(c);
                        r.msg = "删除成功";
                        return null;
                    }
            throw new ApiError("评论不存在或已删除");
        });
    }
}
