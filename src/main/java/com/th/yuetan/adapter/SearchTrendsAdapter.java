/*
 * Shows post search results as item_search_trends rows with avatar, nickname, publish time and
 * post text. The term given to setSearch is highlighted in blue through KeyWordUtil. Taps on the
 * text and taps on the whole row go to one OnItemClickListener with the bean and the position at
 * tap time. getClickableSpan builds a variant of the post text in which each label from the post's
 * label string becomes a blue clickable span that calls onTagClick. getStart and getEnd locate
 * each label in the text by regular expression.
 */
package com.th.yuetan.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.utils.KeyWordUtil;
import com.th.yuetan.utils.TextRender;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchTrendsAdapter extends BaseQuickAdapter<RecommBean.DataBean.ListBean> {

    /**
     * Search term used for highlighting. Rows already bound keep their old highlight until they
     * are rebound, so set it before the list binds or refresh afterwards.
     */
    private String search;
    private OnItemClickListener listener;

    public SearchTrendsAdapter() {
        super(R.layout.item_search_trends, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, final RecommBean.DataBean.ListBean bean) {
        TextView tvContent = holder.getView(R.id.tv_content);
        Glide.with(mContext).load(bean.getThHeadportrait()).into((ImageView) holder.getView(R.id.riv_head_photo));
        holder.setText(R.id.tv_nike_name, bean.getThNickname());
        holder.setText(R.id.tv_time, bean.getThPublishTime());
        // Content text is set from the post's user text, or cleared when there is none.
        if (!TextUtils.isEmpty(bean.getThUserText())) {
            // The user text is rendered by TextRender, turned into a String by concatenation with
            // "", and only then matched against search. The highlight therefore works on the
            // rendered text, not the raw text.
            SpannableString spannableString = KeyWordUtil.matcherSearchTitle(Color.parseColor("#49B3DD"), "" + TextRender.renderChatMessage(bean.getThUserText()), search);
            // When the post has a label, the rendered text is shown without search highlighting.
            // Only posts without a label get the highlighted version built above.
            if (!TextUtils.isEmpty(bean.getThLabel())) {
                tvContent.setText(TextRender.renderChatMessage(bean.getThUserText()));
            } else {
                tvContent.setText(spannableString);
            }
        } else {
            tvContent.setText("");
        }
        // The text and the root share the same callback, so a tap on the text reports the same
        // item as a tap anywhere else in the row.
        holder.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
        holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick receives the position read at tap time. onTagClick is called only from the spans
     * built in getClickableSpan.
     */
    public interface OnItemClickListener {
        void onItemClick(RecommBean.DataBean.ListBean bean, int postion);
        void onTagClick(String tag);
    }

    /**
     * Expects getThLabel to carry one wrapping character at each end, such as "[a,b]". Those two
     * characters are cut off and the rest is split on commas. With "[a,b]" the split gives "a" and
     * "b", and each becomes a span over the user text. Split lengths other than 1, 2 or 3 add no
     * spans. The search highlight is then applied to the String form of spanString, and that
     * result is returned.
     */
    private SpannableString getClickableSpan(RecommBean.DataBean.ListBean bean) {
        String text = bean.getThLabel();
        text = text.substring(1, text.length() - 1);
        final String[] split = text.split(",");
        SpannableString spanString = new SpannableString(bean.getThUserText());
        // Each case adds one span per label with SPAN_INCLUSIVE_EXCLUSIVE. The callback gets the
        // untrimmed label, while the range uses the trimmed one. So " b" is reported as " b" but
        // spans where "b" is found.
        switch (split.length) {
            case 1:
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (listener != null) {
                            listener.onTagClick(split[0]);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Colors the span with R.color.blue and turns off the default link
                        // underline.
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[0].trim(), bean.getThUserText()), getEnd(split[0].trim(), bean.getThUserText()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 2:
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (listener != null) {
                            listener.onTagClick(split[0]);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[0].trim(), bean.getThUserText()), getEnd(split[0].trim(), bean.getThUserText()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (listener != null) {
                            listener.onTagClick(split[1]);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[1].trim(), bean.getThUserText()), getEnd(split[1].trim(), bean.getThUserText()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                break;
            case 3:
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        listener.onTagClick(split[0]);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[0].trim(), bean.getThUserText()), getEnd(split[0].trim(), bean.getThUserText()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        listener.onTagClick(split[1]);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[1].trim(), bean.getThUserText()), getEnd(split[1].trim(), bean.getThUserText()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        listener.onTagClick(split[2]);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[2].trim(), bean.getThUserText()), getEnd(split[2].trim(), bean.getThUserText()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
        }
        SpannableString spannableString = KeyWordUtil.matcherSearchTitle(Color.parseColor("#49B3DD"), "" + spanString, search);
        return spannableString;
    }

    /**
     * Returns the start of the last match of target in text, or 0 when nothing matches. target is
     * compiled as a regular expression, so characters such as '.' or '(' keep their regex meaning.
     * For example, "ab" in "ab ab" gives 3.
     */
    private int getStart(String target, String text) {
        Pattern p = Pattern.compile(target);
        Matcher matcher = p.matcher(text);
        int start = 0;
        while (matcher.find()) {
            start = matcher.start();
        }
        return start;
    }

    /**
     * Same scan as getStart but returns the end of the last match, for example 5 for "ab" in "ab
     * ab". With no match both methods return 0, which gives an empty span at the start.
     */
    private int getEnd(String target, String text) {
        Pattern p = Pattern.compile(target);
        Matcher matcher = p.matcher(text);
        int end = 0;
        while (matcher.find()) {
            end = matcher.end();
        }
        return end;
    }
}
