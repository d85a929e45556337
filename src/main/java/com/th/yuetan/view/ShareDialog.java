/*
 * Builds a share dialog of tappable rows (chat apps, copy link, report and an optional friend row)
 * and sends each tap to one listener. The constructor flag fixes whether the friend row is
 * visible. The title is set through chained setters and applied each time show() runs. onCreate
 * inflates the layout, looks up the views, applies the title and then wires the click handlers. No
 * row closes the dialog, so the listener decides when to close it.
 */
package com.th.yuetan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.th.yuetan.R;

public class ShareDialog extends Dialog {

    private TextView titleTv;
    private TextView messageTv;
    private ImageView imageIv;
    private String positive,negtive;
    private String title;
    private String message;
    /**
     * -1 means no image resource has been set.
     */
    private int imageResId = -1;
    private boolean isSingle = false;
    /**
     * Set only by the constructor and read in initView to show or hide the friend row, so it
     * cannot change after creation.
     */
    private boolean hasFriend;
    private LinearLayout ll_wechat;
    private LinearLayout ll_wechat_quan;
    private LinearLayout ll_qq;
    private LinearLayout ll_qq_zoom;
    private LinearLayout ll_weibo;
    private LinearLayout ll_copy_link;
    private LinearLayout ll_report;
    private LinearLayout ll_friend;

    public interface OnClickBottomListener{
        void onWechatClick();
        void onWechatQuanClick();
        void onQQClick();
        void onQQzoomClick();
        void onWeiboClick();
        void onCopyLinkClick();
        void onReportClick();
        void onFriendClick();
    }

    /**
     * Read at tap time, so it may be assigned or replaced after the dialog is shown; while it is
     * null, every row tap does nothing.
     */
    public OnClickBottomListener onClickBottomListener;
    private Button positiveBn,negtiveBn;
    private Button cancel;
    public ShareDialog(Context context, boolean hasFriend) {
        super(context, R.style.CustomDialog);
        this.hasFriend = hasFriend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog_layout);
        setCanceledOnTouchOutside(true);
        // The views must be looked up first, because refreshView and initEvent use them; calling
        // either before this would throw a NullPointerException.
        initView();
        refreshView();
        initEvent();
    }

    /**
     * Each handler checks the listener for null on every tap and leaves the dialog open.
     */
    private void initEvent() {
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickBottomListener!=null){
                    onClickBottomListener.onWechatClick();
                }
            }
        });
        ll_wechat_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickBottomListener!=null){
                    onClickBottomListener.onWechatQuanClick();
                }
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickBottomListener!=null){
                    onClickBottomListener.onQQClick();
                }
            }
        });
        ll_qq_zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickBottomListener!=null){
                    onClickBottomListener.onQQzoomClick();
                }
            }
        });
        ll_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickBottomListener!=null){
                    onClickBottomListener.onWeiboClick();
                }
            }
        });
        ll_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickBottomListener!=null){
                    onClickBottomListener.onCopyLinkClick();
                }
            }
        });
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickBottomListener!=null){
                    onClickBottomListener.onReportClick();
                }
            }
        });
        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickBottomListener!=null){
                    onClickBottomListener.onFriendClick();
                }
            }
        });
    }

    private void refreshView() {
        // A null or empty title hides the title view instead of leaving a blank line.
        if(!TextUtils.isEmpty(title)){
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }else{
            titleTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // The first super.show() runs onCreate; refreshing afterwards applies a title set after
        // creation, because setTitle only stores the string.
        super.show();
        refreshView();
    }

    private void initView() {
        titleTv = findViewById(R.id.title);
        ll_wechat = findViewById(R.id.ll_wechat);
        ll_wechat_quan = findViewById(R.id.ll_wechat_quan);
        ll_qq = findViewById(R.id.ll_qq);
        ll_qq_zoom = findViewById(R.id.ll_qq_zoom);
        ll_weibo = findViewById(R.id.ll_weibo);
        ll_copy_link = findViewById(R.id.ll_copy_link);
        ll_report = findViewById(R.id.ll_report);
        ll_friend = findViewById(R.id.ll_friend);
        // The friend row is shown or hidden here, once, from the constructor flag.
        if(hasFriend){
            ll_friend.setVisibility(View.VISIBLE);
        }else{
            ll_friend.setVisibility(View.GONE);
        }
    }

    /**
     * Returns this so calls chain, for example new ShareDialog(ctx,
     * true).setTitle(t).setOnClickBottomListener(l).show().
     */
    public ShareDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ShareDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    /**
     * An overload of Dialog.setTitle that takes a String, so calls with a String land here; the
     * text appears only at the next refreshView, which runs on creation and on show().
     */
    public ShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public ShareDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public ShareDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public ShareDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public ShareDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

}
