/*
 * Collects a report against one piece of content and posts it in a single request. The starting
 * intent gives a report type and either a serialized bean or a plain id, which report() turns into
 * the request's thId. The user ticks one or more reason checkboxes, can add text, and can attach
 * up to nine images. Each checkbox click stores its box's state in an int flag that report()
 * sends. imgPath holds the local image paths and is shared by the grid adapter, the picker results
 * and the upload step. On submit, any images are uploaded first, and the post goes out only after
 * every upload has returned a path. The server's reply comes back through onSuccess or onFailure
 * under request code 1.
 */
package com.th.yuetan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.th.yuetan.R;
import com.th.yuetan.adapter.PhotoAndVideoAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.MsgWallCommentListBean;
import com.th.yuetan.bean.MsgWallDetailBean;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.bean.VoteCommentBean;
import com.th.yuetan.http.HttpAliCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.utils.DateFormatUtil;
import com.th.yuetan.utils.FileSaveUtil;
import com.th.yuetan.utils.PictureUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.RealPathFromUriUtils;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.utils.WordUtil;
import com.th.yuetan.view.MyGridView;
import com.th.yuetan.view.PubPopupWin;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fields annotated with BindView are ButterKnife bindings to views in activity_report. The click
 * handler further down covers the back row, the submit button and the seven reason checkboxes.
 */
public class ReportActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_report_sex)
    RelativeLayout rlReportSex;
    @BindView(R.id.rl_report_advert)
    RelativeLayout rlReportAdvert;
    @BindView(R.id.rl_report_politics)
    RelativeLayout rlReportPolitics;
    @BindView(R.id.rl_report_fraud)
    RelativeLayout rlReportFraud;
    @BindView(R.id.rl_report_illegal)
    RelativeLayout rlReportIllegal;
    @BindView(R.id.rl_report_spread)
    RelativeLayout rlReportSpread;
    @BindView(R.id.rl_report_other)
    RelativeLayout rlReportOther;
    @BindView(R.id.cb_report_sex)
    CheckBox cbReportSex;
    @BindView(R.id.cb_report_advert)
    CheckBox cbReportAdvert;
    @BindView(R.id.cb_report_politics)
    CheckBox cbReportPolitics;
    @BindView(R.id.cb_report_fraud)
    CheckBox cbReportFraud;
    @BindView(R.id.cb_report_illegal)
    CheckBox cbReportIllegal;
    @BindView(R.id.cb_report_spread)
    CheckBox cbReportSpread;
    @BindView(R.id.cb_report_other)
    CheckBox cbReportOther;
    @BindView(R.id.et_report)
    EditText etReport;
    @BindView(R.id.tv_report_num)
    TextView tvReportNum;
    @BindView(R.id.tv_report_submit)
    TextView tvReportSubmit;
    @BindView(R.id.gridView_publish_trends_photo)
    MyGridView gridViewPublishTrendsPhoto;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Reason flags, each 0 or 1. Only the matching checkbox case in onViewClicked sets them, and
     * report() sends them as strings. Submit is refused while all seven are 0.
     */
    private int thPorn;
    private int thAdvertisement;
    private int thPolitics;
    private int thFraud;
    private int thCrime;
    private int thRumor;
    private int thOthers;

    /**
     * Read from the intent extra "reportType", and -1 when the extra is absent. For -1, or any
     * value outside 0 to 7, no bean or id is read and report() adds no thId.
     */
    private int reportType;  //举报类型 0-推荐
    //1-留言墙
    //2-留言墙的图片视频
    //3-留言墙的评论
    //4-留言墙评论的图片视频
    //7-投票的评论
    private RecommBean.DataBean.ListBean recommListBean;  //推荐
    private MsgWallCommentListBean.DataBean.ListBean msgWallCommentBean;  //留言墙评论
    private MsgWallDetailBean msgWallBean;  //留言墙
    private VoteCommentBean.DataBean voteComment;  //投票评论
    /**
     * Read for types 2, 4, 5 and 6, which arrive with a plain id instead of a bean.
     */
    private String reportId;  //举报的其他id


    /**
     * Local file paths of the attached images, in display order. The grid adapter is handed this
     * same list after every change, and its size decides how many more images the picker allows.
     */
    private ArrayList<String> imgPath = new ArrayList<>();
    /**
     * Filled only during submit. It is first sized to match imgPath with nulls, then each slot
     * receives the uploaded path of the image at that index.
     */
    private ArrayList<String> ossPath = new ArrayList<>();
    private PhotoAndVideoAdapter adapter;
    /**
     * All three permissions must already be granted before the photo menu opens.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private PubPopupWin menu;

    /**
     * These codes tell the picker, camera and crop results apart in onActivityResult.
     */
    private final int REQUEST_SELECT_PHOTO = 123;
    private final int REQUEST_CAMERA_PHOTO = 456;
    private final int REQUEST_CORP_PHOTO = 789;
    /**
     * These hold the target files of the latest camera and crop launches. onActivityResult can
     * then locate the output after the other activity returns. Each is reassigned just before its
     * launch.
     */
    private File mCameraResult;
    private File mCorpResult;

    @Override
    protected void init() {
        initMenuPopup();
        initGridView();
        initData();
    }

    private void initData() {
        // The type read here also selects which extra is read below, and which source report()
        // uses for thId.
        reportType = getIntent().getIntExtra("reportType", -1);

        if (reportType == 0) {  //推荐
            // Each bean branch casts the "bean" extra to the class that type expects. A missing
            // extra leaves the field null.
            recommListBean = (RecommBean.DataBean.ListBean) getIntent().getSerializableExtra("bean");

        } else if (reportType == 1) {  //留言墙
            msgWallBean = (MsgWallDetailBean) getIntent().getSerializableExtra("bean");
        } else if (reportType == 2) {  //留言墙图片
            reportId = getIntent().getStringExtra("reportId");
        } else if (reportType == 3) {  //留言墙评论
            msgWallCommentBean = (MsgWallCommentListBean.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        } else if (reportType == 4) {  //留言墙评论图片
            reportId = getIntent().getStringExtra("reportId");
        } else if (reportType == 5) {
            reportId = getIntent().getStringExtra("reportId");
        } else if (reportType == 6) {
            reportId = getIntent().getStringExtra("reportId");
        } else if (reportType == 7) {  //投票评论
            voteComment = (VoteCommentBean.DataBean) getIntent().getSerializableExtra("bean");
        }
    }

    //举报请求
    private void report() {
        // Builds the form for the insert request. The reason flags and the type are sent as
        // strings, while "file" carries the ossPath list itself.
        Map<String, Object> paramsMap = new HashMap<>();
        // The reporting user's id comes from shared preferences under "userId".
        paramsMap.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        // thId is taken from whichever field initData filled for this type. Types 2, 4, 5 and 6
        // all send reportId unchanged.
        if (reportType == 0) { //推荐
            paramsMap.put("thId", recommListBean.getThPositiveId());  //推荐举报thPositiveId

        } else if (reportType == 1) {
            paramsMap.put("thId", msgWallBean.getData().getThMessageId());  //留言墙举报thMessageId

        } else if (reportType == 2) {
            paramsMap.put("thId", reportId);  //留言墙图片reportId

        } else if (reportType == 3) {
            paramsMap.put("thId", msgWallCommentBean.getMessageWallCommentId());  //留言墙评论messageWallCommentId

        } else if (reportType == 4) {
            paramsMap.put("thId", reportId);  //留言墙评论图片reportId

        } else if (reportType == 5) {
            paramsMap.put("thId", reportId);

        } else if (reportType == 6) {
            paramsMap.put("thId", reportId);

        } else if (reportType == 7) {
            paramsMap.put("thId", voteComment.getCommentId());  //投票评论commentId
        }

        // Text is sent only when non-empty, so a blank field leaves thDesc out instead of sending
        // an empty string.
        if (!TextUtils.isEmpty(etReport.getText().toString())) {
            paramsMap.put("thDesc", etReport.getText().toString());
        }
        // "file" is left out when nothing was uploaded, which is the case whenever imgPath was
        // empty at submit.
        if (ossPath.size() > 0) {
            paramsMap.put("file", ossPath);
        }
        // String concatenation turns the ints into text. For example, thPorn 1 becomes "1" and
        // reportType 3 becomes "3".
        paramsMap.put("thPorn", thPorn + "");
        paramsMap.put("reportType", reportType + "");
        paramsMap.put("thAdvertisement", thAdvertisement + "");
        paramsMap.put("thPolitics", thPolitics + "");
        paramsMap.put("thFraud", thFraud + "");
        paramsMap.put("thCrime", thCrime + "");
        paramsMap.put("thRumor", thRumor + "");
        paramsMap.put("thOthers", thOthers + "");

        // Request code 1 routes the reply to onSuccess or onFailure, which both act only on code
        // 1.
        post("https://api.example/reportMessageWall/reportMessageWallInsert", 1, paramsMap);
    }

    private void initGridView() {

        adapter = new PhotoAndVideoAdapter(mContext);
        // The adapter is built once here. Every later change to imgPath is pushed through
        // setNewData with the same list.
        gridViewPublishTrendsPhoto.setAdapter(adapter);
        adapter.setOnDeleteClickListener(new PhotoAndVideoAdapter.DeleteClickListener() {
            @Override
            public void onDeleteClick(List<String> listPath, int position) {
                // Removal happens only when the clicked position is still inside imgPath. The
                // adapter is then handed the shortened list so the grid redraws.
                if (imgPath != null && imgPath.size() > position) {
                    imgPath.remove(position);
                    adapter.setNewData(imgPath);
                }
            }

            @Override
            public void onItemClick(List<String> listPath, int position) {
                // A click on the last cell opens the photo menu through getPermission while fewer
                // than nine images are held. With nine held, that cell is previewed like any other
                // image.
                if (position == adapter.getCount() - 1) {
                    if (imgPath.size() == 9) {
                        // The preview opens at the clicked index over the adapter's list.
                        // Drag-to-close is on and the download button is hidden. The long-press
                        // listener only returns false and takes no action.
                        ImagePreview.getInstance().setContext(mContext).setIndex(position).setImageList(listPath).setEnableDragClose(true).setEnableUpDragClose(true).setErrorPlaceHolder(R.drawable.bg_photo_num).setShowDownButton(false)
                                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                    @Override
                                    public boolean onLongClick(Activity activity, View view, int position) {
                                        return false;
                                    }
                                })
                                .setZoomTransitionDuration(500).start();
                    } else {
                        getPermission();
                    }
                } else {
                    ImagePreview.getInstance().setContext(mContext).setIndex(position).setImageList(listPath).setEnableDragClose(true).setEnableUpDragClose(true).setErrorPlaceHolder(R.drawable.bg_photo_num).setShowDownButton(false)
                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                @Override
                                public boolean onLongClick(Activity activity, View view, int position) {
                                    return false;
                                }
                            })
                            .setZoomTransitionDuration(500).start();
                }
            }
        });

    }

    private void getPermission() {
        // With all three permissions granted, the keyboard is hidden and the popup is shown over
        // llRoot. Otherwise this call only requests the permissions under code 1 and does not show
        // the menu.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // 已经申请过权限，做想做的事
            hideSoftKeyboard(mContext);
            // Hiding the keyboard first keeps it from covering the popup anchored to the root
            // layout.
            menu.show(llRoot, mContext.getWindow());
        } else {
            // 没有申请过权限，现在去申请
            /**
             *@param host Context对象
             *@param rationale  权限弹窗上的提示语。
             *@param requestCode 请求权限的唯一标识码
             *@param perms 一系列权限
             */
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1,
                    permissions);
        }
    }

    private void initMenuPopup() {
        menu = new PubPopupWin(mContext, new PubPopupWin.OnMenuItemClickListener() {
            @Override
            public void onCameraClick() {
                // The camera option is handed to PictureUtil.cameraPub with the arguments 1 and 1.
                PictureUtil.cameraPub(mContext, 1, 1);
            }

            @Override
            public void onPhotoClick() {
                // The picker limit is 9 minus the images already held. For example, with 1 held,
                // at most 8 more can be chosen.
                selectPic(9 - imgPath.size());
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
     * 拍照
     */
    private void takePhoto() {
        // Launches the system camera to write into a new file. Its result returns under
        // REQUEST_CAMERA_PHOTO and is then passed to crop.
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);          //→应用程序调用系统拍照功能，

        Uri uri;
        mCameraResult = getNewFile();
        // From Android N a file uri cannot be shared with another app. The camera therefore gets a
        // FileProvider content uri with read and write grants. Older versions get a plain file
        // uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {                      //→版本判断，如果当前Android版本大于7.0
            uri = FileProvider.getUriForFile(mContext, WordUtil.getString(R.string.FILE_PROVIDER), mCameraResult);//→得到FileProvider的uri
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {                                                                   //→如果当前Android版本小于7.0
            uri = Uri.fromFile(mCameraResult);                                               //→得到文件的uri
        }

        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(takePhotoIntent, REQUEST_CAMERA_PHOTO);                  //→应用程序启动Intent意图
    }

    /**
     * 裁剪
     *
     * @param data
     */
    private void crop(Uri data) {
        // Starts UCrop with a 1:1 aspect ratio and a maximum output of 400 by 400, writing to a
        // new file. If building or launching with a file uri throws, it retries once with a
        // FileProvider uri for the same file. A second failure is only printed.
        mCorpResult = getNewFile();
        try {
            //第二个参数是需要裁剪的目标地址
            Uri destinationUri = Uri.fromFile(mCorpResult);
            if (destinationUri == null) return;
            if (mContext == null) return;

            //设置源uri以及目标uri
            Intent uCropingIntent = UCrop.of(data, destinationUri)
                    //长宽比
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(400, 400)  //图片的大小
                    .getIntent(mContext);  //初始化Intent
            //启动Intent
            uCropingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(uCropingIntent, REQUEST_CORP_PHOTO);
        } catch (Exception e) {
            try {
                // The fallback points UCrop at the same crop file, so onActivityResult finds the
                // output through mCorpResult either way.
                Uri destinationUri = FileProvider.getUriForFile(mContext, WordUtil.getString(R.string.FILE_PROVIDER), mCorpResult);
                if (destinationUri == null) return;
                if (mContext == null) return;

                //设置源uri以及目标uri
                Intent uCropingIntent = UCrop.of(data, destinationUri)
                        //长宽比
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(400, 400)  //图片的大小
                        .getIntent(mContext);  //初始化Intent
                //启动Intent
                uCropingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(uCropingIntent, REQUEST_CORP_PHOTO);
            } catch (Exception ess) {
                ess.printStackTrace();
            }
        }
    }

    /**
     * 获得一个路径
     *
     * @return
     */
    private File getNewFile() {
        // Creates the save directory if needed, then names the file from the current time string
        // plus ".png".
        File downloadFile = new File(FileSaveUtil.SD_CARD_PATH);      //→文件存储的路径地址
        if (!downloadFile.exists()) {
            downloadFile.mkdirs();                                      //→创建目录
        }
        //→文件命名规则：当前时间+.png
        File tempFile = new File(downloadFile, DateFormatUtil.getCurTimeString() + ".png");

        return tempFile;
    }

    /**
     * Static so that it can be given any Activity. It does nothing when no view has focus, because
     * the window token comes from the focused view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        // 隐藏软键盘主要是以下两个部分，首先是注意InputMethodManager，其次使用getCurrentFocus()动态地获取到当前定位的View，也就是打开软键盘的源头
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusView = activity.getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        // Success shows a toast and closes the screen. The response body is not read.
        if (requestCode == 1) {  //发布举报
            ToastImgUtil.show("举报成功，我们会尽快处理！");
            finish();
        }
    }

    @Override
    protected void onFailure(int requestCode, String result) {
        // Failure leaves the screen open with its selections and images, so submit can be pressed
        // again.
        if (requestCode == 1) {  //发布举报
            ToastImgUtil.show("举报失败请重试！");
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_report;
    }
    @OnClick({R.id.rl_back, R.id.tv_report_submit, R.id.cb_report_sex, R.id.cb_report_advert, R.id.cb_report_politics,
            R.id.cb_report_fraud, R.id.cb_report_illegal, R.id.cb_report_spread, R.id.cb_report_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.cb_report_sex:
                // Each checkbox case copies the box's new checked state into its flag as 1 or 0.
                if (cbReportSex.isChecked()) {
                    thPorn = 1;
                } else {
                    thPorn = 0;
                }
                break;

            case R.id.cb_report_advert:
                if (cbReportAdvert.isChecked()) {
                    thAdvertisement = 1;
                } else {
                    thAdvertisement = 0;
                }
                break;

            case R.id.cb_report_politics:
                if (cbReportPolitics.isChecked()) {
                    thPolitics = 1;
                } else {
                    thPolitics = 0;
                }
                break;

            case R.id.cb_report_fraud:
                if (cbReportFraud.isChecked()) {
                    thFraud = 1;
                } else {
                    thFraud = 0;
                }
                break;

            case R.id.cb_report_illegal:
                if (cbReportIllegal.isChecked()) {
                    thCrime = 1;
                } else {
                    thCrime = 0;
                }
                break;

            case R.id.cb_report_spread:
                if (cbReportSpread.isChecked()) {
                    thRumor = 1;
                } else {
                    thRumor = 0;
                }
                break;

            case R.id.cb_report_other:
                if (cbReportOther.isChecked()) {
                    thOthers = 1;
                } else {
                    thOthers = 0;
                }
                break;

            case R.id.tv_report_submit:
                // At least one reason is required before anything is sent. Text or images alone do
                // not allow a submit.
                if (thPorn == 0 && thAdvertisement == 0 && thPolitics == 0 && thFraud == 0
                        && thCrime == 0 && thRumor == 0 && thOthers == 0) {
                    ToastUtil.show("没有选择举报原因");
                    return;
                }
                if (imgPath.size() > 0) {  //有图片需要上传
                    // Clearing first and then padding with one null per image sizes ossPath to
                    // imgPath. For example, three images give [null, null, null]. A null slot
                    // marks an upload that has not returned yet.
                    ossPath.clear();
                    ossPath.addAll(Collections.nCopies(imgPath.size(), null));
                    for (int i = 0; i < imgPath.size(); i++) {
                        // The index is copied into a final local so that each callback writes to
                        // its own image's slot.
                        final int index = i;
                        // Every selected image is uploaded in parallel, and each successful
                        // callback puts its returned path in ossPath at its image's index. Only
                        // the callback that fills the last empty slot calls report(), so the
                        // request goes out once, after the last upload returns. A failed upload
                        // shows its error instead, and the report is not sent.
                        HttpManager.upAli(mContext, 2, imgPath.get(i), new HttpAliCallBack() {
                            @Override
                            public void onHttpSuccess(int requestCode, String path, long currentSize, long totalSize) {
                                ossPath.set(index, path);
                                // For example, with three uploads finishing in the order 2, 0, 1,
                                // only the callback for index 1 finds no null left and calls
                                // report().
                                if (!ossPath.contains(null)) {
                                    report();
                                }
                            }

                            @Override
                            public void onHttpFail(int requestCode, String path) {
                                // The message shown is the path argument the failure callback
                                // receives.
                                ToastUtil.show(path);
                            }
                        });
                    }
                } else {
                    // With no images attached, the report is posted at once.
                    report();
                }
                break;
        }
    }

    private void selectPic(int num) {
        // Opens the Matisse picker for images only, with numbered selection and at most num picks.
        // The result returns under REQUEST_SELECT_PHOTO.
        Matisse.from(mContext)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Zhihu)
                .countable(true)
                .maxSelectable(num)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new PicassoEngine())
                .forResult(REQUEST_SELECT_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            switch (requestCode) {
                case REQUEST_SELECT_PHOTO:   //选择本地图片回调
                    List<Uri> uriList = Matisse.obtainResult(data);//返回图片集合所对应的Uri对象，一般在结果回调中使用Matisse.obtainPathResult(data)获取图片路径。

                    // Each chosen uri is resolved to a file path and appended, so new picks follow
                    // the images already held.
                    for (int i = 0; i < uriList.size(); i++) {
                        String mCurrentPhotoPath = RealPathFromUriUtils.getRealPathFromUri(mContext, uriList.get(i));
                        imgPath.add(mCurrentPhotoPath);
                    }

                    adapter.setNewData(imgPath);

                    break;
                case REQUEST_CAMERA_PHOTO: //拍照返回回调
                    // The camera file is turned back into a uri the same way takePhoto built it. A
                    // non-null uri is passed to crop, whose output then arrives under
                    // REQUEST_CORP_PHOTO.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {                      //→版本判断，如果当前Android版本大于7.0
                        uri = FileProvider.getUriForFile(mContext, WordUtil.getString(R.string.FILE_PROVIDER), mCameraResult);//→得到FileProvider的uri
                    } else {                                                                   //→如果当前Android版本小于7.0
                        uri = Uri.fromFile(mCameraResult);                                               //→得到文件的uri

                    }
                    if (uri != null)
                        crop(uri);
                    break;
                case REQUEST_CORP_PHOTO:  //获取裁剪后的照片
                    Uri uri1;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {                      //→版本判断，如果当前Android版本大于7.0
                        uri1 = FileProvider.getUriForFile(mContext, WordUtil.getString(R.string.FILE_PROVIDER), mCorpResult);//→得到FileProvider的uri
                    } else {                                                                   //→如果当前Android版本小于7.0
                        uri1 = Uri.fromFile(mCorpResult);                                               //→得到文件的uri
                    }
                    if (uri1 != null) {
                        // The crop file's absolute path is stored, not its uri, because imgPath
                        // holds file paths that the upload step reads.
                        imgPath.add(mCorpResult.getAbsolutePath());
                    }
                    adapter.setNewData(imgPath);
                    break;
                case 909:  //拍照
                    Log.e("zlg", "拍照回调");
                    // Only the first returned item is used, and its compressed path is appended.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    imgPath.add(selectList.get(0).getCompressPath());
                    adapter.setNewData(imgPath);
                    break;
            }
        }
    }
}
