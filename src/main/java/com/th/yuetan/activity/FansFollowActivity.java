/*
 * Shows a user's fans and following lists in two swipeable tabs. init reads the "page", "type" and
 * "touid" extras, then requests the user record for either the signed-in user (type "me") or
 * touid. The reply supplies the nickname for the title and the two counts used in the tab labels.
 * initViewPager runs only after that reply, so the tabs do not exist until the request succeeds.
 */
package com.th.yuetan.activity;

import android.graphics.Color;
import android.text.TextUtils;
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
import com.th.yuetan.bean.FragmentInfo;
import com.th.yuetan.bean.UserBean;
import com.th.yuetan.fragment.me.MyFansFragment;
import com.th.yuetan.fragment.me.MyFollowFragment;
import com.th.yuetan.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansFollowActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smtab)
    SmartTabLayout smtab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<String> title;
    private MeFragmentAdapter adapter;
    private ArrayList<FragmentInfo> pages = new ArrayList<FragmentInfo>();
    /**
     * Index of the tab to open first; it is -1 when the caller passes no "page" extra.
     */
    private int page;
    private String touid;
    private String type;
    private int follows;
    private int fans;

    @Override
    protected int getLayout() {
        return R.layout.activity_fans_follow;
    }

    @Override
    protected void init() {
        initIntent();
        selectUser();
    }

    private void initIntent() {
        page = getIntent().getIntExtra("page", -1);
        type = getIntent().getStringExtra("type");
        touid = getIntent().getStringExtra("touid");
    }

    private void selectUser() {
        Map<String, String> map = new HashMap<>();
        // type decides whose record is loaded: "me" uses the stored user id, and any other value
        // uses touid.
        if (type.equals("me")) {
            map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        } else {
            map.put("thUserId", touid);
        }
        get("https://www.app.example/user/selectUser", 1, map);
    }

    /**
     * Returns null rather than an empty string when no target id was passed, so callers can test
     * for null alone.
     */
    public String getTouid() {
        return TextUtils.isEmpty(touid)?null:touid;
    }


    @Override
    protected void onSuccess(int methodType, String jsonString) {
        switch (methodType) {
            case 1:
                UserBean userBean = new Gson().fromJson(jsonString, UserBean.class);
                if (userBean != null) {
                    // Only the first entry of the returned data list is read, for the title as
                    // well as both counts.
                    tvTitle.setText(userBean.getData().get(0).getThNickname());
                    follows = userBean.getData().get(0).getThFollowNum();
                    fans =userBean.getData().get(0).getThFansNum();
                    initViewPager();
                }
                break;
        }
    }

    private void initViewPager() {
        // Cleared first so that a repeated reply rebuilds exactly two pages instead of appending
        // more.
        pages.clear();
        title = new ArrayList<>();
        if (type.equals("me")) {
            title.add("我的粉丝  "+fans);
            title.add("我的关注  "+follows);
        } else {
            title.add("TA的粉丝  "+fans);
            title.add("TA的关注  "+follows);
        }
        // Index 0 is always the fans page and index 1 the following page, matching the title order
        // above.
        for (int i = 0; i < title.size(); i++) {
            FragmentInfo info = null;
            if (i == 0) {
                info = new FragmentInfo(new MyFansFragment(), title.get(0));
            } else if (i == 1) {
                info = new FragmentInfo(new MyFollowFragment(), title.get(1));
            }
            pages.add(info);
        }
        adapter = new MeFragmentAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages in memory while the user switches between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TextView tab1 = (TextView) smtab.getTabAt(0);
                TextView tab2 = (TextView) smtab.getTabAt(1);
                switch (position) {
                    case 0:
                        tab1.setTextColor(Color.parseColor("#30A1E2"));
                        tab2.setTextColor(Color.parseColor("#434343"));
                        break;
                    case 1:
                        tab1.setTextColor(Color.parseColor("#434343"));
                        tab2.setTextColor(Color.parseColor("#30A1E2"));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                switchTrend(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        smtab.setViewPager(viewPager);
        // Runs after setViewPager so that the tab strip is attached before the initial page is
        // chosen.
        viewPager.setCurrentItem(page);
    }

    private void switchTrend(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onFailure(int code, String message) {

    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
