/*
 * Shows images full screen, either as a horizontal swipeable pager over the URL list passed in the
 * launching Intent or, when a "head" extra is present, as one avatar image. A popup menu offers
 * camera, album and save. Save writes downloadUri to storage. Album and camera results come back
 * through onActivityResult, are cropped to a square of at most 400x400 when they pass through
 * crop, and are uploaded with HttpManager.upAli. The returned URL is then posted to the user API
 * with tag 1, and onSuccess or onFailure updates the stored avatar and the view. chooseList
 * carries the local image path from onActivityResult to onSuccess.
 */
package com.th.yuetan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.th.yuetan.R;
import com.th.yuetan.adapter.ImageAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.http.HttpAliCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.utils.DateFormatUtil;
import com.th.yuetan.utils.FileSaveUtil;
import com.th.yuetan.utils.ImageSaveUtil;
import com.th.yuetan.utils.PictureUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.RealPathFromUriUtils;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.utils.WordUtil;
import com.th.yuetan.view.HeadPopupWin;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 大图相册
 */
public class ImageActivity extends BaseActivity {
    @BindView(R.id.rv_image)
    RecyclerViewPager rvImage;
    ImageAdapter adapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Built once in initMenuPopup during init; every path that shows it anchors it to rvImage,
     * even in head mode where rvImage is hidden.
     */
    private HeadPopupWin menu;
    /**
     * Index the pager starts on, from the "position" extra (default 0); it is also returned to the
     * caller in the request code 2 result.
     */
    private int position;
    /**
     * Replaced in init by the "list" extra; head mode and onFailure read element 0, so that mode
     * needs at least one URL.
     */
    private List<String> list = new ArrayList<>();
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    private String picture;
    private ImageView ivhead;
    /**
     * null selects pager mode; "me" shows the top bar with the settings button; "other" lets a
     * long press on the avatar open the menu.
     */
    private String head;
    private String time;
    /**
     * URL the menu's save item passes to ImageSaveUtil.save: list[0] in head mode, the
     * long-pressed page's URL in pager mode, and empty until one of those is set.
     */
    private String downloadUri = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android requires requestWindowFeature before content is set, which is why both window
        // calls come before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_image;
    }


    @Override
    protected void init() {
        // Looked up by hand rather than bound, so it is not cleared by the view binding's unbind.
        ivhead = findViewById(R.id.iv_head__photo);
        picture = getIntent().getStringExtra("picture");
        list = getIntent().getStringArrayListExtra("list");
        position = getIntent().getIntExtra("position", 0);
        head = getIntent().getStringExtra("head");
        adapter = new ImageAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImage.setLayoutManager(layoutManager);
        rvImage.setAdapter(adapter);
        adapter.setData(list);
        // Jumps straight to the tapped image, e.g. position 2 opens the third URL first.
        rvImage.scrollToPosition(position);

        // The menu must exist before any listener below can show it.
        initMenuPopup();

        // Example: head="me" hides the pager, loads list[0] into the avatar view and shows the top
        // bar; head="other" does the same but keeps the top bar hidden.
        if (head != null) {
            rvImage.setVisibility(View.GONE);
            ivhead.setVisibility(View.VISIBLE);
            downloadUri = list.get(0);
            Glide.with(mContext).load(list.get(0)).into(ivhead);
            if (head.equals("me")) {
                rlTop.setVisibility(View.VISIBLE);
            } else {
                rlTop.setVisibility(View.GONE);
            }
        } else {
            rlTop.setVisibility(View.GONE);
            rvImage.setVisibility(View.VISIBLE);
            ivhead.setVisibility(View.GONE);
        }


        // A tap on a page closes the screen; a long press opens the menu only in pager mode, first
        // remembering that page's URL for save.
        adapter.setOnPhotoTabListener(new ImageAdapter.PhotoTabListener() {
            @Override
            public void onPhotoTap() {
                finish();
            }

            @Override
            public void onLongClickListener(String url) {
                if (head == null)
                {
                    downloadUri = url;
                    menu.show(rvImage, mContext.getWindow());
                }
            }
        });

        ivhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Returning true consumes the gesture; with false, Android still delivers the click on
        // release, which finishes the activity.
        ivhead.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (head != null && head.equals("other"))
                {
                    menu.show(rvImage, mContext.getWindow());
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Sends the uploaded image URL, not a local file, as "file" together with the stored userId;
     * tag 1 is what onSuccess and onFailure check.
     */
    private void uploadHeadPortrait(String absolutePath) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("file", absolutePath);
        post("https://api.example/user/uploadHeadPortrait", 1, map);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns epoch
     * milliseconds as a decimal string; any other format throws ParseException.
     */
    public String dateToStamp(String s) throws ParseException {
        String res;
        //设置日期格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        long time = date.getTime();
        res = String.valueOf(time);
        return res;
    }

    /**
     * Shows the menu at once only if all three entries of permissions are granted; otherwise it
     * asks with request code 1 and does not show the menu here.
     */
    private void getPermission() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            menu.show(rvImage, mContext.getWindow());
            return;
        }
        EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
    }

    /**
     * Only tag 1 is handled: the "data" string is stored as "headImg", the view shows the local
     * file in chooseList[0] instead of reloading from the server, and UpdateUserEvent is posted on
     * the default EventBus.
     */
    @Override
    protected void onSuccess(int p1, String body) {
        if (p1 == 1) {
            JSONObject object = null;
            try {
                object = new JSONObject(body);
                // If the body has no "data" string the exception is only printed, and the image,
                // toast and event below still follow.
                String data = object.getString("data");
                PreferencesUtils.putSharePre(mContext, "headImg", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ivhead.setImageURI(Uri.fromFile(new File(chooseList.get(0))));
            ToastUtil.show("头像更新成功");
            EventBus.getDefault().post(new UpdateUserEvent());
        }
    }

    @Override
    protected void onFailure(int p1, String msg) {
        if (p1 == 1) {
            ToastUtil.show("头像更新失败");
            // Puts the original avatar from list[0] back into the view.
            Glide.with(mContext).load(list.get(0)).into(ivhead);
        }
    }

    private void initMenuPopup() {
        menu = new HeadPopupWin(mContext, new HeadPopupWin.OnMenuItemClickListener() {
            @Override
            public void onCameraClick() {
                // The camera item goes through PictureUtil instead of this class's own capture and
                // crop steps.
                PictureUtil.cameraPub(mContext, 1, 1);
            }

            @Override
            public void onPhotoClick() {
                selectPic(1);
            }

            @Override
            public void onSaveClick() {
                // Saves whatever downloadUri holds at the moment of the tap.
                ImageSaveUtil.save(mContext, downloadUri);
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    private void selectPic(int maxSelectNum) {
        // Offers only images, at most maxSelectNum of them; the result arrives in onActivityResult
        // under REQUEST_SELECT_PHOTO.
        Matisse.from(mContext)
                .choose(MimeType.ofImage())                     //选择的类型
                .theme(R.style.Matisse_Zhihu)
                .countable(true)                                //设置成true在选择框上显示数字，false则显示对号
                .maxSelectable(maxSelectNum)                    //设置最大值
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new PicassoEngine())
                .forResult(REQUEST_SELECT_PHOTO);               //设置请求码
    }


    /**
     * 跳转到相机拍摄
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//跳转到拍照界面
        // mCameraResult must keep this file until the REQUEST_CAMERA_PHOTO result, where the same
        // file is turned back into a Uri.
        mCameraResult = getNewFile();//拍照图片存储地址
        Uri imageUri = null;
        // Build.VERSION.SDK_INT在代码执行时获取运行应用设备的系统版本
        if(Build.VERSION.SDK_INT >= 24)
        {
            //临时授权，这里站在android源码角度，按照文件的Uri格式也就是Uri格式获取路径，然后临时授权imageUri这个路径
            imageUri = FileProvider.getUriForFile(mContext, WordUtil.getString(R.string.FILE_PROVIDER), mCameraResult);
            // FLAG_GRANT_READ_URI_PERMISSION代表临时授予所授意图（intent）读取访问权限
            // FLAG_GRANT_WRITE_URI_PERMISSION代表临时授予所授意图（intent）写入访问权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else
        {
            //直接获取基于File的Uri格式
            imageUri = Uri.fromFile(mCameraResult);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//用户兼容7.0授权
        startActivityForResult(intent, REQUEST_CAMERA_PHOTO);
    }
    /**
     * 裁剪图片
     */
    private void crop(Uri uri) {
        // Each crop writes to a new file, kept in mCorpResult so the REQUEST_CORP_PHOTO case can
        // find and upload it.
        mCorpResult = getNewFile();//裁剪后图片存储地址
        try {
            // A plain file Uri is tried first; if building or launching throws, the catch retries
            // with a FileProvider Uri for the same file, and a second failure is only printed, so
            // no crop screen opens.
            Uri destinationUri = Uri.fromFile(mCorpResult);
            if (null == destinationUri || null == mContext) {
                return;
            }
            // Forces a 1:1 crop and limits the output to 400x400 pixels.
            UCrop uCrop = UCrop.of(uri, destinationUri)
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(400, 400);
            Intent cropIntent = uCrop.getIntent(mContext);
            //兼容7.0
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(cropIntent, REQUEST_CORP_PHOTO);
        } catch (Exception e) {
            try {
                Uri destinationUri = FileProvider.getUriForFile(mContext, WordUtil.getString(R.string.FILE_PROVIDER), mCorpResult);    //兼容7.0需要用到fileprovider
                if (null == destinationUri || null == mContext) {
                    return;
                }
                UCrop uCrop = UCrop.of(uri, destinationUri)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(400, 400);
                Intent cropIntent = uCrop.getIntent(mContext);
                //兼容7.0
                cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(cropIntent, REQUEST_CORP_PHOTO);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 获取新文件地址，用于拍照和裁剪
     */
    private File getNewFile() {
        // Creates the save directory when it is absent; the file is named by
        // DateFormatUtil.getCurTimeString plus ".png" and is not created here.
        File dir = new File(FileSaveUtil.SD_CARD_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, DateFormatUtil.getCurTimeString() + ".png");
    }

    /**
     * Checked as one set by getPermission: camera plus external storage read and write.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The three request codes are distinct so onActivityResult can tell the album, camera and crop
     * flows apart.
     */
    private final int REQUEST_SELECT_PHOTO = 123;
    private final int REQUEST_CAMERA_PHOTO = 456;//拍照
    private final int REQUEST_CORP_PHOTO = 789;//裁剪


    /**
     * Back closes the screen; settings goes through the permission check before the menu can
     * appear.
     */
    @OnClick({R.id.rl_back, R.id.iv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_setting:
                getPermission();
                break;
        }
    }

    private File mCorpResult;
    private File mCameraResult;
    /**
     * Holds at most one local path: every image flow clears it before adding, and onSuccess reads
     * element 0.
     */
    private List<String> chooseList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled picker, camera or crop leaves
        // everything unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_PHOTO:
                    //相册选图后裁剪
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    chooseList.clear();
                    // The picked file's path is stored first but is replaced by the cropped file's
                    // path once the crop result arrives.
                    chooseList.add(RealPathFromUriUtils.getRealPathFromUri(mContext, mSelected.get(0)));
                    crop(mSelected.get(0));
                    break;
                case REQUEST_CAMERA_PHOTO:
                    //裁剪拍摄的照片
                    Uri imageUri = null;
                    // Rebuilds the Uri for mCameraResult the same way it is handed to the camera:
                    // FileProvider from API 24, a plain file Uri below.
                    if (Build.VERSION.SDK_INT >= 24) {
                        imageUri = FileProvider.getUriForFile(mContext, WordUtil.getString(R.string.FILE_PROVIDER), mCameraResult);
                    } else {
                        imageUri = Uri.fromFile(mCameraResult);
                    }
                    if (null == imageUri) {
                        return;
                    }
                    crop(imageUri);
                    break;
                case REQUEST_CORP_PHOTO:
                    //图片裁剪
                    Uri resultUri = null;
                    if (Build.VERSION.SDK_INT >= 24) {
                        resultUri = FileProvider.getUriForFile(mContext, WordUtil.getString(R.string.FILE_PROVIDER), mCorpResult);
                    } else {
                        resultUri = Uri.fromFile(mCorpResult);
                    }
                    if (null == resultUri) {
                        return;
                    }
                    // From here chooseList points at the cropped file, which onSuccess displays
                    // after the upload.
                    chooseList.clear();
                    chooseList.add(mCorpResult.getAbsolutePath());
                    // The image is uploaded first with tag 2, and the returned URL is then sent to
                    // the user API. A failed image upload shows a message.
                    HttpManager.upAli(mContext, 2, mCorpResult.getAbsolutePath(), new HttpAliCallBack() {
                        @Override
                        public void onHttpSuccess(int tag, String url, long id, long total) {
                            uploadHeadPortrait(url);
                        }

                        @Override
                        public void onHttpFail(int tag, String msg) {
                            ToastUtil.show("头像更新失败");
                        }
                    });
                    break;
                // Picker results skip cropping: the compressed path of the first item is uploaded
                // directly.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    chooseList.clear();
                    chooseList.add(selectList.get(0).getCompressPath());
                    HttpManager.upAli(mContext, 2, chooseList.get(0), new HttpAliCallBack() {
                        @Override
                        public void onHttpSuccess(int tag, String url, long id, long total) {
                            uploadHeadPortrait(url);
                        }

                        @Override
                        public void onHttpFail(int tag, String msg) {
                            ToastUtil.show("头像更新失败");
                        }
                    });
                    break;
                // Handled exactly like the previous case: upload the first item's compressed path.
                case 909:
                    Log.e("zlg","拍照回调");
                    List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);
                    chooseList.clear();
                    chooseList.add(selectList2.get(0).getCompressPath());
                    HttpManager.upAli(mContext, 2, chooseList.get(0), new HttpAliCallBack() {
                        @Override
                        public void onHttpSuccess(int tag, String url, long id, long total) {
                            uploadHeadPortrait(url);
                        }

                        @Override
                        public void onHttpFail(int tag, String msg) {
                            ToastUtil.show("头像更新失败");
                        }
                    });
                    break;
                // Returns the "result" Uri and position to the caller; if getBitmap cannot read
                // that Uri, the IOException skips setResult and finish, so the screen stays open.
                case 2:
                    String stringExtra = data.getStringExtra("result");
                    try {
                        Uri outputResultUri = Uri.parse(stringExtra);
                        MediaStore.Images.Media.getBitmap(getContentResolver(), outputResultUri);
                        Intent intent = new Intent();
                        intent.putExtra("result",outputResultUri.toString());
                        intent.putExtra("position",position);
                        setResult(RESULT_OK,intent);
                        finish();
                        Log.e("zlg","编辑成功");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
