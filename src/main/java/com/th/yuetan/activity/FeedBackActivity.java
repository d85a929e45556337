/*
 * Collects user feedback as text, pictures or both, and submits it. Picked pictures are kept as
 * local paths in imgPath and shown in the grid. On submit, each picture is uploaded through
 * HttpManager.upAli, and the returned names fill ossPath at the same index. Once every slot is
 * filled, the text and names are posted in one request whose success closes the screen. The submit
 * button turns blue while there is text or at least one picture, and grey otherwise.
 */
package com.th.yuetan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.th.yuetan.R;
import com.th.yuetan.adapter.PhotoAndVideoAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.http.HttpAliCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.utils.PictureSelectorConfig;
import com.th.yuetan.utils.PictureUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.DialogUtils;
import com.th.yuetan.view.MyGridView;
import com.th.yuetan.view.PubPopupWin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

@SuppressWarnings("ALL")
public class FeedBackActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.my_grid)
    MyGridView myGrid;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Local paths of the chosen pictures, in grid order. The album picker only asks for enough
     * pictures to reach nine.
     */
    private ArrayList<String> imgPath = new ArrayList<>();
    /**
     * Uploaded picture names, index-aligned with imgPath and refilled on every submit that has
     * pictures.
     */
    private ArrayList<String> ossPath = new ArrayList<>();
    private PhotoAndVideoAdapter adapter;
    private PubPopupWin menu;
    private DialogUtils loading;
    /**
     * All three of camera and storage read and write access are checked before the picture menu
     * opens.
     */
    private String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void init() {
        loading = new DialogUtils(this, R.style.CustomDialog);
        initMenuPopup();
        initGridView();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text or pictures are each enough to enable the button, matching the check done
                // on submit.
                if (s.toString().length() > 0 || imgPath.size() > 0) {
                    tvSubmit.setTextColor(Color.parseColor("#FFFFFF"));
                    tvSubmit.setBackgroundResource(R.drawable.bg_login_blue);
                } else {
                    tvSubmit.setTextColor(Color.parseColor("#434343"));
                    tvSubmit.setBackgroundResource(R.drawable.bg_login_put);
                }
                // The counter shows characters typed against 300, for example "12/300".
                tvNum.setText(s.toString().length() + "/300");
            }
        });

    }

    private void initGridView() {
        adapter = new PhotoAndVideoAdapter(mContext);
        myGrid.setAdapter(adapter);
        adapter.setOnDeleteClickListener(new PhotoAndVideoAdapter.DeleteClickListener() {
            @Override
            public void onDeleteClick(List<String> pats, int position) {
                // The bounds check ignores a position outside the list. After a removal, the
                // button style is reset only when the last picture is gone; with pictures left, it
                // stays enabled.
                if (imgPath != null && imgPath.size() > position) {
                    imgPath.remove(position);
                    adapter.setNewData(imgPath);
                    if (imgPath.size() == 0) {
                        if (etContent.getText().toString().length() > 0) {
                            tvSubmit.setBackgroundResource(R.drawable.bg_login_blue);
                            tvSubmit.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            tvSubmit.setBackgroundResource(R.drawable.bg_login_put);
                            tvSubmit.setTextColor(Color.parseColor("#434343"));
                        }
                    }
                }
            }

            @Override
            public void onItemClick(List<String> paths, int position) {
                // While fewer than nine pictures are held, the last cell opens the permission
                // check and picture menu. At nine, it is previewed like the other cells.
                if (position == adapter.getCount() - 1) {
                    if (imgPath.size() == 9) {
                        ImagePreview.getInstance()
                                .setContext(mContext)
                                .setIndex(position)
                                .setImageList(paths)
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
                    ImagePreview.getInstance()
                            .setContext(mContext)
                            .setIndex(position)
                            .setImageList(paths)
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
     * 提交意见反馈
     *
     * @param adviceText 内容
     */
    private void addPublishAdvice(String adviceText) {
        // pictureUrl is left out entirely for text-only feedback; otherwise ossPath is sent as the
        // list of uploaded names.
        Map<String, Object> commentMap = new HashMap<>();
        commentMap.put("adviceText", adviceText);
        if (ossPath.size() > 0) {
            commentMap.put("pictureUrl", ossPath);
        }
        commentMap.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        post("https://www.app.example/publishAdvice/addPublishAdvice", 1, commentMap);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void onSuccess(int methodType, String jsonString) {
        switch (methodType) {
            case 1:
                loading.dismiss();
                ToastImgUtil.show("提交成功\n感谢您的反馈！");
                finish();
                break;
        }
    }

    @Override
    protected void onFailure(int code, String message) {
        loading.dismiss();
    }

    @OnClick({R.id.rl_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_submit:
                // Rejects a submit with neither text nor pictures. TextUtils.isEmpty counts
                // whitespace as content, so a single space passes.
                if (TextUtils.isEmpty(etContent.getText().toString()) && imgPath.size() == 0) {
                    ToastUtil.show("请输入内容或添加图片");
                } else {
                    if (imgPath.size() > 0) {
                        loading.show();
                        ossPath.clear();
                        // Prefilling ossPath with one null per picture lets each callback write
                        // its own slot, whatever order the uploads finish in. With three pictures
                        // finishing in the order 2, 0, 1, the post waits until slot 1 is set.
                        ossPath.addAll(Collections.nCopies(imgPath.size(), null));
                        for (int i = 0; i < imgPath.size(); i++) {
                            // A final copy of i is needed for the callback to capture.
                            final int index = i;
                            HttpManager.upAli(mContext, 12, imgPath.get(i), new HttpAliCallBack() {
                                @Override
                                public void onHttpSuccess(int code, String imgName, long videoTime, long videoSize) {
                                    ossPath.set(index, imgName);
                                    // The advice is posted once, when the last upload reports
                                    // back. A failed upload leaves a gap in ossPath, so nothing is
                                    // posted for that tap.
                                    if (!ossPath.contains(null)) {
                                        addPublishAdvice(etContent.getText().toString());
                                    }
                                }

                                @Override
                                public void onHttpFail(int code, String messgae) {
                                    // A single failed upload hides the loading dialog and shows
                                    // the returned message.
                                    loading.dismiss();
                                    ToastUtil.show(messgae);
                                }
                            });
                        }
                    } else {
                        // Text only: the advice is posted at once, with no upload step.
                        loading.show();
                        addPublishAdvice(etContent.getText().toString());
                    }
                }
                break;
        }
    }

    private void getPermission() {
        // When all three permissions are held, the keyboard is hidden first so that it does not
        // cover the picture menu. Otherwise the permissions are requested with code 1.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            hideSoftKeyboard(mContext);
            menu.show(llRoot, mContext.getWindow());
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限",
                    1, permissions);
        }
    }

    private void initMenuPopup() {
        menu = new PubPopupWin(mContext, new PubPopupWin.OnMenuItemClickListener() {
            @Override
            public void onSaveClick() {
            }

            @Override
            public void onPhotoClick() {
                // Asks the album picker for only the remaining slots: with four pictures held, it
                // allows five more.
                selectPic(9 - imgPath.size());
            }

            @Override
            public void onCameraClick() {
                PictureUtil.cameraPub(mContext, 1, 1);
            }

            @Override
            public void onCancelClick() {

            }


        });
    }

    /**
     * 选择相册
     */
    private void selectPic(int num) {
        // 188 is the request code that onActivityResult handles for album picks.
        PictureSelectorConfig.initMultiConfig(mContext, num, 188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick, leave the list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                // Code 2 replaces the picture at the returned position with the new path.
                String result = data.getStringExtra("result");
                int position = data.getIntExtra("position", -1);
                Log.e("dev", "result====" + result);
                imgPath.set(position, result);
                adapter.setNewData(imgPath);
            } else if (requestCode == 909) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);

                for (int i = 0; i < localMedias.size(); i++) {
                    // The compressed path is stored, not the original file path.
                    imgPath.add(localMedias.get(i).getCompressPath());
                }
                adapter.setNewData(imgPath);
            } else if (requestCode == 188) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                for (int i = 0; i < localMedias.size(); i++) {
                    Log.e("dev", "path=====" + localMedias.get(i).getCompressPath());
                    imgPath.add(localMedias.get(i).getCompressPath());
                }
                adapter.setNewData(imgPath);
                // Sets the enabled style straight away, without checking the list.
                tvSubmit.setTextColor(Color.parseColor("#FFFFFF"));
                tvSubmit.setBackgroundResource(R.drawable.bg_login_blue);
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        // Nothing happens when no view has focus, since the window token comes from the focused
        // view.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
