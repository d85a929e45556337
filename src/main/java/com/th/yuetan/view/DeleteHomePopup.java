/*
 * Offers a copy action on one comment, plus a delete action when the comment belongs to the
 * signed-in user. ButterKnife binds the views in onViewCreated. setDate then stores the comment
 * and decides whether the delete row shows. Taps arrive in onViewClicked, where copy puts the
 * comment text on the clipboard and delete is handed to the registered DeletePopClick, and each
 * action closes the popup.
 */
package com.th.yuetan.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.th.yuetan.R;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * Intro: 评论复制/删除弹窗
 */
public class DeleteHomePopup extends BasePopupWindow {

    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.view)
    View view;
    private Context context;
    private Intent intent;
    /**
     * Comment stored by setDate; the copy branch reads its text, so setDate must run before the
     * popup is used.
     */
    private RecommBean.DataBean.ListBean.ThCommenTwo list;
    private DeletePopClick listener;

    public DeleteHomePopup(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_delete_home);
    }

    @Override
    public void onViewCreated(View contentView) {
        intent = new Intent();
        // Fills tvCopy, tvDelete and view and attaches onViewClicked; setDate changes these views,
        // so it needs this binding to have run.
        ButterKnife.bind(this, contentView);

    }

    @OnClick({R.id.tv_copy, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                copy(list.getThCommentText(), context);
                dismiss();
                break;
            case R.id.tv_delete:
                // Without a registered listener, the delete tap only closes the popup.
                if (listener != null) {
                    listener.onDeleteClick();
                }
                dismiss();
                break;
        }
    }

    public void setDate(RecommBean.DataBean.ListBean.ThCommenTwo list) {
        this.list = list;
        // Delete and its divider show only when the comment's user id equals the stored "userId",
        // for example "12" against "12"; a null id or a mismatch such as "12" against "7" hides
        // both.
        if (list.getThCommentUserid() != null) {
            if (!list.getThCommentUserid().equals(PreferencesUtils.getSharePreStr(context, "userId"))) {
                tvDelete.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            } else {
                tvDelete.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            }
        } else {
            tvDelete.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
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
        // Replaces the clipboard's current content with the comment as plain text, then confirms
        // with a toast.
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


    }
}
