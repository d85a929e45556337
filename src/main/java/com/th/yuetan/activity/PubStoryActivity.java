/*
 * Composes a story made of a cover image, a title, a rich-text body with inline images and a set
 * of tags, then hands it to MyService for publishing. Each image button first sets imgType and
 * calls getPermission. For an inline image that opens the Matisse picker. For the cover it shows a
 * popup offering camera or album. All picker, camera, crop and tag screens report back through
 * onActivityResult, which branches on the request code and then on imgType. Inline images are
 * uploaded with HttpManager.upAli inside an RxJava Observable and inserted into the editor by
 * their returned URL. The title watcher, editor input and upload callbacks all call cheakContent,
 * which recolours the submit button from the same three checks that submit enforces.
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
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sendtion.xrichtext.FontStyle;
import com.sendtion.xrichtext.RichTextEditor;
import com.th.yuetan.R;
import com.th.yuetan.adapter.PubTagAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.PubBean;
import com.th.yuetan.http.HttpAliCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.service.MyService;
import com.th.yuetan.utils.DateFormatUtil;
import com.th.yuetan.utils.FileSaveUtil;
import com.th.yuetan.utils.PictureUtil;
import com.th.yuetan.utils.RealPathFromUriUtils;
import com.th.yuetan.utils.RoundImageView;
import com.th.yuetan.utils.SoftKeyBoardListener;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.utils.WordUtil;
import com.th.yuetan.view.DeleteDialog;
import com.th.yuetan.view.PubPopupWin;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PubStoryActivity extends BaseActivity {
    /**
     * All three permissions are checked together; getPermission opens a picker only when every one
     * is already granted.
     */
    private String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.iv_add_cover)
    RoundImageView ivAddCover;
    @BindView(R.id.tv_update_cover)
    TextView tvUpdateCover;
    @BindView(R.id.iv_input_type)
    ImageView ivInputType;
    @BindView(R.id.tv_pub_submit)
    TextView tvPubSubmit;
    @BindView(R.id.rv_tag)
    RecyclerView rvTag;
    @BindView(R.id.rl_select_tag)
    RelativeLayout rlSelectTag;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_input_photo)
    ImageView ivInputPhoto;
    @BindView(R.id.iv_input_bold)
    ImageView ivInputBold;

    @BindView(R.id.et_new_content)
    RichTextEditor etNewContent;
    @BindView(R.id.ll_et)
    RelativeLayout llEt;

    /**
     * The value stays set until the next image button press, and getPermission and every image
     * branch of onActivityResult read it to choose between cover and inline handling.
     */
    private int imgType;//图片类型  1封面  2插入图片
    /**
     * The result intents do not carry these files' paths, so onActivityResult reads them back from
     * these fields: takePhoto sets mCameraResult and crop sets mCorpResult.
     */
    private File mCameraResult, mCorpResult;
    private PubPopupWin menu;
    /**
     * This records whether bold is currently being applied, and the bold button flips it on each
     * press.
     */
    boolean isBold = false;

    private DeleteDialog dialog;
    /**
     * Each successful cover upload appends its returned URL, so replacing the cover twice leaves
     * two entries; the whole list is sent as the PubBean image paths.
     */
    private List<String> list = new ArrayList<>();
    /**
     * This list is sent to AddTagActivity and then replaced by the list that activity returns.
     */
    private ArrayList<String> tagList = new ArrayList<>();
    /**
     * The album picker also uses this as its request code, and insertImagesSync passes it as the
     * code argument to upAli.
     */
    private final int REQUEST_SELECT_PHOTO = 0x007b;//相册选图
    private final int REQUEST_CAMERA_PHOTO = 0x01c8;//相机拍照
    private final int REQUEST_CORP_PHOTO = 0x0315;//图片裁剪
    private PubTagAdapter tagAdapter;
    /**
     * This holds a local file path, not a URL, and both submit and cheakContent require it to be
     * non-empty.
     */
    private String cover;
    /**
     * Only the most recent inline-image subscription is kept, because each insert overwrites it;
     * onStop disposes it.
     */
    private Disposable subsInsert;

    @Override
    protected int getLayout() {
        // This keeps the keyboard hidden when the window first appears, so it does not pop up over
        // the title field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_pub_story;
    }

    @Override
    protected void init() {
        initMenuPopup();
        initListener();
        initRecycler();
        initDialog();
    }

    private void initRecycler() {
        tagAdapter = new PubTagAdapter();
        closeDefaultAnimator(rvTag);
        // The FlexboxLayoutManager wraps tag chips row by row, and the tag list itself never
        // scrolls vertically.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                // 禁止列表上下滚动
                return false;
            }
        };
        rvTag.setLayoutManager(flexboxLayoutManager);
        rvTag.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new PubTagAdapter.OnPubTagClicklistener() {
            @Override
            public void onDeleteClick(String tag, int position) {
                // The tag is removed by its adapter position, and submit later reads the tags back
                // from the adapter, so a deleted tag is not published.
                tagAdapter.remove(position);
            }
        });
    }

    private void initListener() {
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // openSoftKeyInput only does something when the input method reports inactive.
                openSoftKeyInput();
                // The ScrollView's bottom margin is set to llEt's measured height, so its content
                // ends above that layout while the keyboard is up.
                int measuredHeight = llEt.getMeasuredHeight();
                onKeyBoardChanged(measuredHeight);
            }

            @Override
            public void keyBoardHide(int height) {
                // A zero margin gives the ScrollView its full height back once the keyboard hides.
                onKeyBoardChanged(0);
            }
        });
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button colour is re-evaluated after every title edit.
                cheakContent();
            }
        });
        etNewContent.setOnRtInputClickListener(new RichTextEditor.OnRtInputClickListener() {
            @Override
            public void onInput() {
                // Editor input triggers the same re-check, so typing body text can light up the
                // submit button.
                cheakContent();
            }
        });
    }

    private void initDialog() {
        dialog = new DeleteDialog(mContext);
        // Confirming closes the editor without saving, and cancelling only dismisses the dialog.
        dialog.setTitle("是否退出故事编辑？")
                .setSingle(true)
                .setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 去除recyclerview默认动画
     *
     * @param rv 需要去除默认动画的 recyclerview
     */
    public void closeDefaultAnimator(RecyclerView rv) {
        // getItemAnimator() is called for each setting. With RecyclerView's default
        // DefaultItemAnimator the cast below succeeds, and zero durations make tag adds and
        // removals instant.
        rv.getItemAnimator().setAddDuration(0);
        rv.getItemAnimator().setChangeDuration(0);
        rv.getItemAnimator().setMoveDuration(0);
        rv.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @OnClick({R.id.iv_add_cover, R.id.tv_pub_submit, R.id.iv_back, R.id.iv_input_bold, R.id.rl_select_tag, R.id.iv_input_photo,
            R.id.iv_input_type, R.id.tv_update_cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both cover buttons behave the same: they hide the keyboard so the popup is not
            // covered, then mark the pick as a cover.
            case R.id.iv_add_cover://传封面
                closeSoftKeyInput();
                imgType = 0x01;
                getPermission();
                break;
            case R.id.tv_update_cover://修改封面
                closeSoftKeyInput();
                imgType = 0x01;
                getPermission();
                break;
            case R.id.iv_input_bold://插入加粗
                // fontStyle.isBold is true in both branches. The boolean passed to setSpan decides
                // whether bold is applied (true) or removed (false), and the toast names the
                // resulting state.
                FontStyle fontStyle = new FontStyle();
                if (isBold) {
                    fontStyle.isBold = true;
                    etNewContent.setSpan(fontStyle, false, StyleSpan.class);
                    ToastUtil.show("正常");
                    isBold = false;
                } else {
                    ToastUtil.show("粗体");
                    fontStyle.isBold = true;
                    etNewContent.setSpan(fontStyle, true, StyleSpan.class);
                    isBold = true;
                }
                break;
            case R.id.iv_input_photo://插入图片
                // Picking an inline image goes straight to the album picker once permissions are
                // held.
                closeSoftKeyInput();
                imgType = 0x02;
                getPermission();
                break;
            case R.id.tv_pub_submit://发布
                // The checks run in order: cover, then title, then body. The first one that fails
                // shows a toast and stops the submit.
                if (TextUtils.isEmpty(cover)) {
                    ToastUtil.show("请上传故事封面");
                    return;
                }
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    ToastUtil.show("请输入故事标题");
                    return;
                }
                if (TextUtils.isEmpty(getEditData())) {
                    ToastUtil.show("请输入故事内容");
                    return;
                }
                PubBean pubBean = new PubBean();
                // getEditData rebuilds the HTML from the editor again here instead of reusing the
                // text from the check above.
                pubBean.setContent(getEditData());
                pubBean.setImgPath(list);
                pubBean.setCover(cover);
                List<String> contentTagList = new ArrayList<>();//故事标签
                contentTagList.clear();
                // Tags are copied from the adapter rather than from tagList, so chips deleted on
                // this screen are left out.
                if (tagAdapter.getItemCount() > 0) {
                    for (int i = 0; i < tagAdapter.getItemCount(); i++) {
                        contentTagList.add(tagAdapter.getItem(i));
                    }
                }
                pubBean.setTagList(contentTagList);
                pubBean.setThStoryTitle(etTitle.getText().toString().trim());
                // Publishing is passed to MyService with the bean and type 2. The activity
                // finishes right away without waiting for any result.
                Intent intent = new Intent(mContext, MyService.class);
                intent.putExtra("bean", pubBean);
                intent.putExtra("type", 2);
                startService(intent);
                finish();
                break;
            case R.id.iv_back://返回
                dialog.show();
                break;
            case R.id.rl_select_tag://添加标签
                Intent tagIntent = new Intent(mContext, AddTagActivity.class);
                tagIntent.putStringArrayListExtra("tagList", tagList);
                // Request code 0x01 matches the tag case in onActivityResult. It is separate from
                // imgType, even though the number is the same.
                startActivityForResult(tagIntent, 0x01);
                break;
        }
    }

    /**
     * Text blocks are appended verbatim, and each image block becomes its path wrapped in img and
     * br tags. For example, text "Hi", image "u" and text "Bye" give Hi</br><img
     * src="u"/></br>Bye. If an exception is thrown, whatever was built so far is returned,
     * possibly empty, which the submit check then rejects.
     */
    private String getEditData() {
        StringBuilder content = new StringBuilder();
        try {
            List<RichTextEditor.EditData> editList = etNewContent.buildEditData();
            for (RichTextEditor.EditData itemData : editList) {
                if (itemData.inputStr != null) {
                    content.append(itemData.inputStr);
                } else if (itemData.imagePath != null) {
                    content.append("</br>").append("<img src=\"").append(itemData.imagePath).append("\"/>").append("</br>");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    private void getPermission() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // An inline image opens the album with a limit of one, while a cover shows the popup
            // with camera and album choices.
            if (imgType == 0x02) {
                selectPic(1);
            } else {
                menu.show(rlRoot, mContext.getWindow());
            }
        } else {
            // When any permission is missing, the user is asked for them with request code 1 and
            // nothing is opened on this tap.
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    private void closeSoftKeyInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so the keyboard is hidden only when some
        // view holds focus and the input method is active.
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void openSoftKeyInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The editor is focused before the forced show, so typed input goes into the body.
        if (imm != null && !imm.isActive() && etNewContent != null) {
            etNewContent.requestFocus();
            imm.showSoftInputFromInputMethod(etNewContent.getWindowToken(), InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * A height of 0 removes the bottom margin again.
     */
    private void onKeyBoardChanged(int height) {
        if (scroll != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    scroll.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, height);
            scroll.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_PHOTO://相机
                    Uri photoUri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(mContext, WordUtil.getString(R.string.FILE_PROVIDER), mCameraResult);
                    } else {
                        photoUri = Uri.fromFile(mCameraResult);
                    }
                    if (null != photoUri) {
                        // The camera photo always goes through a 1:1 crop before it is used.
                        crop(photoUri);
                    }
                    break;
                case REQUEST_CORP_PHOTO://裁剪
                    Uri corpUri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        corpUri = FileProvider.getUriForFile(mContext, WordUtil.getString(R.string.FILE_PROVIDER), mCorpResult);
                    } else {
                        corpUri = Uri.fromFile(mCorpResult);
                    }
                    if (null != corpUri) {
                        // A cropped inline image is uploaded and inserted, while a cropped cover
                        // is uploaded here and shown once its URL returns.
                        if (imgType == 0x02) {
                            insertImagesSync(mCorpResult.getAbsolutePath());
                        } else {
                            tvUpdateCover.setVisibility(View.VISIBLE);
                            HttpManager.upAli(mContext, 124, mCorpResult.getAbsolutePath(), new HttpAliCallBack() {
                                @Override
                                public void onHttpSuccess(int code, String message, long currentSize, long totalSize) {
                                    // The URL is added before the destroyed check, so the list
                                    // records it even if the screen has already closed.
                                    list.add(message);
                                    if (isDestroyed()) return; // closed before the upload answered
                                    Glide.with((Activity) mContext).load(message).into(ivAddCover);
                                    cheakContent();
                                }

                                @Override
                                public void onHttpFail(int code, String message) {

                                }
                            });
                        }
                    }
                    break;
                case REQUEST_SELECT_PHOTO://相册选图返回
                    if (imgType == 0x02) {
                        // Only the first selected URI is used; it is turned into a file path and
                        // then uploaded and inserted.
                        insertImagesSync(RealPathFromUriUtils.getRealPathFromUri(mContext, Matisse.obtainResult(data).get(0)));
                    } else {
                        tvUpdateCover.setVisibility(View.VISIBLE);
                        List<Uri> mSelectedImages = Matisse.obtainResult(data);
                        // The album cover is shown straight from its URI and only its local path
                        // is stored in cover. Nothing is uploaded in this branch, so list gets no
                        // URL from it.
                        Glide.with(mContext).load(mSelectedImages.get(0)).into(ivAddCover);
                        cover = RealPathFromUriUtils.getRealPathFromUri(mContext, mSelectedImages.get(0));
                    }
                    break;
                case 0x01://标签
                    // The returned list replaces tagList and becomes the adapter's data.
                    tagList = data.getStringArrayListExtra("tagList");
                    tagAdapter.setNewData(tagList);
                    break;
                case 909://图片拍照
                    Log.e("zlg", "拍照回调");
                    // The result is read with PictureSelector and only the first item's compressed
                    // path is used.
                    List<LocalMedia> selectImage = PictureSelector.obtainMultipleResult(data);
                    if (imgType == 0x02) {
                        insertImagesSync(selectImage.get(0).getCompressPath());
                    } else {
                        tvUpdateCover.setVisibility(View.VISIBLE);
                        // cover gets the local compressed path right away, so validation passes
                        // before the upload finishes; the uploaded URL goes to list and the cover
                        // view.
                        cover = selectImage.get(0).getCompressPath();
                        HttpManager.upAli(mContext, 124, selectImage.get(0).getCompressPath(), new HttpAliCallBack() {
                            @Override
                            public void onHttpSuccess(int code, String message, long currentSize, long totalSize) {
                                list.add(message);
                                if (isDestroyed()) return; // closed before the upload answered
                                Glide.with((Activity) mContext).load(message).into(ivAddCover);
                                cheakContent();
                            }

                            @Override
                            public void onHttpFail(int code, String message) {

                            }
                        });
                    }
                    break;
            }
        }
    }

    //异步方式插入图片
    private void insertImagesSync(final String imagePath) {
        // The callback-based upload is wrapped so that one success emits the URL and then
        // completes. The observer then inserts the image and shows the success toast on the main
        // thread. onHttpFail is empty, so an upload failure sends nothing and shows no toast.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) {
                try {
                    etNewContent.measure(0, 0);
                    HttpManager.upAli(mContext, REQUEST_SELECT_PHOTO, imagePath, new HttpAliCallBack() {
                        @Override
                        public void onHttpSuccess(int code, String message, long currentSize, long totalSize) {
                            emitter.onNext(message);
                            emitter.onComplete();
                        }

                        @Override
                        public void onHttpFail(int code, String message) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only an exception thrown synchronously while starting the upload reaches
                    // onError and its failure toast.
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())//生产事件在io
                .observeOn(AndroidSchedulers.mainThread())//消费事件在UI线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is kept so that onStop can cancel delivery.
                        subsInsert = d;
                    }

                    @Override
                    public void onNext(String url) {
                        Log.e("zlg", "imgpath=====" + url);
                        // The remote URL is inserted, so getEditData later writes that URL into
                        // the img tag.
                        etNewContent.insertImage(url);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show("图片插入失败" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        ToastUtil.show("图片插入成功");
                        // An inserted image counts as body content, so the button colour is
                        // re-checked.
                        cheakContent();
                    }
                });
    }

    @Override
    protected void onSuccess(int code, String message) {

    }

    @Override
    protected void onFailure(int code, String message) {

    }

    private void initMenuPopup() {
        menu = new PubPopupWin(mContext, new PubPopupWin.OnMenuItemClickListener() {

            @Override
            public void onCameraClick() {
                PictureUtil.cameraPub(mContext, 1, 1);
            }

            @Override
            public void onPhotoClick() {
                // The album choice reuses selectPic, and imgType is still 0x01, so its result is
                // handled as a cover in onActivityResult.
                selectPic(1);
            }

            @Override
            public void onSaveClick() {

            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * A timestamped target file is created and passed as EXTRA_OUTPUT, with a FileProvider URI and
     * grant flags from Android N on. The result arrives under REQUEST_CAMERA_PHOTO, which reads
     * mCameraResult back.
     */
    private void takePhoto() {
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri mOutPutFileUri;
        mCameraResult = getNewFile();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mOutPutFileUri = FileProvider.getUriForFile(mContext, WordUtil.getString(R.string.FILE_PROVIDER), mCameraResult);
            takeIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            mOutPutFileUri = Uri.fromFile(mCameraResult);
        }
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
        startActivityForResult(takeIntent, REQUEST_CAMERA_PHOTO);
    }

    /**
     * A new target file is created first, because onActivityResult reads mCorpResult once the crop
     * returns.
     */
    private void crop(Uri photoUri) {
        mCorpResult = getNewFile();
        try {
            Uri corpUri = Uri.fromFile(mCorpResult);
            if (null != corpUri && mContext != null) {
                // The first attempt uses a plain file URI. If anything in it throws, the catch
                // block repeats the same setup with a FileProvider URI, and a second failure is
                // only logged.
                UCrop uCrop = UCrop.of(photoUri, corpUri);//源和目标。
                uCrop.withAspectRatio(1, 1); //设置裁剪比，1：1 。
                uCrop.withMaxResultSize(400, 400); //设置裁剪结果最大大小。
                Intent intent = uCrop.getIntent(mContext);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CORP_PHOTO);
            }
        } catch (Exception e) {
            try {
                Uri corpUri = FileProvider.getUriForFile(mContext, WordUtil.getString(R.string.FILE_PROVIDER), mCorpResult);
                if (null != corpUri && mContext != null) {
                    UCrop uCrop = UCrop.of(photoUri, corpUri);//源和目标。
                    uCrop.withAspectRatio(1, 1); //设置裁剪比，1：1 。
                    uCrop.withMaxResultSize(400, 400); //设置裁剪结果最大大小。
                    Intent intent = uCrop.getIntent(mContext);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent, REQUEST_CORP_PHOTO);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private File getNewFile() {
        // The directory is created when missing, and the file name is the current time string plus
        // .png.
        File rootFile = new File(FileSaveUtil.SD_CARD_PATH);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        File newFile = new File(rootFile, DateFormatUtil.getCurTimeString() + ".png");
        return newFile;
    }

    private void selectPic(int max) {
        // The picker returns under REQUEST_SELECT_PHOTO. Every call site passes 1 as the limit,
        // which matches onActivityResult reading only the first result.
        Matisse.from(mContext)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Zhihu)
                .countable(true)
                .maxSelectable(max)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new PicassoEngine())
                .forResult(REQUEST_SELECT_PHOTO);
    }

    private void cheakContent() {
        // These are the same three checks as submit. The colour is only a hint: pale means
        // something is missing, and the button stays clickable either way.
        if (TextUtils.isEmpty(cover) ||
                TextUtils.isEmpty(etTitle.getText().toString().trim()) ||
                TextUtils.isEmpty(getEditData())) {
            tvPubSubmit.setTextColor(Color.parseColor("#97D0F0"));
        } else {
            tvPubSubmit.setTextColor(Color.parseColor("#30A1E2"));
        }
    }

    @Override
    public void onBackPressed() {
        // The back key shows the exit confirmation instead of finishing at once.
        dialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // This stops a pending inline-image result from reaching the editor once the activity
            // stops.
            if (subsInsert != null && !subsInsert.isDisposed())
                subsInsert.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it is not left attached to a window that is being destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
