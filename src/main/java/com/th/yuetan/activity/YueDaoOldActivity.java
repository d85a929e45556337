/*
 * Builds the screen's content from four GET requests sent in init, each tagged with its own code
 * (2 to 5) that onSuccess switches on: 2 fills the user's name, time text and time-of-day icon, 3
 * fills the tag list, 4 the free-topic list, and 5 the horizontal recommendation strip. Taps on
 * list items open tag, detail or free-topic screens. A free-topic tap first enters a JPush chat
 * room and opens FreeTagDetaileActivity only after the SDK reports success, leaving and
 * re-entering once when entry returns 851003. Taps on the free-topic header and the search bar
 * open the topic list and the search screen.
 */
package com.th.yuetan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.th.yuetan.R;
import com.th.yuetan.adapter.FreeTagAdapter;
import com.th.yuetan.adapter.YueDaoTagAdapter;
import com.th.yuetan.adapter.YuedaoRecommendAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.MoonFirstTagBean;
import com.th.yuetan.bean.MoonTimeBean;
import com.th.yuetan.bean.RecommYueDaoBean;
import com.th.yuetan.bean.RootBean;
import com.th.yuetan.bean.TopicListBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class YueDaoOldActivity extends BaseActivity {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_today_recommend)
    RelativeLayout rlTodayRecommend;
    @BindView(R.id.rv_yuedao_recommend)
    RecyclerView rvYuedaoRecommend;
    @BindView(R.id.rl_free_tag)
    RelativeLayout rlFreeTag;
    @BindView(R.id.rv_yuedao_free_tag)
    RecyclerView rvYuedaoFreeTag;
    @BindView(R.id.rv_yuedao_tag)
    RecyclerView rvYuedaoTag;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.ll_yuedao_search)
    LinearLayout llYuedaoSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    /**
     * Each adapter is created in initRecycler and refilled later by the onSuccess case for its
     * request code.
     */
    private YueDaoTagAdapter tagAdapter;
    private FreeTagAdapter freeTagAdapter;
    private YuedaoRecommendAdapter everydayRecommendAdapter;
    /**
     * Shown while a free-topic chat room is being entered and dismissed as soon as the first enter
     * answer arrives, whatever its status.
     */
    private DialogUtils loading;

    @Override
    protected int getLayout() {
        return R.layout.fragment_yuedao;
    }

    @Override
    protected void init() {
        // Created before initRecycler because the free-topic click listener set up there calls
        // show and dismiss on it.
        loading = new DialogUtils(mContext, R.style.CustomDialog);
        initRecycler();

        // Each case in onSuccess touches only its own views or adapter, so the replies to these
        // four calls can be handled in any order.
        moonTime();
        moonFirstPageLabel();
        refreshTopicList();
        topicImg();
    }

    private void initRecycler() {
        LinearLayoutManager everydayRecommendLayoutmanager = new LinearLayoutManager(mContext);
        LinearLayoutManager freeTagLayoutmanager = new LinearLayoutManager(mContext);
        LinearLayoutManager tagLayoutmanager = new LinearLayoutManager(mContext);

        // Only the recommendation list scrolls horizontally; the other two managers keep
        // LinearLayoutManager's default vertical orientation.
        everydayRecommendLayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvYuedaoRecommend.setLayoutManager(everydayRecommendLayoutmanager);
        everydayRecommendAdapter = new YuedaoRecommendAdapter();
        rvYuedaoRecommend.setAdapter(everydayRecommendAdapter);
        everydayRecommendAdapter.setYueDaoRecommendClickListener(new YuedaoRecommendAdapter.YueDaoRecommendClickListener() {
            @Override
            public void onItemClick(RecommYueDaoBean.DataBean dataBean, int position) {//每日推荐
                Intent intent = new Intent(mContext, TagActivity.class);
                // TagActivity reads the "name" extra, which here is the recommended item's name
                // and in onMoreClick is the label name.
                intent.putExtra("name",dataBean.getName());
                startActivity(intent);
            }
        });


        rvYuedaoFreeTag.setLayoutManager(freeTagLayoutmanager);
        // With nested scrolling off, this list does not run its own nested scroll and moves with
        // the enclosing container instead.
        rvYuedaoFreeTag.setNestedScrollingEnabled(false);
        freeTagAdapter = new FreeTagAdapter();
        rvYuedaoFreeTag.setAdapter(freeTagAdapter);
        freeTagAdapter.setOnItemClickListener(new FreeTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TopicListBean.DataBean dataBean) {//自由话题 点击后跳到对应自由话题房间
                loading.show();
                // The topic's IM id is parsed as a long here and again for each extra below, so a
                // non-numeric id throws NumberFormatException before the SDK is called.
                ChatRoomManager.enterChatRoom(Long.parseLong(dataBean.getTopicImid()), new RequestCallback<Conversation>() {
                    @Override
                    public void gotResult(int i, String s, Conversation conversation) {
                        // Status 0 counts as success: the room screen gets the room id as a long,
                        // and the topic id as a string under both "reportId" and "topicId".
                        if (i == 0) {
                            loading.dismiss();
                            Intent intent = new Intent(mContext, FreeTagDetaileActivity.class);
                            intent.putExtra("roomId", Long.parseLong(dataBean.getTopicImid()));
                            intent.putExtra("reportId", dataBean.getTopicId() + "");
                            intent.putExtra("topicId", dataBean.getTopicId() + "");
                            startActivity(intent);
                        } else {
                            loading.dismiss();
                            // Only status 851003 takes the leave-and-re-enter path; any other
                            // nonzero status just shows the failure toast with the SDK's message.
                            if (i == 851003) {
                                // 先离开聊天室，再重新进入
                                ChatRoomManager.leaveChatRoom(Long.parseLong(dataBean.getTopicImid()), new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {//离开聊天室回调
                                        // Re-entry is attempted only after the leave call reports
                                        // status 0, so the second enter starts from a left room.
                                        if (i == 0) {
                                            ChatRoomManager.enterChatRoom(Long.parseLong(dataBean.getTopicImid()), new RequestCallback<Conversation>() {
                                                @Override
                                                public void gotResult(int i, String s, Conversation conversation) {
                                                    // If re-entry after leaving fails, a toast shows the
                                                    // SDK message and no screen opens.
                                                    if (i == 0) {
                                                        Intent intent = new Intent(mContext, FreeTagDetaileActivity.class);
                                                        intent.putExtra("roomId", Long.parseLong(dataBean.getTopicImid()));
                                                        intent.putExtra("reportId", dataBean.getTopicId() + "");
                                                        intent.putExtra("topicId", dataBean.getTopicId() + "");
                                                        startActivity(intent);
                                                    } else {
                                                        ToastUtil.show("进入聊天失败" + s);
                                                    }
                                                }
                                            });
                                        } else if (i == 852004) {
                                            Intent intent = new Intent(mContext, FreeTagDetaileActivity.class);
                                            intent.putExtra("roomId", Long.parseLong(dataBean.getTopicImid()));
                                            intent.putExtra("topicId", dataBean.getTopicId() + "");
                                            intent.putExtra("reportId", dataBean.getTopicId() + "");
                                            startActivity(intent);
                                        } else {
                                            ToastUtil.show("进入聊天失败" + s);
                                        }
                                    }
                                });
                            } else {
                                loading.dismiss();
                                ToastUtil.show("进入聊天失败" + s);
                            }
                        }
                    }
                });
            }
        });


        tagAdapter = new YueDaoTagAdapter();
        rvYuedaoTag.setLayoutManager(tagLayoutmanager);
        rvYuedaoTag.setAdapter(tagAdapter);
        rvYuedaoTag.setNestedScrollingEnabled(false);
        // Item taps open the detail screen for one entry, while the "more" tap opens the tag list
        // for that entry's whole label group.
        tagAdapter.setYueDaoTagClickListenerClickListener(new YueDaoTagAdapter.YueDaoTagClickListener() {
            @Override
            public void onItemClick(MoonFirstTagBean.DataBean.ListBean listBean, int position) {//跳转详情
                Intent intent = new Intent(mContext, DetailActivity.class);
                // DetailActivity receives only the entry's thPositiveId under the "thPositiveId"
                // key.
                intent.putExtra("thPositiveId", listBean.getThPositiveId());
                startActivity(intent);
            }

            @Override
            public void onMoreClick(MoonFirstTagBean.DataBean moonData, int position) {//跳转标签列表
                Intent intent = new Intent(mContext,TagActivity.class);
                intent.putExtra("name",moonData.getLabelName());
                startActivity(intent);
            }
        });

    }

    /**
     * 每日推荐
     */
    private void everydayRecommend() {
        // Sends the stored user id under "thUserId" with request code 1.
        Map<String, String> map = new HashMap<String, String>();

        //input parameter
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));

        get("https://api.app.example/everydayRecommend/everydayRecommend", 1, map);
    }

    /**
     * 月谈时间
     */
    private void moonTime() {
        // The user id comes from shared preferences under the "userId" key and goes out as
        // "thUserId"; the reply is handled under code 2.
        Map<String, String> map = new HashMap<String, String>();

        //input parameter
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));

        get("https://api.app.example/moon/moonTime", 2, map);
    }

    private void moonFirstPageLabel() {
        // Sent with an empty parameter map; the reply is handled under code 3.
        Map<String, String> map = new HashMap<String, String>();

        get("https://api.app.example/moonFirstPage/moonFirstPageLabel", 3, map);
    }

    /**
     * 获取自由话题
     */
    private void refreshTopicList() {
        // Sent with an empty parameter map; the reply is handled under code 4 and fills the
        // free-topic list.
        Map<String, String> map = new HashMap<String, String>();

        get("https://api.app.example/topic/topicList", 4, map);
    }

    /**
     * 每日推荐的话题
     */
    private void topicImg() {
        // Sent with an empty parameter map; the reply is handled under code 5 and fills the
        // recommendation strip.
        Map<String, String> map = new HashMap<String, String>();

        get("https://api.app.example/topic/topicImg", 5, map);
    }

    @Override
    protected void onSuccess(int request, String result) {
        switch (request) {
            case 1:
                break;
            case 2:
                // Gson returns null for an empty body, so the checks below skip the whole update
                // when there is no body or no data object.
                MoonTimeBean moonTimeBean = new Gson().fromJson(result, MoonTimeBean.class);
                if (moonTimeBean != null && moonTimeBean.getData() != null) {
                    tvName.setText(moonTimeBean.getData().getThNickName());
                    tvTime.setText(moonTimeBean.getData().getMoonTime());
                    // Types 1 to 4 pick the morning, afternoon, night and before-dawn icons; any
                    // other value leaves the image that was already shown.
                    switch (moonTimeBean.getData().getType()) {
                        case 1:
                            ivTime.setImageResource(R.mipmap.icon_morning);
                            break;
                        case 2:
                            ivTime.setImageResource(R.mipmap.icon_afternoon);
                            break;
                        case 3:
                            ivTime.setImageResource(R.mipmap.icon_night);
                            break;
                        case 4:
                            ivTime.setImageResource(R.mipmap.icon_before_dawn);
                            break;
                    }

                }
                break;
            case 3:
                // Parsed through RootBean's own helper with the DataBean element class, and the
                // result of getData goes to the adapter whenever the wrapper is non-null.
                RootBean<MoonFirstTagBean.DataBean> tagBeanRootBean = RootBean.fromJson(result, MoonFirstTagBean.DataBean.class);
                if (tagBeanRootBean != null) {
                    tagAdapter.setNewData(tagBeanRootBean.getData());
                }
                break;

            case 4:
                TopicListBean bean = new Gson().fromJson(result, TopicListBean.class);
                if (bean != null && bean.getData() != null) {
                    // Any non-null list replaces the shown topics, so an empty list clears them.
                    freeTagAdapter.setNewData(bean.getData());
                }
                break;

            case 5:
                RecommYueDaoBean recommYueDaoBean = new Gson().fromJson(result, RecommYueDaoBean.class);
                // Unlike case 4, an empty list is ignored here: a reply with zero items keeps the
                // recommendations shown before.
                if (recommYueDaoBean != null && recommYueDaoBean.getData() != null && recommYueDaoBean.getData().size() > 0) {
                    everydayRecommendAdapter.setNewData(recommYueDaoBean.getData());
                }
                break;
        }
    }

    @Override
    protected void onFailure(int request, String result) {

    }


    @OnClick({R.id.rl_today_recommend, R.id.rl_free_tag, R.id.ll_yuedao_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_free_tag:
                startActivity(new Intent(mContext, FreeTagListActivity.class));
                break;
            case R.id.ll_yuedao_search:
                Intent yueDAoSearchIntent = new Intent(mContext, SearchActivity.class);
                // The search screen gets the search bar's current text as a CharSequence under
                // "search".
                yueDAoSearchIntent.putExtra("search", tvSearch.getText());
                startActivity(yueDAoSearchIntent);
                break;
        }
    }
}
