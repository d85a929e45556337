/*
 * Supplies exactly three pages to a ViewPager, each showing one ImageView from the list given to
 * the constructor. A page number picks its view by taking the position modulo the list size.
 */
package com.th.yuetan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ExplainPageAdapter extends PagerAdapter {

    //数据源
    private ArrayList<ImageView> imageViewList;

    public ExplainPageAdapter(ArrayList<ImageView> imageViewList) {
        this.imageViewList = imageViewList;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //对viewpager页号求模取出View列表中要显示的项
        position %= imageViewList.size();
        ImageView imageView = imageViewList.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Fixed at three, whatever the list size.
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
