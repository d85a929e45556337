/*
 * Lets a user pick a profile photo and a name, uploads both, and then enters MainActivity. The
 * photo comes from the camera or the gallery through a popup that opens only once permissions are
 * held. onActivityResult keeps only the latest selection in imgPath. Both a text watcher and the
 * result handler recolor the submit button once a photo and a non-blank name are present. Submit
 * uploads the first image with HttpManager.upAli, posts the returned value as the head portrait,
 * and posts the name only after that reply, so the two posts always run in that order. Layout
 * sizing goes through AutoSize, choosing width or height adaptation from a cached screen
 * aspect-ratio check.
 */
package com.th.yuetan.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.th.yuetan.MainActivity;
import com.th.yuetan.R;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.http.HttpAliCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.utils.PictureSelectorConfig;
import com.th.yuetan.utils.PictureUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.DialogUtils;
import com.th.yuetan.view.PubPopupWin;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class SetNikeAndPhotoActivity extends BaseActivity implements CustomAdapt {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.iv_photo)
    RoundedImageView ivPhoto;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.et_nike_name)
    EditText etNikeName;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Shown for the whole submit chain; it is dismissed on the name reply, on upload failure, or
     * in onFailure.
     */
    private DialogUtils loading;


    /**
     * Camera and storage permissions are checked together, and the menu opens only when all three
     * are held.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private PubPopupWin menu;
    /**
     * Compressed paths of the current selection. The list is cleared before each new result, and
     * only the first entry is uploaded.
     */
    private ArrayList<String> imgPath = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_set_nike_photo;
    }

    @Override
    protected void init() {
        loading = new DialogUtils(mContext, R.style.CustomDialog);
        initMenuPopup();
        initListener();
    }

    private void initListener() {
        etNikeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The enabled look needs both a non-blank name and a chosen photo;
                // onActivityResult repeats the same check when the photo changes.
                if (s.toString().trim().length() > 0 && imgPath.size() > 0) {
                    tvSubmit.setBackgroundResource(R.drawable.bg_buttn_radius20_blue);
                    tvSubmit.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    tvSubmit.setBackgroundResource(R.drawable.bg_buttn_radius20);
                    tvSubmit.setTextColor(Color.parseColor("#AEAEAF"));
                }

            }
        });

        // 昵称限制10个汉字，20英文字母
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    // GB18030 byte length of the text that would remain once the range being
                    // replaced is removed, so replacing selected text is counted correctly.
                    int destCount = (dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length())).getBytes("GB18030").length;
                    int sourceCount = source.toString().getBytes("GB18030").length;
                    // Common Chinese characters take 2 bytes in GB18030 and ASCII letters take 1,
                    // so a 20-byte limit gives the 10-or-20 character cap. Example: 8 Chinese
                    // characters (16 bytes) plus a 3-letter paste makes 19 and is accepted. One
                    // more Chinese character would make 21, and the whole insertion is rejected,
                    // not truncated.
                    if (destCount + sourceCount > 20) {
                        ToastUtil.show("最多可以输入10个汉字字符或者20个英文字母");
                        return "";
                    }
                    return source;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Reached only if the charset is unavailable, in which case every insertion is
                // blocked.
                return "";
            }
        };
        // Replaces any filters already set on this field with this single filter.
        etNikeName.setFilters(new InputFilter[]{inputFilter});

    }

    /**
     * 上传头像
     */
    private void uploadHeadPortrait(String wxHeadImg) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        // file carries the value returned by the upload callback, not a local path. Request code 1
        // makes onSuccess store it and continue with the name.
        map.put("file", wxHeadImg);
        post("https://www.service.example/user/uploadHeadPortrait", 1, map);
    }

    /**
     * 修改昵称
     */
    private void updateNickname(String nikeName) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        // Request code 2 marks the final step of the submit chain in onSuccess.
        map.put("nickname", nikeName);
        post("https://www.service.example/user/updateNickname", 2, map);
    }

    @Override
    protected void onSuccess(int code, String response) {
        if (code == 1) {
            try {
                JSONObject object = new JSONObject(response);
                // The response's data string is saved as headImg. If parsing fails, the name
                // update still runs.
                String data = object.getString("data");
                PreferencesUtils.putSharePre(mContext, "headImg", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Chained here so the name is posted only after the photo request succeeds.
            updateNickname(etNikeName.getText().toString().trim());
        } else if (code == 2) {
            loading.dismiss();
            PreferencesUtils.putSharePre(mContext, "nikeName", etNikeName.getText().toString());
            Intent intent = new Intent(mContext, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK removes this screen and everything beneath it, so
            // Back from MainActivity does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onFailure(int code, String response) {
        if (loading != null) {
            loading.dismiss();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_skip, R.id.iv_photo, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_skip:
                // Skip enters MainActivity without uploading anything and clears the task the same
                // way.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.iv_photo:
                getPermission();
                break;
            case R.id.tv_submit:
                // The photo is checked before the name, so with neither set only the photo message
                // appears.
                if (imgPath.size() <= 0) {
                    ToastUtil.show("上传一个你敲喜欢的头像叭！");
                    return;
                }
                if (TextUtils.isEmpty(etNikeName.getText().toString().trim())) {
                    ToastUtil.show("取一个好听的名字啦!");
                    return;
                }
                loading.show();
                // Uploads only the first selected path. On success the callback's result feeds
                // uploadHeadPortrait; on failure the loading dialog closes and the result text is
                // shown.
                HttpManager.upAli(mContext, 13, imgPath.get(0), new HttpAliCallBack() {
                    @Override
                    public void onHttpSuccess(int code, String result, long total, long progress) {
                        uploadHeadPortrait(result);
                    }

                    @Override
                    public void onHttpFail(int code, String result) {
                        loading.dismiss();
                        ToastUtil.show(result);
                    }
                });

                break;
        }
    }

    private void getPermission() {
        // Without all three permissions, a request with a rationale is made under code 1, and the
        // menu is not shown on this tap.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            menu.show(llRoot, mContext.getWindow());
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    private void selectPic(int count) {
        // Request code 188 here matches the gallery branch in onActivityResult.
        PictureSelectorConfig.initMultiConfig(mContext, count, 188);
    }

    private void initMenuPopup() {
        menu = new PubPopupWin(mContext, new PubPopupWin.OnMenuItemClickListener() {

            @Override
            public void onSaveClick() {

            }

            @Override
            public void onPhotoClick() {
                selectPic(1);
            }

            @Override
            public void onCancelClick() {

            }

            @Override
            public void onCameraClick() {
                PictureUtil.cameraPub(mContext, 1, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results change nothing, so the earlier photo and button state stay.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Handled exactly like the gallery branch below: replace the selection, show the
                // first image, and recolor the submit button.
                case 909://相机
                    List<LocalMedia> cameraList = PictureSelector.obtainMultipleResult(data);
                    // 只保留最新选择的头像
                    imgPath.clear();
                    for (int i = 0; i < cameraList.size(); i++) {
                        imgPath.add(cameraList.get(i).getCompressPath());
                    }
                    Glide.with(mContext).load(cameraList.get(0).getCompressPath()).into(ivPhoto);
                    if (etNikeName.getText().toString().trim().length() > 0) {
                        tvSubmit.setBackgroundResource(R.drawable.bg_buttn_radius20_blue);
                        tvSubmit.setTextColor(mContext.getResources().getColor(R.color.white));
                    } else {
                        tvSubmit.setBackgroundResource(R.drawable.bg_buttn_radius20);
                        tvSubmit.setTextColor(Color.parseColor("#AEAEAF"));
                    }
                    break;
                case 188:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    // 只保留最新选择的头像
                    imgPath.clear();
                    for (int i = 0; i < list.size(); i++) {
                        imgPath.add(list.get(i).getCompressPath());
                    }
                    Glide.with(mContext).load(list.get(0).getCompressPath()).into(ivPhoto);
                    if (etNikeName.getText().toString().trim().length() > 0) {
                        tvSubmit.setBackgroundResource(R.drawable.bg_buttn_radius20_blue);
                        tvSubmit.setTextColor(mContext.getResources().getColor(R.color.white));
                    } else {
                        tvSubmit.setBackgroundResource(R.drawable.bg_buttn_radius20);
                        tvSubmit.setTextColor(Color.parseColor("#AEAEAF"));
                    }
                    break;
            }
        }
    }

    /**
     * Process-wide cache shared by every instance; the check runs once and later calls return the
     * stored answer.
     */
    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;

    public static boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // Marked as checked before measuring, so the early return below also caches false.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // Below API 21 the device is always treated as not all-screen.
        if (Build.VERSION.SDK_INT < 21) {
            return mIsAllScreenDevice;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            // getRealSize includes the system bar areas, giving the full physical resolution.
            display.getRealSize(point);
            float shortSide, longSide;
            if (point.x < point.y) {
                shortSide = point.x;
                longSide = point.y;
            } else {
                shortSide = point.y;
                longSide = point.x;
            }
            // The ratio does not depend on orientation. Example: 1080×2340 gives about 2.17, which
            // is at least 1.97, so the result is true; 1080×1920 gives about 1.78, so the result
            // is false.
            float aspectRatio = longSide / shortSide;
            if (aspectRatio >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }

    @Override
    public boolean isBaseOnWidth() {
        // AutoSize adapts by width on all-screen devices and by height otherwise.
        return isAllScreenDevice(mContext);
    }

    @Override
    public float getSizeInDp() {
        // Design size in dp for whichever side isBaseOnWidth selects.
        if (isAllScreenDevice(mContext)) {
            return 375;
        } else {
            return 815;
        }
    }

}
