/*
 * Pages through the image paths passed in, one full-screen image per page, with a horizontal
 * thumbnail strip and an "n/total" counter. showPage keeps the strip and the counter in step with
 * the pager. Swiping reaches showPage through the page listener, and tapping a thumbnail moves the
 * pager, which fires that same listener. The list is fixed once init reads it, and send posts all
 * of it, whatever page is showing.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.th.yuetan.R;
import com.th.yuetan.adapter.PreViewPhotoAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.ChatPopEvent;
import com.th.yuetan.bean.PreviewBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-size preview of the images picked in ChatActivity / ChatImgPopWin (extras "list",
 * "position"), with the PreViewPhotoAdapter thumbnail strip. 发送 hands the paths back to the chat
 * as a ChatPopEvent, which sends them to the open conversation.
 */
public class PreViewActivity extends BaseActivity {
    private ViewPager vpPreview;
    private TextView tvNum;
    private PreViewPhotoAdapter adapter;
    private ArrayList<String> list;

    @Override
    protected int getLayout() {
        return R.layout.activity_pre_view;
    }

    @Override
    protected void init() {
        // A missing extra becomes an empty list, so the pager count, the thumbnail loop and the
        // clamp below still work.
        list = getIntent().getStringArrayListExtra("list");
        if (list == null) {
            list = new ArrayList<>();
        }
        vpPreview = findViewById(R.id.vp_preview);
        tvNum = findViewById(R.id.tv_num);
        RecyclerView rvPhoto = findViewById(R.id.rv_photo);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            EventBus.getDefault().post(new ChatPopEvent(list));
            finish();
        });

        // Each page is a bare ImageView that is also returned as the page key. That is why
        // isViewFromObject compares identity and destroyItem removes that same object.
        vpPreview.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(mContext).load(list.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        vpPreview.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });

        rvPhoto.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PreViewPhotoAdapter();
        rvPhoto.setAdapter(adapter);
        // Thumbnails start unselected; the highlight comes only from adapter.setIndex in showPage.
        List<PreviewBean> beans = new ArrayList<>();
        for (String path : list) {
            beans.add(new PreviewBean(path, false));
        }
        adapter.setNewData(beans);
        adapter.setBottomImgClickListener((bean, position, imageView) -> vpPreview.setCurrentItem(position));

        // Clamps the requested start to a valid index: 5 with three images gives 2, -1 gives 0,
        // and an empty list gives max(0, -1) = 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), list.size() - 1));
        vpPreview.setCurrentItem(position);
        // Called directly because the pager already starts on page 0, so moving to 0 gives no
        // page-change callback and would leave the counter and strip unset.
        showPage(position);
    }

    private void showPage(int position) {
        adapter.setIndex(position);
        // Page index 1 of three images shows "2/3"; an empty list shows nothing.
        tvNum.setText(list.isEmpty() ? "" : (position + 1) + "/" + list.size());
    }

    @Override
    protected void onSuccess(int type, String result) {
    }

    @Override
    protected void onFailure(int type, String error) {
    }
}
