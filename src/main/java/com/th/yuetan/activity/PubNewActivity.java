/*
 * Lets the user compose a post of text, up to nine images and tags, then either hands it to a
 * background service or stores it as a draft in preferences. init sets up the dialogs, the in-page
 * gallery grid (recycler), the tag list and the photo grid, and then restores a stored draft if it
 * holds any content. Two parallel lists, select (file paths) and selectLocalMedia (media entries),
 * record the chosen images and are kept aligned by index through gallery changes, deletions,
 * picker results and camera results. The emoji panel opens as a dialog only after the keyboard is
 * hidden. The height of the keyboard or the panel lifts the bottom action bar by setting its
 * bottom margin.
 */
package com.th.yuetan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.th.yuetan.R;
import com.th.yuetan.adapter.HorizontalPictureSelectAdapter2;
import com.th.yuetan.adapter.ImChatFacePagerAdapter;
import com.th.yuetan.adapter.PubPhotoAdapter;
import com.th.yuetan.adapter.PubTagAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.PubBean;
import com.th.yuetan.bean.PubSaveBean;
import com.th.yuetan.listener.ChatRoomActionListener;
import com.th.yuetan.listener.OnFaceClickListener;
import com.th.yuetan.service.MyService;
import com.th.yuetan.utils.PictureUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.RealPathFromUriUtils;
import com.th.yuetan.utils.SoftKeyBoardListener;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.ChatFaceDialog;
import com.th.yuetan.view.DeleteDialog;
import com.th.yuetan.view.MyGridView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态
 */
public class PubNewActivity extends BaseActivity implements ChatFaceDialog.ActionListener, ChatRoomActionListener {

    /**
     * Request code that selectPic passes to Matisse and that onActivityResult matches. It must
     * differ from 909 and 1, the other request codes handled there.
     */
    private final int REQUEST_SELECT_PHOTO = 123;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_biao_qing)
    ImageView ivBiaoQing;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.gridView_photo)
    MyGridView gridViewPhoto;
    @BindView(R.id.rv_tag)
    RecyclerView rvTag;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_pub_submit)
    TextView tvPubSubmit;
    @BindView(R.id.bottom_action)
    LinearLayout bottomAction;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Device media loader. readLocalMedia feeds only the first folder it returns into the gallery
     * adapter.
     */
    private LocalMediaLoader mediaLoader;
    /**
     * Chosen tags. The AddTagActivity result (request code 1) replaces the whole list, a tag
     * delete removes one by position, and its size counts toward the leave-without-saving check.
     */
    private ArrayList<String> tagList = new ArrayList<>();
    private PubTagAdapter tagAdapter;
    /**
     * Last media list pushed to the gallery. It is kept only so a later reload with fewer items is
     * ignored.
     */
    private List<LocalMedia> images = new ArrayList<>();
    private ChatFaceDialog mChatFaceDialog;
    /**
     * Set to this in init, so panel height changes come back to onPopupWindowChanged. The null
     * checks cover any call made before init.
     */
    private ChatRoomActionListener mActionListener;
    private View mFaceView;
    /**
     * Natural height of the emoji panel, measured in initFaceView. showFace reports it so the
     * bottom bar rises by that amount.
     */
    private int mFaceViewHeight;
    private Handler mHandler;
    private HorizontalPictureSelectAdapter2 pictureSelectAdapter2;
    private PubPhotoAdapter adapter;
    private DeleteDialog pubDialog;
    private DeleteDialog saveDialog;

    /**
     * Matches select by index: entry i here and path i in select refer to the same image. Deleting
     * from the photo grid removes the same position from both lists.
     */
    private List<LocalMedia> selectLocalMedia = new ArrayList<>();
    private List<String> select = new ArrayList<>();

    @Override
    protected int getLayout() {
        // The soft input mode is set before the layout is returned, so the keyboard stays closed
        // when the page opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return R.layout.activity_pub_new;
    }

    @Override
    protected void init() {
        // The order matters. initRecyclerView creates pictureSelectAdapter2 and tagAdapter before
        // readLocalMedia and setContent use them, and initGridView creates the photo adapter that
        // setContent fills.
        initDialog();
        mActionListener = this;
        mHandler = new Handler();
        mediaLoader = new LocalMediaLoader(this, PictureMimeType.ofAll(),
                false, 20 * 1000, 2000);
        initRecyclerView();
        readLocalMedia();
        initSoftListener();
        initGridView();
        //判断是否有缓存的内容，在没有发送动态的情况下退出页面的
        if (checkContent()) {
            // When a draft is restored, the gallery stays hidden and the draft's text, images and
            // tags are shown.
            recycler.setVisibility(View.GONE);
            setContent();
        }
    }

    private void initGridView() {
        adapter = new PubPhotoAdapter(mContext);
        gridViewPhoto.setAdapter(adapter);
        adapter.setOnPubPhotoClickListener(new PubPhotoAdapter.PubPhotoClickListener() {
            @Override
            public void onDeleteClick(List<String> list, int position) {
                // The grid can show one more cell than select holds (the add cell), so this check
                // blocks a remove past the end of either list.
                if (select != null && select.size() > position) {
                    select.remove(position);
                    selectLocalMedia.remove(position);
                    // The shortened media list is pushed back to the gallery so its checked marks
                    // match what remains.
                    pictureSelectAdapter2.updateSelectImages(selectLocalMedia);
                    pictureSelectAdapter2.updateSelectPosition();
                    adapter.setNewData(select);
                }
            }

            @Override
            public void onItemClick(List<String> list, int position) {
                // The last cell is the add button unless nine images are chosen, in which case it
                // is the ninth image. For example, with 3 images the count is 4, so a tap at
                // position 3 opens the picker with 9 - 3 = 6 free slots.
                if (position == adapter.getCount() - 1) {
                    if (select.size() == 9) {
                        // 已选满9张，最后一项是图片，直接预览
                        ImagePreview.getInstance()
                                .setContext(mContext)
                                .setIndex(position) // 当前点击的图片的索引
                                .setImageList(list)
                                // 是否启用下拉关闭
                                .setEnableDragClose(true)
                                // 是否启用上拉关闭
                                .setEnableUpDragClose(true)
                                // 设置错误图片占位图的资源id
                                .setErrorPlaceHolder(R.drawable.bg_photo_num)
                                .setShowDownButton(false) // 是否显示下载按钮
                                .setZoomTransitionDuration(500) // 动画时长
                                .start();
                    } else {
                        // 点击的是 +号
                        Log.e("zlg","MainConstant.MAX_TRENDS_PIC_NUM - select.size()===="+(9 - select.size()) );
                        selectPic(9 - select.size());
                    }
                } else {
                    // Any cell other than the last is an image and opens the preview at the tapped
                    // index, using the list the adapter passes in.
                    ImagePreview.getInstance()
                            .setContext(mContext)
                            .setIndex(position) // 当前点击的图片的索引
                            .setImageList(list)
                            // 是否启用下拉关闭
                            .setEnableDragClose(true)
                            // 是否启用上拉关闭
                            .setEnableUpDragClose(true)
                            // 设置错误图片占位图的资源id
                            .setErrorPlaceHolder(R.drawable.bg_photo_num)
                            .setShowDownButton(false) // 是否显示下载按钮
                            .setZoomTransitionDuration(500) // 动画时长
                            .start();
                }
            }
        });
    }

    private void initSoftListener() {
        // When the keyboard shows, the bottom bar's margin becomes the keyboard height so the bar
        // sits just above it. When the keyboard hides, the margin goes back to 0 and the gallery
        // is hidden.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // 键盘打开
                ivImg.setImageResource(R.mipmap.icon_pub_photo);
                // The cast assumes bottomAction sits inside a LinearLayout. Any other parent would
                // throw ClassCastException here and at the other margin updates.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomAction.getLayoutParams();
                params.bottomMargin = height;
                bottomAction.setLayoutParams(params);
            }

            @Override
            public void keyBoardHide(int height) {
                // 键盘隐藏
                recycler.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomAction.getLayoutParams();
                params.bottomMargin = 0;
                bottomAction.setLayoutParams(params);
            }
        });
    }

    private void initRecyclerView() {
        pictureSelectAdapter2 = new HorizontalPictureSelectAdapter2(mContext);
        // The gallery grid has four columns and scrolls vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(pictureSelectAdapter2);
        pictureSelectAdapter2.setImageSelectChangeListener(new HorizontalPictureSelectAdapter2.OnImageSelectChangeListener() {
            @Override
            public void onChange(List<LocalMedia> selectImages) {
                // Adopts the adapter's list as selectLocalMedia and rebuilds select from scratch,
                // in the same order, so both lists stay aligned by index.
                selectLocalMedia = selectImages;
                select.clear();
                for (int i = 0; i < selectImages.size(); i++) {
                    String sPath;
                    if (selectImages.get(i).getPath().contains("content://")) {
                        sPath = RealPathFromUriUtils.getRealPathFromUri(mContext, Uri.parse(selectImages.get(i).getPath()));
                    } else {
                        sPath = selectImages.get(i).getPath();
                    }
                    select.add(sPath);
                }
                adapter.setNewData(select);
            }
            @Override
            public void onPictureClick(LocalMedia media, int position) {
            }
        });
        // 标签的recycle
        tagAdapter = new PubTagAdapter();
        // Sets every duration to zero and turns off change animations, so tag updates redraw
        // immediately with no animation.
        closeDefaultAnimator(rvTag);
        // Tags flow left to right and wrap onto new rows. Vertical scrolling is turned off for
        // this list.
        FlexboxLayoutManager layoutManager2 = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvTag.setLayoutManager(layoutManager2);
        rvTag.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new PubTagAdapter.OnPubTagClicklistener() {
            @Override
            public void onDeleteClick(String s, int position) {
                // Removes the tag at the tapped position and resubmits the list so the chips
                // redraw.
                tagList.remove(position);
                tagAdapter.setNewData(tagList);
            }
        });
        // Touching the tag area closes the gallery, the keyboard and the emoji panel. Returning
        // false lets the list still handle the touch.
        rvTag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ivImg.setImageResource(R.mipmap.icon_pub_photo);
                        recycler.setVisibility(View.GONE);
                        PubNewActivity.hideSoftKeyboard(mContext);
                        hideFace();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 获取SD卡里面的图片
     */
    protected void readLocalMedia() {
        // Only the first folder is used: it is marked checked and its images fill the gallery.
        mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                if (folders.size() > 0) {
                    LocalMediaFolder folder = folders.get(0);
                    folder.setChecked(true);
                    List<LocalMedia> localImg = folder.getImages();
                    // 只有新读取的列表不少于当前列表时才刷新
                    if (localImg.size() >= images.size()) {
                        images = localImg;
                        pictureSelectAdapter2.updateImagesData(localImg);
                        // After the images are replaced, the current selection is applied again so
                        // chosen items stay marked. This matters when onActivityResult reloads the
                        // gallery after a camera shot.
                        pictureSelectAdapter2.updateSelectImages(selectLocalMedia);
                        pictureSelectAdapter2.updateSelectPosition();
                    }
                }
            }
        });
    }

    /**
     * Hides the keyboard and then opens the panel 300 ms later, so the keyboard has time to close
     * before the panel takes its place.
     */
    private void faceClick2() {
        hideSoftKeyboard(mContext);
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFace();
                }
            }, 300);
        }
    }
    private void showFace() {
        // An early return when a dialog is already showing stops repeated taps from stacking
        // panels. The panel view is inflated once and reused, but a new dialog anchored to rlRoot
        // is built each time.
        if (mChatFaceDialog != null && mChatFaceDialog.isShowing()) {
            return;
        }
        if (mFaceView == null) {
            mFaceView = initFaceView();
        }
        //点击表情按钮移动rv
        if (mActionListener != null) {
            mActionListener.onPopupWindowChanged(mFaceViewHeight);
        }
        mChatFaceDialog = new ChatFaceDialog(rlRoot, mFaceView, false, this);
        mChatFaceDialog.show();
    }
    /**
     * measure(0, 0) passes UNSPECIFIED specs for both dimensions, which gives the panel's natural
     * height before it is attached to anything.
     */
    private View initFaceView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_chat_face, null);
        view.measure(0, 0);
        mFaceViewHeight = view.getMeasuredHeight();

        // The send button in the panel has an empty handler, so tapping it does nothing on this
        // page.
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Keeps up to 10 pages on each side of the current page alive, so paging between emoji
        // sheets does not rebuild them.
        viewPager.setOffscreenPageLimit(10);
        ImChatFacePagerAdapter adapter = new ImChatFacePagerAdapter(mContext, new OnFaceClickListener() {
            @Override
            public void onFaceClick(String name, int faceId) {
                if (etContent != null) {
                    // Inserts the face as an image span at the start of the current selection, so
                    // it lands at the cursor.
                    etContent.getText().insert(etContent.getSelectionStart(), TextRender.getFaceImageSpan(name, faceId));
                }
            }

            @Override
            public void onFaceDeleteClick() {
                if (etContent != null) {
                    // 获取当前光标位置，即文本框当中的内容执行删除
                    int selection = etContent.getSelectionStart();
                    String text = etContent.getText().toString();
                    // At cursor 0 there is nothing before the cursor, so nothing is deleted.
                    if (selection > 0) {
                        String text2 = text.substring(selection - 1, selection);
                        if ("]".equals(text2)) {
                            // lastIndexOf searches backward from the "]" before the cursor, so it finds the "["
                            // that opens the token just before it. For "a[ab]" with the cursor at
                            // 5, start is 1 and the whole "[ab]" goes in one delete.
                            int start = text.lastIndexOf("[", selection - 1);
                            if (start >= 0) {
                                etContent.getText().delete(start, selection);
                                return;
                            }
                        }
                        // Removes a single character. This is also the path when a "]" has no "["
                        // anywhere before it.
                        etContent.getText().delete(selection - 1, selection);
                    }
                }
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Checks the indicator at the page's index. This relies on the loop below adding
            // exactly one radio button per page, in page order.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Builds one indicator per emoji page and checks the first one to match the initial page.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.view_chat_indicator, radioGroup, false);
            // Each indicator gets a distinct id, 10000 plus its page index, before it joins the
            // group.
            radioButton.setId(i + 10000);
            if (i == 0) {
                radioButton.setChecked(true);
            }
            radioGroup.addView(radioButton);
        }
        return view;
    }
    /**
     * Returns true when a dialog existed. It dismisses the dialog and clears the reference, so the
     * next showFace builds a fresh one.
     */
    private boolean hideFace() {
        boolean ret = false;
        if (mChatFaceDialog != null) {
            ret = true;
            mChatFaceDialog.dismiss();
            mChatFaceDialog = null;
        }
        return ret;
    }
    /**
     * Uses the focused view's window token. If nothing has focus, the method does nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {
        //隐藏软键盘
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Opens the Matisse picker for images only, with numbered selection and at most nums picks.
     * The result returns under REQUEST_SELECT_PHOTO.
     */
    private void selectPic(int nums) {
        Matisse.from(mContext)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Zhihu)
                .countable(true)
                .maxSelectable(nums)
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new PicassoEngine())
                .forResult(REQUEST_SELECT_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, whatever the request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Each returned Uri is resolved to a path and appended to both lists, then the photo grid
        // is refreshed. The gallery adapter is not told about these additions here.
        if (requestCode == REQUEST_SELECT_PHOTO) {
            List<Uri> result = Matisse.obtainResult(data);
            for (int i = 0; i < result.size(); i++) {
                String path = RealPathFromUriUtils.getRealPathFromUri(mContext, result.get(i));
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(path);
                selectLocalMedia.add(localMedia);
                select.add(path);
            }
            adapter.setNewData(select);
        } else if (requestCode == 909) {
            // 拍照返回
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first camera result is used. The media entry takes its original path while
            // select takes its compressed path, so the two lists stay aligned by count but hold
            // different paths at that index.
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(selectList.get(0).getPath());
            selectLocalMedia.add(localMedia);
            readLocalMedia();
            select.add(selectList.get(0).getCompressPath());
            adapter.setNewData(select);
        } else if (requestCode == 1) {
            // The whole tag list is replaced by the list returned from the tag screen.
            tagList = data.getStringArrayListExtra("tagList");
            tagAdapter.setNewData(tagList);
        }
    }




    @Override
    public void onVoiceInputClick() {

    }

    @Override
    protected void onFailure(int code, String msg) {

    }

    @Override
    protected void onSuccess(int code, String msg) {

    }

    @OnClick({R.id.iv_back, R.id.tv_tag, R.id.iv_camera, R.id.tv_pub_submit, R.id.et_content,
            R.id.iv_biao_qing, R.id.iv_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Any text, image or tag asks the user whether to save. Otherwise the stored draft
                // is cleared and the page closes. onBackPressed follows the same rule.
                if (!TextUtils.isEmpty(etContent.getText().toString())
                        || select.size() > 0
                        || tagList.size() > 0) {
                    saveDialog.show();
                } else {
                    PreferencesUtils.putPubSaveBean(mContext, "pubContent", null);
                    PubNewActivity.this.finish();
                }
                break;
            case R.id.tv_tag:
                // Sends the current tags to the tag screen. Its result comes back under request
                // code 1.
                Intent intent = new Intent(mContext, AddTagActivity.class);
                intent.putStringArrayListExtra("tagList", tagList);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_camera:
                PictureUtil.cameraPub(mContext, 1, 1);
                break;
            case R.id.tv_pub_submit:
                // Publishing needs non-blank text or at least one image. With images present,
                // blank text is allowed. With nothing at all, the empty-content dialog appears
                // instead.
                if (!TextUtils.isEmpty(etContent.getText().toString().trim())
                        || select.size() > 0) {
                    if (select.size() > 0) {
                        // The bean carries the untrimmed text, the select paths and a fresh copy
                        // of the tags read back from tagAdapter. It goes to MyService with type 1,
                        // and the page then closes.
                        PubBean bean = new PubBean();
                        bean.setContent(etContent.getText().toString());
                        bean.setImgPath(select);
                        List<String> tagLists = new ArrayList<>();
                        tagLists.clear();
                        if (tagAdapter.getItemCount() > 0) {
                            for (int i = 0; i < tagAdapter.getItemCount(); i++) {
                                tagLists.add(tagAdapter.getItem(i));
                            }
                        }
                        bean.setTagList(tagLists);
                        //启动后台服务发送动态
                        Intent intent1 = new Intent(mContext, MyService.class);
                        intent1.putExtra("bean", bean);
                        intent1.putExtra("type", 1);
                        startService(intent1);
                        finish();
                    } else {
                        // This branch has no images, so the post goes out only when the trimmed
                        // text is not empty.
                        if (etContent.getText().toString().trim().length() > 0) {
                            PubBean bean = new PubBean();
                            bean.setContent(etContent.getText().toString());
                            bean.setImgPath(select);
                            List<String> tagLists = new ArrayList<>();
                            tagLists.clear();
                            if (tagAdapter.getItemCount() > 0) {
                                for (int i = 0; i < tagAdapter.getItemCount(); i++) {
                                    tagLists.add(tagAdapter.getItem(i));
                                }
                            }
                            bean.setTagList(tagLists);
                            //启动后台服务发送动态
                            Intent intent1 = new Intent(mContext, MyService.class);
                            intent1.putExtra("bean", bean);
                            intent1.putExtra("type", 1);
                            startService(intent1);
                            finish();
                        } else {
                            ToastUtil.show("怎么也得说两个字吧");
                        }
                    }
                } else {
                    pubDialog.show();
                }
                break;
            case R.id.et_content:
                // Tapping the text field closes the emoji panel and the gallery so the keyboard
                // can take their place.
                hideFace();
                recycler.setVisibility(View.GONE);
                break;
            case R.id.iv_biao_qing:
                //要先关闭键盘再弹出表情窗口，表情键盘和软键盘冲突。
                hideSoftKeyboard(mContext);
                faceClick2();
                break;
            case R.id.iv_img:
                // The remaining capacity is 9 minus the chosen images. At 9 chosen, a toast
                // appears instead of the picker.
                if (9 - select.size() > 0) {
                    selectPic(9 - select.size());
                } else {
                    ToastUtil.show("最多选择9张图片！");
                }
                break;
        }
    }


    /**
     * 设置缓存的内容
     */
    private void setContent() {
        // setContent is called only after checkContent returns true, so the draft is non-null
        // here. The text is rendered through TextRender so face tokens show as images again.
        PubSaveBean bean = PreferencesUtils.getPubSaveBean(mContext, "pubContent");
        etContent.setText(TextRender.renderChatMessage(bean.getContent().toString()));
        select.addAll(bean.getImgPath());
        // Rebuilds selectLocalMedia from the stored paths so it matches select index for index.
        for (int i = 0; i < select.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(select.get(i));
            selectLocalMedia.add(localMedia);
        }
        adapter.setNewData(bean.getImgPath());
        // Puts the cursor at the end of the restored text.
        etContent.setSelection(bean.getContent().length());
        tagList.addAll(bean.getTagList());
        tagAdapter.setNewData(bean.getTagList());
    }

    /**
     * 判断是否有缓存的数据
     *
     * @return
     */
    private boolean checkContent() {
        // Returns true when the draft has any text, image or tag. A missing draft returns false.
        // The getters are read without null checks.
        PubSaveBean bean = PreferencesUtils.getPubSaveBean(mContext, "pubContent");
        if (bean != null) {
            if (bean.getContent().length() > 0 || bean.getImgPath().size() > 0 || bean.getTagList().size() > 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 保存编辑的内容
     */
    private void savaContent() {
        // Stores the current text, select and tagList under the "pubContent" key, then closes the
        // page.
        PubSaveBean bean = new PubSaveBean();
        bean.setContent(etContent.getText().toString());
        bean.setImgPath(select);
        bean.setTagList(tagList);
        PreferencesUtils.putPubSaveBean(mContext, "pubContent", bean);
        PubNewActivity.this.finish();
    }

    /**
     * 初始化保存内容和内容为空的dialog
     */
    private void initDialog() {
        // Save dialog: the positive button stores the draft, and the negative button stores null
        // under the same key. Both buttons then close the page.
        saveDialog = new DeleteDialog(mContext);
        saveDialog.setPositiveColor(Color.parseColor("#30A1E2"))
                .setTitle("是否保存编辑的内容")
                .setPositive("保存")
                .setNegtive("不保存")
                .setSingle(true).setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                savaContent();
                saveDialog.dismiss();
                PubNewActivity.this.finish();
            }

            @Override
            public void onNegtiveClick() {
                PreferencesUtils.putPubSaveBean(mContext, "pubContent", null);
                saveDialog.dismiss();
                PubNewActivity.this.finish();
            }
        });
        // Empty-content dialog shown by the publish button. Both buttons only dismiss it.
        pubDialog = new DeleteDialog(mContext);
        pubDialog.setPositiveColor(Color.parseColor("#30A1E2"))
                .setTitle("发布内容不能为空")
                .setPositive("好的呀")
                .setSingle(true).setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                pubDialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                pubDialog.dismiss();
            }
        });
    }

    /**
     * Hides the gallery and lifts the bottom bar by height, where 0 drops it back. The null check
     * covers a call made when the views are not bound.
     */
    private void onKeyBoardChanged(int height) {
        if (bottomAction != null) {
            recycler.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomAction.getLayoutParams();
            params.bottomMargin = height;
            bottomAction.setLayoutParams(params);
        }
    }



    /**
     * A positive height means the emoji panel is open, so its icon is highlighted. A height of 0
     * restores the plain icon. showFace passes mFaceViewHeight and onFaceDialogDismiss passes 0.
     */
    @Override
    public void onPopupWindowChanged(int height) {
        ivImg.setImageResource(R.mipmap.icon_pub_photo);
        if (height > 0) {
            ivBiaoQing.setImageResource(R.mipmap.icon_pub_biaoqing_select);
        } else {
            ivBiaoQing.setImageResource(R.mipmap.icon_pub_biaoqing);
        }
        onKeyBoardChanged(height);
    }


    /**
     * When the panel closes, a height of 0 is reported so the bar drops back and the emoji icon
     * resets.
     */
    @Override
    public void onFaceDialogDismiss() {
        if (mActionListener != null) {
            mActionListener.onPopupWindowChanged(0);
        }
    }

    @Override
    public void onLocationClick() {

    }

    @Override
    public void onCameraClick() {

    }

    /**
     * Returns null: this page provides no parent view for images.
     */
    @Override
    public ViewGroup getImageParentView() {
        return null;
    }

    @Override
    public void onChooseImageClick() {

    }

    @Override
    public void onVoiceClick() {

    }

    @Override
    public void onCloseClick() {

    }

    /**
     * This assumes the list has an item animator and that it is a SimpleItemAnimator, which is
     * true of RecyclerView's default DefaultItemAnimator.
     */
    public void closeDefaultAnimator(RecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Follows the same rule as the back icon: ask to save if anything was entered, otherwise clear
     * the draft and close.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(etContent.getText().toString())
                || select.size() > 0
                || tagList.size() > 0) {
            saveDialog.show();
        } else {
            PreferencesUtils.putPubSaveBean(mContext, "pubContent", null);
            PubNewActivity.this.finish();
        }

    }
}
