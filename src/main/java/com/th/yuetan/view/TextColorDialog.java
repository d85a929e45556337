/*
 * A confirmation dialog whose content is stored through chained setters: message, a pair of blue
 * and black texts, button labels and an optional top image. onCreate inflates the layout, finds
 * the views, applies the stored values and wires the buttons. show() applies the values again, so
 * setters called before a later show still take effect. Clicks go only to OnClickBottomListener;
 * the dialog does not dismiss itself.
 */
package com.th.yuetan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.th.yuetan.R;

/**
 * 自定义Dialog
 */

public class TextColorDialog extends Dialog {
    private TextView cancel;
    private TextView negtiveBn;
    private TextView positiveBn;
    private TextView blueTv;
    private TextView blackTv;
    private TextView messageTv;


    private String message;
    private String blue;
    private String black;
    private String positive;
    private String negtive;
    private ImageView imageIv;



    /**
     * -1 means no top image. Any other value is passed to setImageResource.
     */
    private int imageResId = -1;
    private boolean isSingle = false;

    public TextColorDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_color_dialog_layout);
        //点击外部不消失
        setCanceledOnTouchOutside(false);
        initView();
        // initView must run before refreshView and initEvent, because both dereference the view
        // fields it fills.
        refreshView();
        initEvent();
    }

    /**
     * The listener field is read at click time, so a listener set after the dialog is shown still
     * receives clicks. Neither handler dismisses the dialog.
     */
    private void initEvent() {

        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        // The cancel view, not negtiveBn, carries the negative action.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    private void refreshView() {
        // Both texts must be non-empty to show the pair. If either is empty, only blueTv is hidden
        // and blackTv keeps its layout visibility.
        if (TextUtils.isEmpty(blue) || TextUtils.isEmpty(black)) {

            blueTv.setVisibility(View.GONE);
        } else {
            blueTv.setText(blue);
            blackTv.setText(black);
            blueTv.setVisibility(View.VISIBLE);
            blackTv.setVisibility(View.VISIBLE);
        }
        // A null or empty message leaves the message line empty: the layout gives it no text.
        if (!TextUtils.isEmpty(message)){
            messageTv.setText(message);
        }

        // Null or empty labels fall back to "是" and "否".
        positiveBn.setText(TextUtils.isEmpty(positive) ? "是" : positive);
        cancel.setText(TextUtils.isEmpty(negtive) ? "否" : negtive);

        // For example, after setImageResId with a mipmap id the image is shown; with the default
        // -1 it is hidden.
        if (imageResId != -1) {
            imageIv.setImageResource(imageResId);
            imageIv.setVisibility(View.VISIBLE);
        } else {
            imageIv.setVisibility(View.GONE);
        }
    }


    @Override
    public void show() {
        // On the first call, super.show() runs onCreate, which already refreshes the views. The
        // second refresh picks up setters changed between shows.
        super.show();
        refreshView();
    }

    private void initView() {
        // negtiveBn is looked up, but no listener is attached to it in this class.
        negtiveBn = (Button) findViewById(R.id.negtive);
        positiveBn = (TextView)findViewById(R.id.positive);
        cancel=(TextView)findViewById(R.id.cancel);
        blueTv = (TextView) findViewById(R.id.tv_blue);
        blackTv=(TextView)findViewById(R.id.tv_black);
        messageTv=(TextView)findViewById(R.id.message);
        imageIv = (ImageView) findViewById(R.id.image);
    }


    /**
     * 点击对话框按钮的监听
     */
    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        void onNegtiveClick();


    }

    /**
     * The setter returns this, so it can be chained with the content setters.
     */
    public OnClickBottomListener onClickBottomListener;

    public TextColorDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }


    public String getMessage() {
        return message;
    }

    /**
     * Setters only store values. The views change on the next onCreate or show.
     */
    public TextColorDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getBlue() {
        return blue;
    }

    public TextColorDialog setBlue(String blue) {
        this.blue = blue;
        return this;
    }

    public String getBlack() {
        return black;
    }

    public TextColorDialog setBlack(String black) {
        this.black = black;
        return this;
    }
    public String getPositive() {
        return positive;
    }

    public TextColorDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }


    public String getNegtive() {
        return negtive;
    }

    public TextColorDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public TextColorDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    /**
     * 设置顶部图片
     */
    public TextColorDialog setImageResId(int resId) {
        imageResId = resId;
        return this;
    }

}
