/*
 * Shows a profile card for the user held in a CustomBean (avatar, name with a sex icon, user id,
 * text and follow state) and lets the viewer follow that user or open their homepage. setData must
 * be called before the first show, because views are filled and the follow and avatar listeners
 * are attached only in onCreate, which runs once. With no bean those steps are skipped and only
 * the close icon works. Following sends a POST through HttpManager and closes the dialog when it
 * succeeds.
 */
package com.th.yuetan.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.th.yuetan.R;
import com.th.yuetan.activity.PersonalHomepageActivity;
import com.th.yuetan.bean.CustomBean;
import com.th.yuetan.http.HttpCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class LockPushDialog extends Dialog {
    private RoundedImageView avatar;
    private TextView tvName;
    private TextView tvLandId;
    private TextView tvContent ;
    private TextView tvFollow;
    /**
     * Set by setData; the click handlers read it when clicked, so replacing it after onCreate
     * changes what they act on but not what is displayed.
     */
    private CustomBean bean;

    public LockPushDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_lock);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
    }

    private void initData() {

        if(bean != null){
            Glide.with(getContext()).load(bean.getHeadPortrait()).placeholder(R.mipmap.icon_avatar_placeholder).into(avatar);
            tvName.setText(bean.getNikeName());
            tvLandId.setText("用户ID："+bean.getIslandPeopleId());
            tvContent.setText(bean.getText());
            // A follow state of "1" or "3" counts as already followed and gets the followed label;
            // any other value gets the follow label.
            if (bean.getThFollowSturt().equals("1") || bean.getThFollowSturt().equals("3")){
                tvFollow.setText("已关注");
            }else {
                tvFollow.setText("关注");
            }
            // Sex "1" picks the man icon; every other value picks the woman icon.
            if(bean.getSex().equals("1")){
                Drawable drawable= getContext().getResources().getDrawable(R.mipmap.icon_search_man);
                // setCompoundDrawables draws nothing for a drawable without bounds, so its bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvName.setCompoundDrawables(null,null,drawable,null);
            }else {
                Drawable drawable= getContext().getResources().getDrawable(R.mipmap.icon_search_woman);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvName.setCompoundDrawables(null,null,drawable,null);
            }

            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The state is checked again at click time; an already followed user gets a
                    // toast and the dialog closes without any request.
                    if (bean.getThFollowSturt().equals("1") || bean.getThFollowSturt().equals("3")){
                        ToastUtil.show("别点了别点了，早就关注啦！");
                        LockPushDialog.this.dismiss();
                    }else {
                        follow(bean.getThUserId());
                    }
                }
            });

            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The target user id travels under the "id" extra, and the dialog is closed so
                    // it is gone when the user comes back from the homepage.
                    Intent intent = new Intent(getContext(), PersonalHomepageActivity.class);
                    intent.putExtra("id"
                            , bean.getThUserId());
                    getContext().startActivity(intent);
                    LockPushDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * The follower id is read from preferences under "userId", the followee is userId, and
     * thFollowStart is sent as 1. Request id 1 is checked in both callbacks so only this request
     * acts on them; on failure a toast is shown and the dialog stays open so the user can tap
     * again.
     */
    private void follow(String userId) {
        Map<String,Object> map =new HashMap<>();
        map.put("thUserId",PreferencesUtils.getSharePreStr(getContext(), "userId"));
        map.put("thToUserId",userId);
        map.put("thFollowStart",1);
        HttpManager.post(getContext(), "lock", "https://www.app-server.example/user/follow",
                1, map, new HttpCallBack() {
                    @Override
                    public void onHttpSuccess(int id,String result) {
                        if(id==1){
                            ToastImgUtil.show("关注成功");
                            LockPushDialog.this.dismiss();
                        }
                    }

                    @Override
                    public void onHttpFail(int id,String result){
                        if(id==1){
                            ToastUtil.show("关注失败");
                        }
                    }
                });
    }

    @Override
    public void show() {
        super.show();


    }

    /**
     * The close icon is wired here rather than in initData, so it works even when no bean was set.
     */
    private void initView() {
        ImageView ivClose = findViewById(R.id.iv_close);
        avatar= findViewById(R.id.avatar);
        tvName= findViewById(R.id.tv_name_sex);
        tvLandId= findViewById(R.id.tv_land_id);
        tvContent= findViewById(R.id.tv_content);
        tvFollow= findViewById(R.id.tv_follow);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LockPushDialog.this.dismiss();
            }
        });
    }

    public LockPushDialog setData(CustomBean bean){
        this.bean =bean;
        return this;
    }
}
