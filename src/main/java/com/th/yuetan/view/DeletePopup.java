/*
 * Offers actions on a comment: copy and report always, delete for the viewer's own comment, reply
 * for anyone else's. setDate stores the comment and switches which rows are visible. Taps arrive
 * in onViewClicked: copy writes the text to the clipboard, report opens ReportActivity with the
 * comment id, and delete and reply go to the DeletePopClick listener. Each action dismisses the
 * popup.
 */
package com.th.yuetan.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.th.yuetan.R;
import com.th.yuetan.activity.ReportActivity;
import com.th.yuetan.bean.CommentBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * Intro: 评论操作弹窗（复制、删除、回复、举报）
 */
public class DeletePopup extends BasePopupWindow {

    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.view)
    View view;
    private Context context;
    private Intent intent;
    /**
     * Set by setDate and read by the copy and report branches, so setDate must come before any
     * tap.
     */
    private CommentBean.DataBean list;
    private DeletePopClick listener;

    public DeletePopup(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_delete);
    }

    @Override
    public void onViewCreated(View contentView) {
        intent = new Intent();
        ButterKnife.bind(this, contentView);

    }

    @OnClick({R.id.tv_copy, R.id.tv_delete, R.id.tv_report, R.id.tv_reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                copy(list.getThCommentText(), context);
                dismiss();
                break;
            case R.id.tv_delete:
                // Delete and reply only notify the listener; with none set, the tap just closes
                // the popup.
                if (listener != null) {
                    listener.onDeleteClick();

                }
                dismiss();
                break;
            case R.id.tv_reply:
                if (listener != null) {
                    listener.onReplayClick();
                }
                dismiss();
                break;
            case R.id.tv_report:
                Log.e("zlg", "评论ID=====" + list.getThCommentId());
                Intent intent = new Intent(context, ReportActivity.class);
                // The id is sent as a String made by concatenation, so id 305 arrives as "305";
                // reportType is sent as the int 5.
                intent.putExtra("reportId", list.getThCommentId() + "");
                intent.putExtra("reportType", 5);
                context.startActivity(intent);
                dismiss();
                break;
        }
    }

    /**
     * Exactly one of delete or reply is visible. For the viewer's own comment, delete and its
     * divider show and reply hides; for any other user, the reverse. The author id is dereferenced
     * directly, so it must be non-null, and the bound views must exist, so onViewCreated has to
     * have run.
     */
    public void setDate(CommentBean.DataBean list) {
        this.list = list;
        Log.e("zlg", "用户ID====" + list.getThCommentUserId());
        Log.e("zlg", "用户评论====" + list.getThCommentText());
        Log.e("zlg", "我的ID====" + PreferencesUtils.getSharePreStr(context, "userId"));
        if (!list.getThCommentUserId().equals(PreferencesUtils.getSharePreStr(context, "userId"))) {
            tvDelete.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            tvReply.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            tvReply.setVisibility(View.GONE);
        }

    }

    /**
     * 复制内容到粘贴板
     *
     * @param text
     * @param context
     */
    private void copy(String text, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Overwrites the clipboard with the comment text as plain text, then shows a toast.
        cmb.setText(text);
        ToastUtil.show("内容已复制到粘贴板");
    }


    //-----------------------//
    // EventListener
    //-----------------------//

    public void setDeletePopClick(DeletePopClick listener) {
        this.listener = listener;
    }

    public interface DeletePopClick {
        /**
         * 删除
         */
        void onDeleteClick();

        /**
         * 回复
         */
        void onReplayClick();

    }
}
