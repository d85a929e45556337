/*
 * Binds instant-messaging messages to chat rows in a RecyclerView, picking one of fourteen layouts
 * by each ImMessageBean's item type and filling text, image, voice, shared-post and
 * shared-homepage rows from the underlying JMessage message. Every bind also refreshes
 * adapter-wide state: the conversation used for delete and retract, and the voice bubble and play
 * view bound most recently. The voice tap handler compares against that state to tell the host
 * whether the same message was tapped again. Image and voice taps go to an OnActionClickListener
 * and do nothing while none is set. Long presses open a popup whose items depend on message kind
 * and direction, and those items lead to delete, copy or retract.
 */
package com.th.yuetan.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.th.yuetan.R;
import com.th.yuetan.activity.DetailActivity;
import com.th.yuetan.activity.PersonalHomepageActivity;
import com.th.yuetan.jpush.ImMessageBean;
import com.th.yuetan.jpush.ImMessageUtil;
import com.th.yuetan.utils.ChatWidthUtil;
import com.th.yuetan.utils.ClickUtil;
import com.th.yuetan.utils.ImDateUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.RoundImageView;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.ChatVoiceLayout;
import com.th.yuetan.view.MyLineatLayout;
import com.th.yuetan.view.PopupWindowList;
import com.th.yuetan.view.WechatAudioPlayView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天
 */
public class ChatAdapter extends BaseMultiItemQuickAdapter<ImMessageBean> {

    /**
     * Scratch holder for the image file of the image row being bound; reassigned on every image
     * bind and read only within that bind.
     */
    private File imageFile;
    /**
     * Time of the last row that showed a date header.
     */
    private long mLastMessageTime;
    /**
     * Scratch holder for the text of the text row being bound, reassigned on each text bind.
     */
    private String text;
    /**
     * Host callback for image taps and voice playback. While it is null, image taps are dropped,
     * and voice taps also skip marking the message read and hiding the red dot, because those
     * steps sit inside the same null check.
     */
    private OnActionClickListener onActionClickListener;
    /**
     * Rebuilt on every convert call and set on that row's image view, so each row keeps a listener
     * that captures its own bean even though the field is overwritten.
     */
    private View.OnClickListener mOnImageClickListener;
    /**
     * Rebuilt on every bind like the image listener; the instance set on a bubble captures that
     * row's holder and bean.
     */
    private View.OnClickListener  mVoiceClickListener;
    /**
     * Voice layout of the voice row bound most recently; it receives the duration during binding.
     */
    private ChatVoiceLayout mChatVoiceLayout;
    /**
     * Voice bubble of the voice row bound most recently, or of the last tapped bubble whose
     * message differed. Its message id decides whether a tap counts as the same message.
     */
    private MyLineatLayout bubbleLayout;
    /**
     * Play view of the voice row bound most recently; its getMsgId() value is what onPlay receives
     * as its third argument.
     */
    private WechatAudioPlayView weplay;
    /**
     * Unread dot of the incoming voice row bound most recently; the tap handler looks up its own
     * row's dot instead of reading this field.
     */
    private View mRedPoint;//红点
    /**
     * Looked up again on every bind from that message's target id; delete and retract in the popup
     * act on whatever value it holds at that moment.
     */
    private Conversation singleConversation;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Set in onAttachedToRecyclerView together with its layout manager.
     */
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    /**
     * Starts with no data and registers each item type with its layout. For types 1 to 6 odd
     * numbers are left (incoming) and even numbers are right (own), while from 8 upward the pairs
     * 8/9, 10/11, 12/13 and 14/15 put left first; type 7 has no layout.
     */
    public ChatAdapter() {
        super(null);
        addItemType(2, R.layout.item_text_right);
        addItemType(1, R.layout.item_text_left);
        addItemType(4, R.layout.item_img_right);
        addItemType(3, R.layout.item_img_left);
        addItemType(6, R.layout.item_voice_right);
        addItemType(5, R.layout.item_voice_left);
        addItemType(8, R.layout.item_retract_left);
        addItemType(9, R.layout.item_retract_right);
        addItemType(10, R.layout.item_custom_left);
        addItemType(11, R.layout.item_custom_right);
        addItemType(12, R.layout.item_custom_home_left);
        addItemType(13, R.layout.item_custom_home_right);
        addItemType(14, R.layout.item_custom_qs_left);
        addItemType(15, R.layout.item_custom_qs_right);

    }


    /**
     * Runs for each row bind. It first rebuilds the shared listeners and the conversation, then
     * sets the date header and avatar tap common to all layouts, then fills the type-specific
     * content. Views that only some layouts contain are null-checked before use.
     */
    @Override
    protected void convert(BaseViewHolder holder, ImMessageBean bean) {

        // Uses the raw message's target id with the fixed app key; the result is kept in a field
        // for the popup actions.
        singleConversation = JMessageClient.getSingleConversation(bean.getRawMessage().getTargetID(), "YOUR_JPUSH_APPKEY");

        mOnImageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtil.canClick gates repeated taps; when it returns false the tap is
                // dropped.
                if (!ClickUtil.canClick()) {
                    return;
                }

                if (onActionClickListener != null) {
                    // Passes the bean's image file, which may be null when the row fell back to
                    // ImMessageUtil to display the image.
                    onActionClickListener.onImageClick(bean.getImageFile());
                }
            }
        };

        mVoiceClickListener =new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the red dot in this row's own holder rather than the shared field; a
                // null result is handled by the check further down.
                View mRedPoint =holder.getView(R.id.red_point);
                if (onActionClickListener!=null){

                    // Equal ids mean the tapped bubble is the one bound or tapped last, so onPlay
                    // gets type 1; otherwise the tapped bubble becomes current and onPlay gets
                    // type 2. Example: rows for messages 7 then 9 are bound, leaving the field at
                    // 9; tapping 9 sends type 1, while tapping 7 sends type 2 and makes 7's bubble
                    // current.
                    if (bubbleLayout.getMsgId()==bean.getMessageId()){
                        Log.e("zlg","同一个消息对象");
                        // Arguments after the bean are the shared play view's message id, the
                        // tapped message's id and this row's current adapter position.
                        onActionClickListener.onPlay((WechatAudioPlayView) holder.getView(R.id.weplay), bean,weplay.getMsgId(), bean.getMessageId(), holder.getAdapterPosition(), 1);

                    }else {
                        // This listener is set only on bubble layouts, so v is always a
                        // MyLineatLayout here.
                        bubbleLayout = (MyLineatLayout) v;
                        onActionClickListener.onPlay((WechatAudioPlayView) holder.getView(R.id.weplay), bean,weplay.getMsgId(), bean.getMessageId(), holder.getAdapterPosition(), 2);

                        Log.e("zlg","不是同一个消息对象");

                    }

                    // Marks the message read after every tap, whichever branch ran; the callback
                    // result is ignored.
                    bean.hasRead(new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {

                        }
                    });
                    // The tap hides the dot with GONE, while binding an already-read message uses
                    // INVISIBLE, so the two paths leave different layout space.
                    if (mRedPoint!=null&&mRedPoint.getVisibility()==View.VISIBLE){
                        mRedPoint.setVisibility(View.GONE);
                    }

                }
            }
        };
        PreferencesUtils.getSharePreStr(mContext,"headImg");
        // Only some layouts have a time view; the date header logic below is skipped where it is
        // null.
        TextView textView = (TextView) holder.getView(R.id.time);

        RoundImageView riv_img_square = (RoundImageView) holder.getView(R.id.riv_img_square);

        // Only image layouts have this view; elsewhere it is null and no image tap handler is
        // attached.
        if (riv_img_square!=null) {
            layoutParams = riv_img_square.getLayoutParams();
            riv_img_square.setOnClickListener(mOnImageClickListener);
        }


        if (textView != null) {
            // Date headers: row 0 always shows its time. Each later row hides its header when close
            // enough to the previous row's time, otherwise shows it.
            if (holder.getAdapterPosition() == 0) {
                mLastMessageTime = bean.getTime();
                if (textView.getVisibility() != View.VISIBLE) {
                    textView.setVisibility(View.VISIBLE);
                }

                textView.setText(ImDateUtil.getTimestampString(mLastMessageTime));

            } else {
                // Compares with the previous row's own time, not with mLastMessageTime, so in a
                // run where each message is close to the one before, every header after the first
                // stays hidden. getItem(position - 1) is reached only from position 1 upward,
                // because position 0 takes the other branch.
                boolean isCloseEnough = ImDateUtil.isCloseEnough(bean.getTime(), getItem(holder.getAdapterPosition() - 1).getTime());
                if (isCloseEnough) {
                    if (textView.getVisibility() == View.VISIBLE) {
                        textView.setVisibility(View.GONE);
                    }
                } else {
                    mLastMessageTime = bean.getTime();
                    if (textView.getVisibility() != View.VISIBLE) {
                        textView.setVisibility(View.VISIBLE);
                    }
                    textView.setText(ImDateUtil.getTimestampString(mLastMessageTime));
                }
            }
        }

        // Tapping the avatar opens the sender's homepage only when the sender uid differs from the
        // stored userId, so tapping one's own avatar does nothing.
        if (holder.getView(R.id.avatar)!=null){
            holder.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!bean.getUid().equals(PreferencesUtils.getSharePreStr(mContext,"userId"))){
                        Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                        // The homepage gets the sender's JMessage user name as its id extra, not
                        // the bean's uid.
                        intent.putExtra("id",bean.getRawMessage().getFromUser().getUserName());
                        mContext.startActivity(intent);
                    }

                }
            });
        }

        // Types 8, 9, 14 and 15 have no branch here, so those rows get only the date header and
        // avatar handling above.
        switch (holder.getItemViewType()) {
            //自己发的文本
            case 2:
                // Own text: avatar from the sending user, text rendered by TextRender, and a long
                // press opens menu type 2 with delete, copy and retract.
                Glide.with(mContext).load(bean.getRawMessage().getFromUser().getAvatar()).into(((ImageView) holder.getView(R.id.avatar)));
                // Assumes type 1 and 2 messages carry TextContent; any other content type would
                // throw ClassCastException on this cast.
                text = ((TextContent) bean.getRawMessage().getContent()).getText();
                holder.setText(R.id.text, TextRender.renderChatMessage(text));
                holder.getView(R.id.text).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showPopWindows(v, 2,bean,holder.getAdapterPosition());
                        // Returning false leaves the long press unconsumed, so the view's normal
                        // click handling may still run on release.
                        return false;
                    }
                });


                // The failure icon is set from isSendFail on every bind, so a recycled row does
                // not keep the previous message's state.
                if (bean.isSendFail()) {
                    holder.setVisible(R.id.icon_fail, true);
                } else {
                    holder.setVisible(R.id.icon_fail, false);
                }

                break;

            //对方发的文本
            case 1:
                // Incoming text mirrors the own-text case, but without the failure icon and with
                // menu type 1, which has no retract.
                Glide.with(mContext).load(bean.getRawMessage().getFromUser().getAvatar()).into(((ImageView) holder.getView(R.id.avatar)));
                text = ((TextContent) bean.getRawMessage().getContent()).getText();
                holder.setText(R.id.text, TextRender.renderChatMessage(text));

                holder.getView(R.id.text).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showPopWindows(v, 1,bean,holder.getAdapterPosition());
                        return false;
                    }
                });

                break;

            //自己发的图片
            case 4:
                Glide.with(mContext).load(bean.getRawMessage().getFromUser().getAvatar()).into(((ImageView) holder.getView(R.id.avatar)));
                // A local file is loaded with a placeholder; without one, ImMessageUtil displays
                // the image from the message itself.
                imageFile = bean.getImageFile();

                if (imageFile != null) {
                    Glide.with(mContext).load(imageFile).apply(new RequestOptions().placeholder(R.drawable.bg_photo_num)).into(riv_img_square);
                } else {
                    ImMessageUtil.getInstance().displayImageFile(bean, riv_img_square);
                }

                holder.getView(R.id.riv_img_square).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showPopWindows(v, 4,bean,holder.getAdapterPosition());
                        // Returning true consumes the long press, so the image tap listener does
                        // not also fire.
                        return true;
                    }
                });
                if (bean.isSendFail()) {
                    holder.setVisible(R.id.icon_fail, true);
                } else {
                    holder.setVisible(R.id.icon_fail, false);
                }
                break;

            //对方发的图片
            case 3:
                // Incoming image mirrors the own-image case, but without the failure icon and with
                // menu type 3, which offers delete only.
                Glide.with(mContext).load(bean.getRawMessage().getFromUser().getAvatar()).into(((ImageView) holder.getView(R.id.avatar)));

                imageFile = bean.getImageFile();

                if (imageFile != null) {
                    Glide.with(mContext).load(imageFile).apply(new RequestOptions().placeholder(R.drawable.bg_photo_num)).into(riv_img_square);
                } else {
                    ImMessageUtil.getInstance().displayImageFile(bean, riv_img_square);
                }

                holder.getView(R.id.riv_img_square).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showPopWindows(v, 3,bean,holder.getAdapterPosition());
                        return true;
                    }
                });
                break;

            //自己发的语音
            case 6:
                Glide.with(mContext).load(bean.getRawMessage().getFromUser().getAvatar()).into(((ImageView) holder.getView(R.id.avatar)));
                // Overwrites the shared voice fields with this row's views; the own-voice layout
                // uses bubbleLayout_right.
                mChatVoiceLayout = (ChatVoiceLayout) holder.getView(R.id.voice);
                bubbleLayout=(MyLineatLayout)  holder.getView(R.id.bubbleLayout_right);
                //设置语音播放时长
                if (bean.getVoiceDuration() != 60) {
                    holder.setText(R.id.duration, (bean.getVoiceDuration() + 1) + "\"");
                } else {
                    holder.setText(R.id.duration, bean.getVoiceDuration() + "\"");
                }
                weplay = (WechatAudioPlayView) holder.getView(R.id.weplay);
                // Stamps the bubble with this message's id, which the tap handler compares against
                // the shared bubble.
                bubbleLayout.setMsgId(bean.getMessageId());
                // Tags the play view with the adapter position at bind time.
                weplay.setTag(holder.getAdapterPosition());//唯一标示符
                mChatVoiceLayout.setDuration(bean.getVoiceDuration());

                // Passes the duration as a float, parsed from its string form, to size the
                // audio-length view.
                ChatWidthUtil.reSetHeight(holder.getView(R.id.v_chat_item_friend_audio_leng), Float.parseFloat(bean.getVoiceDuration()+ ""));

                // Sets the listener built in this bind, which captures this row's holder and bean.
                bubbleLayout.setOnClickListener(mVoiceClickListener);


                holder.getView(R.id.bubbleLayout_right).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showPopWindows(v, 6,bean,holder.getAdapterPosition());
                        return false;
                    }
                });

                if (bean.isSendFail()) {
                    holder.setVisible(R.id.icon_fail, true);
                } else {
                    holder.setVisible(R.id.icon_fail, false);
                }


                break;


            //对方发的语音
            case 5:
                Glide.with(mContext).load(bean.getRawMessage().getFromUser().getAvatar()).into(((ImageView) holder.getView(R.id.avatar)));
                // Taken from this row before the read check below, which uses it without a null
                // check, so the incoming voice layout is expected to contain red_point.
                mRedPoint =holder.getView(R.id.red_point);
               //设置语音播放时长
                if (bean.getVoiceDuration() != 60) {
                    holder.setText(R.id.duration, (bean.getVoiceDuration() + 1 ) + "\"");
                } else {
                    holder.setText(R.id.duration, bean.getVoiceDuration() + "\"");
                }
                bubbleLayout=(MyLineatLayout)  holder.getView(R.id.bubbleLayout_left);
                mChatVoiceLayout=(ChatVoiceLayout) holder.getView(R.id.voice);

                weplay = (WechatAudioPlayView) holder.getView(R.id.weplay);
                bubbleLayout.setMsgId(bean.getMessageId());
                weplay.setTag(holder.getAdapterPosition());//唯一标示符

                // Read messages hide the dot with INVISIBLE and unread ones show it, each change
                // made only when the current visibility differs.
                if (bean.isRead()) {
                    if (mRedPoint.getVisibility() == View.VISIBLE) {
                        mRedPoint.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (mRedPoint.getVisibility() != View.VISIBLE) {
                        mRedPoint.setVisibility(View.VISIBLE);

                    }
                }

                ChatWidthUtil.reSetHeight(holder.getView(R.id.v_chat_item_friend_audio_leng), Float.parseFloat(bean.getVoiceDuration()+ ""));

                bubbleLayout.setOnClickListener(mVoiceClickListener);

                holder.getView(R.id.bubbleLayout_left).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showPopWindows(v, 5,bean,holder.getAdapterPosition());
                        return false;
                    }
                });
                break;

            //对方分享的动态
            case 10:
                // Reads img, title, head, content and thPositiveId from the custom content's
                // string values. The locals declared in this case stay in scope for case 11, which
                // is why that case assigns them without declaring them again.
                RoundedImageView iamge = (RoundedImageView) holder.getView(R.id.head);
                Glide.with(mContext).load(bean.getRawMessage().getFromUser().getAvatar()).into(((ImageView) holder.getView(R.id.avatar)));

                RoundImageView im = (RoundImageView) holder.getView(R.id.riv_img);
                TextView title = holder.getView(R.id.tv_title);
                TextView content = holder.getView(R.id.tv_content);
                CustomContent customContent = (CustomContent) bean.getRawMessage().getContent();
                String img = customContent.getStringValue("img");
                String titleStr = customContent.getStringValue("title");
                String head = customContent.getStringValue("head");
                String contentStr = customContent.getStringValue("content");
                String thPositiveId = customContent.getStringValue("thPositiveId");
                Glide.with(mContext).load(head).into(iamge);
                // Empty or null content falls back to a fixed placeholder text; the title is built
                // by plain concatenation, so a null titleStr appears as the word null.
                if (TextUtils.isEmpty(contentStr)) {
                    content.setText("什么都没说~");
                } else {
                    content.setText(contentStr);
                }
                title.setText("来自 " + titleStr + " 的动态");

                // Empty or null img hides the picture; otherwise it is shown and loaded.
                // Visibility is set in both directions so recycled rows are reset.
                if (TextUtils.isEmpty(img)) {
                    im.setVisibility(View.GONE);
                } else {
                    im.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(img).into(im);
                }

                // A tap opens DetailActivity with the post id; a long press opens menu type 7,
                // which offers delete only.
                holder.getView(R.id.rl_custom_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DetailActivity.class);
                        intent.putExtra("thPositiveId", thPositiveId);
                        mContext.startActivity(intent);
                    }
                });

                holder.getView(R.id.rl_custom_left).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showPopWindows(v, 7,bean,holder.getAdapterPosition());
                        return true;
                    }
                });

                break;

            //自己分享的动态
            case 11:
                Glide.with(mContext).load(bean.getRawMessage().getFromUser().getAvatar()).into(((ImageView) holder.getView(R.id.avatar)));

                im = (RoundImageView) holder.getView(R.id.riv_img);
                iamge=(RoundedImageView) holder.getView(R.id.head);
                title = holder.getView(R.id.tv_title);
                content = holder.getView(R.id.tv_content);
                customContent = (CustomContent) bean.getRawMessage().getContent();
                img = customContent.getStringValue("img");
                titleStr = customContent.getStringValue("title");
                head = customContent.getStringValue("head");
                contentStr = customContent.getStringValue("content");
                // A separate local is needed because the anonymous listener may only capture
                // effectively final variables, and assigning case 10's thPositiveId again would
                // break that for both cases.
                String thPositiveIdRight = customContent.getStringValue("thPositiveId");
                Glide.with(mContext).load(head).into(iamge);
                if (TextUtils.isEmpty(contentStr)) {
                    content.setText("什么都没说~");
                } else {
                    content.setText(contentStr);
                }
                title.setText("来自 " + titleStr + " 的动态");

                if (TextUtils.isEmpty(img)) {
                    im.setVisibility(View.GONE);
                } else {
                    im.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(img).into(im);
                }

                holder.getView(R.id.rl_custom_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DetailActivity.class);
                        intent.putExtra("thPositiveId", thPositiveIdRight);
                        mContext.startActivity(intent);
                    }
                });

                holder.getView(R.id.rl_custom_right).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showPopWindows(v, 8,bean,holder.getAdapterPosition());
                        return true;
                    }
                });

                if (bean.isSendFail()) {
                    holder.setVisible(R.id.icon_fail, true);
                } else {
                    holder.setVisible(R.id.icon_fail, false);
                }
                break;

            //对方分享的个人主页
            case 12:
                Glide.with(mContext).load(bean.getRawMessage().getFromUser().getAvatar()).into(((ImageView) holder.getView(R.id.avatar)));
                // Homepage card: the views for avatar, nickname, fan count, post count and sex
                // icon come from this row's layout.
                RoundedImageView riv_head = holder.getView(R.id.riv_head);//头像
                TextView tv_nike_name = holder.getView(R.id.tv_nike_name);//昵称
                TextView tv_fans_num = holder.getView(R.id.tv_fans_num);//粉丝数
                TextView tv_trend_num = holder.getView(R.id.tv_trend_num);//动态数
                ImageView iv_sex = holder.getView(R.id.iv_sex);//性别

                CustomContent customContent1 = (CustomContent) bean.getRawMessage().getContent();
                String img1 = customContent1.getStringValue("img");
                String titleStr1 = customContent1.getStringValue("title");
                String sex = customContent1.getStringValue("sex");
                String fans = customContent1.getStringValue("fans");
                String trend = customContent1.getStringValue("trend");
                String touid = customContent1.getStringValue("touid");//主页用户id
                Glide.with(mContext).load(img1).into(riv_head);
                tv_nike_name.setText(titleStr1);
                // Concatenating with an empty string passes a null value through as the text null.
                tv_fans_num.setText(fans + "");
                tv_trend_num.setText(trend + "");

                // Only "1" selects the male icon; any other value selects the female icon.
                if ("1".equals(sex)) {
                    iv_sex.setImageResource(R.mipmap.icon_search_man);
                } else {
                    iv_sex.setImageResource(R.mipmap.icon_search_woman);
                }

                // A tap opens the shared user's homepage using the touid value; a long press opens
                // menu type 9, which offers delete only.
                holder.getView(R.id.rl_home_l).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                        intent.putExtra("id",touid);
                        mContext.startActivity(intent);
                    }
                });
                holder.getView(R.id.rl_home_l).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showPopWindows(v, 9,bean,holder.getAdapterPosition());
                        return false;
                    }
                });
                break;
            //自己分享的个人主页
            case 13:

                Glide.with(mContext).load(bean.getRawMessage().getFromUser().getAvatar()).into(((ImageView) holder.getView(R.id.avatar)));
                riv_head = holder.getView(R.id.riv_head);//头像
                tv_nike_name = holder.getView(R.id.tv_nike_name);//昵称
                tv_fans_num = holder.getView(R.id.tv_fans_num);//粉丝数
                tv_trend_num = holder.getView(R.id.tv_trend_num);//动态数
                iv_sex = holder.getView(R.id.iv_sex);//性别

                customContent1 = (CustomContent) bean.getRawMessage().getContent();
                img1 = customContent1.getStringValue("img");
                titleStr1 = customContent1.getStringValue("title");
                sex = customContent1.getStringValue("sex");
                fans = customContent1.getStringValue("fans");
                trend = customContent1.getStringValue("trend");
                // Declared fresh for the same reason as thPositiveIdRight: the click listener
                // needs an effectively final local.
                String touidRight = customContent1.getStringValue("touid");//主页用户id
                Glide.with(mContext).load(img1).into(riv_head);
                tv_nike_name.setText(titleStr1);
                tv_fans_num.setText(fans + "");
                tv_trend_num.setText(trend + "");

                // Same rule as the other party's homepage card: "1" is male, every other value
                // female.
                if ("1".equals(sex)) {
                    iv_sex.setImageResource(R.mipmap.icon_search_man);
                } else {
                    iv_sex.setImageResource(R.mipmap.icon_search_woman);
                }

                holder.getView(R.id.rl_home_r).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                        intent.putExtra("id",touidRight);

                        mContext.startActivity(intent);
                    }
                });

                // A long press on the own homepage card opens menu type 10, which offers delete
                // and retract.
                holder.getView(R.id.rl_home_r).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showPopWindows(v, 10,bean,holder.getAdapterPosition());
                        return false;
                    }
                });


                // As in the other own-message cases, the failure icon follows isSendFail on every
                // bind.
                if (bean.isSendFail()) {
                    holder.setVisible(R.id.icon_fail, true);
                } else {
                    holder.setVisible(R.id.icon_fail, false);
                }
                break;

        }






    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Requires the RecyclerView's layout manager to be a LinearLayoutManager or null,
        // otherwise the cast throws.
        mRecyclerView = recyclerView;
        mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

    }

    /**
     * @param view 长按的视图
     * @param type 类型1对方文本，2自己文本，3对方图片，4自己图片，5对方语音，6自己语音，7对方动态，8自己动态，9对方主页，10自己主页
     */
    private void showPopWindows(View view, int type, ImMessageBean imMessageBean, int position) {
        // Every type starts with delete; text types 1 and 2 add copy; own-message types 2, 4, 6, 8
        // and 10 add retract last. Index 0 is therefore always delete, index 1 is copy or retract,
        // and index 2 exists only for type 2.
        final List<String> dataList = new ArrayList<>();
        switch (type) {
            case 1:
                dataList.add("删除");
                dataList.add("复制");
                break;
            case 2:
                dataList.add("删除");
                dataList.add("复制");
                dataList.add("撤回");
                break;

            case 3:
                dataList.add("删除");
                break;
            case 4:
                dataList.add("删除");
                dataList.add("撤回");
                break;
            case 5:
                dataList.add("删除");
                break;
            case 6:
                dataList.add("删除");
                dataList.add("撤回");
                break;
            case 7:
                dataList.add("删除");
                break;
            case 8:
                dataList.add("删除");
                dataList.add("撤回");
                break;
            case 9:
                dataList.add("删除");
                break;
            case 10:
                dataList.add("删除");
                dataList.add("撤回");
                break;
        }
        // The popup is anchored to the long-pressed view and is modal. The item listener is
        // attached after show and hides the popup before acting.
        final PopupWindowList mPopupWindowList = new PopupWindowList(view.getContext());
        mPopupWindowList.setAnchorView(view);
        mPopupWindowList.setItemData(dataList);
        mPopupWindowList.setModal(true);
        mPopupWindowList.show();
        mPopupWindowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mPopupWindowList.hide();
                switch (i) {
                    case 0:
                        //删除这条消息
                        singleConversation.deleteMessage(imMessageBean.getRawMessage().getId());
                        for (int j = 0; j < getItemCount(); j++) {
                            if (getItem(j).getRawMessage().getId() == imMessageBean.getRawMessage().getId()) {
                                remove(j);
                            }
                        }
                        break;
                    case 1:
                        // Index 1 can mean two things, so its label decides: copy for text types,
                        // retract for the other own-message types. Example: type 4 builds the list
                        // delete, retract, so index 1 retracts.
                        if (dataList.get(1).equals("复制")) {
                            // Reached only for types 1 and 2, whose content is TextContent.
                            String text = ((TextContent) imMessageBean.getRawMessage().getContent()).getText();
                            copy(text);
                        } else {
                            singleConversation.retractMessage(imMessageBean.getRawMessage(), new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    // Success and most failures give no feedback; only result code
                                    // 855001 shows a toast.
                                    if (i != 0) {
                                        if (855001 == i){
                                            ToastUtil.show("说好的可不能在变了~~");
                                        }
                                    }
                                }
                            });
                        }
                        break;
                    case 2:
                        // Index 2 exists only for type 2, whose third item is retract; the result
                        // handling matches the index 1 retract.
                        singleConversation.retractMessage(imMessageBean.getRawMessage(), new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {
                                if (i != 0) {
                                    if (855001 == i){
                                        ToastUtil.show("说好的可不能在变了~~");
                                    }
                                }
                            }
                        });
                        break;

                }
            }
        });

    }

    /**
     * Writes plain text through android.content.ClipboardManager, then confirms the copy with a
     * toast.
     */
    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
        ToastUtil.show("内容已复制到粘贴板");

    }


    /**
     * Replaces any earlier listener; passing null turns image and voice tap handling off.
     */
    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    public interface OnActionClickListener {
        /**
         * Receives the tapped row's image file, which can be null.
         */
        void onImageClick(File bigImageFile);

        /**
         * Gets the row's play view, the bean, the shared play view's message id, the tapped
         * message id, the adapter position, and 1 when the same bubble was tapped again or 2 when
         * a different one was.
         */
        void onPlay(WechatAudioPlayView wechatAudioPlayView, ImMessageBean imMessageBean, int id, int id1, int adapterPosition, int type);
    }
}
