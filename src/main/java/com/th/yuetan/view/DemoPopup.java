/*
 * Long-press menu for a comment: setType and one of the setDate overloads fill the fields before a
 * click, and onClick reads them. Both overloads keep the comment as a Serializable and pull out
 * the text to copy, so onClick needs no knowledge of which kind of comment it holds. Delete is
 * handed to the listener, copy and report are handled here, and every click dismisses the popup.
 */
package com.th.yuetan.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.th.yuetan.R;
import com.th.yuetan.activity.ReportActivity;
import com.th.yuetan.bean.MsgWallCommentListBean;
import com.th.yuetan.bean.VoteCommentBean;
import com.th.yuetan.utils.ToastUtil;

import java.io.Serializable;

import razerdp.basepopup.BasePopupWindow;

/**
 * Long-press menu of a vote comment or a wall comment: copy, report (ReportActivity with the
 * reportType given to setType and the comment as "bean") and, when showDelete(true), delete.
 */
public class DemoPopup extends BasePopupWindow implements View.OnClickListener {

    private final Context context;
    private View tvDelete;
    private View viewDelete;
    /**
     * Zero until setType is called; sent as the reportType extra unchanged.
     */
    private int type;
    /**
     * Sent whole as the "bean" extra, so the report screen gets the comment object rather than an
     * id.
     */
    private Serializable bean;
    private String text;
    private onPopClickListener listener;

    public DemoPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_demo);
    }

    @Override
    public void onViewCreated(View contentView) {
        tvDelete = contentView.findViewById(R.id.tv_delete);
        viewDelete = contentView.findViewById(R.id.view_delete);
        tvDelete.setOnClickListener(this);
        contentView.findViewById(R.id.tv_copy).setOnClickListener(this);
        contentView.findViewById(R.id.tv_report).setOnClickListener(this);
    }

    /**
     * Until this is called, the delete item keeps the visibility the layout gives it; its divider
     * line is toggled along with it.
     */
    public void showDelete(boolean show) {
        tvDelete.setVisibility(show ? View.VISIBLE : View.GONE);
        viewDelete.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * reportType for the report item: 7 a vote comment, 3 a wall comment.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setDate(VoteCommentBean.DataBean bean) {
        this.bean = bean;
        this.text = bean.getCommentContent();
    }

    public void setDate(MsgWallCommentListBean.DataBean.ListBean bean) {
        this.bean = bean;
        this.text = bean.getMessageWallCommentText();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_copy) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the text captured by the last setDate call.
            cmb.setText(text);
            ToastUtil.show("内容已复制到粘贴板");
        } else if (id == R.id.tv_report) {
            Intent intent = new Intent(context, ReportActivity.class);
            intent.putExtra("reportType", type);
            intent.putExtra("bean", bean);
            context.startActivity(intent);
        } else if (id == R.id.tv_delete) {
            if (listener != null) {
                listener.onDelete();
            }
        }
        // Also closes the popup when delete is clicked and no listener is set.
        dismiss();
    }

    public void setonPopClickListener(onPopClickListener listener) {
        this.listener = listener;
    }

    public interface onPopClickListener {
        void onDelete();
    }
}
