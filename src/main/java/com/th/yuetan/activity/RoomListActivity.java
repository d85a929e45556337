/*
 * Shows the chat-room channel list and lets the user create a room. On `init` it disables the
 * create button and requests the label list (request code 1). `onSuccess` parses the labels into
 * `bean`, re-enables creation and builds one `ChannelFragment` tab per label. Tapping create opens
 * `CreatRoomPopupWin` with the same labels. Choosing a name and label posts a create request (code
 * 2), and its reply opens `RoomLiveActivity` for the new room.
 */
package com.th.yuetan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.th.yuetan.R;
import com.th.yuetan.adapter.MeFragmentAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.ChannelBean;
import com.th.yuetan.bean.FragmentInfo;
import com.th.yuetan.bean.RoomInfo;
import com.th.yuetan.fragment.channel.ChannelFragment;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.view.CreatRoomPopupWin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomListActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_creat)
    TextView tvCreat;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.smtab)
    SmartTabLayout smtab;
    /**
     * Rebuilt on each label load. `beforPosition` is the last position `onPageScrolled` reported,
     * used to move the tab highlight.
     */
    private ArrayList<FragmentInfo> pages = new ArrayList<>();
    private List<String> title;
    private int beforPosition = 0;

    /**
     * Parsed label response. `showPop` reads its labels, so it must be set before the create
     * button can work.
     */
    private ChannelBean bean;
    private CreatRoomPopupWin creatRoomPopupWin;

    @Override
    protected int getLayout() {
        return R.layout.activity_room_list;
    }

    @Override
    protected void init() {
        // Creation stays disabled until `onSuccess` case 1 has a non-null `bean`, because
        // `showPop` dereferences it.
        tvCreat.setClickable(false);
        getChannel();
    }

    private void getChannel() {
        // The request takes no parameters. Request code 1 routes the reply to `onSuccess` case 1.
        Map<String, String> map = new HashMap<>();
        get("https://api.chatroom.example/v1/chatRoom/getLabels", 1, map);
    }

    /**
     * Posts the chosen name and label with the stored user id. Request code 2 routes the reply to
     * `onSuccess` case 2, which needs `creatRoomPopupWin` to still be set.
     */
    private void creatRomm(String roomName, String roomLabel) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext ,"userId"));
        map.put("roomName", roomName);
        map.put("roomLabel", roomLabel);
        post("https://api.chatroom.example/v1/chatRoom/createRoom", 2, map);
    }

    @OnClick({R.id.iv_back, R.id.rl_notice, R.id.tv_creat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_notice:
                break;
            case R.id.tv_creat:
                showPop();
                break;
        }
    }

    private void initViewPager(List<String> title) {
        // Clearing first keeps exactly one page per label if labels are loaded again.
        pages.clear();
        this.title = title;
        for (int i = 0; i < this.title.size(); i++) {
            ChannelFragment corner = new ChannelFragment();
            FragmentInfo info = new FragmentInfo(corner, this.title.get(i));
            Bundle bundle = new Bundle();
            // Each fragment receives its label under the "channel" argument key.
            bundle.putString("channel", this.title.get(i));
            corner.setArguments(bundle);
            pages.add(info);
        }
        MeFragmentAdapter adapter = new MeFragmentAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        smtab.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Tab highlight trace: on first scroll, `i`=0 and `beforPosition`=0, so only tab 0
                // is colored. Scrolling to page 1 gives `i`=1 and `beforPosition`=0, so tab 1 is
                // colored and tab 0 is reset. Then `beforPosition` becomes 1.
                TextView before = (TextView) smtab.getTabAt(beforPosition);
                TextView now = (TextView) smtab.getTabAt(i);
                if (i != beforPosition) {
                    updateTitle(before, now, false);
                } else {
                    if (i == 0 && beforPosition == 0) {
                        updateTitle(before, now, true);
                    }
                }
                beforPosition = i;
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


        viewPager.setCurrentItem(0);


    }

    /**
     * A new popup is built on every tap. The field is kept so the create reply can dismiss it.
     */
    private void showPop() {
        creatRoomPopupWin = new CreatRoomPopupWin(mContext, new CreatRoomPopupWin.OnMenuItemClickListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onChannelClick(String name, String label) {
                creatRomm(name, label);

            }
        }, bean.getData().getLabels());
        creatRoomPopupWin.show(llRoot,mContext.getWindow(),this);
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 1:
                // Case 1 has labels loaded: it enables creation and builds the tabs from the same
                // label list the popup later shows.
                bean = new Gson().fromJson(result, ChannelBean.class);
                if (bean != null) {
                    tvCreat.setClickable(true);
                    initViewPager(bean.getData().getLabels());

                }
                break;
            case 2:
                // Case 2 is a created room: the popup is closed before the reply is parsed, and a
                // live room opens only when the reply carries a chatroom.
                creatRoomPopupWin.dismiss();
                RoomInfo info = new Gson().fromJson(result, RoomInfo.class);
                if (info.getData().getChatroom() != null) {
                    RoomInfo.DataBean.ChatroomBean chatroom = info.getData().getChatroom();
                    // High audio quality is set on the room bean before it is passed to
                    // `RoomLiveActivity`.
                    chatroom.setAudioQuality(RoomInfo.DataBean.ChatroomBean.HIGH_QUALITY);
                    RoomLiveActivity.start(mContext,chatroom);
                }
                break;
        }
    }


    @Override
    protected void onFailure(int requestCode, String error) {

    }


    /**
     * With `init` true only the current tab is colored, because there is no previous tab to reset.
     * Otherwise the previous tab returns to the normal color.
     */
    private void updateTitle(TextView before, TextView now,boolean init) {
        if(init){
            now.setTextColor(Color.parseColor("#30A1E2"));
        }
        else {
            now.setTextColor(Color.parseColor("#30A1E2"));
            before.setTextColor(Color.parseColor("#434343"));
        }

    }
}
