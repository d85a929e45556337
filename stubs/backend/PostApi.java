// Stand-in for the app's server: posts, feeds, likes, collections, comments and replies, tags, topics and search.
package backend;

import backend.Store.Comment;
import backend.Store.Post;
import backend.Store.Reply;
import backend.Store.Topic;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.ApiError;
import static backend.BackendServer.Req;
import static backend.BackendServer.count;
import static backend.BackendServer.list;
import static backend.BackendServer.o;
import static backend.BackendServer.newest;
import static backend.BackendServer.pageOf;
import static backend.BackendServer.time;
import static backend.UserApi.me;
import static backend.UserApi.user;

final class PostApi {

    static final String NO_FOLLOW_MSG = "宁还没有关注的人儿,先为宁推荐一下内容！";

    private PostApi() {
    }

    static Post post(Store st, String id) {
        Post p = st.post(id);
        if (p == null) throw new ApiError("动态不存在或已删除");
        return p;
    }

    /** "[a,b]" as the app splits it (first and last char dropped, split on ","); "" when there are none. */
    static String labels(List<String> l) {
        return l.isEmpty() ? "" : "[" + String.join(",", l) + "]";
    }

    static List<String> parseLabels(String s) {
        Set<String> out = new LinkedHashSet<>();
        if (s != null) {
            s = s.trim();
            if (s.startsWith("[")) s = s.substring(1);
            if (s.endsWith("]")) s = s.substring(0, s.length() - 1);
            for (String t : s.split(",")) if (!t.trim().isEmpty()) out.add(t.trim());
        }
        return new ArrayList<>(out);
    }

    /** RecommBean.DataBean.ListBean of a post as the viewer sees it. */
    static Map<String, Object> postBean(Store st, Post p, String viewer) {
        User a = st.user(p.userId), v = st.user(viewer);
        List<Object> pics = new ArrayList<>();
        for (int i = 0; i < p.pictures.size(); i++)
            pics.add(o("thPictureID", p.id + "-" + i, "thIndexId", p.id, "thPictureUrl", p.pictures.get(i)));
        List<Object> two = new ArrayList<>();
        for (int i = p.comments.size() - 1; i >= 0 && two.size() < 2; i--) {
            Comment c = p.comments.get(i);
            two.add(o("thCommentId", String.valueOf(c.id), "thLikeStart", c.likes.contains(viewer) ? 1 : 2,
                    "thCommentText", c.text, "thCommentUserid", c.userId, "thCommentLikeNum", c.likes.size(),
                    "thCommentNickname", nick(st, c.userId)));
        }
        Long collected = viewer == null ? null : p.collects.get(viewer);
        return o("thPositiveId", p.id, "thUserId", p.userId, "thNickname", a.nickname, "thHeadportrait", a.head,
                "thAutograph", a.sign, "thUserAge", Store.age(a.birth), "thUserSex", a.sex, "thFreeze", a.freeze,
                "myFreeze", v == null ? 0 : v.freeze, "thFollowSturt", st.relation(viewer, a.id),
                "thFollowNum", st.following(a.id).size(), "thFansNum", st.fans(a.id).size(),
                "positiveNum", st.postsOf(a.id).size(), "thPositiveType", p.type, "thUserText", p.text,
                "thStoryTitle", p.storyTitle, "thStoryText", p.storyText, "thPublishTime", time(p.time),
                "pictureUrl", pics, "thLabel", labels(p.labels), "thLikeNum", p.likes.size(),
                "likeNumberTwo", count(p.likes.size()), "thLikeStart", viewer != null && p.likes.contains(viewer) ? 1 : 2,
                "thCommentNum", p.comments.size(), "thCollectSturt", collected != null ? 1 : 2,
                "thCollectTime", collected == null ? null : time(collected), "readNumber", count(p.reads),
                "thTranspondNum", 0, "thCommenTwo", two);
    }

    static String nick(Store st, String id) {
        User u = st.user(id);
        return u == null ? "" : u.nickname;
    }

    static String head(Store st, String id) {
        User u = st.user(id);
        return u == null ? "" : u.head;
    }

    /** A RecommBean answer {list:[…]} with the requested page of these posts. */
    static Map<String, Object> feed(Store st, List<Post> all, Req r, String viewer) {
        return o("list", pageOf(all, r, p -> postBean(st, p, viewer)));
    }

    /** Posts newest first that the viewer may see (no blacklist either way). */
    static List<Post> visible(Store st, String viewer) {
        return newest(st.posts, p -> !st.blocked(viewer, p.userId));
    }

    static Comment comment(Store st, int id) {
        for (Post p : st.posts) for (Comment c : p.comments) if (c.id == id) return c;
        throw new ApiError("评论不存在或已删除");
    }

    static Reply reply(Store st, int id) {
        for (Post p : st.posts) for (Comment c : p.comments) for (Reply x : c.replies) if (x.id == id) return x;
        throw new ApiError("回复不存在或已删除");
    }

    static int intId(Req r, String k) {
        try {
            return Integer.parseInt(r.need(k));
        } catch (NumberFormatException e) {
            throw new ApiError("参数错误：" + k);
        }
    }

    /** Labels by number of posts, most used first. */
    static List<String> topLabels(Store st, int max) {
        Map<String, Integer> n = new LinkedHashMap<>();
        for (int i = st.posts.size() - 1; i >= 0; i--)
            for (String l : st.posts.get(i).labels) n.put(l, n.containsKey(l) ? n.get(l) + 1 : 1);
        List<String> l = new ArrayList<>(n.keySet());
        Collections.sort(l, (a, b) -> n.get(b) - n.get(a));
        return l.size() > max ? new ArrayList<>(l.subList(0, max)) : l;
    }

    static List<Post> withLabel(Store st, String viewer, String label, boolean contains) {
        List<Post> l = new ArrayList<>();
        for (Post p : visible(st, viewer))
            for (String t : p.labels)
                if (contains ? t.toLowerCase().contains(label.toLowerCase()) : t.equals(label)) {
                    l.add(p);
                    break;
                }
        return l;
    }

    /** A comment's or reply's like set after the user's like (thLikeState 1) or unlike. */
    private static Map<String, Object> like(Set<String> likes, String userId, Req r) {
        if (r.num("thLikeState", 1) == 1) likes.add(userId);
        else likes.remove(userId);
        return o("thLikeState", likes.contains(userId) ? "1" : "2", "likeNumberTwo", count(likes.size()));
    }

    static Map<String, Object> commentBean(Store st, Comment c, String viewer) {
        List<Object> replies = new ArrayList<>();
        for (Reply x : c.replies)
            replies.add(o("thCommentReplyId", String.valueOf(x.id), "thCommentAnswerId", String.valueOf(c.id),
                    "thCommentThUserId", x.userId, "thReplyNickName", nick(st, x.userId), "headImage", head(st, x.userId),
                    "thCommentReplyText", x.text, "thCommentType", String.valueOf(x.deep),
                    "thReplyedNickName", nick(st, x.toUserId), "thLikeState", x.likes.contains(viewer) ? 1 : 2));
        return o("thCommentId", c.id, "thCommentUserId", c.userId, "nickName", nick(st, c.userId),
                "headImage", head(st, c.userId), "thCommentType", 1, "thLikeState", c.likes.contains(viewer) ? 1 : 2,
                "likeNumberTwo", count(c.likes.size()), "thCommentText", c.text, "thCommentTime", time(c.time),
                "commentReplyList", replies);
    }

    static void register(BackendServer s) {
        Store st = s.store();

        s.route("/positive/positiveList", r -> {
            String viewer = r.str("thUserId");
            return feed(st, visible(st, viewer), r, viewer);
        });
        s.route("/follow/followList", r -> {
            String me = me(st, r).id;
            List<String> followed = st.following(me);
            List<Post> seen = visible(st, me), all = new ArrayList<>();
            for (Post p : seen) if (followed.contains(p.userId)) all.add(p);
            if (all.isEmpty()) {
                r.msg = followed.isEmpty() ? NO_FOLLOW_MSG : "没发过动态";
                for (Post p : seen) if (!p.userId.equals(me) && !followed.contains(p.userId)) all.add(p);
            }
            return feed(st, all, r, me);
        });
        s.route("/positive/positiveLists", r -> {
            Post p = post(st, r.need("thPositiveId"));
            String viewer = r.str("thUserId");
            if (st.blocked(viewer, p.userId)) throw new ApiError("由于对方的隐私设置，你无法查看该动态");
            return list(postBean(st, p, viewer));
        });
        s.route("/readCount/userReadCount", r -> {
            Post p = post(st, r.need("thPositiveId"));
            p.reads++;
            return o("readNumber", count(p.reads));
        });
        s.route("/positive/like", r -> {
            User u = me(st, r);
            Post p = post(st, r.need("thPositiveId"));
            if (r.num("thLikeStart", 1) == 1) {
                if (p.likes.add(u.id)) st.addRecord(1, u.id, p.userId, p.id, 0, 0, null);
            } else if (p.likes.remove(u.id)) {
                st.removeRecords(1, u.id, p.id);
            }
            return o("thLikeStart", p.likes.contains(u.id) ? 1 : 2, "likeNumberTwo", count(p.likes.size()));
        });
        s.route("/positive/collection", r -> {
            User u = me(st, r);
            Post p = post(st, r.need("thPositiveId"));
            if (r.num("thCollectionStart", 1) == 1) {
                if (!p.collects.containsKey(u.id)) {
                    p.collects.put(u.id, System.currentTimeMillis());
                    st.addRecord(2, u.id, p.userId, p.id, 0, 0, null);
                }
            } else if (p.collects.remove(u.id) != null) {
                st.removeRecords(2, u.id, p.id);
            }
            return o("thCollectSturt", p.collects.containsKey(u.id) ? 1 : 2);
        });
        s.route("/positive/publish", r -> {
            User u = me(st, r);
            int type = r.num("thPositiveType", 1);
            String text = r.str("thUserText", "");
            List<String> pics = r.list("pictureUrl");
            if (type == 2) {
                if (r.str("thStoryTitle", "").trim().isEmpty()) throw new ApiError("请输入标题");
                if (r.str("thStoryText", "").trim().isEmpty()) throw new ApiError("请输入正文");
            } else if (text.trim().isEmpty() && pics.isEmpty()) {
                throw new ApiError("请输入内容");
            }
            Post p = st.addPost(u.id, text, pics, parseLabels(r.str("thLabel")));
            p.type = type == 2 ? 2 : 1;
            p.storyTitle = r.str("thStoryTitle", "");
            p.storyText = r.str("thStoryText", "");
            r.msg = "发布成功";
            return o("thPositiveId", p.id);
        });
        s.route("/user/delectMyPositive", r -> {
            Post p = post(st, r.need("thPositiveId"));
            String by = r.str("thUserId");
            if (by != null && !by.equals(p.userId)) throw new ApiError("只能删除自己的动态");
            st.posts.remove(p);
            st.records.removeIf(y -> p.id.equals(y.postId));
            r.msg = "删除成功";
            return null;
        });
        s.route("/user/userPositiveList", r -> {
            User u = me(st, r);
            return feed(st, st.postsOf(u.id), r, u.id);
        });
        s.route("/indexUser/userPositiveList", r -> {
            String viewer = r.str("thUserId");
            User u = user(st, r.need("thToUserId"));
            List<Post> l = st.blocked(viewer, u.id) ? new ArrayList<>() : st.postsOf(u.id);
            return feed(st, l, r, viewer);
        });
        s.route("/collect/getCollectList", r -> {
            String me = me(st, r).id;
            List<Post> l = new ArrayList<>();
            for (Post p : visible(st, me)) if (p.collects.containsKey(me)) l.add(p);
            Collections.sort(l, (a, b) -> Long.compare(b.collects.get(me), a.collects.get(me)));
            return feed(st, l, r, me);
        });

        s.route("/comment/getReplyDeepList", r -> {
            Post p = post(st, r.need("thPositiveId"));
            String viewer = r.str("thUserId");
            return pageOf(newest(p.comments), r, c -> commentBean(st, c, viewer));
        });
        s.route("/comment/addComment", r -> {
            Post p = post(st, r.need("thPositiveId"));
            User u = user(st, r.need("thCommentUserid"));
            if (u.freeze == 1) throw new ApiError("账号尚未解锁，暂时无法评论");
            String text = r.str("thCommentText", "").trim();
            if (text.isEmpty()) throw new ApiError("请输入内容");
            st.addComment(p, u.id, text);
            return o("thCommentNum", p.comments.size());
        });
        s.route("/comment/addCommentReply", r -> {
            User u = user(st, r.need("thCommentThUserId"));
            if (u.freeze == 1) throw new ApiError("账号尚未解锁，暂时无法回复");
            Comment c = comment(st, intId(r, "thCommentAnswerId"));
            String text = r.str("thCommentReplyText", "").trim();
            if (text.isEmpty()) throw new ApiError("请输入内容");
            String to = r.str("thCommentReplyUserid", c.userId);
            Reply x = st.addReply(c, u.id, st.user(to) == null ? c.userId : to, r.num("thReplyDeep", 2) == 3 ? 3 : 2, text);
            return o("thCommentReplyId", String.valueOf(x.id), "thCommentNum", post(st, c.postId).comments.size());
        });
        s.route("/comment/commentLike", r -> {
            User u = me(st, r);
            return like(comment(st, intId(r, "thCommentId")).likes, u.id, r);
        });
        s.route("/reply/replyLike", r -> {
            User u = me(st, r);
            return like(reply(st, intId(r, "thReplyId")).likes, u.id, r);
        });
        s.route("/comment/commentDelete", r -> {
            Comment c = comment(st, intId(r, "incrementId"));
            if (!c.userId.equals(r.need("thUserId"))) throw new ApiError("只能删除自己的评论");
            Post p = post(st, c.postId);
            p.comments.remove(c);
            st.records.removeIf(y -> y.commentId == c.id);
            r.msg = "删除成功";
            return o("thCommentNum", p.comments.size());
        });
        s.route("/comment/replyDelete", r -> {
            Reply x = reply(st, intId(r, "replyId"));
            String by = r.str("thUserId");
            if (by != null && !by.equals(x.userId)) throw new ApiError("只能删除自己的回复");
            comment(st, x.commentId).replies.remove(x);
            st.records.removeIf(y -> y.replyId == x.id);
            r.msg = "删除成功";
            return null;
        });

        s.route("/positive/hotLabel", r -> {
            List<Object> l = new ArrayList<>();
            for (String t : topLabels(st, 20)) l.add(o("label", t));
            return l;
        });
        s.route("/positive/publishLabel", r -> {
            String word = r.str("keyWord", "").trim(), kw = word.toLowerCase();
            List<Object> l = new ArrayList<>();
            if (kw.isEmpty()) return l;
            l.add(o("label", word)); // the typed word itself, so a new tag can be chosen
            for (String t : topLabels(st, Integer.MAX_VALUE)) if (t.toLowerCase().contains(kw) && !t.equals(word)) l.add(o("label", t));
            return l;
        });
        s.route("/label/labelList", r -> {
            String viewer = r.str("thUserId");
            return feed(st, withLabel(st, viewer, r.need("keyWord"), false), r, viewer);
        });
        s.route("/search/searchResultList", r -> {
            String viewer = r.str("thUserId");
            return feed(st, withLabel(st, viewer, r.str("keyWord", "").trim(), true), r, viewer);
        });
        s.route("/v2/search/getSearchList", r -> {
            String viewer = r.str("thUserId");
            User v = st.user(viewer);
            String kw = r.str("keyWord", "").trim();
            if (kw.isEmpty()) return o("list", new ArrayList<>());
            st.searches.add(kw);
            String k = kw.toLowerCase();
            int type = r.num("type", 1);
            if (type == 3) {
                List<User> found = new ArrayList<>();
                for (User u : st.users.values())
                    if (!u.id.equals(st.officialId) && u.nickname.toLowerCase().contains(k) && !st.blocked(viewer, u.id)) found.add(u);
                return o("list", pageOf(found, r, u -> o("thUserId", u.id, "nickname", u.nickname, "headImage", u.head,
                        "followStatus", st.relation(viewer, u.id), "thFreeze", u.freeze, "myFreeze", v == null ? 0 : v.freeze)));
            }
            if (type == 2) return feed(st, withLabel(st, viewer, kw, true), r, viewer);
            List<Post> found = new ArrayList<>();
            for (Post p : visible(st, viewer))
                if ((p.text + "\n" + p.storyTitle + "\n" + p.storyText).toLowerCase().contains(k)) found.add(p);
            return feed(st, found, r, viewer);
        });
        s.route("/care/care", r -> {
            Map<String, Integer> n = new HashMap<>();
            Map<String, Integer> last = new HashMap<>();
            for (int i = 0; i < st.searches.size(); i++) {
                String w = st.searches.get(i);
                n.put(w, n.containsKey(w) ? n.get(w) + 1 : 1);
                last.put(w, i);
            }
            List<String> words = new ArrayList<>(n.keySet());
            Collections.sort(words, (a, b) -> n.get(a).equals(n.get(b)) ? last.get(b) - last.get(a) : n.get(b) - n.get(a));
            List<String> out = new ArrayList<>(words.size() > 10 ? words.subList(0, 10) : words);
            for (String t : topLabels(st, 10)) if (out.size() < 10 && !out.contains(t)) out.add(t);
            return out;
        });

        s.route("/moon/moonTime", r -> {
            User u = me(st, r);
            int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int type = h >= 5 && h < 11 ? 1 : h >= 11 && h < 18 ? 2 : h >= 18 ? 3 : 4;
            String[] greet = {"早上好", "下午好", "晚上好", "夜深了，早点休息"};
            return o("thNickName", u.nickname, "moonTime", greet[type - 1], "type", type);
        });
        s.route("/moonFirstPage/moonFirstPageLabel", r -> {
            String viewer = r.str("thUserId");
            List<Object> rows = new ArrayList<>();
            for (String label : topLabels(st, 5)) {
                List<Object> list = new ArrayList<>();
                for (Post p : withLabel(st, viewer, label, false)) {
                    if (list.size() >= 6) break;
                    list.add(o("thPositiveId", p.id, "thPictureUrl", p.pictures.isEmpty() ? "" : p.pictures.get(0)));
                }
                rows.add(o("labelName", label, "list", list));
            }
            return rows;
        });
        s.route("/topic/topicImg", r -> labelCards(st, r));
        s.route("/everydayRecommend/everydayRecommend", r -> labelCards(st, r));
        s.route("/topic/topicList", r -> {
            List<Object> l = new ArrayList<>();
            for (Topic t : newest(st.topics)) l.add(topicBean(st, t, r));
            return l;
        });
        s.route("/topic/topicLists", r -> {
            int id = intId(r, "topicId");
            for (Topic t : st.topics) {
                if (t.id != id) continue;
                t.views++;
                return o("list", list(topicBean(st, t, r)));
            }
            throw new ApiError("话题不存在");
        });
    }

    /** RecommYueDaoBean: the most used labels with the newest picture posted under each. */
    private static List<Object> labelCards(Store st, Req r) {
        List<Object> l = new ArrayList<>();
        for (String label : topLabels(st, 10)) {
            String url = "";
            for (Post p : withLabel(st, r.str("thUserId"), label, false)) {
                if (!p.pictures.isEmpty()) {
                    url = p.pictures.get(0);
                    break;
                }
            }
            l.add(o("name", label, "url", url));
        }
        return l;
    }

    private static Map<String, Object> topicBean(Store st, Topic t, Req r) {
        return o("topicId", t.id, "topicText", t.text, "topicImg", r.base() + "/files/" + t.img, "topicNum", t.views,
                "topicUserid", t.userId, "thHeadPortrait", head(st, t.userId), "thNickname", nick(st, t.userId),
                "topicPushtime", time(t.time), "topicImid", t.imid);
    }
}
