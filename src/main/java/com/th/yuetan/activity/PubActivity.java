/*
 * Runs the screen for writing and publishing a post made of text with emoji, images, tags and an
 * optional story title. On start it restores any draft stored in preferences under "pubContent",
 * and on leaving it either saves a new draft or clears it through a confirm dialog. Images arrive
 * through onActivityResult from the Matisse gallery picker, the camera and UCrop chain, and two
 * more request codes. Tags arrive from AddTagActivity or from TagEvent and NoTagEvent on the
 * EventBus. Submitting packs everything into a PubBean, hands it to MyService and finishes. The
 * emoji panel is a ChatFaceDialog over llRoot, and the root's bottom margin is moved to make room
 * for it.
 */
package com.th.yuetan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.th.yuetan.R;
import com.th.yuetan.adapter.ImChatFacePagerAdapter;
import com.th.yuetan.adapter.PhotoAndVideoAdapter;
import com.th.yuetan.adapter.PubTagAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.NoTagEvent;
import com.th.yuetan.bean.PubBean;
import com.th.yuetan.bean.PubSaveBean;
import com.th.yuetan.bean.RObject;
import com.th.yuetan.bean.TagEvent;
import com.th.yuetan.listener.ChatRoomActionListener;
import com.th.yuetan.listener.OnFaceClickListener;
import com.th.yuetan.service.MyService;
import com.th.yuetan.utils.DateFormatUtil;
import com.th.yuetan.utils.FileSaveUtil;
import com.th.yuetan.utils.PictureUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.RealPathFromUriUtils;
import com.th.yuetan.utils.SoftKeyBoardListener;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.utils.WordUtil;
import com.th.yuetan.view.ChatFaceDialog;
import com.th.yuetan.view.DeleteDialog;
import com.th.yuetan.view.DialogUtils;
import com.th.yuetan.view.MyGridView;
import com.th.yuetan.view.PubPopupWin;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Of the listener callbacks near the end of the class, only onPopupWindowChanged and
 * onFaceDialogDismiss do any work; the rest are empty or return null.
 */
public class PubActivity extends BaseActivity implements ChatFaceDialog.ActionListener, ChatRoomActionListener {
    @BindView(R.id.tv_pub_submit)
    TextView tvPubSubmit;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    TextView tvTagThree;
    @BindView(R.id.et_pub_us)
    EditText etPubUs;
    @BindView(R.id.gridView_publish_trends_photo)
    MyGridView gridViewPublishTrendsPhoto;
    @BindView(R.id.tv_input_num)
    TextView tvInputNum;
    @BindView(R.id.rv_tag)
    RecyclerView rvTag;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rl_select_tag)
    RelativeLayout rlSelectTag;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;
    @BindView(R.id.tv_tag_story)
    TextView tvTagStory;
    @BindView(R.id.iv_input_type)
    ImageView ivInputType;
    @BindView(R.id.ll_et)
    RelativeLayout llEt;

    /**
     * All three permissions are checked together in getPermission, and the add-image menu opens
     * only when every one of them is granted.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission
            .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private PubPopupWin menu;
    /**
     * Local paths of the attached images, in grid order. The grid adapter, the saved draft and the
     * published bean all take this list, and its size drives the submit colour and the picker
     * limit.
     */
    private ArrayList<String> imgPath = new ArrayList<>();
    private PhotoAndVideoAdapter adapter;
    /**
     * Sent as the bean's positive type. Only the value 2 makes a non-blank title required on
     * submit.
     */
    private int pubType = 1;//发布心情类型
    private List<String> ossPath = new ArrayList<>();
    private DialogUtils loading;
    /**
     * Set by takePhoto before the camera starts and read back when the camera result arrives. It
     * must still hold the same file at that point.
     */
    private File mCameraResult;
    /**
     * Destination file of the current crop, set in crop and read when the crop result arrives.
     */
    private File mCorpResult;
    private DeleteDialog dialog;
    private PubTagAdapter tagAdapter;
    /**
     * Refilled on each tag event and handed to tagAdapter. It is a separate list from tagList.
     */
    private List<String> tab;
    /**
     * Tags passed to AddTagActivity and replaced by its result. This is the list saved in the
     * draft and checked on back.
     */
    private ArrayList<String> tagList = new ArrayList<>();
    /**
     * True while the emoji panel, rather than the keyboard, is the chosen input. It decides what
     * the next click on iv_input_type switches to.
     */
    private boolean inputEmj = false;
    private ChatFaceDialog mChatFaceDialog;
    private View mFaceView;
    /**
     * Natural height of the emoji view, measured once in initFaceView. It is used as the bottom
     * margin that lifts llRoot.
     */
    private int mFaceViewHeight;
    private Handler mHandler;
    /**
     * Points at this activity. showFace and onFaceDialogDismiss reach onPopupWindowChanged through
     * it.
     */
    private ChatRoomActionListener mActionListener;


    @Override
    protected int getLayout() {
        return R.layout.fragment_pub;
    }

    @Override
    protected void init() {
        // This must be set before any emoji panel is shown, because showFace and
        // onFaceDialogDismiss skip the margin change while it is null.
        mActionListener = this;
        loading = new DialogUtils(this, R.style.CustomDialog);
        mHandler = new Handler();
        //初始化标签列表
        initRecycler();
        //初始化弹窗
        initMenuPopup();
        //初始化九宫格
        initGridView();
        //初始化提示弹窗
        initDialog();
        // setContent reads the stored bean without a null check, so it is called only after
        // checkContent has found a saved bean with some text, an image or a tag.
        if (checkContent()) {
            // The darker of the two submit colours used in this class marks that there is
            // something to publish; the paler one, "#97D0F0", marks an empty post.
            tvPubSubmit.setTextColor(Color.parseColor("#30A1E2"));
            setContent();//设置编辑存储的内容
        }
        etPubUs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the editable's character count out of 5000, for example
                // "hello" gives "5/5000".
                tvInputNum.setText(s.length() + "/5000");
                // Trimmed text is tested here, so "   " with no images shows the pale colour. The
                // submit handler runs its own checks and does not read this colour.
                if (s.toString().trim().length() == 0 && imgPath.size() <= 0) {
                    tvPubSubmit.setTextColor(Color.parseColor("#97D0F0"));
                } else {
                    tvPubSubmit.setTextColor(Color.parseColor("#30A1E2"));
                }
            }
        });
        //监听软键盘
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            // The emoji dialog is closed first so the keyboard and the panel are never open
            // together, and llEt is shown with the keyboard.
            @Override
            public void keyBoardShow(int height) {
                //键盘显示
                hideFace();
                showKeyBoard(etPubUs);
                llEt.setVisibility(View.VISIBLE);
            }

            // llEt is hidden with the keyboard. showFace makes it visible again when the emoji
            // panel opens.
            @Override
            public void keyBoardHide(int height) {
                //键盘隐藏
                llEt.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Prepares the tag list: a flexbox layout plus a delete callback that drops one tag by
     * position.
     */
    private void initRecycler() {
        tagAdapter = new PubTagAdapter();
        tab = new ArrayList<>();
        // With animations off, each setNewData or remove on the tag list redraws straight away.
        closeDefaultAnimator(rvTag);
        // Tags run left to right and wrap onto new rows. Vertical scrolling is turned off so the
        // tag list does not scroll on its own.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap
                .WRAP) {
            @Override//禁止纵向滑动
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvTag.setLayoutManager(layoutManager);
        rvTag.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new PubTagAdapter.OnPubTagClicklistener() {
            @Override
            public void onDeleteClick(String item, int position) {
                // This removes the tag from the adapter's list, which is the field tagList once
                // tags are restored or returned from AddTagActivity.
                tagAdapter.remove(position);
            }
        });
    }

    /**
     * Delivered on the main thread. The shown tags are replaced by the text of each RObject in the
     * event. Only tab changes, so tagList, which is passed to AddTagActivity, saved in the draft
     * and checked on back, stays as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tagEvent(TagEvent event) {
        rvTag.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.GONE);
        tab.clear();
        List<RObject> tagList = event.getmRObjectsList();
        for (int i = 0; i < tagList.size(); i++) {
            tab.add(tagList.get(i).getObjectText());
        }
        tagAdapter.setNewData(tab);
    }


    /**
     * Clears the shown tags and brings back the hint. As in tagEvent, tagList is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noTagEvent(NoTagEvent event) {
        rvTag.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);
        tab.clear();
        tagAdapter.setNewData(tab);
    }

    /**
     * Branches on the clicked view's id; only the four ids that have a case below do anything.
     */
    @OnClick({2131296961, 2131296891, 2131297270, 2131297311, 2131296585})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_select_tag:
                // AddTagActivity receives the current tagList. Its result comes back with request
                // code 1, and onActivityResult replaces tagList with it.
                Intent intent = new Intent(mContext, AddTagActivity.class);
                intent.putStringArrayListExtra("tagList", tagList);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_back:
                // Untrimmed text is tested here, so whitespace alone counts as content and opens
                // the save dialog. With no text, images or tags, the stored draft is cleared and
                // the screen closes.
                if (!TextUtils.isEmpty(etPubUs.getText().toString()) || imgPath.size() > 0 || tagList.size() > 0) {
                    dialog.show();
                } else {
                    //清空
                    PreferencesUtils.putPubSaveBean(mContext, "pubContent", null);
                    finish();
                }
                break;
            case R.id.iv_input_type:
                // While the emoji panel is active, a click goes back to the keyboard; otherwise it
                // hides the keyboard and opens the panel after a delay.
                if (inputEmj) {
                    ivInputType.setImageResource(R.mipmap.icon_input_emoji);
                    hideFace();
                    showKeyBoard(etPubUs);
                    inputEmj = false;
                } else {
                    ivInputType.setImageResource(R.mipmap.icon_input_text_blue);
                    hideSoftKeyboard(mContext);
                    faceClick2();
                    inputEmj = true;
                }
                break;
            case R.id.tv_pub_submit:
                // isEmpty does not trim, so text of only spaces with no images passes this check.
                // It then reaches the last else below and shows the other toast.
                if (TextUtils.isEmpty(etPubUs.getText().toString()) && imgPath.size() == 0) {
                    ToastUtil.show("请输入内容或添加图片");
                    return;
                }
                // The title is required only for type 2; other types publish with whatever title
                // text is present, possibly empty.
                if (pubType == 2) {
                    if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                        ToastUtil.show("给你的故事起个名字吧");
                        return;
                    }
                }
                // With at least one image, the text may be empty or blank. Both branches build the
                // same bean. Tags are read from tagAdapter's current items, so what is on screen
                // is what gets sent, whether it came from tab or tagList.
                if (imgPath.size() > 0) {
                    PubBean bean = new PubBean();
                    bean.setContent(etPubUs.getText().toString());
                    bean.setImgPath(imgPath);
                    List<String> tagList = new ArrayList<>();
                    tagList.clear();
                    if (tagAdapter.getItemCount() > 0) {
                        for (int i = 0; i < tagAdapter.getItemCount(); i++) {
                            tagList.add(tagAdapter.getItem(i));
                        }
                    }
                    bean.setTagList(tagList);
                    bean.setThPositiveType(pubType);
                    bean.setThStoryTitle(etTitle.getText().toString().trim());
                    // The bean goes to MyService with type 1, and the activity finishes right
                    // away. Any outcome of the publish is not reported back to this screen.
                    Intent intent2 = new Intent(mContext, MyService.class);
                    intent2.putExtra("bean", bean);
                    intent2.putExtra("type", 1);
                    startService(intent2);
                    finish();
                } else if (etPubUs.getText().toString().trim().length() > 0) {
                    PubBean bean = new PubBean();
                    bean.setContent(etPubUs.getText().toString());
                    bean.setImgPath(imgPath);
                    List<String> tagList = new ArrayList<>();
                    tagList.clear();
                    if (tagAdapter.getItemCount() > 0) {
                        for (int i = 0; i < tagAdapter.getItemCount(); i++) {
                            tagList.add(tagAdapter.getItem(i));
                        }
                    }
                    bean.setTagList(tagList);
                    bean.setThPositiveType(pubType);
                    bean.setThStoryTitle(etTitle.getText().toString().trim());
                    Intent intent2 = new Intent(mContext, MyService.class);
                    intent2.putExtra("bean", bean);
                    intent2.putExtra("type", 1);
                    startService(intent2);
                    finish();
                } else {
                    // Reached only when there are no images and the text is whitespace only.
                    ToastUtil.show("怎么也得说两个字吧");
                }
                break;
        }
    }

    /**
     * Hides the keyboard, then opens the emoji panel 300 ms later on the main-thread handler. The
     * panel therefore appears after the keyboard has begun to close, and keyBoardShow, which
     * closes the panel, does not run in between.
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

    /**
     * Does nothing if a panel is already showing. The emoji view is inflated once and reused. The
     * root is raised by the measured height before a new dialog is created and shown.
     */
    private void showFace() {
        if (!(mChatFaceDialog != null && mChatFaceDialog.isShowing())) {

            if (mFaceView == null) {
                mFaceView = initFaceView();
            }
            if (mActionListener != null) {
                mActionListener.onPopupWindowChanged(mFaceViewHeight);
            }
            // A new dialog is made for each opening, because hideFace drops the previous one.
            mChatFaceDialog = new ChatFaceDialog(llRoot, mFaceView, false, this);
            mChatFaceDialog.show();
            // llEt is shown again because keyBoardHide hid it when the keyboard closed.
            llEt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the emoji panel: a ViewPager of face pages with one radio indicator per page. Face
     * clicks edit etPubUs at the cursor.
     */
    private View initFaceView() {

        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View headerView = inflater.inflate(R.layout.view_chat_face, null);
        // Measuring with 0 for both specs means UNSPECIFIED, so the height recorded is the
        // layout's natural height, not a height that fits the screen.
        headerView.measure(0, 0);
        mFaceViewHeight = headerView.getMeasuredHeight();

        // The send button in the shared face layout gets an empty handler here, so tapping it does
        // nothing on this screen.
        headerView.findViewById(R.id.btn_send).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                    }
                });
        final RadioGroup radioGroup = headerView.findViewById(R.id.radio_group);
        final ViewPager viewPager = headerView.findViewById(R.id.viewPager);
        // Keeps up to ten pages on each side of the current one alive, so swiping between pages
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(10);

        final ImChatFacePagerAdapter adapter = new ImChatFacePagerAdapter(mContext, new

                OnFaceClickListener() {
                    @Override
                    public void onFaceClick(final String key, final int resId) {
                        if (etPubUs != null) {
                            // The span from TextRender is inserted at the cursor, so the face
                            // appears where the user is typing rather than at the end.
                            etPubUs.getText().insert(etPubUs.getSelectionStart(), TextRender.getFaceImageSpan(key, resId));
                        }
                    }

                    @Override
                    public void onFaceDeleteClick() {
                        if (etPubUs != null) {
                            int selection = etPubUs.getSelectionStart();
                            String text = etPubUs.getText().toString();
                            // Nothing is deleted when the cursor is at the start. A "]" just
                            // before the cursor removes everything back to the last "[" before
                            // that "]", so "hi[ab]|" becomes "hi|". If there is no "[",
                            // only the one character before the cursor is removed.
                            if (selection > 0) {
                                // 光标前是表情结尾时整段删除表情
                                String text2 = text.substring(selection - 1, selection);
                                if ("]".equals(text2)) {
                                    int start = text.lastIndexOf("[", selection - 1);
                                    if (start >= 0) {
                                        etPubUs.getText().delete(start, selection);
                                        return;
                                    }
                                }
                                etPubUs.getText().delete(selection - 1, selection);
                            }
                        }
                    }
                });

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Indicator child index equals page index, because the loop below adds one
                // indicator per page in page order.
                final RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
                radioButton.setChecked(true);
            }

            @Override
            public void onPageScrolled(int positionOffset, float positionOffsetPixels, int
                    positionOffsetPx) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Adds one indicator per page and checks the first one, matching the pager's starting page
        // 0.
        final int pageSize = adapter.getCount();
        for (int i = 0; i < pageSize; i++) {
            final RadioButton indicator = (RadioButton) inflater.inflate(R.layout.view_chat_indicator, radioGroup, false);
            // Each indicator gets its own id, from 10000 upward, because a RadioGroup keeps its
            // single checked button by id.
            indicator.setId(i + 10000);
            if (i == 0) {
                indicator.setChecked(true);
            }
            radioGroup.addView(indicator);

        }
        return headerView;
    }

    /**
     * Returns true only when a dialog was dismissed. The reference is set to null so that the next
     * showFace builds a new one.
     */
    private boolean hideFace() {
        if (mChatFaceDialog != null) {
            mChatFaceDialog.dismiss();
            mChatFaceDialog = null;
            Log.e("zlg","隐藏表情");
            return true;
        }
        return false;
    }

    /**
     * Focus is requested first, and the input method is asked to show 100 ms later on the main
     * thread. Any exception there is only printed.
     */
    public static void showKeyBoard(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputMethodManager imm = (InputMethodManager) editText.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);

        }
    }

    /**
     * Saves the current text, images and tagList as the draft under "pubContent" and finishes.
     * Tags that only came from a TagEvent live in tab and are not part of this draft.
     */
    private void savaContent() {
        PubSaveBean bean = new PubSaveBean();
        bean.setContent(etPubUs.getText().toString());
        bean.setImgPath(imgPath);
        bean.setTagList(tagList);
        PreferencesUtils.putPubSaveBean(mContext, "pubContent", bean);
        finish();
    }

    /**
     * The dialog asks whether to keep the draft. Positive saves it and closes; negative clears the
     * stored draft and closes.
     */
    private void initDialog() {
        dialog = new DeleteDialog(mContext);
        dialog.setTitle("是否保存编辑的内容");
        dialog.setSingle(true);
        dialog.setPositiveColor(Color.parseColor("#585858"));
        dialog.setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                savaContent();
                dialog.dismiss();
                finish();
            }

            @Override
            public void onNegtiveClick() {
                PreferencesUtils.putPubSaveBean(mContext, "pubContent", null);
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Hooks the image grid to imgPath: delete removes by position, and a tap either previews the
     * image or opens the add menu.
     */
    private void initGridView() {
        adapter = new PhotoAndVideoAdapter(mContext);
        gridViewPublishTrendsPhoto.setAdapter(adapter);
        adapter.setOnDeleteClickListener(new PhotoAndVideoAdapter.DeleteClickListener() {
            @Override
            public void onDeleteClick(List<String> imgPath, int position) {
                // The bounds check and removal use the activity's own list, not the list passed to
                // the callback, so the adapter is refilled from imgPath.
                if (PubActivity.this.imgPath != null && PubActivity.this.imgPath.size() > position) {
                    PubActivity.this.imgPath.remove(position);
                    adapter.setNewData(PubActivity.this.imgPath);
                    // The submit colour is recomputed only when the last image goes. Here the text
                    // is not trimmed, so "  " leaves the darker colour, unlike in
                    // afterTextChanged.
                    if (PubActivity.this.imgPath.size() == 0) {
                        if (etPubUs.getText().toString().length() <= 0) {
                            tvPubSubmit.setTextColor(Color.parseColor("#97D0F0"));
                        } else {
                            tvPubSubmit.setTextColor(Color.parseColor("#30A1E2"));
                        }
                    }
                }
            }

            @Override
            public void onItemClick(List<String> imgPath, int position) {
                // The last cell opens the add flow unless nine images are already attached. In
                // that case it is previewed like any other cell, at the same index.
                if (position == adapter.getCount() - 1) {
                    if (PubActivity.this.imgPath.size() == 9) {
                        //查看图片
                        ImagePreview
                                .getInstance()
                                .setContext(mContext)
                                .setIndex(position) //position是你的图片List中的位置
                                .setImageList(imgPath)
                                .setEnableDragClose(true)
                                .setEnableUpDragClose(true)
                                .setErrorPlaceHolder(R.drawable.bg_photo_num)
                                .setShowDownButton(false)
                                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                    @Override
                                    public boolean onLongClick(Activity activity, View view, int position) {
                                        return false;
                                    }
                                })
                                .setZoomTransitionDuration(500)
                                .start();
                    } else {
                        getPermission();
                    }
                } else {
                    //查看图片
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            .setIndex(position) //position是你的图片List中的位置
                            .setImageList(imgPath)
                            .setEnableDragClose(true)
                            .setEnableUpDragClose(true)
                            .setErrorPlaceHolder(R.drawable.bg_photo_num)
                            .setShowDownButton(false)
                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                @Override
                                public boolean onLongClick(Activity activity, View view, int position) {
                                    return false;
                                }
                            })
                            .setZoomTransitionDuration(500)
                            .start();
                }
            }
        });
    }

    /**
     * When all three permissions are held, the keyboard is hidden and the menu is shown over
     * llRoot. Otherwise EasyPermissions asks with request code 1, and the menu is not opened in
     * this call.
     */
    private void getPermission() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            hideSoftKeyboard(mContext);
            menu.show(llRoot, mContext.getWindow());
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    private void initMenuPopup() {
        menu = new PubPopupWin(mContext, new PubPopupWin.OnMenuItemClickListener() {
            @Override
            public void onCameraClick() {
                // The menu's camera entry goes through PictureUtil, not through takePhoto in this
                // class.
                PictureUtil.cameraPub(mContext, 1, 1);
            }

            @Override
            public void onPhotoClick() {
                // The picker is limited to the free slots, for example 6 attached images allow 3
                // more.
                selectPic(9 - imgPath.size());
            }

            @Override
            public void onCancelClick() {

            }

            @Override
            public void onSaveClick() {

            }
        });
    }

    /**
     * These three codes are kept apart from the codes 1, 2 and 909 that onActivityResult also
     * handles.
     */
    private final int REQUEST_SELECT_PHOTO = 123;
    private final int REQUEST_CAMERA_PHOTO = 456;
    private final int REQUEST_CORP_PHOTO = 789;

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mCameraResult = getNewFile();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, WordUtil.getString
                    (R.string.FILE_PROVIDER), mCameraResult);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(mCameraResult);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CAMERA_PHOTO);
    }

    /**
     * Starts a square crop capped at 400×400 into a new file. If building the request with a file
     * destination throws, it retries with a FileProvider URI; a second failure is only printed.
     */
    private void crop(Uri uri) {
        mCorpResult = getNewFile();
        try {
            Uri destinationUri = Uri.fromFile(mCorpResult);
            if (destinationUri != null && mContext != null) {
                Intent intent = UCrop.of(uri, destinationUri)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(400, 400)
                        .getIntent(mContext);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CORP_PHOTO);
            }
        } catch (Exception e) {
            try {
                Uri destinationUri = FileProvider.getUriForFile(mContext, WordUtil.getString
                        (R.string.FILE_PROVIDER), mCorpResult);
                if (destinationUri != null && mContext != null) {
                    Intent intent = UCrop.of(uri, destinationUri)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(400, 400)
                            .getIntent(mContext);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, REQUEST_CORP_PHOTO);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * The directory is created if missing, and the file name is the current time string plus
     * ".png". The file itself is not created here; the camera or the cropper writes it.
     */
    private File getNewFile() {
        File dir = new File(FileSaveUtil.SD_CARD_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, DateFormatUtil.getCurTimeString() + ".png");
        return file;
    }

    /**
     * Opens the gallery picker for images only, with numbered picks and Picasso thumbnails. The
     * chosen URIs come back under REQUEST_SELECT_PHOTO.
     */
    private void selectPic(int maxSelectable) {
        Matisse.from(mContext)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Zhihu)
                .countable(true)
                .maxSelectable(maxSelectable)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new PicassoEngine())
                .forResult(REQUEST_SELECT_PHOTO);
    }

    /**
     * The saved text goes through TextRender so stored face codes show as images, and the cursor
     * is placed at the end. The images and tags are appended to the lists, which are still empty
     * at this point in init.
     */
    private void setContent() {
        PubSaveBean bean = PreferencesUtils.getPubSaveBean(mContext, "pubContent");
        etPubUs.setText(TextRender.renderChatMessage(bean.getContent().toString()));
        imgPath.addAll(bean.getImgPath());
        gridViewPublishTrendsPhoto.setVisibility(View.VISIBLE);
        adapter.setNewData(bean.getImgPath());
        tvInputNum.setText(bean.getContent().length() + "/5000");
        etPubUs.setSelection(bean.getContent().length());
        tagList.addAll(bean.getTagList());
        tagAdapter.setNewData(tagList);
    }

    /**
     * True only for a saved bean with text, at least one image or at least one tag. An empty
     * stored bean is treated like no draft.
     */
    private boolean checkContent() {
        PubSaveBean bean = PreferencesUtils.getPubSaveBean(mContext, "pubContent");
        if (bean != null) {
            if (bean.getContent().length() > 0 || bean.getImgPath().size() > 0 || bean.getTagList().size() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PHOTO) {
                List<Uri> mSelected;
                // Each returned Uri is turned into a file path and appended, so new picks follow
                // the images already there.
                mSelected = Matisse.obtainResult(data);
                for (int i = 0; i < mSelected.size(); i++) {
                    String img = RealPathFromUriUtils.getRealPathFromUri(mContext, mSelected.get(i));
                    imgPath.add(img);
                }
                adapter.setNewData(imgPath);
                tvPubSubmit.setTextColor(Color.parseColor("#30A1E2"));
            } else if (requestCode == REQUEST_CAMERA_PHOTO) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(mContext, WordUtil.getString
                            (R.string.FILE_PROVIDER), mCameraResult);
                } else {
                    uri = Uri.fromFile(mCameraResult);
                }
                if (uri != null) {
                    // The camera result is not attached directly. It goes to crop, and only the
                    // crop result below adds an image.
                    crop(uri);
                }
            } else if (requestCode == REQUEST_CORP_PHOTO) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(mContext, WordUtil.getString
                            (R.string.FILE_PROVIDER), mCorpResult);
                } else {
                    uri = Uri.fromFile(mCorpResult);
                }
                if (uri != null) {
                    // The cropped file's absolute path is appended, keeping imgPath as plain file
                    // paths like the other sources.
                    imgPath.add(mCorpResult.getAbsolutePath());
                }
                adapter.setNewData(imgPath);
                tvPubSubmit.setTextColor(Color.parseColor("#30A1E2"));
            } else if (requestCode == 1) {
                // The list returned by AddTagActivity replaces tagList as a whole, and the adapter
                // then shows that list.
                tagList = data.getStringArrayListExtra("tagList");
                tagAdapter.setNewData(tagList);
            } else if (requestCode == 909) {
                Log.e("zlg","拍照回调");
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first item's compressed path is taken from this result.
                imgPath.add(selectList.get(0).getCompressPath());
                adapter.setNewData(imgPath);
                tvPubSubmit.setTextColor(Color.parseColor("#30A1E2"));
            } else if (requestCode == 2) {
                // Replaces the image at the returned position with the new path, keeping the grid
                // order.
                String imgUrl = data.getStringExtra("result");
                int position = data.getIntExtra("position", -1);
                imgPath.set(position, imgUrl);
                adapter.setNewData(imgPath);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as rl_back: with nothing to keep, the stored draft is cleared.
        if (!TextUtils.isEmpty(etPubUs.getText().toString()) || imgPath.size() > 0 || tagList.size() > 0) {
            dialog.show();
        } else {
            PreferencesUtils.putPubSaveBean(mContext, "pubContent", null);
            finish();
        }
    }

    @Override
    protected void onSuccess(int code, String str) {

    }


    @Override
    protected void onFailure(int code, String str) {

    }

    @Override
    public void onPopupWindowChanged(int delayMillis) {
        onKeyBoardChanged(delayMillis);
    }

    @Override
    public void onFaceDialogDismiss() {
        if (mActionListener != null) {
            mActionListener.onPopupWindowChanged(0);
        }
    }

    /**
     * Casts to FrameLayout params, so llRoot must sit in a FrameLayout. For example, a value of
     * 600 lifts the root 600 px.
     */
    private void onKeyBoardChanged(int keyboardHeight) {
        if (llRoot != null) {
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llRoot.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, keyboardHeight);
            llRoot.setLayoutParams(layoutParams);
        }
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to hide the
     * keyboard from.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onChooseImageClick() {

    }

    @Override
    public ViewGroup getImageParentView() {
        return null;
    }

    @Override
    public void onCloseClick() {

    }

    @Override
    public void onCameraClick() {

    }

    @Override
    public void onLocationClick() {

    }

    @Override
    public void onVoiceClick() {

    }

    @Override
    public void onVoiceInputClick() {

    }

    /**
     * Sets every item animation to zero length and turns off change animations, so list refreshes
     * redraw at once without a crossfade. The cast requires the default SimpleItemAnimator
     * subclass.
     */
    public void closeDefaultAnimator(RecyclerView rv) {
        rv.getItemAnimator().setAddDuration(0);
        rv.getItemAnimator().setChangeDuration(0);
        rv.getItemAnimator().setMoveDuration(0);
        rv.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
