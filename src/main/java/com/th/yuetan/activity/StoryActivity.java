/*
 * Defines the story screen's layout id and the twenty view fields bound from it: top bars, the
 * list, refresh container, comment input and the headers shown while scrolling. init and both
 * network callbacks have empty bodies. The screen therefore inflates and binds its layout but
 * loads nothing and handles no clicks. The private data fields below are not read or written by
 * any shown method.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.yuetan.R;
import com.th.yuetan.adapter.DetailAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.view.LikeAnimationView;

public class StoryActivity extends BaseActivity  {

    /**
     * Assigned by StoryActivity_ViewBinding, which requires every one of these ids to exist in
     * activity_story with the declared type.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_top_name)
    TextView tvTopName;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.iv_top_more)
    ImageView ivTopMore;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_et)
    LinearLayout llEt;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_back_scroll)
    RelativeLayout rlBackScroll;
    @BindView(R.id.iv_top_scroll_headphoto)
    RoundedImageView ivTopScrollHeadphoto;
    @BindView(R.id.tv_top_scroll_nikename)
    TextView tvTopScrollNikename;
    @BindView(R.id.tv_follow_scroll)
    TextView tvFollowScroll;
    @BindView(R.id.rl_top_scroll)
    RelativeLayout rlTopScroll;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;


    private RecommBean.DataBean.ListBean bean;              //数据
    private boolean isRefresh;
    private boolean isReply;
    private DetailAdapter adapter;

    private TextView tvLikeNum;
    private TextView tv_like_num;
    private TextView tv_comment_num;
    private LikeAnimationView like_start;
    private String thCommentAnswerId;
    private String thCommentReplyUserid;
    private String thPositiveId;
    private int thReplyDeep;
    private String replyName;
    private int refresh_position;
    private TextView tv_header_follow;
    private View headerView;
    private LikeAnimationView header_like_start;

    /**
     * Nothing runs after binding, so the views keep their layout defaults.
     */
    @Override
    protected void init() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_story;
    }

    /**
     * No request is issued, so neither callback has a response to handle.
     */
    @Override
    protected void onSuccess(int requestCode, String message) {

    }

    @Override
    protected void onFailure(int requestCode, String message) {

    }
}
