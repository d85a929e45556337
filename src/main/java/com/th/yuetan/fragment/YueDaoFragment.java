/*
 * Builds a screen that shows the user's nickname with a time-of-day image, a horizontal row of
 * recommended topics, a list of free topics and a list of tag groups. All of it is loaded by GET
 * requests, once in init and again each time the fragment is shown after being hidden. Each
 * request goes out through the inherited get with a code from 2 to 5, and onSuccess switches on
 * that code, parses the JSON and fills the matching view or adapter. Clicking a free topic first
 * enters its chat room through ChatRoomManager and only then opens the topic's detail screen.
 * Other clicks open tag, detail, list or search screens.
 */
package com.th.yuetan.fragment;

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
import com.th.yuetan.activity.DetailActivity;
import com.th.yuetan.activity.FreeTagDetaileActivity;
import com.th.yuetan.activity.FreeTagListActivity;
import com.th.yuetan.activity.SearchActivity;
import com.th.yuetan.activity.TagActivity;
import com.th.yuetan.adapter.FreeTagAdapter;
import com.th.yuetan.adapter.YueDaoTagAdapter;
import com.th.yuetan.adapter.YuedaoRecommendAdapter;
import com.th.yuetan.base.BaseFragment;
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

public class YueDaoFragment extends BaseFragment {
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
     * Holds the topics from the topicList response (code 4), and its click handler drives the
     * chat-room entry flow.
     */
    private FreeTagAdapter freeTagAdapter;
    /**
     * Shown while a chat room is being entered, and dismissed by each branch of the first entry
     * callback and whenever the fragment is hidden.
     */
    private DialogUtils loading;

    @Override
    protected int getLayout() {
        return R.layout.fragment_yuedao;
    }

    private YuedaoRecommendAdapter everydayRecommendAdapter;
    private YueDaoTagAdapter tagAdapter;
    /**
     * The dialog and adapters are created before any request is sent, because onSuccess writes
     * into the adapters and the free-topic click handler uses the dialog.
     */
    @Override
    protected void init() {
        loading = new DialogUtils(mContext, R.style.CustomDialog);
        initRecycler();
        moonTime();
        moonFirstPageLabel();
        refreshTopicList();
        topicImg();
    }

    /**
     * When the fragment is shown again, the four sources are fetched again so the screen is
     * current. When it is hidden, any open loading dialog is dismissed so it does not stay over
     * another screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden){
            moonTime();
            moonFirstPageLabel();
            refreshTopicList();
            topicImg();
        }else {
            if (null != loading){
                loading.dismiss();
            }

        }

    }

    /**
     * Three separate LinearLayoutManager instances are created because each RecyclerView needs its
     * own manager. Only the recommended row is horizontal.
     */
    private void initRecycler() {
        LinearLayoutManager recommeManager = new LinearLayoutManager(mContext);
        LinearLayoutManager freeManager = new LinearLayoutManager(mContext);
        LinearLayoutManager tagManager = new LinearLayoutManager(mContext);
        //4.设置水平或者垂直布局，默认是垂直
        recommeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //5.设置recyclerview的布局管理
        rvYuedaoRecommend.setLayoutManager(recommeManager);
        //6.初始化适配器，填充数据
        everydayRecommendAdapter = new YuedaoRecommendAdapter();
        //7.设置适配器
        rvYuedaoRecommend.setAdapter(everydayRecommendAdapter);
        //9.设置每一条点击事件
        everydayRecommendAdapter.setYueDaoRecommendClickListener(new YuedaoRecommendAdapter.YueDaoRecommendClickListener() {
            @Override
            public void onItemClick(RecommYueDaoBean.DataBean item, int position) {
                Intent intent = new Intent(mContext, TagActivity.class);
                intent.putExtra("name",item.getName());
                startActivity(intent);
            }
        });

        rvYuedaoFreeTag.setLayoutManager(freeManager);
        // Nested scrolling is turned off, so this list does not run its own nested scroll against
        // an enclosing scrolling parent.
        rvYuedaoFreeTag.setNestedScrollingEnabled(false);
        freeTagAdapter = new FreeTagAdapter();
        rvYuedaoFreeTag.setAdapter(freeTagAdapter);

        freeTagAdapter.setOnItemClickListener(new FreeTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TopicListBean.DataBean item) {
                // The dialog is shown before the asynchronous room entry starts. The callback
                // dismisses it on success and on failure.
                loading.show();
                // topicImid arrives as a string and is parsed to a long room id here and again in
                // each branch. A non-numeric id throws NumberFormatException inside this click
                // handler.
                ChatRoomManager.enterChatRoom(Long.parseLong(item.getTopicImid()), new RequestCallback<Conversation>() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage, Conversation result) {
                        // Code 0 means the room was entered. The detail screen gets roomId as a
                        // long and the topic id as a string under both reportId and topicId, so a
                        // topicId of 42 becomes "42" twice.
                        if (responseCode == 0){
                            loading.dismiss();
                            Intent intent = new Intent(mContext, FreeTagDetaileActivity.class);
                            intent.putExtra("roomId",Long.parseLong(item.getTopicImid()));
                            intent.putExtra("reportId",item.getTopicId()+"");
                            intent.putExtra("topicId",item.getTopicId()+"");
                            startActivity(intent);
                        }else {
                            loading.dismiss();
                            // On 851003 it leaves the room and enters again. Only a successful
                            // second entry opens the detail. Any other result of the retry shows a
                            // toast with the SDK message.
                            if (responseCode == 851003){
                                //先退出聊天室，再重新进入
                                ChatRoomManager.leaveChatRoom(Long.parseLong(item.getTopicImid()), new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {

                                        // After the leave call, 0 leads to a second entry attempt.
                                        // 852004 opens the detail screen directly without entering
                                        // again. Any other code shows the toast with the leave
                                        // call's message s.
                                        if (i == 0) {
                                            ChatRoomManager.enterChatRoom(Long.parseLong(item.getTopicImid()), new RequestCallback<Conversation>() {
                                                @Override
                                                public void gotResult(int responseCode, String responseMessage, Conversation result) {
                                                    if (responseCode == 0) {
                                                        Intent intent = new Intent(mContext, FreeTagDetaileActivity.class);
                                                        intent.putExtra("roomId",Long.parseLong(item.getTopicImid()));
                                                        intent.putExtra("reportId",item.getTopicId()+"");
                                                        intent.putExtra("topicId",item.getTopicId()+"");
                                                        startActivity(intent);
                                                    }else {
                                                        // The toast is a fixed text prefix followed by the
                                                        // SDK's message.
                                                        ToastUtil.show("\u8fdb\u5165\u804a\u5929\u5931\u8d25"+responseMessage);
                                                    }
                                                }
                                            });
                                        } else if (i == 852004) {
                                            //进入到聊天详情
                                            Intent intent = new Intent(mContext, FreeTagDetaileActivity.class);
                                            intent.putExtra("roomId",Long.parseLong(item.getTopicImid()));
                                            intent.putExtra("topicId",item.getTopicId()+"");
                                            intent.putExtra("reportId",item.getTopicId()+"");
                                            startActivity(intent);
                                        }else {
                                            ToastUtil.show("\u8fdb\u5165\u804a\u5929\u5931\u8d25"+s);
                                        }
                                    }
                                });
                            }else {
                                // Any first-entry code other than 0 and 851003 ends here with the
                                // failure toast and no retry.
                                loading.dismiss();
                                ToastUtil.show("\u8fdb\u5165\u804a\u5929\u5931\u8d25"+responseMessage);
                            }
                        }
                    }
                });
            }
        });

        // The tag-group list, filled by the moonFirstPageLabel response (code 3).
        tagAdapter = new YueDaoTagAdapter();
        rvYuedaoTag.setLayoutManager(tagManager);
        rvYuedaoTag.setAdapter(tagAdapter);
        rvYuedaoTag.setNestedScrollingEnabled(false);
        //9.设置每一条点击事件
        tagAdapter.setYueDaoTagClickListenerClickListener(new YueDaoTagAdapter.YueDaoTagClickListener() {
            // A tag item opens DetailActivity keyed by thPositiveId. The group's "more" click
            // opens TagActivity with the group's labelName, under the same "name" extra that the
            // recommended row uses.
            @Override
            public void onItemClick(MoonFirstTagBean.DataBean.ListBean item, int position) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId",item.getThPositiveId());
                startActivity(intent);
            }

            @Override
            public void onMoreClick(MoonFirstTagBean.DataBean item, int position) {
                Intent intent = new Intent(mContext, TagActivity.class);
                intent.putExtra("name",item.getLabelName());
                startActivity(intent);
            }
        });
    }

    //每日推荐岳刀话题
    private void everydayRecommend(){
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://app-server.example/everydayRecommend/everydayRecommend", 1, map);
    }

    /**
     * Sends the stored userId as thUserId. Its response (code 2) sets the nickname, time text and
     * time-of-day image.
     */
    private void moonTime(){
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://app-server.example/moon/moonTime", 2, map);
    }

    /**
     * Sends no parameters. Its response (code 3) fills the tag-group list.
     */
    private void moonFirstPageLabel(){
        Map<String, String> map = new HashMap<>();
        get("https://app-server.example/moonFirstPage/moonFirstPageLabel", 3, map);
    }

    /**
     * Sends no parameters. Its response (code 4) replaces the free-topic list.
     */
    private void refreshTopicList(){
        Map<String, String> map = new HashMap<>();
        get("https://app-server.example/topic/topicList", 4, map);
    }

    /**
     * Sends no parameters. Its response (code 5) fills the horizontal recommended row.
     */
    private void topicImg(){
        Map<String, String> map = new HashMap<>();
        get("https://app-server.example/topic/topicImg", 5, map);
    }


//返回的内容进行渲染
    @Override
    protected void onSuccess(int requestCode, String result) {
        //判断是哪一个接口
        switch (requestCode) {
            // The type value picks the image: 1 morning, 2 afternoon, 3 night, 4 before dawn. For
            // example, type 3 shows icon_night. Any other type matches no case and leaves the
            // previous image in place.
            case 2:
                MoonTimeBean timeBean = new Gson().fromJson(result, MoonTimeBean.class);
                if (timeBean != null && timeBean.getData() != null){
                    tvName.setText(timeBean.getData().getThNickName());
                    tvTime.setText(timeBean.getData().getMoonTime());
                    switch (timeBean.getData().getType()){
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
                // The body is parsed through RootBean with DataBean as the element class. Only a
                // null root is skipped, so whatever getData returns goes straight to the adapter.
                RootBean<MoonFirstTagBean.DataBean> root = RootBean.fromJson(result,MoonFirstTagBean.DataBean.class);
                if (root != null){
                   tagAdapter.setNewData(root.getData());
                }
                break;
            case 4:
                // Whenever data is non-null the list is replaced, so an empty data array clears
                // the free topics shown.
                TopicListBean topicListBean = new Gson().fromJson(result, TopicListBean.class);
                if (topicListBean != null && topicListBean.getData() != null){
                    freeTagAdapter.setNewData(topicListBean.getData());
                }
                break;
            case 5:
                RecommYueDaoBean recommYueDaoBean = new Gson().fromJson(result, RecommYueDaoBean.class);
                // Unlike the free-topic case, an empty list is ignored here. A response with zero
                // items keeps the previously shown recommendations instead of clearing the row.
                if (recommYueDaoBean != null && recommYueDaoBean.getData() != null && recommYueDaoBean.getData().size() > 0){
                    everydayRecommendAdapter.setNewData(recommYueDaoBean.getData());
                }

                break;
        }
    }

    @Override
    protected void onFailure(int requestCode, String errorMsg) {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * All three clickable views are routed here by the generated binding, and the case is chosen
     * by view id.
     */
    @OnClick({R.id.rl_today_recommend, R.id.rl_free_tag, R.id.ll_yuedao_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_today_recommend:
                break;
            case R.id.rl_free_tag:
                startActivity(new Intent(mContext,FreeTagListActivity.class));
                break;
            case R.id.ll_yuedao_search:
                Intent intent = new Intent(mContext,SearchActivity.class);
                // The current search text is passed as a CharSequence extra named "search".
                intent.putExtra("search",tvSearch.getText());
                startActivity(intent);
                break;
        }
    }
}
