/*
 * Shows a bottom-anchored picture chooser for a chat: a horizontal row of images filled by
 * setData, with send, edit-preview, camera, album and cancel buttons. The adapter owns the
 * selection. Its change callback swaps the send and edit icons between active and inactive art,
 * and each button reads adapter.getSelectedImages() when it is clicked. show dims the host window
 * to half alpha and stores it in m_window, and the dismiss listener restores alpha through that
 * field, so show must run before any dismissal. Results go out through OnMenuItemClickListener.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.th.yuetan.R;
import com.th.yuetan.activity.PreViewActivity;
import com.th.yuetan.adapter.HorizontalPictureSelectAdapter2;
import com.th.yuetan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatImgPopWin extends PopupWindow {
    private final HorizontalPictureSelectAdapter2 adapter;
    private List<LocalMedia> list = new ArrayList<>();
    private Context m_context;
    private View m_view;
    private Window m_window;
    /**
     * Set by setData and passed on as the "mTargetId" extra when the edit button opens the preview
     * screen.
     */
    private String mTargetId;

    public ChatImgPopWin(Context context, OnMenuItemClickListener listener) {
        super(context);
        m_context = context;
        // A single Intent is built once and reused by every edit click; its extras are overwritten
        // on each click, so the latest selection is what the preview receives.
        Intent intent = new Intent();
        m_view = LayoutInflater.from(m_context).inflate(R.layout.pop_chat_img, null);
        RecyclerView recyclerView = m_view.findViewById(R.id.recycler);
        LinearLayout llPhoto = m_view.findViewById(R.id.ll_photo);
        ImageView iv_send = m_view.findViewById(R.id.iv_send);
        LinearLayout llCamera = m_view.findViewById(R.id.ll_camera);
        LinearLayout llEdit = m_view.findViewById(R.id.ll_edit);
        TextView tvSend = m_view.findViewById(R.id.tv_send);
        ImageView iv_edit = m_view.findViewById(R.id.iv_edit);
        TextView tvCancel = m_view.findViewById(R.id.tv_cancel);

        // A horizontal linear manager makes the images scroll sideways in one row.
        LinearLayoutManager manager = new LinearLayoutManager(m_context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new HorizontalPictureSelectAdapter2(m_context);
        recyclerView.setAdapter(adapter);
        // The adapter calls this whenever the selection changes. An empty list gives the greyed
        // icons and any selection gives the active ones, so the icons show whether send and edit
        // will act.
        adapter.setImageSelectChangeListener(new HorizontalPictureSelectAdapter2.OnImageSelectChangeListener() {

            @Override
            public void onChange(List<LocalMedia> selectImages) {
                if (selectImages.size() > 0) {
                    iv_edit.setImageResource(R.mipmap.icon_input_edit);
                    iv_send.setImageResource(R.mipmap.icon_input_send);

                } else {
                    iv_edit.setImageResource(R.mipmap.icon_input_edit_no);
                    iv_send.setImageResource(R.mipmap.icon_input_send_un);

                }
            }

            @Override
            public void onPictureClick(LocalMedia media, int position) {


            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending needs at least one selected image. With no selection a toast asks the
                // user to pick images. With a selection but a null listener, nothing happens and
                // the popup stays open.
                if (adapter.getSelectedImages().size()>0){
                    if (listener != null) {
                        listener.sendImg(adapter.getSelectedImages());
                        dismiss();
                    }
                }else {
                    ToastUtil.show("请选择要发送的图片");
                }

            }
        });


        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //实现跳转
                if (adapter.getSelectedImages().size() > 0) {
                    // Collects only the file paths of the selected items, in adapter order, and
                    // tells the preview to open at index 0.
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < adapter.getSelectedImages().size(); i++) {
                        list.add(adapter.getSelectedImages().get(i).getPath());
                    }
                    intent.setClass(m_context, PreViewActivity.class);
                    intent.putStringArrayListExtra("list", list);
                    intent.putExtra("position", 0);
                    intent.putExtra("mTargetId", mTargetId);
                    m_context.startActivity(intent);
                } else {
                    ToastUtil.show("您还没有选择图片");
                }

            }
        });

        // Dismisses before notifying, so the dismiss listener's onCancelClick reaches the caller
        // before camera().
        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.camera();
                }
            }
        });

        // When nothing is selected the album button passes null rather than an empty list, so the
        // listener must treat null as no selection.
        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    if (adapter.getSelectedImages().size() > 0) {
                        listener.photo(adapter.getSelectedImages());
                    } else {
                        listener.photo(null);
                    }

                }
            }
        });


        // Width follows the parent while height keeps PopupWindow's default. Being focusable lets
        // the popup take touches and the back key.
        this.setContentView(m_view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AppPopAlphaAnim);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_accompany_pop_zhishai));
        // Runs on every dismissal, whether from a button, the back key or an outside touch, and it
        // always reports onCancelClick. For example, send calls sendImg and then dismiss, so
        // onCancelClick follows sendImg; camera dismisses first, so onCancelClick comes before
        // camera(). It then restores full alpha on the window stored by show.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onCancelClick();
                }
                WindowManager.LayoutParams lp = m_window.getAttributes();
                lp.alpha = 1f;
                m_window.setAttributes(lp);
            }
        });
    }

    /**
     * showAtLocation is posted to the decor view's queue, so it runs on a later pass of the UI
     * thread. The dimming and the m_window assignment happen at once, before the popup appears.
     */
    public void show(final View parent, Window window) {
        window.getDecorView().post(new Runnable() {
            @Override
            public void run() {
                showAtLocation(parent,
                        Gravity.BOTTOM, 0, 0);
            }
        });
        this.m_window = window;
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = m_window.getAttributes();
        lp.alpha = 0.5f;
        m_window.setAttributes(lp);
    }

    /**
     * Replaces the adapter's images with d and keeps tag as the target id that the edit button
     * sends to the preview screen.
     */
    public void setData(List<LocalMedia> d, String tag) {
        this.list = d;
        this.mTargetId = tag;
        adapter.updateImagesData(this.list);
    }

    /**
     * photo receives null when nothing is selected. onCancelClick fires on every dismissal, and
     * the cancel button reaches it only through dismiss().
     */
    public interface OnMenuItemClickListener {

        void sendImg(List<LocalMedia> selectedImages);

        void camera();

        void photo(List<LocalMedia> selectImages);

        void onCancelClick();
    }

}
