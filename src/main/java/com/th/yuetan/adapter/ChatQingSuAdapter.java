/*
 * Renders a chat conversation from ImMessageBean items, choosing one of fourteen layouts by each
 * bean's item type: left and right pairs for text, image, voice, 撤回, custom, 动态 and 轻诉 messages.
 * Only text (1, 2) and 轻诉 (14, 15) rows are bound here; the other types reach default and keep
 * their inflated layout as is. A 轻诉 row parses a JSON payload from its custom content into
 * optional text and an optional voice clip. Voice playback is shared by all rows through one
 * lazily created player plus the playing URL and view. Starting a clip in one row therefore stops
 * the clip in any other.
 */
package com.th.yuetan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.TextContent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.jpush.ImMessageBean;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.utils.VoiceMediaPlayerUtil;
import com.th.yuetan.view.LineWaveVoiceMoreView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轻诉
 */

public class ChatQingSuAdapter extends BaseMultiItemQuickAdapter<ImMessageBean> {
    /**
     * Holds the text of the most recently bound text message; it is only read within the same
     * bind.
     */
    private String text;
    /**
     * Created on the first voice tap and then reused by every row, so one player serves the whole
     * list.
     */
    private VoiceMediaPlayerUtil voiceMediaPlayerUtil;
    /**
     * The wave view animating for the clip started last, kept so that a tap in another row can
     * stop its animation.
     */
    private LineWaveVoiceMoreView playingView;
    /**
     * URL of the clip started last, or null after a tap stopped it; used to tell a second tap on
     * the same clip from a tap on a new one.
     */
    private String playingUrl;

    public ChatQingSuAdapter() {
        super(null);
        // Up to type 6, even numbers are the right-hand layouts and odd numbers the left ones;
        // from 8 on, each pair is listed left then right.
        addItemType(2, R.layout.item_text_right);
        addItemType(1, R.layout.item_text_left);
        addItemType(4, R.layout.item_img_right); //图片
        addItemType(3, R.layout.item_img_left);
        addItemType(6, R.layout.item_voice_right);//语音
        addItemType(5, R.layout.item_voice_left);
        addItemType(8, R.layout.item_retract_left);//撤回
        addItemType(9, R.layout.item_retract_right);
        addItemType(10, R.layout.item_custom_left);
        addItemType(11, R.layout.item_custom_right);
        addItemType(12, R.layout.item_custom_home_left);//动态
        addItemType(13, R.layout.item_custom_home_right);
        addItemType(14, R.layout.item_custom_qs_left);//轻诉
        addItemType(15, R.layout.item_custom_qs_right);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ImMessageBean bean) {
        // The view type comes from the bean's item type, so it must match the content kind. Text
        // rows cast the content to TextContent and 轻诉 rows to CustomContent, and a mismatch throws
        // ClassCastException.
        switch (helper.getItemViewType()) {

            case 14://轻诉信息 左
                final LineWaveVoiceMoreView horvoiceview = helper.getView(R.id.horvoiceview);
                final TextView contentL = helper.getView(R.id.tv_content);
                final RelativeLayout rlVoiceLeft = helper.getView(R.id.rl_voice);

                ((RequestBuilder) Glide.with((Context) mContext)
                        .load(bean.getRawMessage().getFromUser().getAddress())
                        .placeholder(R.mipmap.icon_avatar_placeholder))
                        .into((ImageView) helper.getView(R.id.avatar));

                // The custom content's text value carries a JSON object with thText, thVoiceUrl
                // and thVoiceLength. JSONObject.getString throws if any of these keys is absent,
                // which skips the rest of the block, including the visibility setup and the tap
                // handler.
                String customTextQS = ((CustomContent) bean.getRawMessage().getContent())
                        .getStringValue("text");
                try {
                    JSONObject jsonObject = new JSONObject(customTextQS);
                    final String thText = jsonObject.getString("thText");
                    final String thVoiceUrl = jsonObject.getString("thVoiceUrl");
                    String thVoiceLength = jsonObject.getString("thVoiceLength");
                    Log.e("zlg", "thText========" + thText);
                    Log.e("zlg", "thVoiceUrl========" + thVoiceUrl);
                    Log.e("zlg", "thVoiceLength========" + thVoiceLength);

                    // Text and voice parts are shown independently: a payload with only a voice
                    // URL hides the text view, and one with only text hides the voice bubble.
                    if (TextUtils.isEmpty(thText)) {
                        contentL.setVisibility(View.GONE);
                    } else {
                        contentL.setVisibility(View.VISIBLE);
                        contentL.setText(thText);
                    }

                    if (TextUtils.isEmpty(thVoiceUrl)) {
                        rlVoiceLeft.setVisibility(View.GONE);
                    } else {
                        rlVoiceLeft.setVisibility(View.VISIBLE);
                    }

                    // With an empty length the wave view keeps whatever text it last showed, which
                    // on a recycled row may come from an earlier message.
                    if (!TextUtils.isEmpty(thVoiceLength)) {
                        horvoiceview.setText(thVoiceLength + "");
                    }

                    helper.getView(R.id.rl_voice).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (voiceMediaPlayerUtil == null) {
                                voiceMediaPlayerUtil = new VoiceMediaPlayerUtil(mContext);
                            }
                            // The end listener is replaced on every tap, so when playback finishes
                            // only the view of the most recently tapped row is stopped.
                            voiceMediaPlayerUtil.setActionListener(new VoiceMediaPlayerUtil.ActionListener() {
                                @Override
                                public void onPlayEnd() {
                                    horvoiceview.stopRecord();
                                }
                            });
                            // Taken before stopping, since it must describe what was playing at
                            // the moment of the tap.
                            boolean isSame = voiceMediaPlayerUtil.isPlay() && thVoiceUrl.equals(playingUrl);
                            // Any clip that is playing is stopped first, and both this row's view
                            // and the previously playing view are reset, so the old animation does
                            // not keep running.
                            if (voiceMediaPlayerUtil.isPlay()) {
                                voiceMediaPlayerUtil.stopPlay();
                                horvoiceview.stopRecord();
                                if (playingView != null) {
                                    playingView.stopRecord();
                                }
                            }
                            // Trace: tap clip A, and A plays with playingUrl set to A. Tap A
                            // again: isSame is true, so playback only stops and playingUrl becomes
                            // null. Tap B while A plays: A is stopped and B starts in its place.
                            if (isSame) {
                                playingUrl = null;
                            } else {
                                voiceMediaPlayerUtil.startPlay(thVoiceUrl);
                                horvoiceview.startRecord();
                                playingView = horvoiceview;
                                playingUrl = thVoiceUrl;
                            }
                        }
                    });
                } catch (JSONException e) {
                    // A malformed payload is only logged; the row is left with its avatar loaded
                    // and everything else as it was.
                    e.printStackTrace();
                }

                break;
            // Cases 1 and 2 bind the same way and differ only in the layout chosen for the type.
            // The avatar is loaded from the sender's getAddress() value, with no placeholder.
            case 1://文本 左
                Log.e("zgg", "bean.getRawMessage().getFromUser().getAddress()====" + bean.getRawMessage().getFromUser().getAddress());
                Glide.with((Context) mContext)
                        .load(bean.getRawMessage().getFromUser().getAddress())
                        .into((ImageView) helper.getView(R.id.avatar));
                text = ((TextContent) bean.getRawMessage().getContent()).getText();
                helper.setText(R.id.text, TextRender.renderChatMessage(text));
                break;
            case 2://文本 右
                Log.e("zgg", "bean.getRawMessage().getFromUser().getAddress()====" + bean.getRawMessage().getFromUser().getAddress());
                Glide.with((Context) mContext)
                        .load(bean.getRawMessage().getFromUser().getAddress())
                        .into((ImageView) helper.getView(R.id.avatar));
                text = ((TextContent) bean.getRawMessage().getContent()).getText();
                helper.setText(R.id.text, TextRender.renderChatMessage(text));
                break;
            // Mirror of case 14 for the right-hand layout, sharing the same player, playingUrl and
            // playingView, so a tap here also stops a clip started from a left row.
            case 15://轻诉信息 右

                final LineWaveVoiceMoreView horvoiceviewR = helper.getView(R.id.horvoiceview);
                final TextView contentR = helper.getView(R.id.tv_content);
                final RelativeLayout rlVoice = helper.getView(R.id.rl_voice);
                ((RequestBuilder) Glide.with((Context) mContext)
                        .load(bean.getRawMessage().getFromUser().getAddress())
                        .placeholder(R.mipmap.icon_avatar_placeholder))
                        .into((ImageView) helper.getView(R.id.avatar));
                String customTextQSR = ((CustomContent) bean.getRawMessage().getContent()).getStringValue("text");

                try {
                    JSONObject jsonObject = new JSONObject(customTextQSR);
                    final String thText = jsonObject.getString("thText");
                    final String thVoiceUrl = jsonObject.getString("thVoiceUrl");
                    String thVoiceLength = jsonObject.getString("thVoiceLength");
                    Log.e("zlg", "thText========" + thText);
                    Log.e("zlg", "thVoiceUrl========" + thVoiceUrl);
                    Log.e("zlg", "thVoiceLength========" + thVoiceLength);

                    if (TextUtils.isEmpty(thText)) {
                        contentR.setVisibility(View.GONE);
                    } else {
                        contentR.setVisibility(View.VISIBLE);
                        contentR.setText(thText);
                    }

                    if (TextUtils.isEmpty(thVoiceUrl)) {
                        rlVoice.setVisibility(View.GONE);
                    } else {
                        rlVoice.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(thVoiceLength)) {
                        horvoiceviewR.setText(thVoiceLength + "");
                    }

                    helper.getView(R.id.rl_voice).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (voiceMediaPlayerUtil == null) {
                                voiceMediaPlayerUtil = new VoiceMediaPlayerUtil(mContext);
                            }
                            voiceMediaPlayerUtil.setActionListener(new VoiceMediaPlayerUtil.ActionListener() {
                                @Override
                                public void onPlayEnd() {
                                    horvoiceviewR.stopRecord();
                                }
                            });
                            // Same toggle as the left row: the URL alone decides sameness, so two
                            // rows holding the same voice URL count as one clip.
                            boolean isSame = voiceMediaPlayerUtil.isPlay() && thVoiceUrl.equals(playingUrl);
                            if (voiceMediaPlayerUtil.isPlay()) {
                                voiceMediaPlayerUtil.stopPlay();
                                horvoiceviewR.stopRecord();
                                if (playingView != null) {
                                    playingView.stopRecord();
                                }
                            }
                            if (isSame) {
                                playingUrl = null;
                            } else {
                                voiceMediaPlayerUtil.startPlay(thVoiceUrl);
                                horvoiceviewR.startRecord();
                                playingView = horvoiceviewR;
                                playingUrl = thVoiceUrl;
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Image, voice, 撤回, custom and 动态 types get no binding here.
            default:
                break;
        }
    }

}
