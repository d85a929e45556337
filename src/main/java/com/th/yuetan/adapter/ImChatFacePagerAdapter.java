/*
 * Splits the full face list into pages of 20 and pads the last page with empty strings, so each
 * page holds exactly 20 faces. A "<" delete cell is then appended to each page, giving 21 cells in
 * a 7-column grid. The constructor builds every page's RecyclerView up front and keeps them in
 * mViewList. instantiateItem and destroyItem only attach and detach those same views in the
 * ViewPager container.
 */
package com.th.yuetan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.th.yuetan.R;
import com.th.yuetan.listener.OnFaceClickListener;
import com.th.yuetan.utils.FaceUtil;

import java.util.ArrayList;
import java.util.List;

public class ImChatFacePagerAdapter extends PagerAdapter {
    private List<View> mViewList;
    /**
     * Faces per page, not counting the delete cell.
     */
    private static final int FACE_COUNT = 20;

    public ImChatFacePagerAdapter(Context context, OnFaceClickListener onFaceClickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mViewList = new ArrayList<>();
        List<String> faces = FaceUtil.getFaceList();
        int faceCount = faces.size();
        // For example, 45 faces give 45 / 20 = 2 full pages with 5 left over. faceTab then becomes
        // 3, and 3 * 20 - 45 = 15 empty strings are appended, making 60 entries.
        int faceTab = faceCount / FACE_COUNT;
        int leftCount = faceCount % FACE_COUNT;
        if (leftCount > 0) {
            faceTab++;
            //差的size
            int createNum = faceTab * FACE_COUNT - faceCount;
            for (int i = 0; i < createNum; i++) {
                faces.add("");
            }
        }
        // index runs across all pages and is never reset, so page i takes entries i * 20 through i
        // * 20 + 19.
        for (int i = 0, index = 0; i < faceTab; i++) {
            //创建Recyclerview
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.view_chat_face_page, null, false);
            recyclerView.setHasFixedSize(true);
            // Seven columns over three rows fit the 20 faces plus the delete cell.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false));
            int end = index + FACE_COUNT;
            List<String> subList = new ArrayList<>();
            while (index < end) {
                subList.add(faces.get(index++));
            }
            // Every page ends with the delete key. ImChatFaceAdapter maps it to onFaceDeleteClick.
            subList.add("<");
            //创建Adapter
            ImChatFaceAdapter imChatFaceAdapter = new ImChatFaceAdapter(subList, inflater, onFaceClickListener);
            //设置Adapter
            recyclerView.setAdapter(imChatFaceAdapter);
            mViewList.add(recyclerView);
        }

    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public Object instantiateItem(@Nullable ViewGroup container, int position) {
        // Returns the page view itself as the key, which is what the identity check in
        // isViewFromObject expects.
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@Nullable ViewGroup container, int position, @Nullable Object object) {
        // The view is only detached and stays in mViewList, so the same page can be added again
        // later.
        container.removeView(mViewList.get(position));
    }

    @Override
    public boolean isViewFromObject(@Nullable View view, @Nullable Object object) {
        return view == object;
    }
}
