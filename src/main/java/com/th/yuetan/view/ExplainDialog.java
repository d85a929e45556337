/*
 * Shows a three-page image guide in a dialog, with three indicator images that mark the current
 * page and a close icon that dismisses it. onCreate sets the layout and fills mImg before calling
 * initView, which builds one ImageView per id, hands them to ExplainPageAdapter and wires the page
 * and close listeners. The public setters store flags or a listener and return the dialog so they
 * can be chained before show().
 */
package com.th.yuetan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.th.yuetan.R;
import com.th.yuetan.adapter.ExplainPageAdapter;

import java.util.ArrayList;

public class ExplainDialog extends Dialog {
    //默认的一个viewpager产生的总的容器
    private ArrayList<ImageView> mImgList;
    //引导图片资源的id
    private int[] mImg;

    //标记是否是单个按钮
    private boolean isSingle = false;
    public OnClickBottomListener onClickBottomListener;

    public ExplainDialog(Context context) {
        // Applies the CustomDialog style resource to the dialog window.
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explain_dialog_layout);
        // Must be filled before initView, which creates one page per entry; the three ids match
        // the three indicators handled in onPageSelected.
        mImg =new int[]{R.mipmap.exolain_one,R.mipmap.exolain_two,R.mipmap.exolain_three};
        // Outside taps do not close the dialog; the close icon wired in initView is the on-screen
        // way to dismiss it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        ImageView indicator_one = (ImageView) findViewById(R.id.indicator_one);
        ImageView indicator_two = (ImageView) findViewById(R.id.indicator_two);
        ImageView indicator_three = (ImageView) findViewById(R.id.indicator_three);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        mImgList = new ArrayList<ImageView>();
        // The image is set as the background, so it is stretched to fill each page view.
        for(int i = 0; i < mImg.length; i ++) {
            ImageView bannerItem = new ImageView(getContext());
            bannerItem.setBackgroundResource(mImg[i]);
            mImgList.add(bannerItem);
        }

        // 初始化mAdapter适配器
        ExplainPageAdapter mAdapter = new ExplainPageAdapter(mImgList);
        //实例化适配器
        viewPager.setAdapter(mAdapter);
        // The page listener is attached after this call, so this first selection does not pass
        // through onPageSelected and the indicators keep their look from the layout.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one indicator gets num_ova_mel and the other two get num_ova_mel_light;
                // for example, swiping to position 1 marks indicator_two.
                switch(position) {
                    case 0:
                        indicator_one.setBackgroundResource(R.drawable.num_ova_mel);
                        indicator_two.setBackgroundResource(R.drawable.num_ova_mel_light);
                        indicator_three.setBackgroundResource(R.drawable.num_ova_mel_light);
                        break;
                    case 1:
                        indicator_one.setBackgroundResource(R.drawable.num_ova_mel_light);
                        indicator_two.setBackgroundResource(R.drawable.num_ova_mel);
                        indicator_three.setBackgroundResource(R.drawable.num_ova_mel_light);
                        break;
                    case 2:
                        indicator_one.setBackgroundResource(R.drawable.num_ova_mel_light);
                        indicator_two.setBackgroundResource(R.drawable.num_ova_mel_light);
                        indicator_three.setBackgroundResource(R.drawable.num_ova_mel);
                        break;
                    // Any other position leaves the indicators as they are; with three pages no
                    // other position occurs.
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier listener and returns this dialog for chaining.
     */
    public ExplainDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    /**
     * Only stores the flag and returns this dialog so calls can be chained.
     */
    public ExplainDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public ExplainDialog setMessage(String msg) {
        return this;
    }

    /**
     * Callback pair for a positive and a negative button click.
     */
    public interface OnClickBottomListener {
        public void onPositiveClick();

        public void onNegtiveClick();
    }
}
