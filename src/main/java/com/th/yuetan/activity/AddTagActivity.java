/*
 * Lets the user choose up to three tags and returns them to the caller. The chosen tags live in
 * list, mirrored row for row by selectLabelAdapter, and the caller's current tags are loaded from
 * the "tagList" extra. Candidates come from three places: hot tags fetched once at start, related
 * tags fetched on each search edit, and stored history, and all three click paths share the same
 * duplicate check before add2Select. Requests go through post with tag 1 for hot tags and 2 for
 * search, and onSuccess routes each response to its adapter by that tag. Submit returns the list
 * and saves each tag into history.
 */
package com.th.yuetan.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.th.yuetan.R;
import com.th.yuetan.adapter.AboutLabelAdapter;
import com.th.yuetan.adapter.HistoryLabelAdapter;
import com.th.yuetan.adapter.HotLabelAdapter;
import com.th.yuetan.adapter.SelectLabelAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.HotLabelBean;
import com.th.yuetan.utils.SearchHistoryUtil;
import com.th.yuetan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddTagActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.rl_about)
    RecyclerView rlAbout;
    @BindView(R.id.ll_about_tag)
    LinearLayout llAboutTag;
    @BindView(R.id.rl_hot)
    RecyclerView rlHot;
    @BindView(R.id.ll_hot_tag)
    LinearLayout llHotTag;
    @BindView(R.id.rl_select)
    RecyclerView rlSelect;
    @BindView(R.id.ll_select_tag)
    LinearLayout llSelectTag;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;
    @BindView(R.id.rl_history)
    RecyclerView rlHistory;
    @BindView(R.id.ll_select_history)
    RelativeLayout llSelectHistory;
    /**
     * Chosen tags, replaced in initData by the caller's list. Its positions must match
     * selectLabelAdapter's rows, because deletion removes the same index from both.
     */
    private ArrayList<String> list = new ArrayList<>();
    private HotLabelAdapter hotLabelAdapter;
    private AboutLabelAdapter aboutLabelAdapter;
    private SelectLabelAdapter selectLabelAdapter;
    private HistoryLabelAdapter historyLabelAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_tag;
    }

    @Override
    protected void init() {
        hotLabel();
        // initRecycler must run before initData, since initData appends into selectLabelAdapter,
        // which is created there.
        initRecycler();
        initLinstener();
        initData();
    }

    private void initData() {
        list = getIntent().getStringArrayListExtra("tagList");
        // Each incoming tag is appended at the adapter's current end, so rows keep the caller's
        // order; an empty list hides the selected section.
        if (list.size() > 0) {
            llSelectTag.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                selectLabelAdapter.add(selectLabelAdapter.getItemCount(), list.get(i));
            }
        } else {
            llSelectTag.setVisibility(View.GONE);
        }
    }

    private void initRecycler() {
        // Each list's layout manager refuses vertical scrolling and nested scrolling is off, so
        // the list lays out every row instead of scrolling by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlHot.setLayoutManager(layoutManager);
        rlHot.setNestedScrollingEnabled(false);
        hotLabelAdapter = new HotLabelAdapter();
        rlHot.setAdapter(hotLabelAdapter);
        hotLabelAdapter.setHotLabelClickLinstener(new HotLabelAdapter.HotLabelClickLinstener() {
            @Override
            public void onIntemClick(HotLabelBean.DataBean item, int position) {
                //判断是否重复添加标签
                for (int i = 0; i < list.size(); i++) {
                    if (item.getLabel().equals(list.get(i))) {
                        ToastUtil.show("不可添加重复标签！");
                        return;
                    }
                }
                add2Select(item.getLabel());
            }
        });

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlAbout.setLayoutManager(layoutManager1);
        rlAbout.setNestedScrollingEnabled(false);
        aboutLabelAdapter = new AboutLabelAdapter();
        rlAbout.setAdapter(aboutLabelAdapter);
        aboutLabelAdapter.setAboutLabelClickLinstener(new AboutLabelAdapter.AdapterLabelClickLinstener() {
            @Override
            public void onIntemClick(HotLabelBean.DataBean item, int position) {
                //判断是否重复添加标签
                for (int i = 0; i < list.size(); i++) {
                    if (item.getLabel().equals(list.get(i))) {
                        ToastUtil.show("不可添加重复标签！");
                        return;
                    }
                }
                add2Select(item.getLabel());
            }
        });
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlSelect.setLayoutManager(layoutManager2);
        rlSelect.setNestedScrollingEnabled(false);
        // Item animations are turned off on the selected list, so rows appear and vanish at once
        // when tags are added or deleted.
        closeDefaultAnimator(rlSelect);
        selectLabelAdapter = new SelectLabelAdapter();
        rlSelect.setAdapter(selectLabelAdapter);
        selectLabelAdapter.setSelectLableClickListener(new SelectLabelAdapter.SelectLableClickListener() {
            @Override
            public void onDeleteClick(String item, int position) {
                // Removing the same index from list and the adapter keeps the two aligned; once
                // the last tag is removed the section is hidden.
                list.remove(position);
                selectLabelAdapter.remove(position);
                if (list.size() == 0) {
                    llSelectTag.setVisibility(View.GONE);
                }
            }
        });

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlHistory.setLayoutManager(layoutManager3);
        rlHistory.setNestedScrollingEnabled(false);
        historyLabelAdapter = new HistoryLabelAdapter();
        rlHistory.setAdapter(historyLabelAdapter);
        // History is read once here; the section shows only if at least one stored tag exists.
        List<String> tags = SearchHistoryUtil.getTagHistory();
        if (tags.size() > 0) {
            llSelectHistory.setVisibility(View.VISIBLE);
            historyLabelAdapter.setNewData(tags);
        } else {
            llSelectHistory.setVisibility(View.GONE);
        }
        historyLabelAdapter.setOnHistoryClickListener(new HistoryLabelAdapter.OnHistoryClickListener() {
            @Override
            public void onDeleteClick(String item, int position) {
                // Size is checked before removal, so deleting the only stored entry hides the
                // section; the list that removeTagItem returns becomes the adapter's new data.
                if (SearchHistoryUtil.getTagHistory().size() == 1) {
                    llSelectHistory.setVisibility(View.GONE);
                }
                historyLabelAdapter.setNewData(SearchHistoryUtil.removeTagItem(item));
            }

            @Override
            public void onItemClick(String item, int position) {
                //判断是否重复添加标签
                for (int i = 0; i < list.size(); i++) {
                    if (item.equals(list.get(i))) {
                        ToastUtil.show("不可添加重复标签！");
                        return;
                    }
                }
                add2Select(item);
            }
        });
    }

    /**
     * 添加标签到已选中栏
     */
    private void add2Select(String label) {
        // The section is shown before the limit check, so a rejected click still leaves it
        // visible.
        llSelectTag.setVisibility(View.VISIBLE);
        // With three tags already chosen, a fourth is refused with a toast and neither list nor
        // adapter changes.
        if (list.size() >= 3) {
            ToastUtil.show("一条动态只能添加三个标签哦！");
            return;
        }
        list.add(label);
        selectLabelAdapter.add(selectLabelAdapter.getItemCount(), label);
    }

    /**
     * 热门标签
     */
    private void hotLabel() {
        Map<String, Object> map = new HashMap<>();
        // Request tag 1 makes onSuccess treat the response as hot tags.
        post("https://www.app.example/positive/hotLabel", 1, map);
    }

    /**
     * 搜索标签
     */
    private void publishLabel(String label) {
        Map<String, Object> map = new HashMap<>();
        // The search text is sent as keyWord with request tag 2, whose response fills the
        // related-tags list.
        map.put("keyWord", label);
        post("https://www.app.example/positive/publishLabel", 2, map);
    }

    @Override
    protected void onSuccess(int requestTag, String result) {
        // Both branches parse the same HotLabelBean shape; a null bean or null data leaves the
        // current lists unchanged.
        if (requestTag == 1) {
            //热门标签数据
            HotLabelBean bean = new Gson().fromJson(result, HotLabelBean.class);
            if (bean != null && bean.getData() != null) {
                hotLabelAdapter.setNewData(bean.getData());
            }
        } else if (requestTag == 2) {
            HotLabelBean bean = new Gson().fromJson(result, HotLabelBean.class);
            //关于标签数据
            if (bean != null && bean.getData() != null) {
                // An empty result hides the related section but does not clear aboutLabelAdapter's
                // old rows.
                if (bean.getData().size() > 0) {
                    llAboutTag.setVisibility(View.VISIBLE);
                    aboutLabelAdapter.setNewData(bean.getData());
                } else {
                    llAboutTag.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onFailure(int requestTag, String result) {

    }

    @OnClick({R.id.rl_back, R.id.iv_search_clear, R.id.tv_submit, R.id.tv_clear_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_search_clear:
                etSearch.setText("");
                break;
            case R.id.tv_submit:
                Intent intent = new Intent();
                // The list goes back even when empty, so the caller can clear all its tags;
                // leaving by rl_back sets no result, so the caller gets the default canceled
                // result.
                intent.putStringArrayListExtra("tagList", list);
                setResult(RESULT_OK, intent);
                if (list.size() > 0) {
                    // History is saved only on submit, one call per chosen tag.
                    for (int i = 0; i < list.size(); i++) {
                        SearchHistoryUtil.saveTagHistory(list.get(i));
                    }
                }
                finish();
                break;
            case R.id.tv_clear_history:
                llSelectHistory.setVisibility(View.GONE);
                // The section is hidden and the adapter takes whatever clearTag returns as its new
                // data.
                historyLabelAdapter.setNewData(SearchHistoryUtil.clearTag());
                break;
        }
    }

    private void initLinstener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including iv_search_clear's reset to "", so a search request
                // goes out with a trimmed, possibly empty keyword.
                publishLabel(s.toString().trim());
            }
        });
    }

    /**
     * 取消刷新过渡动画
     */
    public void closeDefaultAnimator(RecyclerView recyclerView) {
        // All four durations are set to zero, and change animations are also switched off through
        // the SimpleItemAnimator cast, which fails if the list's item animator is of another type.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
