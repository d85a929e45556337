/*
 * Menu for a single reply. Once the popup has inflated popup_delete and bound its items, setDate
 * stores the reply and toggles the items by ownership; a click then copies the reply text, hands
 * delete or reply to the DeletePopClick listener, or opens ReportActivity with the reply id, and
 * every click closes the popup. setDate has to come before any click, because copy and report read
 * the stored bean.
 */
package com.th.yuetan.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.th.yuetan.R;
import com.th.yuetan.activity.ReportActivity;
import com.th.yuetan.bean.CommentBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * Intro: 回复操作弹窗（复制、删除、回复、举报）, the reply counterpart of DeletePopup. Own replies can
 * be deleted, other people's answered; a report opens ReportActivity with reportType 6.
 */
public class DeleteReplyPopup extends BasePopupWindow implements View.OnClickListener {

    private final Context context;
    private View tvReply;
    private View tvDelete;
    private View viewDelete;
    private CommentBean.DataBean.CommentReplyListBean bean;
    private DeletePopClick listener;

    public DeleteReplyPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_delete);
    }

    @Override
    public void onViewCreated(View contentView) {
        // setDate relies on these views being bound here.
        tvReply = contentView.findViewById(R.id.tv_reply);
        tvDelete = contentView.findViewById(R.id.tv_delete);
        viewDelete = contentView.findViewById(R.id.view);
        tvReply.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        contentView.findViewById(R.id.tv_copy).setOnClickListener(this);
        contentView.findViewById(R.id.tv_report).setOnClickListener(this);
    }

    /**
     * Shows delete for my own reply and reply for anybody else's.
     */
    public void setDate(CommentBean.DataBean.CommentReplyListBean bean) {
        this.bean = bean;
        // A reply counts as mine only when its user id equals the "userId" stored in preferences;
        // a reply with a null user id is treated as someone else's.
        boolean mine = bean.getThCommentThUserId() != null
                && bean.getThCommentThUserId().equals(PreferencesUtils.getSharePreStr(context, "userId"));
        // Delete and its divider are shown together, and reply in the opposite case, so exactly
        // one of the two actions is offered.
        tvDelete.setVisibility(mine ? View.VISIBLE : View.GONE);
        viewDelete.setVisibility(mine ? View.VISIBLE : View.GONE);
        tvReply.setVisibility(mine ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_copy) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the text of the stored reply.
            cmb.setText(bean.getThCommentReplyText());
            ToastUtil.show("内容已复制到粘贴板");
        } else if (id == R.id.tv_delete) {
            if (listener != null) {
                listener.onDeleteClick();
            }
        } else if (id == R.id.tv_reply) {
            if (listener != null) {
                listener.onReplayClick();
            }
        } else if (id == R.id.tv_report) {
            Intent intent = new Intent(context, ReportActivity.class);
            // Only the reply id goes to the report screen, with reportType 6.
            intent.putExtra("reportId", bean.getThCommentReplyId());
            intent.putExtra("reportType", 6);
            context.startActivity(intent);
        }
        // Runs after every item, including delete or reply with no listener set, so any click
        // closes the popup.
        dismiss();
    }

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
