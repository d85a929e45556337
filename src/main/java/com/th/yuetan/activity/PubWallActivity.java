/*
 * Runs the post-composing screen: the user types text, inserts emoji from a face panel, and can
 * attach one voice clip of up to 60 seconds before publishing. A tap on the mic panel drives a
 * three-step state machine in state (1 idle, 2 recording, 3 recorded and previewable). While
 * recording, a Timer feeds seconds to the main Handler, and stopRecordVoice decides whether the
 * clip is kept. The clip lives in mRecordVoiceFile and mRecordVoiceDuration until deleteVoiceFile
 * clears them, and publishing hands text, duration and path to MyService in a PubBean before
 * closing. The emoji panel is a ChatFaceDialog whose measured height is pushed back through
 * onPopupWindowChanged to lift the root layout above it.
 */
package com.th.yuetan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.th.yuetan.R;
import com.th.yuetan.adapter.ImChatFacePagerAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.PubBean;
import com.th.yuetan.listener.ChatRoomActionListener;
import com.th.yuetan.listener.OnFaceClickListener;
import com.th.yuetan.service.MyService;
import com.th.yuetan.utils.DateFormatUtil;
import com.th.yuetan.utils.FileSaveUtil;
import com.th.yuetan.utils.MediaRecordUtil;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.utils.ToastImgVoice;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.utils.VoiceMediaPlayerUtil;
import com.th.yuetan.view.ChatFaceDialog;
import com.th.yuetan.view.DeleteDialog;
import com.th.yuetan.view.LineWaveVoiceView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own ChatRoomActionListener, through mActionListener, and as the face dialog's
 * listener, so showing and dismissing the panel both end in onKeyBoardChanged.
 */
public class PubWallActivity extends BaseActivity implements ChatRoomActionListener, ChatFaceDialog.ActionListener {
    @BindView(R.id.view)
    View bgView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_pub)
    TextView tvPub;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.ll_mic)
    RelativeLayout llmic;
    @BindView(R.id.iv_mic)
    ImageView ivMic;
    @BindView(R.id.iv_biao_qing)
    ImageView ivBiaoQing;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_bootom)
    LinearLayout llBootom;
    @BindView(R.id.iv_luyin_state)
    ImageView ivLuyinState;
    @BindView(R.id.tv_luyin_state)
    TextView tvLuyinState;
    @BindView(R.id.horvoiceview)
    LineWaveVoiceView horvoiceview;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.ll_luyin)
    LinearLayout llLuyin;
    @BindView(R.id.ll_file)
    LinearLayout llFile;
    @BindView(R.id.iv_delete_file)
    ImageView ivDeleteFile;
    @BindView(R.id.horvoiceview_file)
    LineWaveVoiceView horvoiceviewFile;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.wave)
    FrameLayout wave;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_finsh)
    ImageView ivFinsh;
    @BindView(R.id.tv_file_duration)
    TextView tvFileDuration;
    @BindView(R.id.rl_mic_bg)
    RelativeLayout rlMicBg;
    @BindView(R.id.iv_is_pour_out)
    ImageView ivIsPourOut;
    @BindView(R.id.tv_is_pour_out)
    TextView tvIsPourOut;

    private ChatFaceDialog mChatFaceDialog;
    private View mFaceView;
    private int mFaceViewHeight;//emoji小表情表情高度
    private ChatRoomActionListener mActionListener;
    private Handler mainHandler;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Counts one-second ticks while recording, capped at 60, and countdown ticks while previewing;
     * both paths reset it to 0 when they start.
     */
    private int recordTotalTime;
    private MediaRecordUtil mMediaRecordUtil;
    private File mRecordVoiceFile;
    /**
     * Clip length in milliseconds as returned by stopRecord; it is 0 when no clip is held.
     */
    private long mRecordVoiceDuration;
    /**
     * Mic panel step: 1 means ready to record, 2 means recording, and 3 means recorded and ready
     * to preview.
     */
    private int state = 1;
    private String[] voice_permissions = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private VoiceMediaPlayerUtil mVoiceMediaPlayerUtil;
    private DeleteDialog dialog;
    private DeleteDialog exitDialog;
    /**
     * Starts true; each tap on iv_is_pour_out flips it and swaps the round icon.
     */
    private boolean isPourOut = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_pub_wall;
    }

    @Override
    protected void init() {
        // Routes the face panel's height changes back into this activity's onPopupWindowChanged.
        mActionListener = this;
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // Created on the UI thread, so the Timer callbacks posted to it run where views may be
        // changed.
        mainHandler = new Handler();
        initDialog();
    }

    @OnClick({R.id.ll_mic, R.id.iv_finsh, R.id.iv_delete_file, R.id.iv_delete, R.id.rl_play, R.id.tv_pub, R.id.iv_mic, R.id.iv_biao_qing, R.id.et_content, R.id.iv_back, R.id.iv_is_pour_out, R.id.view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mic:
                // Without the permissions, this asks for them and the tap does nothing further;
                // the user must tap again once access is granted.
                if (!getVoicePermission()) {
                    return;
                }
                // Only one clip can be attached, so a new recording is refused until the current
                // one is deleted.
                if (mRecordVoiceFile != null) {
                    ToastUtil.show("请先删除之前的音频");
                    return;
                }
                hideFace();
                llmic.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_biao_qing:
                llmic.setVisibility(View.GONE);
                faceClick2();
                break;
            case R.id.et_content:
                hideFace();
                showKeyBoard(etContent);
                llmic.setVisibility(View.GONE);
                llBootom.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_back:
                if (exitDialog != null) {
                    exitDialog.show();
                }
                break;
            case R.id.tv_pub:
                // Publishing needs either non-blank text or a clip; text made only of spaces with
                // no clip is rejected, while the content that is sent keeps its untrimmed form.
                if (etContent.getText().toString().trim().length() <= 0 && mRecordVoiceFile == null) {
                    ToastUtil.show("什么都不说吗？");
                    return;
                }
                PubBean bean = new PubBean();
                bean.setContent(etContent.getText().toString());
                bean.setRecordVoiceDuration(mRecordVoiceDuration);
                // An empty path marks a post without voice; in that case the duration is still 0,
                // its initial and cleared value.
                bean.setRecordVoiceFile(mRecordVoiceFile != null ? mRecordVoiceFile.getAbsolutePath() : "");
                Intent intent = new Intent(mContext, MyService.class);
                intent.putExtra("bean", bean);
                // Type 3 tells MyService which job the bean is for; the activity finishes right
                // away without waiting for any result.
                intent.putExtra("type", 3);
                startService(intent);
                finish();
                break;
            case R.id.rl_play:
                if (mVoiceMediaPlayerUtil == null) {
                    mVoiceMediaPlayerUtil = new VoiceMediaPlayerUtil(mContext);
                }
                // The listener is set again on every tap, so the file row's wave stops when
                // playback ends even if the overlay preview first created the player with its own
                // listener.
                mVoiceMediaPlayerUtil.setActionListener(new VoiceMediaPlayerUtil.ActionListener() {
                    @Override
                    public void onPlayEnd() {
                        horvoiceviewFile.stopRecord();
                    }
                });
                // Works as a play/stop toggle; it reads mRecordVoiceFile, which startRecordVoice
                // sets and deleteVoiceFile clears.
                if (mVoiceMediaPlayerUtil.isPlay()) {
                    mVoiceMediaPlayerUtil.stopPlay();
                    horvoiceviewFile.stopRecord();
                } else {
                    mVoiceMediaPlayerUtil.startPlay(mRecordVoiceFile.getAbsolutePath());
                    horvoiceviewFile.startRecord(null);
                }
                break;
            case R.id.iv_delete_file:
                dialog.show();
                break;
            case R.id.iv_delete:
                deleteVoiceFile();
                break;
            case R.id.iv_finsh:
                // Accepting the clip closes the overlay and resets the mic step to 1 but keeps the
                // file, so iv_mic refuses new recordings until that file is deleted.
                state = 1;
                bgView.setVisibility(View.GONE);
                llLuyin.setVisibility(View.GONE);
                llFile.setVisibility(View.VISIBLE);
                llmic.setVisibility(View.GONE);
                tvLuyinState.setText("点击录音");
                ivLuyinState.setImageResource(R.mipmap.icon_mic_big);
                // The seconds shown are (ms + 1000) / 1000 in integer math, so 2500 ms gives 3 and
                // 1000 ms gives 2.
                tvFileDuration.setText((mRecordVoiceDuration + 1000) / 1000 + "");
                break;
            case R.id.iv_is_pour_out:
                if (isPourOut) {
                    ivIsPourOut.setImageResource(R.mipmap.icon_round_green_select);
                    isPourOut = false;
                } else {
                    ivIsPourOut.setImageResource(R.mipmap.icon_round_green);
                    isPourOut = true;
                }
                break;
            case R.id.ll_mic:
                // Each tap on the mic panel advances the step: idle starts recording, recording
                // stops it, and recorded plays it back. stopRecordVoice may send the step back to
                // 1 when the clip is too short.
                switch (state) {
                    case 1:
                        state = 2;
                        startRecordVoice();
                        break;
                    case 2:
                        state = 3;
                        stopRecordVoice();
                        break;
                    case 3:
                        palyVoice();
                        break;
                }
                break;
        }
    }

    /**
     * 获取焦点后显示键盘
     *
     * @param mEditText 当前获取焦点的编辑框
     */
    public void showKeyBoard(final EditText mEditText) {
        if (mEditText != null) {
            //设置可获得焦点
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            //请求获得焦点
            mEditText.requestFocus();
            //调用系统输入法
            final java.util.Timer inputTimer = new java.util.Timer();
            inputTimer.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    inputTimer.cancel();
                    try {
                        InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(mEditText, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        }
    }

    /**
     * Returns whether a focused view existed; with no focus, nothing is hidden and false comes
     * back.
     */
    public boolean hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }

    /**
     * 显示emoji表情面板
     */
    private void faceClick2() {
        etContent.setVisibility(View.VISIBLE);
        // The keyboard is hidden first and the panel is shown 300 ms later, so the panel opens
        // after the keyboard has been asked to close.
        hideSoftKeyboard(mContext);
        if (mainHandler != null) {
            //延迟300毫秒显示表情
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFace();
                }
            }, 300);
        }
    }

    /**
     * 显示表情
     */
    private void showFace() {
        // A dialog that is already showing is left alone, so repeated taps do not stack panels.
        if (mChatFaceDialog != null && mChatFaceDialog.isShowing()) {
            return;
        }
        // The inflated panel is built once and reused by every new dialog, which also keeps
        // mFaceViewHeight from its first measurement.
        if (mFaceView == null) {
            mFaceView = initFaceView();
        }
        // The root layout is lifted by the panel height before the dialog appears.
        if (mActionListener != null) {
            mActionListener.onPopupWindowChanged(mFaceViewHeight);
        }
        mChatFaceDialog = new ChatFaceDialog(rlRoot, mFaceView, false, this);
        mChatFaceDialog.show();
    }

    /**
     * 隐藏表情
     */
    private boolean hideFace() {
        // Returns true only when a dialog existed; the field is set to null so showFace builds a
        // fresh dialog next time.
        if (mChatFaceDialog != null) {
            mChatFaceDialog.dismiss();
            mChatFaceDialog = null;
            Log.e("zlg", "隐藏表情");
            return true;
        }
        return false;
    }

    /**
     * 初始化表情面板
     */
    private View initFaceView() {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_chat_face, null);
        // Measuring with 0 specs (unspecified) gives the panel's natural height without attaching
        // it to a window; that height sizes the root margin.
        view.measure(0, 0);
        mFaceViewHeight = view.getMeasuredHeight();
        final RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // Keeps up to 10 pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(10);
        final ImChatFacePagerAdapter adapter = new ImChatFacePagerAdapter(mContext, new OnFaceClickListener() {
            @Override
            public void onFaceClick(String name, int resId) {
                if (etContent != null) {
                    etContent.getText().insert(etContent.getSelectionStart(), TextRender.getFaceImageSpan(name, resId));
                }
            }

            @Override
            public void onFaceDeleteClick() {
                if (etContent != null) {
                    int selection = etContent.getSelectionStart();
                    String text = etContent.getText().toString();
                    if (selection > 0) {
                        String text2 = text.substring(selection - 1, selection);
                        if ("]".equals(text2)) {
                            int start = text.lastIndexOf("[", selection - 1);
                            if (start >= 0) {
                                etContent.getText().delete(start, selection);
                                return;
                            }
                        }
                        etContent.getText().delete(selection - 1, selection);
                    }
                }
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Checks the indicator at the same index as the page, relying on one RadioButton per
            // page as added below.
            @Override
            public void onPageSelected(int i) {
                ((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Adds one indicator per adapter page, with ids from 10000 upward; the first starts
        // checked to match page 0.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.view_chat_indicator, radioGroup, false);
            radioButton.setId(10000 + i);
            if (i == 0) {
                radioButton.setChecked(true);
            }
            radioGroup.addView(radioButton);
        }
        return view;
    }

    /**
     * Builds two DeleteDialog instances: dialog confirms removing the attached clip, and
     * exitDialog confirms leaving without publishing.
     */
    private void initDialog() {
        dialog = new DeleteDialog(mContext);
        exitDialog = new DeleteDialog(mContext);
        dialog.setTitle("是否删除此音频？").setSingle(true).setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // On top of the reset done by deleteVoiceFile, the file row is hidden here, since
                // deleteVoiceFile does not touch it.
                deleteVoiceFile();
                llFile.setVisibility(View.GONE);
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
        exitDialog.setTitle("是否放弃发布？").setSingle(true).setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                exitDialog.dismiss();
                finish();
            }

            @Override
            public void onNegtiveClick() {
                exitDialog.dismiss();
            }
        });
    }


    /**
     * A fresh Timer is made for each recording because a cancelled Timer cannot schedule again;
     * each tick moves to the main Handler before changing the count and the views.
     */
    private void initTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        recordTotalTime++;
                        updateTimerUI(recordTotalTime);
                    }
                });
            }
        };
    }

    /**
     * 开始录音
     */
    public void startRecordVoice() {
        recordTotalTime = 0;
        initTimer();
        // The first tick fires at once, so the count reaches 1 immediately and then grows by one
        // each second.
        timer.schedule(timerTask, 0, 1000);
        if (mMediaRecordUtil == null) {
            mMediaRecordUtil = new MediaRecordUtil();
        }
        horvoiceview.startRecord(mMediaRecordUtil);
        // The folder is created on demand, and the file name comes from the current time with an
        // .m4a extension.
        File voiceDirPath = new File(FileSaveUtil.voice_dir);
        if (!voiceDirPath.exists()) {
            voiceDirPath.mkdirs();
        }
        mRecordVoiceFile = new File(voiceDirPath, DateFormatUtil.getCurTimeString() + ".m4a");
        mMediaRecordUtil.startRecord(mRecordVoiceFile.getAbsolutePath());
        Log.e("zlg", "开始录音=====" + mRecordVoiceFile.getAbsolutePath());
        // Shows the recording overlay with the wave, and hides delete and finish until recording
        // stops.
        bgView.setVisibility(View.VISIBLE);
        llLuyin.setVisibility(View.VISIBLE);
        ivDelete.setVisibility(View.GONE);
        ivFinsh.setVisibility(View.GONE);
        wave.setVisibility(View.VISIBLE);
        rlMicBg.setVisibility(View.GONE);
        ivLuyinState.setImageResource(R.mipmap.icon_stop);
        tvLuyinState.setText("录音中...");
    }

    /**
     * 停止录音
     */
    public void stopRecordVoice() {
        horvoiceview.stopRecord();
        // The recorder returns the duration in milliseconds, and that value decides whether the
        // clip is kept.
        mRecordVoiceDuration = mMediaRecordUtil.stopRecord();
        Log.e("zlg", "停止录音");
        timer.cancel();
        // Clips under one second are deleted, and deleteVoiceFile sets state back to 1 even though
        // the caller set it to 3.
        if (mRecordVoiceDuration < 1000) {
            ToastImgVoice.show("录音时间太短");
            deleteVoiceFile();
        } else {
            ivDelete.setVisibility(View.VISIBLE);
            ivFinsh.setVisibility(View.VISIBLE);
            wave.setVisibility(View.GONE);
            rlMicBg.setVisibility(View.VISIBLE);
            ivLuyinState.setImageResource(R.mipmap.icon_play);
            tvLuyinState.setText("录音完成");
        }
    }

    /**
     * 播放录音并展示波浪
     */
    private void palyVoice() {
        // Restarts the tick count so the duration label counts up from zero for the preview.
        recordTotalTime = 0;
        tvLuyinState.setText("试听中...");
        ivLuyinState.setImageResource(R.mipmap.icon_shiting);
        horvoiceview.startRecord(null);
        Log.e("zlg", "mRecordVoiceDuration=====" + mRecordVoiceDuration);
        if (mVoiceMediaPlayerUtil == null) {
            mVoiceMediaPlayerUtil = new VoiceMediaPlayerUtil(mContext);
        }
        // This listener is attached before each overlay playback. On playback end it
        // restores the "recorded" look and keeps state at 3, so the clip can be replayed.
        mVoiceMediaPlayerUtil.setActionListener(new VoiceMediaPlayerUtil.ActionListener() {
            @Override
            public void onPlayEnd() {
                Log.e("zlg", "播放完毕");
                tvLuyinState.setText("录音完成");
                mVoiceMediaPlayerUtil.stopPlay();
                ivLuyinState.setImageResource(R.mipmap.icon_play);
                horvoiceview.stopRecord();
                state = 3;
            }
        });
        // Ticks once a second for the clip length; each tick shows count / 100, so the third tick
        // reads 0.03.
        new CountDownTimer(mRecordVoiceDuration, 1000) {
            @Override
            public void onTick(long l) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                recordTotalTime++;
                String p = decimalFormat.format(recordTotalTime / 100.0f);//format 返回的是字符串
                tvDuration.setText(p);
            }

            @Override
            public void onFinish() {

            }
        }.start();
        // Playback only starts when a clip is held, while the wave and the countdown start before
        // this check.
        if (mRecordVoiceFile != null) {
            mVoiceMediaPlayerUtil.startPlay(mRecordVoiceFile.getAbsolutePath());
        }

    }

    private void deleteVoiceFile() {
        // The UI and state reset only when the file exists on disk; the two fields are cleared in
        // every case.
        if (mRecordVoiceFile != null && mRecordVoiceFile.exists()) {
            mRecordVoiceFile.delete();
            ToastUtil.show("删除成功");
            Log.e("zlg", "删除录音");
            bgView.setVisibility(View.GONE);
            llLuyin.setVisibility(View.GONE);
            llmic.setVisibility(View.GONE);
            llBootom.setVisibility(View.VISIBLE);
            ivLuyinState.setImageResource(R.mipmap.icon_mic_big);
            tvLuyinState.setText("点击录音");
            state = 1;
        }
        mRecordVoiceFile = null;
        mRecordVoiceDuration = 0;
    }

    private void updateTimerUI(int recordTime) {
        // At 60 ticks, recording stops on its own: state becomes 3 and stopRecordVoice keeps or
        // drops the clip. Below that, the tick count is shown divided by 100, so 5 ticks read
        // 0.05.
        if (recordTime == 60) {
            if (tvDuration != null) {
                tvDuration.setText("1:00");
            }
            state = 3;
            stopRecordVoice();
            horvoiceview.stopRecord();
            timer.cancel();
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            String p = decimalFormat.format(recordTime / 100.0f);//format 返回的是字符串
            if (tvDuration != null) {
                tvDuration.setText(p);
            }
        }

    }

    /**
     * Request code 2 identifies this audio and storage permission request.
     */
    private boolean getVoicePermission() {
        if (EasyPermissions.hasPermissions(this, voice_permissions)) {
            return true;
        } else {
            //没有权限，进行申请
            EasyPermissions.requestPermissions(this, "需要获取您的录音、储存使用权限", 2, voice_permissions);
            return false;
        }
    }

    /**
     * Both BaseActivity result callbacks have empty bodies on this screen.
     */
    @Override
    protected void onSuccess(int what, String stringValue) {

    }

    @Override
    protected void onFailure(int what, String errorMsg) {

    }

    /**
     * Returns null, so this screen supplies no image parent view.
     */
    @Override
    public ViewGroup getImageParentView() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Preview playback pauses with the activity and resumes when it comes back.
        if (mVoiceMediaPlayerUtil != null) {
            mVoiceMediaPlayerUtil.pausePlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVoiceMediaPlayerUtil != null) {
            mVoiceMediaPlayerUtil.resumePlay();
        }
    }

    @Override
    public void onBackPressed() {
        // A visible overlay means a recording or a preview is open; back then discards the clip
        // and closes the overlay instead of leaving the screen.
        if (bgView.getVisibility() == View.VISIBLE) {
            if (timer != null) {
                timer.cancel();
            }
            deleteVoiceFile();
            if (mMediaRecordUtil != null) {
                mMediaRecordUtil.stopRecord();
            }
            horvoiceview.stopRecord();
            bgView.setVisibility(View.GONE);
            llLuyin.setVisibility(View.GONE);
            state = 1;
        } else {
            if (exitDialog != null) {
                exitDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The recorder is stopped only mid-recording (state 2), while the player is released in
        // any case.
        if (timer != null) {
            timer.cancel();
        }
        if (state == 2 && mMediaRecordUtil != null) {
            mMediaRecordUtil.stopRecord();
            horvoiceview.stopRecord();
        }
        if (mVoiceMediaPlayerUtil != null) {
            mVoiceMediaPlayerUtil.destroy();
        }
        super.onDestroy();
    }

    /**
     * Sets rlRoot's bottom margin to the given height so the content sits above the panel, and 0
     * restores it. The layout params cast assumes rlRoot sits in a FrameLayout.
     */
    private void onKeyBoardChanged(final int changeHeight) {
        //按弹出高度设置根布局的底部边距
        if (rlRoot != null) {
            FrameLayout.LayoutParams linearLayout = (FrameLayout.LayoutParams) rlRoot.getLayoutParams();
            linearLayout.setMargins(0, 0, 0, changeHeight);
            rlRoot.setLayoutParams(linearLayout);
        }
    }

    @Override
    public void onPopupWindowChanged(int height) {
        Log.e("zlg", "高度改变");
        onKeyBoardChanged(height);
    }

    @Override
    public void onFaceDialogDismiss() {
        if (mActionListener != null) {
            mActionListener.onPopupWindowChanged(0);
            Log.e("zlg", "隐藏表情回调");
        }
    }

    /**
     * The remaining listener callbacks have empty bodies on this screen; only onPopupWindowChanged
     * and onFaceDialogDismiss act.
     */
    @Override
    public void onVoiceInputClick() {

    }

    @Override
    public void onVoiceClick() {

    }

    @Override
    public void onChooseImageClick() {

    }

    @Override
    public void onLocationClick() {

    }

    @Override
    public void onCameraClick() {
    }

    @Override
    public void onCloseClick() {

    }
}
