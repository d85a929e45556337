/*
 * Runs the search screen. It shows a start view with saved history and a server-fed hot list, and
 * a result view with three pager tabs for trends, tags and users. Every way of starting a search
 * (Enter key, history tap, hot-item tap, tab change) takes the active pager index and passes the
 * query to that tab's fragment through setValue. Each of these paths except Enter-then-empty shows
 * the shared loading dialog. A SearchResultEvent posted when results arrive dismisses it and hides
 * the keyboard. History lives in SearchHistoryUtil, and each change re-feeds the adapter with the
 * list that utility returns.
 */
package com.th.yuetan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.th.yuetan.R;
import com.th.yuetan.adapter.HistoryAdapter;
import com.th.yuetan.adapter.MeFragmentAdapter;
import com.th.yuetan.adapter.WantAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.FragmentInfo;
import com.th.yuetan.bean.SearchResultEvent;
import com.th.yuetan.bean.WantBean;
import com.th.yuetan.fragment.search.SearchTagFragment;
import com.th.yuetan.fragment.search.SearchTrendsFragment;
import com.th.yuetan.fragment.search.SearchUserFragment;
import com.th.yuetan.fragment.search.SearchYueDaoFragment;
import com.th.yuetan.utils.SearchHistoryUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.DeleteDialog;
import com.th.yuetan.view.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_clear)
    ImageView tvSearchClear;
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;
    @BindView(R.id.ll_start_view)
    LinearLayout llStartView;
    @BindView(R.id.smtab)
    SmartTabLayout smtab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_delete_history)
    ImageView ivDeleteHistory;
    @BindView(R.id.recycler_history)
    RecyclerView recyclerHistory;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;

    private HistoryAdapter adapter;
    private WantAdapter wantAdapter;
    private DeleteDialog dialog;
    private Handler handler;
    /**
     * Extra key for the incoming query, and also the shared-element transition name given to the
     * search box.
     */
    public static final String SEARCH = "search";
    private DialogUtils loading;
    private SearchTrendsFragment searchTrendsFragment;
    private SearchTagFragment searchTagFragment;
    private SearchUserFragment searchUserFragment;
    private SearchYueDaoFragment searchYueDaoFragment;

    /**
     * Pager pages in tab order; the index of each entry must match the case numbers in every
     * setValue switch below.
     */
    ArrayList<FragmentInfo> pages = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        // The order below matters. initViewPager must run first because the text, history and hot
        // listeners call the fragments it creates. initDialog must run before any history-clear
        // click can reach dialog.show().
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ViewCompat.setTransitionName(etSearch, SEARCH);
        loading = new DialogUtils(mContext, R.style.CustomDialog);
        Intent intent = getIntent();
        String search = intent.getStringExtra(SEARCH);
        initViewPager();
        initEditText();
        initView();
        initDialog();
        care();
        // With a query extra, the screen opens straight on the result view. The query is shown
        // only as the hint. setCurrentItem(1) fires onPageSelected, which shows the loading dialog
        // and passes the box's current text to the tag fragment.
        if (!TextUtils.isEmpty(search)) {
            llSearchResult.setVisibility(View.VISIBLE);
            llStartView.setVisibility(View.GONE);
            etSearch.setHint(search);
            viewPager.setCurrentItem(1);
        }
    }

    private void initView() {
        wantAdapter = new WantAdapter();
        // Lays history chips out left to right, wrapping to new rows. Vertical scrolling is turned
        // off, so the list grows to fit its rows instead of scrolling inside its own area.
        FlexboxLayoutManager flexLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerHistory.setLayoutManager(flexLayoutManager);
        adapter = new HistoryAdapter();
        recyclerHistory.setAdapter(adapter);

        rvHot.setLayoutManager(new LinearLayoutManager(mContext));
        rvHot.setAdapter(wantAdapter);

        List<String> list = SearchHistoryUtil.getSearchHistory();
        if (list.size() > 0) {
            rlHistory.setVisibility(View.VISIBLE);
            adapter.setNewData(list);
        } else {
            rlHistory.setVisibility(View.GONE);
        }

        adapter.setOnHistoryClickListener(new HistoryAdapter.OnHistoryClick() {
            @Override
            public void onDeleteClick(String text, int position) {
                // The size is read before removal, so a size of 1 means this delete empties the
                // history and the section is hidden. removeItem returns the updated list that the
                // adapter shows.
                int size = SearchHistoryUtil.getSearchHistory().size();
                if (size == 1)//删除完才会走的
                    rlHistory.setVisibility(View.GONE);
                adapter.setNewData(SearchHistoryUtil.removeItem(text));
            }

            @Override
            public void onItemClick(String text, int position) {
                llSearchResult.setVisibility(View.VISIBLE);
                llStartView.setVisibility(View.GONE);
                etSearch.setText(text);
                etSearch.setSelection(text.length());

                int position1 = viewPager.getCurrentItem();
                switch (position1) {
                    case 0:
                        loading.show();
                        searchTrendsFragment.setValue(text);
                        break;
                    case 1:
                        loading.show();
                        searchTagFragment.setValue(text);
                        break;
                    case 2:
                        loading.show();
                        searchUserFragment.setValue(text);
                        break;
                }
            }
        });

        wantAdapter.setOnItemClickListener(new WantAdapter.OnItemClickListener() {
            @Override
            public void onImgClick(int position, String content) {
                llSearchResult.setVisibility(View.VISIBLE);
                llStartView.setVisibility(View.GONE);
                etSearch.setText(content);
                etSearch.setSelection(content.length());
                SearchHistoryUtil.saveSearchHistory(content);
                adapter.setNewData(SearchHistoryUtil.getSearchHistory());
                int position1 = viewPager.getCurrentItem();
                switch (position1) {
                    case 0:
                        loading.show();
                        searchTrendsFragment.setValue(content);
                        break;
                    case 1:
                        loading.show();
                        searchTagFragment.setValue(content);
                        break;
                    case 2:
                        loading.show();
                        searchUserFragment.setValue(content);
                        break;
                }
            }
        });
    }

    //加载完成时调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchEvent(SearchResultEvent event) {
        if (loading!=null)
            loading.dismiss();
        if (rlHistory!=null)
            rlHistory.setVisibility(View.VISIBLE);
        hideSoftKeyboard(mContext);

    }

    /**
     * Request flag 1 routes the reply to the case 1 branch of onSuccess, which fills the hot list.
     */
    private void care() {
        get("https://app.example/care/care", 1, new HashMap<>());
    }

    @Override
    protected void onSuccess(int flag, String result) {
        switch (flag) {
            case 1:
                // Gson yields null for an empty body, so the hot list is left unchanged in that
                // case.
                WantBean fromJson = new Gson().fromJson(result, WantBean.class);
                if (fromJson != null) {
                    wantAdapter.setNewData(fromJson.getData());
                }
                break;
        }
    }

    @Override
    protected void onFailure(int flag, String msg) {

    }

    @OnClick({R.id.tv_search_clear, R.id.tv_clear_history, R.id.tv_back, R.id.iv_delete_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_clear:
                // Emptying the box fires afterTextChanged, which switches back to the start view
                // and hides this clear button.
                etSearch.setText("");
                break;
            // Both history controls open the same confirmation dialog; the history is cleared only
            // from its positive button.
            case R.id.tv_clear_history:
                dialog.show();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.iv_delete_history:
                dialog.show();
                break;
        }
    }

    /**
     * 输入框监听：文本变化与回车搜索
     */
    private void initEditText() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit greys the text out again. Only a submitted search, through the Enter
                // handler, sets the darker colour, so the colour shows whether the visible text
                // has been searched.
                etSearch.setTextColor(Color.parseColor("#B5B5B5"));
                // An empty box always returns to the start view, whatever tab the results were on.
                if (s.length() == 0) {
                    llStartView.setVisibility(View.VISIBLE);
                    llSearchResult.setVisibility(View.GONE);
                    tvSearchClear.setVisibility(View.GONE);
                } else {
                    tvSearchClear.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up half of Enter is handled, so one press starts one search.
                // Returning false leaves the event unconsumed for other handlers.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    boolean empty = TextUtils.isEmpty(etSearch.getText().toString());
                    if (empty) {
                        ToastUtil.show("请输入搜索内容");
                    } else {
                        llSearchResult.setVisibility(View.VISIBLE);
                        llStartView.setVisibility(View.GONE);
                        etSearch.setTextColor(Color.parseColor("#434343"));
                        // The fragment receives the untrimmed text, while history stores the
                        // trimmed form. For example, " cat " is searched as typed and saved as
                        // "cat".
                        int position = viewPager.getCurrentItem();
                        switch (position) {
                            case 0:
                                searchTrendsFragment.setValue(etSearch.getText().toString());
                                break;
                            case 1:
                                searchTagFragment.setValue(etSearch.getText().toString());
                                break;
                            case 2:
                                searchUserFragment.setValue(etSearch.getText().toString());
                                break;
                        }
                        SearchHistoryUtil.saveSearchHistory(etSearch.getText().toString().trim());
                        adapter.setNewData(SearchHistoryUtil.getSearchHistory());
                        // Unlike the other search paths, the loading dialog is shown here after
                        // setValue rather than before.
                        loading.show();
                    }
                }
                return false;
            }
        });
    }

    /**
     * 初始化viewPage
     */
    private void initViewPager() {
        List<String> titles = new ArrayList<>();
        titles.add("动态");
        titles.add("标签");
        titles.add("用户");
        searchTrendsFragment = new SearchTrendsFragment();
        searchTagFragment = new SearchTagFragment();
        searchUserFragment = new SearchUserFragment();

        pages.clear();
        for (int i = 0; i < titles.size(); i++) {
            FragmentInfo page = null;
            if (i == 0) {
                page = new FragmentInfo(searchTrendsFragment, titles.get(0));
            } else if (i == 1) {
                page = new FragmentInfo(searchTagFragment, titles.get(1));
            } else if (i == 2) {

                page = new FragmentInfo(searchUserFragment, titles.get(2));
            }
            pages.add(page);
        }
        MeFragmentAdapter adapter = new MeFragmentAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both neighbours of any page alive. With three pages, all fragments
        // stay attached, so setValue on a non-visible tab reaches a live fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TextView tabOne = (TextView) smtab.getTabAt(0);
                TextView tabTwo = (TextView) smtab.getTabAt(1);
                TextView tabThree = (TextView) smtab.getTabAt(2);
                switch (position) {
                    case 0:
                        {
                            tabOne.setTextColor(Color.parseColor("#30A1E2"));
                            tabTwo.setTextColor(Color.parseColor("#707070"));
                            tabThree.setTextColor(Color.parseColor("#707070"));
                            tabOne.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            tabTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tabThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                        break;
                    case 1:
                        {
                            tabOne.setTextColor(Color.parseColor("#707070"));
                            tabThree.setTextColor(Color.parseColor("#707070"));
                            tabOne.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tabTwo.setTextColor(Color.parseColor("#30A1E2"));
                            tabTwo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            tabThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                        break;
                    case 2:
                        {
                            tabOne.setTextColor(Color.parseColor("#707070"));
                            tabTwo.setTextColor(Color.parseColor("#707070"));
                            tabOne.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tabTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tabThree.setTextColor(Color.parseColor("#30A1E2"));
                            tabThree.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        loading.show();
                        searchTrendsFragment.setValue(etSearch.getText().toString());
                        break;
                    case 1:
                        loading.show();
                        searchTagFragment.setValue(etSearch.getText().toString());
                        break;
                    case 2:
                        loading.show();
                        searchUserFragment.setValue(etSearch.getText().toString());
                        break;
                }
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tabs exist only after setViewPager builds them. The first tab is styled by hand because
        // onPageScrolled has not run yet.
        smtab.setViewPager(viewPager);
        TextView tabOne = (TextView) smtab.getTabAt(0);
        tabOne.setTextColor(Color.parseColor("#30A1E2"));
        tabOne.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    //隐藏键盘
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initDialog() {
        dialog = new DeleteDialog(mContext);
        // setSingle and the title configure the confirmation shown from both history-clear
        // controls.
        dialog.setTitle("是否清空历史记录？").setSingle(true).setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                rlHistory.setVisibility(View.GONE);
                // clear() returns the emptied list, which resets the chips to match the hidden
                // section.
                adapter.setNewData(SearchHistoryUtil.clear());

            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
    }
}
