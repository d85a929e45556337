/*
 * Runs a one-to-one chat screen for a single target user whose id, title and avatar arrive as
 * intent extras. It loads that user's history into a RecyclerView and lets the user send text with
 * emoji, hold-to-talk voice clips and images from the camera, a bottom photo grid or a gallery
 * picker. Every outgoing message goes through sendMsg, which makes two HTTP checks before
 * insertItem shows the message and the IM utility sends it. Incoming messages, retractions,
 * history clears, typing notices and preview-screen image lists arrive as EventBus events on the
 * main thread. Voice recording shares the counters time and time1 between a 61-second
 * CountDownTimer, the Handler that receives its ticks and the touch listener on tvVoice. The soft
 * keyboard, emoji dialog and photo strip each move or hide the input bar llSend by setting its
 * bottom margin.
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
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.th.yuetan.R;
import com.th.yuetan.adapter.ChatAdapter;
import com.th.yuetan.adapter.HorizontalPictureSelectAdapter2;
import com.th.yuetan.adapter.ImChatFacePagerAdapter;
import com.th.yuetan.base.BaseFragmentActivity;
import com.th.yuetan.bean.ChatPopEvent;
import com.th.yuetan.bean.DeleteChatEvent;
import com.th.yuetan.bean.RetractEvent;
import com.th.yuetan.bean.UserBean;
import com.th.yuetan.jpush.CommonCallback;
import com.th.yuetan.jpush.ImMessageBean;
import com.th.yuetan.jpush.ImMessageUtil;
import com.th.yuetan.jpush.ImUserMsgEvent;
import com.th.yuetan.listener.ChatRoomActionListener;
import com.th.yuetan.listener.OnFaceClickListener;
import com.th.yuetan.utils.DateFormatUtil;
import com.th.yuetan.utils.DpUtil;
import com.th.yuetan.utils.FileSaveUtil;
import com.th.yuetan.utils.ImageSaveUtil;
import com.th.yuetan.utils.MediaRecordUtil;
import com.th.yuetan.utils.PictureUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.RealPathFromUriUtils;
import com.th.yuetan.utils.SoftKeyBoardListener;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.utils.TimeCountWechatAudioUtil;
import com.th.yuetan.utils.ToastImgVoice;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.utils.VoiceMediaPlayerUtil;
import com.th.yuetan.utils.WordUtil;
import com.th.yuetan.view.ChatFaceDialog;
import com.th.yuetan.view.ChatImgPopWin;
import com.th.yuetan.view.SavePopupWin;
import com.th.yuetan.view.TouchVoicePop;
import com.th.yuetan.view.VoicePop;
import com.th.yuetan.view.WechatAudioPlayView;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.alnerix.imaging.IMGEditActivity;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ChatActivity extends BaseFragmentActivity implements ChatRoomActionListener, ChatFaceDialog.ActionListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    /**
     * Set to this activity in init; showFace and onFaceDialogDismiss call onPopupWindowChanged
     * through it, so opening or closing the emoji panel changes the bottom margin of llSend.
     */
    private ChatRoomActionListener mActionListener;
    @BindView(R.id.iv_top_more)
    ImageView ivTopMore;
    @BindView(R.id.tv_top_name)
    TextView tvTopName;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.recycler_photo)
    RecyclerView recyclerPhoto;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.tv_send_photo)
    TextView tvSendPhoto;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_original)
    ImageView ivOriginal;
    @BindView(R.id.tv_original)
    TextView tvOriginal;
    @BindView(R.id.ll_original)
    LinearLayout llOriginal;
    @BindView(R.id.tv_unread_num)
    TextView tvUnreadNum;

    private ChatAdapter adapter;
    private ChatImgPopWin imgPop;
    private VoicePop voicePop;
    private TouchVoicePop touchVoicePop;
    /**
     * Conversation key from the "target_id" extra, used to load history, mark messages read,
     * create every outgoing message and run the follow check in sendMsg.
     */
    private String mTargetId;

    //获取表情相关
    private ChatFaceDialog mChatFaceDialog;
    private View mFaceView;
    /**
     * Natural height of the emoji view, measured once in initFaceView and passed as the bottom
     * margin for llSend when the panel opens.
     */
    private int mFaceViewHeight;
    //语音初始化成员变量
    private MediaRecordUtil mMediaRecordUtil;
    private VoiceMediaPlayerUtil mVoiceMediaPlayerUtil;
    /**
     * The clip being recorded; startRecordVoice creates it and deleteVoiceFile deletes it and sets
     * it back to null.
     */
    private File mRecordVoiceFile;
    /**
     * Value returned by stopRecord. Every send path rejects a value below 1000 as too short, and
     * deleteVoiceFile resets it to 0.
     */
    private long mRecordVoiceDuration;
    //当前发送的语音消息
    private ImMessageBean mCurMessageBean;
    private UserBean userBean;

    private List<LocalMediaFolder> foldersList = new ArrayList<>();

    private HorizontalPictureSelectAdapter2 bottomAdapter;
    private LocalMediaLoader mediaLoader;
    /**
     * Images last shown in the bottom grid; readLocalMedia replaces this list only with one that
     * is at least as long.
     */
    private List<LocalMedia> images = new ArrayList<>();
    private boolean sendMsg = false;

    private String mTitle, head;
    private Intent intent;
    /**
     * Camera and storage set checked by both getPermission methods and requested with request code
     * 1.
     */
    private String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Microphone and storage set checked by getVoicePermission and requested with request code 2.
     */
    private String[] voice_permissions = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private boolean isVoice = false;
    /**
     * Seconds value shown in the recording pops. mHandler increments it after reading it, and each
     * stop, cancel or preview path resets it to 0.
     */
    private int time = 0;
    /**
     * Tick count for the current press, used for the 60-second cap. Only ACTION_UP and
     * ACTION_CANCEL reset it, so it keeps counting after an early stop until the finger is lifted.
     */
    private int time1 = 0;
    /**
     * Assigned in initPop and started only by startRecordVoice. Every stop path and onDestroy
     * cancel it so no tick arrives after a recording ends.
     */
    private CountDownTimer countDownTimer;
    private Handler mHandler;
    private static final int COMPLETED = 0;
    private WechatAudioPlayView wechatAudioPlayView;
    /**
     * Set to true in sendMsg when any listed message comes from another user. A non-following
     * sender may keep sending past two messages only while it is true.
     */
    private boolean isReply = false;
    /**
     * List handed to adapter.setNewData in initData and onDeleteChatEvent; sendMsg reads its size
     * and sender ids.
     */
    private List<ImMessageBean> chatMessageList;
    /**
     * Tracks whether a tapped voice bubble is playing, so a second tap on a bubble with state 1
     * stops it instead of starting it again.
     */
    private boolean isPlay;
    //录音按钮按下与滑动时的坐标
    private float posX;
    private float posY;
    private float curPosX;
    private float curPosY;

    /**
     * 记录触摸坐标
     */
    public static int getX;
    /**
     * Static, and written by dispatchTouchEvent for every touch this activity receives, before the
     * views handle it.
     */
    public static int getY;

    /**
     * 请求码
     */
    private final int REQUEST_SELECT_PHOTO = 123;
    private final int REQUEST_CAMERA_PHOTO = 456;
    private final int REQUEST_CORP_PHOTO = 789;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Output files made by getNewFile for the crop and camera intents.
     */
    private File mCorpResult, mCameraResult;

    @Override
    protected int getLayout() {
        return R.layout.activity_me_chat;
    }

    /**
     * Selection reported by the bottom grid adapter. onChange replaces it whole, and the preview
     * and send-photo buttons read it.
     */
    private List<LocalMedia> phototSelect = new ArrayList<>();
    private boolean isOriginal = false;

    @Override
    protected void init() {
        // Order matters: initPop creates countDownTimer and the pops, initRecycler creates adapter
        // and linearLayoutManager, and initData then fills the adapter. The Handler is created
        // last, which still works because the timer only starts when a recording begins.
        mActionListener = this;
        intent = new Intent();
        mediaLoader = new LocalMediaLoader(this, PictureMimeType.ofAll(), false, 20000, 2000);
        initPop();
        initRecycler();
        initData();
        initListener();
        // Scrolls to the last item with a negative 20 dp offset; the same call recurs whenever the
        // list should show its newest message.
        linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, -DpUtil.dp2px(20));
        // The no-argument Handler uses the looper of the thread that creates it, which here is the
        // main thread, so handleMessage may update the pops directly.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == COMPLETED) {
                    // The value is read before the increment, so ticks one, two and three show 0,
                    // 1 and 2 seconds.
                    int duration = time++;
                    time1++;
                    Log.e("zlg", "time===" + time1);
                    // On the 61st tick of a press the clip is stopped and sent at once. When the
                    // finger lifts afterwards, the release branch sees time1 > 60 and only
                    // dismisses the pop instead of sending a second time.
                    if (time1 == 61) {
                        ToastImgVoice.show("说话超过语音限制");
                        stopRecordVoice();
                        Log.e("zlg", "发送1");
                        if (touchVoicePop != null) {
                            touchVoicePop.dismiss();
                            Log.e("zlg", "60秒到了停止录音直接发送,pop消失");
                        }
                    }
                    // Both pops are updated on every tick, whether or not they are showing, so
                    // whichever one the finger brings up already shows the current seconds.
                    voicePop.setDuration(duration);
                    touchVoicePop.setDuration(duration);
                }
            }
        };
    }

    /**
     * Builds the emoji panel; showFace calls this only once and keeps the view in mFaceView.
     * measure(0, 0) passes UNSPECIFIED specs, so the measured height is the layout's natural
     * height.
     */
    private View initFaceView() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View convertView = layoutInflater.inflate(R.layout.view_chat_face, null);
        convertView.measure(0, 0);
        mFaceViewHeight = convertView.getMeasuredHeight();
        convertView.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel's own send button uses the same path as tv_send, so text typed with
                // emoji in this panel goes through sendText and sendMsg.
                sendText();
            }
        });
        RadioGroup radioGroup = convertView.findViewById(R.id.radio_group);
        ViewPager viewPager = convertView.findViewById(R.id.viewPager);
        // Keeps up to ten pages on each side of the current one built, so swiping between emoji
        // pages does not rebuild them.
        viewPager.setOffscreenPageLimit(10);
        ImChatFacePagerAdapter adapter = new ImChatFacePagerAdapter(mContext, new OnFaceClickListener() {
            @Override
            public void onFaceClick(String zhihuaName, int imgRes) {
                if (etContent != null) {
                    // Inserts the emoji span at the cursor. The null check guards against a call
                    // after the bound views are gone.
                    etContent.getText().insert(etContent.getSelectionStart(), TextRender.getFaceImageSpan(zhihuaName, imgRes));
                }
            }

            @Override
            public void onFaceDeleteClick() {
                // Deletes one emoji token or one character before the cursor. If the character
                // before it is ']', everything from the nearest earlier '[' is removed. For
                // example, with "hi[smile]" and the cursor at 9, the character at 8 is ']',
                // lastIndexOf finds '[' at 2, and 2..9 is deleted, leaving "hi". With no '[', or
                // any other character, only one character is deleted. At position 0 nothing
                // happens.
                if (etContent != null) {
                    int index = etContent.getSelectionStart();
                    String info = etContent.getText().toString();
                    if (index > 0) {
                        String zhihua = info.substring(index - 1, index);
                        if ("]".equals(zhihua)) {
                            int preZhuanyiIndex = info.lastIndexOf("[", index - 1);
                            if (preZhuanyiIndex >= 0) {
                                etContent.getText().delete(preZhuanyiIndex, index);
                            } else {
                                etContent.getText().delete(index - 1, index);
                            }
                        } else {
                            etContent.getText().delete(index - 1, index);
                        }
                    }
                }
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Keeps the indicator in step with the pager; it needs one RadioButton per page at the
            // same index, which the loop below creates.
            @Override
            public void onPageSelected(int i) {
                ((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Adds one indicator per pager page. Ids start at 10000 so each is distinct inside the
        // group, and the first button is checked to match page 0.
        int size = adapter.getCount();
        for (int i = 0; i < size; i++) {
            RadioButton radioButton = (RadioButton) layoutInflater.inflate(R.layout.view_chat_indicator, radioGroup, false);
            radioButton.setId(10000 + i);
            if (i == 0) {
                radioButton.setChecked(true);
            }
            radioGroup.addView(radioButton);
        }
        return convertView;
    }

    /**
     * 初始化popWin
     */
    private void initPop() {
        //语音有关
        voicePop = new VoicePop(mContext);
        // This pop appears while the finger slides up on tvVoice. Its buttons act on a clip that
        // the preview branch of the touch listener has already stopped.
        touchVoicePop = new TouchVoicePop(mContext, new TouchVoicePop.OnMenuItemClickListener() {
            @Override
            public void onCancelClick() {
                // Cancels from the preview pop: stops the timer, the recorder and any playback,
                // deletes the clip, then restores the hold-to-talk button's text, colour and
                // background.
                time = 0;
                countDownTimer.cancel();
                mRecordVoiceDuration = mMediaRecordUtil.stopRecord();
                if (mVoiceMediaPlayerUtil != null) {
                    mVoiceMediaPlayerUtil.stopPlay();
                }
                Log.e("zlg", "点击取消");
                deleteVoiceFile();

                tvVoice.setText("按住 说话");
                tvVoice.setTextColor(Color.parseColor("#000000"));
                tvVoice.setBackgroundResource(R.drawable.bg_et_detail);
            }

            @Override
            public void onSendClick() {
                // Sends from the preview pop using the duration saved when the preview stopped the
                // recorder. A clip under 1000 is discarded, and a null message bean also deletes
                // the file.
                mVoiceMediaPlayerUtil.stopPlay();
                if (mRecordVoiceDuration < 1000) {
                    ToastUtil.show("录音时间太短");
                    deleteVoiceFile();
                    return;
                }
                mCurMessageBean = ImMessageUtil.getInstance().createVoiceMessage(mTargetId,
                        mRecordVoiceFile, mRecordVoiceDuration);
                if (mCurMessageBean != null) {
                    sendMsg(mCurMessageBean);
                } else {
                    deleteVoiceFile();
                }
            }
        });

        // Runs for 61,000 with a 1,000 interval, and each tick posts COMPLETED to mHandler.
        // onFinish is empty, so the 60-second cap is enforced by time1 in handleMessage, not by
        // this timer ending.
        countDownTimer = new CountDownTimer(61 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                Message message = new Message();
                message.what = COMPLETED;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFinish() {

            }
        };

        //图片选择有关
        showImgPop(rlRoot);
        // The screen starts in text mode: the edit box is visible, the voice button shows the
        // voice icon and the hold-to-talk bar is hidden.
        etContent.setVisibility(View.VISIBLE);
        ivVoice.setImageResource(R.mipmap.icon_input_voice);
        tvVoice.setVisibility(View.GONE);
    }

    private void initData() {
        Intent intent = getIntent();
        // Title and avatar come from the same extras and are forwarded to ChatSetActivity. The
        // title also comes back after a typing notice ends.
        mTitle = intent.getStringExtra("conv_title");
        mTargetId = intent.getStringExtra("target_id");
        head = intent.getStringExtra("head");

        // Messages are marked read before history is loaded and before the total unread count is
        // read, so the badge below does not count this conversation.
        ImMessageUtil.getInstance().markAllMessagesAsRead(mTargetId);
        chatMessageList = ImMessageUtil.getInstance().getChatMessageList(mTargetId);
        adapter.setNewData(chatMessageList);
        tvTopName.setText(mTitle);

        linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, -DpUtil.dp2px(20));

        String allUnReadMsgCount = ImMessageUtil.getInstance().getAllUnReadMsgCount();
        // The count arrives as a string: "0" hides the badge, and any other value is shown as-is.
        if (allUnReadMsgCount.equals("0")) {
            tvUnreadNum.setVisibility(View.GONE);
        } else {
            tvUnreadNum.setVisibility(View.VISIBLE);
            tvUnreadNum.setText(allUnReadMsgCount);
        }

    }

    private void initRecycler() {

        linearLayoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setHasFixedSize(true);
        adapter = new ChatAdapter();
        recycler.setAdapter(adapter);
        // Pressing on the message list closes the photo strip, the emoji dialog and the keyboard.
        // Returning false leaves the event to the RecyclerView, so scrolling and item clicks still
        // work.
        recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        ivPhoto.setImageResource(R.mipmap.icon_pub_photo);
                        hideFace();
                        llPhoto.setVisibility(View.GONE);
                        hideSoftKeyboard(mContext);
                        break;
                }
                return false;
            }
        });
        // Plays a tapped voice bubble. The file is fetched through a callback, the player is
        // created on first use and shared with recording preview, and its end listener is replaced
        // on every tap.
        adapter.setOnActionClickListener(new ChatAdapter.OnActionClickListener() {
            @Override
            public void onPlay(WechatAudioPlayView view, final ImMessageBean bean, int
                    isSender, int status, int sendState, final int state) {
                //声音
                wechatAudioPlayView = view;
                ImMessageUtil.getInstance().getVoiceFile(bean, new CommonCallback<File>() {
                    @Override
                    public void callback(File file) {
                        if (mVoiceMediaPlayerUtil == null) {
                            mVoiceMediaPlayerUtil = new VoiceMediaPlayerUtil(mContext);
                        }
                        mVoiceMediaPlayerUtil.setActionListener(new VoiceMediaPlayerUtil.ActionListener() {
                            @Override
                            public void onPlayEnd() {
                                Log.e("zlg", "播放完毕停止动画");
                                TimeCountWechatAudioUtil.stop();
                                isPlay = false;
                            }
                        });
                        // Without microphone and storage permission the request dialog is shown
                        // and nothing plays; the user has to tap the bubble again.
                        if (getVoicePermission()) {
                            // When state is 1, the tap toggles between stopping and playing
                            // through isPlay. For other state values the bubble animation is
                            // restarted and the clip plays from the start, without touching
                            // isPlay.
                            if (state == 1) {
                                TimeCountWechatAudioUtil.stop();
                                if (isPlay) {
                                    TimeCountWechatAudioUtil.stop();
                                    mVoiceMediaPlayerUtil.stopPlay();
                                    isPlay = false;

                                } else {
                                    TimeCountWechatAudioUtil.start(view);
                                    isPlay = true;
                                    mVoiceMediaPlayerUtil.startPlay(file.getAbsolutePath());

                                }
                            } else {
                                TimeCountWechatAudioUtil.stop();
                                TimeCountWechatAudioUtil.start(view);
                                mVoiceMediaPlayerUtil.startPlay(file.getAbsolutePath());

                            }

                        }
                    }
                });
            }

            @Override
            public void onImageClick(final File path) {
                // Opens a full-screen preview of one image at index 0. A long press opens the save
                // popup for that image's path; returning false from the listener leaves the
                // library's own handling in place.
                ImagePreview
                        .getInstance()
                        .setContext(mContext)
                        .setIndex(0)
                        .setImage(path.getAbsolutePath())
                        // 是否开启拖拽退出
                        .setEnableDragClose(true)
                        // 是否开启上拉退出
                        .setEnableUpDragClose(true)
                        // 加载失败占位图
                        .setErrorPlaceHolder(R.drawable.bg_photo_num)
                        // 不显示下载按钮
                        .setShowDownButton(false)
                        //转场动画执行时间
                        .setZoomTransitionDuration(500)
                        // 设置长按监听器
                        .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                            @Override
                            public boolean onLongClick(final Activity activity, View view, int position) {
                                savePopWin(view, activity.getWindow(), path.getAbsolutePath());
                                return false;
                            }
                        })
                        .start();
            }
        });
        bottomAdapter = new HorizontalPictureSelectAdapter2(mContext);
        //4列网格布局
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerPhoto.setLayoutManager(mLayoutManager);
        recyclerPhoto.setAdapter(bottomAdapter);
        bottomAdapter.setImageSelectChangeListener(new HorizontalPictureSelectAdapter2.OnImageSelectChangeListener() {
            @Override
            public void onChange(List<LocalMedia> selectImages) {
                // The send button label follows the selection: "发送" for none and, for example,
                // "发送(3)" for three images.
                phototSelect = selectImages;
                tvSendPhoto.setText(phototSelect.size() == 0 ? "发送" : "发送(" + phototSelect.size() + ")");
            }

            @Override
            public void onPictureClick(LocalMedia media, int position) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteChatEvent(DeleteChatEvent deleteChatEvent) {
        Log.e("zlg", "清空消息");
        // Reloads history from the IM utility after it has been cleared elsewhere; the new list
        // also replaces chatMessageList, which sendMsg reads.
        chatMessageList = ImMessageUtil.getInstance().getChatMessageList(mTargetId);
        adapter.setNewData(chatMessageList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImMessageBean imMessageBean) {
        // Receives every ImMessageBean posted on the bus. Only messages whose uid equals mTargetId
        // are added and marked read, while the unread badge is refreshed for all of them.
        if (imMessageBean.getUid().equals(mTargetId)) {
            insertItem(imMessageBean);
            ImMessageUtil.getInstance().markAllMessagesAsRead(mTargetId);
        }

        String allUnReadMsgCount = ImMessageUtil.getInstance().getAllUnReadMsgCount();
        if (allUnReadMsgCount.equals("0")) {
            tvUnreadNum.setVisibility(View.GONE);
        } else {
            tvUnreadNum.setVisibility(View.VISIBLE);
            tvUnreadNum.setText(allUnReadMsgCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetractEvent(RetractEvent retractEvent) {
        // Finds the retracted message by raw id, ignores it when it is not listed, and swaps it in
        // place for a new bean of item type 9 for own messages or 8 otherwise, so the list order
        // is kept.
        int position = getPosition(retractEvent.getMessage().getId());
        if (position < 0) {
            return;
        }
        adapter.remove(position);
        ImMessageBean imMessageBeanNew = new ImMessageBean(
                retractEvent.getMessage().getFromUser().getUserName(),
                retractEvent.getMessage(),
                retractEvent.isMySelf() ? 9 : 8,
                retractEvent.isMySelf()
        );
        adapter.add(position, imMessageBeanNew);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatPopEvent(ChatPopEvent event) {
        for (int i = 0; i < event.getList().size(); i++) {
            ImMessageBean messageBean = ImMessageUtil.getInstance().createImageMessage(mTargetId,
                    event.getList().get(i).contains("file://") ? event.getList().get(i).replace("file://", "") : event.getList().get(i));
            if (messageBean != null) {
                sendMsg(messageBean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommandNotificationEvent(CommandNotificationEvent event) {
        // Counterpart of the command sent in afterTextChanged: non-empty command text shows the
        // typing notice in the title, and an empty one puts the conversation title back.
        Log.e("zlg", "msg=====" + event.getMsg());
        if (!TextUtils.isEmpty(event.getMsg())) {
            tvTopName.setText("对方正在输入");
        } else {
            tvTopName.setText(mTitle);
        }
    }

    @OnClick({R.id.rl_back, R.id.iv_top_more, R.id.tv_send,
            R.id.iv_voice, R.id.iv_emoji, R.id.iv_camera, R.id.iv_more, R.id.tv_photo, R.id.iv_photo,
            R.id.tv_preview, R.id.tv_send_photo, R.id.ll_original, R.id.ll_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // The shared intent field is reused for every navigation, so setClass and putExtra
            // overwrite earlier values under the same keys, and extras are added only when
            // non-empty.
            case R.id.iv_top_more:
                intent.setClass(mContext, ChatSetActivity.class);
                if (!TextUtils.isEmpty(head)) {
                    intent.putExtra("head", head);
                }
                if (!TextUtils.isEmpty(mTitle)) {
                    intent.putExtra("nike", mTitle);
                }
                if (!TextUtils.isEmpty(mTargetId)) {
                    intent.putExtra("userId", mTargetId);
                }
                startActivity(intent);
                break;
            // Toggles between text and voice input. Switching to voice needs microphone
            // permission; without it only the request is shown and the mode stays as it was.
            case R.id.iv_voice:
                hideFace();
                llPhoto.setVisibility(View.GONE);
                if (isVoice) {
                    ivVoice.setImageResource(R.mipmap.icon_input_voice);
                    etContent.setVisibility(View.VISIBLE);
                    tvVoice.setVisibility(View.GONE);
                    isVoice = false;
                } else {
                    if (getVoicePermission()) {
                        ivVoice.setImageResource(R.mipmap.icon_input_text);
                        etContent.setVisibility(View.GONE);
                        tvVoice.setVisibility(View.VISIBLE);
                        hideSoftKeyboard(mContext);
                        isVoice = true;
                    }
                }
                break;
            case R.id.iv_emoji://点击表情
                faceClick2();
                break;
            // The camera opens only when camera and storage permission are granted; otherwise the
            // request is shown and the user must tap again.
            case R.id.iv_camera://唤起相机
                hideSoftKeyboard(mContext);
                if (getPermission()) {
                    PictureUtil.cameraPub(mContext, 1, 1);
                }
                break;
            case R.id.iv_more:

                // Reloads the media grid without changing llPhoto's visibility.
                hideSoftKeyboard(mContext);
                if (getPermission()) {
                    readLocalMedia();

                }
                break;
            case R.id.tv_send: // 点击发送按钮
                sendText();
                break;
            //点击唤起底部弹窗
            case R.id.iv_photo:
                hideFace();
                ivPhoto.setImageResource(R.mipmap.icon_pub_select_photo);
                hideSoftKeyboard(mContext);
                llPhoto.setVisibility(View.VISIBLE);
                if (getPermission()) {
                    readLocalMedia();
                }
                break;
            case R.id.tv_photo://点击选择相册图片
                ivPhoto.setImageResource(R.mipmap.icon_pub_photo);
                hideSoftKeyboard(mContext);
                llPhoto.setVisibility(View.GONE);
                // Closes the strip and opens the gallery picker with a limit of 9; the result
                // comes back as REQUEST_SELECT_PHOTO.
                selectPic(9);
                break;
            //点击预览
            case R.id.tv_preview:
                // Passes the selected paths, the target id and start position 0 to
                // PreViewActivity; with nothing selected only a toast appears.
                if (phototSelect.size() > 0) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < phototSelect.size(); i++) {
                        list.add(phototSelect.get(i).getPath());
                    }
                    intent.setClass(mContext, PreViewActivity.class);
                    intent.putStringArrayListExtra("list", list);
                    intent.putExtra("mTargetId", mTargetId);
                    intent.putExtra("position", 0);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.show("您还没有选择图片");
                }
                break;
            case R.id.tv_send_photo://点击发送
                if (phototSelect.size() > 0) {
                    for (int i = 0; i < phototSelect.size(); i++) {
                        ImMessageBean messageBean;
                        if (phototSelect.get(i).getPath().contains("content://")) {
                            messageBean = ImMessageUtil.getInstance().createImageMessage(mTargetId, RealPathFromUriUtils.getRealPathFromUri(mContext, Uri.parse(phototSelect.get(i).getPath())));
                            if (messageBean != null) {
                                sendMsg(messageBean);
                            } else {
                                ToastUtil.show("消息发送失败");
                                return;
                            }
                        } else {
                            messageBean = ImMessageUtil.getInstance().createImageMessage(mTargetId, phototSelect.get(i).getPath());
                            if (messageBean != null) {
                                sendMsg(messageBean);
                            } else {
                                ToastUtil.show("消息发送失败");
                                return;
                            }
                        }
                    }

                    ivPhoto.setImageResource(R.mipmap.icon_pub_photo);
                    llPhoto.setVisibility(View.GONE);
                } else {
                    ToastUtil.show("您还没有选择图片");
                }

                break;
            //点击选中原图
            case R.id.ll_original:
                // Flips the original-image flag and switches the icon to match.
                if (isOriginal) {
                    ivOriginal.setImageResource(R.mipmap.icon_chat_pic_default);
                    isOriginal = false;
                } else {
                    ivOriginal.setImageResource(R.mipmap.icon_chat_pic_selected);
                    isOriginal = true;
                }
                break;
            case R.id.ll_send://点击发送布局隐藏底部分弹窗
                // Tapping the input bar closes the emoji dialog and brings back the keyboard on
                // etContent.
                hideFace();
                showKeyBoard(etContent);
                break;
        }
    }

    /**
     * 发送文本信息
     */
    private void sendText() {
        String content = etContent.getText().toString();
        // TextUtils.isEmpty does not trim, so text that is only spaces is still sent. sendMsg
        // clears the field later, and only for beans whose type is 2.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("怎么也得说两个字吧");
            return;
        }
        ImMessageBean messageBean = ImMessageUtil.getInstance().createTextMessage(mTargetId, content);
        if (messageBean != null) {
            sendMsg(messageBean);
        }
    }

    /**
     * Focus is requested at once, but showSoftInput runs 100 later through postDelayed so the
     * focus change is in place first. Any exception is printed, not thrown.
     */
    public void showKeyBoard(final EditText editText) {
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public boolean hideSoftKeyboard(Activity activity) {
        // Returns true only when a focused view existed and hiding was requested; onDestroy relies
        // on this result.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }

    /**
     * Adds a message to the list and builds a conversation summary: last time, a preview label
     * chosen by item type, avatar, nickname and an unread count of 0. The summary is posted only
     * for messages sent by this user.
     */
    private void insertItem(ImMessageBean messageBean) {
        sendMsg = true;
        ImUserMsgEvent event = new ImUserMsgEvent();
        event.setUid(mTargetId);
        event.setLastTime(ImMessageUtil.getInstance().getMessageTimeString(messageBean.getRawMessage().getCreateTime()));
        // Item types 3 and 4 get the image label, 5 and 6 the voice label, 10 to 13 the share
        // label and 14 its own label. Any other type is treated as text.
        if (messageBean.getItemType() == 3
                || messageBean.getItemType() == 4) {
            event.setLastMessage("[图片]");
        } else if (messageBean.getItemType() == 5
                || messageBean.getItemType() == 6) {
            event.setLastMessage("[语音]");
        } else if (messageBean.getItemType() == 10
                || messageBean.getItemType() == 11
                || messageBean.getItemType() == 12
                || messageBean.getItemType() == 13) {
            event.setLastMessage("[分享]");
        } else if (messageBean.getItemType() == 14) {
            event.setLastMessage("[倾诉]");
        } else {
            // Every item type not matched above must carry TextContent, because the cast here is
            // unchecked.
            TextContent textContent = (TextContent) messageBean.getRawMessage().getContent();
            event.setLastMessage(textContent.getText());
        }
        // The target info is cast to UserInfo, as it is for a single-user conversation; its
        // nickname and avatar fill the summary.
        UserInfo userInfo = (UserInfo) messageBean.getRawMessage().getTargetInfo();
        String nikeName = userInfo.getNickname();
        event.setHeadImg(userInfo.getAvatar());
        event.setNikeName(nikeName);
        event.setUnReadCount(0);

        if (messageBean.isFromSelf()) {
            EventBus.getDefault().post(event);
        }
        adapter.add(adapter.getItemCount(), messageBean);
        adapter.notifyItemChanged(adapter.getItemCount());
        linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, -DpUtil.dp2px(20));
    }

    /**
     * 设置列表滚动到底部
     */
    private void setScrollBottom() {
        // Posted so it runs after layout. It scrolls only when the last item already has a view,
        // and the offset of Integer.MAX_VALUE pushes that item to the bottom edge.
        recycler.post(() -> {
            if (linearLayoutManager.findViewByPosition(adapter.getItemCount() - 1) != null) {
                linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MAX_VALUE);
                Log.e("zlg", "滑动到底部");
            }
        });
    }

    /**
     * 获取权限
     */
    private boolean getPermission() {
        // Returns true only when every permission in the set is granted. Otherwise it starts the
        // request and returns false, so the caller does nothing now and the user has to repeat the
        // action after granting.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限"
                    , 1, permissions);
            return false;
        }
    }

    private boolean getVoicePermission() {
        if (EasyPermissions.hasPermissions(this, voice_permissions)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的录音、储存使用权限"
                    , 2, voice_permissions);
            return false;
        }
    }

    private void showImgPop(View view) {
        // Wires the image popup: its photo button opens the picker with a limit of 6, and its
        // camera button opens the camera when permission is granted.
        imgPop = new ChatImgPopWin(mContext, new ChatImgPopWin.OnMenuItemClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void photo(List<LocalMedia> mLocalMedia) {
                if (getPermission()) {
                    selectPic(6);
                }
            }

            @Override
            public void camera() {
                if (getPermission()) {
                    PictureUtil.cameraPub(mContext, 1, 1);
                }
            }

            @Override
            public void sendImg(List<LocalMedia> list) {
                for (int i = 0; i < list.size(); i++) {
                    ImMessageBean messageBean;
                    if (list.get(i).getPath().contains("content://")) {
                        messageBean = ImMessageUtil.getInstance().createImageMessage(mTargetId, RealPathFromUriUtils.getRealPathFromUri(mContext, Uri.parse(list.get(i).getPath())));
                        if (messageBean != null) {
                            sendMsg(messageBean);
                        } else {
                            ToastUtil.show("消息发送失败");
                            return;
                        }
                    } else {
                        messageBean = ImMessageUtil.getInstance().createImageMessage(mTargetId, list.get(i).getPath());
                        if (messageBean != null) {
                            sendMsg(messageBean);
                        } else {
                            ToastUtil.show("消息发送失败");
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * 调用相机，并将拍照结果存放到指定位置
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        mCameraResult = getNewFile();
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(mContext, WordUtil.getString(R.string.FILE_PROVIDER), mCameraResult);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(mCameraResult);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CAMERA_PHOTO);

    }

    /**
     * 拍照完成后，将指定目录下的照片裁剪到指定位置
     *
     * @param uri
     */
    private void crop(Uri uri) {
        // Starts UCrop with a 1:1 ratio and at most 400 by 400 pixels. If building the intent with
        // a file Uri throws, it tries again with a FileProvider Uri for the same file; a second
        // failure is only printed.
        mCorpResult = getNewFile();

        try {
            Uri outUri = Uri.fromFile(mCorpResult);
            if (outUri != null && mContext != null) {
                Intent intent = UCrop.of(uri, outUri)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(400, 400)
                        .getIntent(mContext);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CORP_PHOTO);
            }
        } catch (Exception e) {
            Uri outUri = null;
            try {
                outUri = FileProvider.getUriForFile(mContext, WordUtil.getString(R.string.FILE_PROVIDER), mCorpResult);
                if (outUri != null && mContext != null) {
                    Intent intent = UCrop.of(uri, outUri)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(400, 400)
                            .getIntent(mContext);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent, REQUEST_CORP_PHOTO);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Creates the save directory if needed and names the file after the current time string plus
     * ".png", so two calls that get the same time string return the same path.
     */
    private File getNewFile() {
        File rootFile = new File(FileSaveUtil.SD_CARD_PATH);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        return new File(rootFile, DateFormatUtil.getCurTimeString() + ".png");
    }


    private void selectPic(int num) {

        // Opens the picker for images only, with numbered selection, a cap of num and Picasso for
        // thumbnails; the result arrives in onActivityResult as REQUEST_SELECT_PHOTO.
        Matisse.from(mContext)
                .choose(MimeType.ofImage()) // 选择 mime 的类型
                .theme(R.style.Matisse_Zhihu)
                .countable(true)// 显示数字
                .maxSelectable(num)// 选择数量上限
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new PicassoEngine())//图片加载引擎
                .forResult(REQUEST_SELECT_PHOTO);//图片选择结果回调
    }

    protected void readLocalMedia() {

        // Loading finishes in a callback, and the first folder is used. Example: if the grid shows
        // 120 images and a new query returns 118, the grid and images stay as they were.
        mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                if (folders.size() > 0) {
                    foldersList = folders;
                    LocalMediaFolder folder = folders.get(0);
                    folder.setChecked(true);
                    List<LocalMedia> localImg = folder.getImages();
                    // 查询出的图片不少于当前已加载的图片时才刷新
                    if (localImg.size() >= images.size()) {
                        images = localImg;
                        bottomAdapter.updateImagesData(localImg);
                    }
                }
            }
        });
    }

    private void initListener() {
        // Lifts llSend above the keyboard by setting its bottom margin to the reported height i,
        // closing the photo strip and emoji dialog first; when the keyboard hides, the margin goes
        // back to 0.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int i) {
                Log.e("zlg", "软键盘弹出=====" + i);
                ivPhoto.setImageResource(R.mipmap.icon_pub_photo);
                linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, -DpUtil.dp2px(20));
                llPhoto.setVisibility(View.GONE);
                hideFace();
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) llSend.getLayoutParams();
                layoutParams.bottomMargin = i;
                llSend.setLayoutParams(layoutParams);
            }

            @Override
            public void keyBoardHide(int i) {
                Log.e("zlg", "软键盘隐藏=====" + i);
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) llSend.getLayoutParams();
                layoutParams.bottomMargin = 0;
                llSend.setLayoutParams(layoutParams);
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change sends the trimmed text to the target as a command, with an
                // empty result callback; the other side shows it through
                // onCommandNotificationEvent, and an empty field sends "" to clear the notice.
                JMessageClient.sendSingleTransCommand(mTargetId, "", s.toString().trim(), new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                    }
                });
                // The send button shows only while the trimmed text is non-empty.
                if (s.toString().trim().length() > 0) {
                    tvSend.setVisibility(View.VISIBLE);
                } else {
                    tvSend.setVisibility(View.GONE);
                }
            }
        });

        tvVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true from every branch keeps the whole gesture on this view, so MOVE
                // and UP events reach it after DOWN.
                switch (event.getAction()) {
                    // Press starts recording and shows the timer pop. The move point is reset to
                    // the press point, so a release with no movement counts as no gesture and
                    // sends.
                    case MotionEvent.ACTION_DOWN:
                        posX = event.getX();
                        posY = event.getY();
                        curPosX = posX;
                        curPosY = posY;
                        tvVoice.setText("松开 发送");
                        tvVoice.setTextColor(Color.parseColor("#ffffff"));
                        tvVoice.setBackgroundResource(R.drawable.bg_input_afafaf);
                        voicePop.show(rlRoot);
                        startRecordVoice();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        tvVoice.setText("按住 说话");
                        tvVoice.setTextColor(Color.parseColor("#000000"));
                        tvVoice.setBackgroundResource(R.drawable.bg_et_detail);
                        Log.e("zlg", "松开time=====" + time1);
                        // Once time1 has passed 60 the length cap has already stopped and sent, so
                        // the release only dismisses the pop.
                        if (time1 > 60) {
                            Log.e("zlg", "不往下走了");
                            time1 = 0;
                            voicePop.dismiss();
                            return true;
                        } else {
                            time1 = 0;
                            Log.e("zlg", "往下走了");
                        }

                        // A gesture counts only when the finger rose more than 250 px; the abs >
                        // 25 check is then always true. Right by more than 50 px means preview,
                        // left by more than 25 px means cancel, otherwise send. Example: down
                        // (100, 800), last move (180, 500): dy -300, dx 80, preview. curPosX and
                        // curPosY start at the down point and change on ACTION_MOVE.
                        if (curPosY - posY < -250 && Math.abs(curPosY - posY) > 25) {
                            // Preview: stops the timer and recorder and keeps the file.
                            // touchVoicePop moves to state 1 with the duration, then to state 2
                            // when playback ends, and its own send or cancel button decides what
                            // happens to the clip.
                            if (curPosX - posX > 50 && Math.abs(curPosX - posX) > 25) {
                                Log.e("zlg", "试听");
                                time = 0;
                                countDownTimer.cancel();
                                mRecordVoiceDuration = mMediaRecordUtil.stopRecord();
                                touchVoicePop.setState(1, mRecordVoiceDuration);
                                voicePop.dismiss();
                                if (mVoiceMediaPlayerUtil == null) {
                                    mVoiceMediaPlayerUtil = new VoiceMediaPlayerUtil(mContext);
                                }
                                mVoiceMediaPlayerUtil.setActionListener(new VoiceMediaPlayerUtil.ActionListener() {
                                    @Override
                                    public void onPlayEnd() {
                                        Log.e("zlg", "试听结束");
                                        touchVoicePop.setState(2, mRecordVoiceDuration);
                                    }
                                });
                                mVoiceMediaPlayerUtil.startPlay(mRecordVoiceFile.getAbsolutePath());
                            } else if (curPosX - posX < 0 && Math.abs(curPosX - posX) > 25) {
                                Log.e("zlg", "取消");
                                time = 0;
                                countDownTimer.cancel();
                                if (mMediaRecordUtil != null) {
                                    mRecordVoiceDuration = mMediaRecordUtil.stopRecord();
                                }
                                deleteVoiceFile();
                                touchVoicePop.dismiss();
                                voicePop.dismiss();
                            } else {
                                //既不取消也不试听，直接发送
                                Log.e("zlg", "既不取消也不试听，直接发送");
                                tvVoice.setText("按住 说话");
                                voicePop.dismiss();
                                touchVoicePop.dismiss();
                                stopRecordVoice();
                                Log.e("zlg", "发送2");
                            }
                        } else {
                            Log.e("zlg", "没有手势，直接发送");
                            tvVoice.setText("按住 说话");
                            voicePop.dismiss();
                            touchVoicePop.dismiss();
                            stopRecordVoice();
                            Log.e("zlg", "发送3");
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //判断滑动是否选中平台并判断时间
                        curPosX = event.getX();
                        curPosY = event.getY();
                        if (curPosY - posY < -250 && Math.abs(curPosY - posY) > 25) {
                            if (curPosX - posX > 50 && Math.abs(curPosX - posX) > 25) {
                                touchVoicePop.setImg(1);
                            } else if (curPosX - posX < 0 && Math.abs(curPosX - posX) > 25) {
                                touchVoicePop.setImg(2);
                            } else {
                                touchVoicePop.setImg(3);
                            }
                            // After 60 ticks the cap has already sent the clip, so neither pop is
                            // shown again.
                            if (time1 < 60) {
                                touchVoicePop.show(rlRoot);
                            }

                            voicePop.dismiss();
                        } else {
                            touchVoicePop.dismiss();
                            if (time1 >= 60) {
                                voicePop.dismiss();
                                return true;
                            }
                            voicePop.setDuration(time1);
                            voicePop.show(rlRoot);
                        }
                        break;
                }
                return true;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when they come back OK; a cancelled picker, camera or editor
        // does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_PHOTO:
                    // 图片选择结果回调
                    List<Uri> localMedias = Matisse.obtainResult(data);
                    ArrayList<String> pathList = new ArrayList<>();
                    for (int i = 0; i < localMedias.size(); i++) {
                        pathList.add(RealPathFromUriUtils.getRealPathFromUri(mContext, localMedias.get(i)));
                    }
                    intent.setClass(mContext, PreViewActivity.class);
                    intent.putStringArrayListExtra("list", pathList);
                    intent.putExtra("mTargetId", mTargetId);
                    intent.putExtra("position", 0);
                    mContext.startActivity(intent);
                    break;


                case REQUEST_CAMERA_PHOTO://选择相机
                    break;
                case REQUEST_CORP_PHOTO://相册或者相机裁剪后的图片
                    break;
                // Code 909 takes the first result's compressed path, gives it to IMGEditActivity
                // as both input Uri and save path, and waits for the edited image under 10086. The
                // result list must not be empty.
                case 909: // 拍照回调
                    Log.e("zlg", "拍照回调");
                    List<LocalMedia> selectImages = PictureSelector.obtainMultipleResult(data);
                    intent.setClass(mContext, IMGEditActivity.class);
                    Uri imgUri3 = Uri.fromFile(new File(selectImages.get(0).getCompressPath()));
                    intent.putExtra("IMAGE_URI", imgUri3);
                    intent.putExtra("IMAGE_SAVE_PATH", selectImages.get(0).getCompressPath());
                    startActivityForResult(intent, 10086); // 编辑图片后发送

                    break;
                // Code 188 opens the compressed paths of all results in PreViewActivity.
                case 188: // 图片、视频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> pathList2 = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        pathList2.add(selectList.get(i).getCompressPath());
                    }
                    intent.setClass(mContext, PreViewActivity.class);
                    intent.putStringArrayListExtra("list", pathList2);
                    intent.putExtra("mTargetId", mTargetId);
                    intent.putExtra("position", 0);
                    mContext.startActivity(intent);
                    break;
                case 10086://拍照之后编辑

                    imgPop.dismiss();
                    Log.e("zlg", "编辑完成发送Pop隐藏");
                    String path = data.getStringExtra("result");
                    ImMessageBean messageBean;
                    messageBean = ImMessageUtil.getInstance().createImageMessage(mTargetId, path.contains("file://") ? path.replace("file://", "") : path);
                    if (messageBean != null) {
                        sendMsg(messageBean);
                    } else {
                        ToastUtil.show("消息发送失败");
                        return;
                    }
                    break;
            }
        }
    }

    /**
     * 开始录音
     */
    public void startRecordVoice() {
        // Creates the recorder on first use and the voice directory if needed, names the clip
        // after the current time with ".m4a", and starts the timer only after recording has begun.
        if (mMediaRecordUtil == null) {
            mMediaRecordUtil = new MediaRecordUtil();
        }

        File dir = new File(FileSaveUtil.voice_dir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        mRecordVoiceFile = new File(dir, DateFormatUtil.getCurTimeString() + ".m4a");
        mMediaRecordUtil.startRecord(mRecordVoiceFile.getAbsolutePath());
        countDownTimer.start();
    }

    /**
     * 停止录音并发送
     */
    public void stopRecordVoice() {
        // Shared stop-and-send path: resets the seconds, closes both pops, stops the timer and
        // recorder, then discards a clip under 1000 or creates and sends a voice message, deleting
        // the file if no bean is created.
        time = 0;
        voicePop.dismiss();
        if (touchVoicePop != null) {
            touchVoicePop.dismiss();
        }

        tvVoice.setText("按住说话");
        countDownTimer.cancel();
        mRecordVoiceDuration = mMediaRecordUtil.stopRecord();
        if (mRecordVoiceDuration < 1000) {
            ToastImgVoice.show("录音时间太短");
            deleteVoiceFile();
            return;
        }
        mCurMessageBean = ImMessageUtil.getInstance().createVoiceMessage(mTargetId, mRecordVoiceFile, mRecordVoiceDuration);
        if (mCurMessageBean != null) {
            sendMsg(mCurMessageBean);
        } else {
            deleteVoiceFile();
        }
    }

    private void deleteVoiceFile() {
        // Deletes the clip if it exists and clears the file and duration, so a later send cannot
        // reuse a discarded recording.
        if (mRecordVoiceFile != null && mRecordVoiceFile.exists()) {
            mRecordVoiceFile.delete();
        }
        mRecordVoiceFile = null;
        mRecordVoiceDuration = 0;
    }

    /**
     * 点击表情
     */
    private void faceClick2() {
        // Switches back to text mode and hides the keyboard, then shows the emoji panel 300 later.
        // keyBoardHide sets llSend's margin to 0, and showFace then sets it to the panel height.
        ivVoice.setImageResource(R.mipmap.icon_input_voice);
        etContent.setVisibility(View.VISIBLE);
        tvVoice.setVisibility(View.GONE);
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
        // Does nothing if the dialog is already open. Otherwise it sets the margin to the panel
        // height first, then builds a new dialog around the cached view and scrolls to the newest
        // message.
        if (mChatFaceDialog != null && mChatFaceDialog.isShowing()) {
            return;
        }
        if (mFaceView == null) {
            mFaceView = initFaceView();
        }
        if (mActionListener != null) {
            mActionListener.onPopupWindowChanged(mFaceViewHeight);
        }
        mChatFaceDialog = new ChatFaceDialog(rlRoot, mFaceView, false, this);
        mChatFaceDialog.show();
        linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, -DpUtil.dp2px(20));

    }

    /**
     * 隐藏表情
     *
     * @return
     */
    private boolean hideFace() {
        // Always resets the emoji icon; returns true only when an open dialog was dismissed and
        // cleared.
        ivEmoji.setImageResource(R.mipmap.icon_pub_biaoqing);

        if (mChatFaceDialog != null) {
            mChatFaceDialog.dismiss();
            mChatFaceDialog = null;
            Log.e("zlg", "隐藏表情");
            return true;
        }
        return false;
    }

    private void savePopWin(View view, Window window, final String downloadUri) {

        // Long-press popup in the image preview; its save button goes through the overloaded
        // getPermission, which saves only when permission is already granted.
        SavePopupWin savePopupWin = new SavePopupWin(mContext, new SavePopupWin.OnMenuItemClickListener() {
            @Override
            public void onSaveClick() {
                getPermission(downloadUri);

            }

            @Override
            public void onCancelClick() {

            }
        });
        savePopupWin.show(view, window);
    }

    private void getPermission(String downloadUri) {
        // When permission is missing, only the request is shown, so the user has to long-press and
        // save again after granting.
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            ImageSaveUtil.save(mContext, downloadUri);
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限"
                    , 1, permissions);
        }
    }

    @Override
    public ViewGroup getImageParentView() {
        return null;
    }

    @Override
    protected void onSuccess(int method, String result) {

    }

    @Override
    protected void onFailure(int method, String result) {

    }

    /**
     * These listener callbacks do nothing here; only onPopupWindowChanged and onFaceDialogDismiss
     * act.
     */
    @Override
    public void onCloseClick() {

    }

    @Override
    public void onVoiceInputClick() {
    }

    @Override
    public void onCameraClick() {
    }

    @Override
    public void onChooseImageClick() {
    }

    @Override
    public void onLocationClick() {

    }

    @Override
    public void onVoiceClick() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stores the raw touch point of every event before normal dispatch; the return value is
        // the default one, so handling is unchanged.
        getX = (int) ev.getX();
        getY = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 表情布局状态切换
     *
     * @param space
     */
    @Override
    public void onPopupWindowChanged(int space) {
        // A positive space means the emoji panel is open: the icon shows as selected, and space
        // becomes llSend's bottom margin; 0 restores the icon and the margin.
        ivPhoto.setImageResource(R.mipmap.icon_pub_photo);
        if (space > 0) { //显示表情
            ivEmoji.setImageResource(R.mipmap.icon_pub_biaoqing_select);
        } else {
            ivEmoji.setImageResource(R.mipmap.icon_pub_biaoqing);
        }
        onKeyBoardChanged(space);
    }

    private void onKeyBoardChanged(int space) {
        // The photo strip is hidden whenever the emoji state changes, so the strip and the panel
        // are never open together.
        if (llSend != null) {
            llPhoto.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llSend.getLayoutParams();
            layoutParams.bottomMargin = space;
            llSend.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onFaceDialogDismiss() {
        // Dismissing the dialog reports a space of 0, which puts llSend back at the bottom.
        if (mActionListener != null) {
            mActionListener.onPopupWindowChanged(0);
            Log.e("zlg", "隐藏表情回调");

        }
    }

    /**
     * Linear scan that returns the first index whose raw message id matches, or -1 if none does.
     * For example, with ids 5, 9 and 12, id 9 gives 1.
     */
    public int getPosition(int id) {
        int returnId = -1;
        int count = adapter.getData().size();
        for (int i = 0; i < count; i++) {
            if (adapter.getItem(i).getRawMessage().getId() == id) {
                returnId = i;
                break;
            }
        }
        return returnId;
    }

    /**
     * 先检查账号是否被封禁，再按关注关系和回复情况决定消息能否发出
     *
     * @param messageBean
     */
    private void sendMsg(ImMessageBean messageBean) {
        // Two checks run before a message is shown or sent: an account-freeze check, then a follow
        // check. A network error or malformed JSON in either one drops the message, neither
        // shown nor sent, and shows the failure toast.
        OkHttpUtils.get()
                .url("https://chat-api.example/blacklist/freeze")
                .addParams("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("消息发送失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject blackObject = new JSONObject(response);
                            // Only a data value of 1 blocks sending with the ban notice; any other
                            // number lets the follow check run.
                            int data = blackObject.getInt("data");
                            if (data == 1) { //暂停使用功能
                                ToastUtil.show("系统检测到您的账号存在违规问题，已进行封号处理。请规范聊天，珍惜您的账号！");
                            } else { //可以使用
                                cn.jpush.im.android.api.model.Message message = messageBean.getRawMessage();

                                OkHttpUtils.get()
                                        .url("https://chat-api.example/isFollow/isFollowPart")
                                        .addParams("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"))
                                        .addParams("toThUserId", mTargetId)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                ToastUtil.show("消息发送失败");
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                try {
                                                    JSONObject followObject = new JSONObject(response);
                                                    int followData = followObject.getInt("data");
                                                    Log.e("zlg", "是否是好友====" + followData);
                                                    // A followData of 0 lets the message through at
                                                    // once; any other value runs the reply rule below.
                                                    if (followData == 0) { //是好友,可以聊
                                                        insertItem(messageBean);
                                                    } else {
                                                        String selfUserId = PreferencesUtils.getSharePreStr(mContext, "userId");
                                                        // isReply becomes true when any listed message has a
                                                        // uid other than this user's stored id.
                                                        for (int i = 0; i < chatMessageList.size(); i++) {
                                                            String userId = chatMessageList.get(i).getUid();
                                                            Log.e("zlg", "uid====" + userId);
                                                            Log.e("zlg", "sharePreStr====" + selfUserId);
                                                            if (!userId.equals(selfUserId)) {
                                                                isReply = true;
                                                            }
                                                        }
                                                        Log.e("zlg", "是否有回复====" + isReply);
                                                        // With at most two messages, the message is sent
                                                        // whatever isReply holds. Example: three listed
                                                        // messages, all from this user, leave isReply false,
                                                        // so the new one is shown as failed, the field is
                                                        // cleared, a toast appears and it is never handed to
                                                        // sendMessage.
                                                        if (chatMessageList.size() <= 2) {
                                                            insertItem(messageBean);
                                                        } else { //聊天记录多于两条
                                                            if (!isReply) { //对方没有回复
                                                                messageBean.setSendFail(true);
                                                                insertItem(messageBean);
                                                                etContent.setText("");
                                                                ToastUtil.show("互相关注，无限畅聊！");
                                                                return;

                                                            } else { //对方有回复
                                                                insertItem(messageBean);
                                                            }
                                                        }
                                                    }

                                                    // Only beans whose type is 2 clear the input field
                                                    // here.
                                                    if (messageBean.getType() == 2) {
                                                        etContent.setText("");
                                                    }
                                                    if (message != null) {
                                                        message.setOnSendCompleteCallback(new BasicCallback() {
                                                            // The position is looked up when the callback object
                                                            // is created, after insertItem has added the
                                                            // message, so it points at the new row.
                                                            int position = getPosition(message.getId());

                                                            @Override
                                                            public void gotResult(final int responseCode, final String responseDesc) {
                                                                // A non-zero response code marks the bean failed and
                                                                // redraws its row; code 803008 gets its own toast
                                                                // and any other code the generic one. Code 0 clears
                                                                // the failed flag.
                                                                if (responseCode != 0) { //失败
                                                                    etContent.setText("");
                                                                    messageBean.setSendFail(true);
                                                                    adapter.notifyItemChanged(position);
                                                                    if (responseCode == 803008) {
                                                                        ToastUtil.show("对方好像生气了？决定停止你们之间的交流");
                                                                    } else {
                                                                        ToastUtil.show("消息发送失败");
                                                                    }
                                                                    Log.e("zlg", "消息发送失败==="+responseDesc);
                                                                    Log.e("zlg", "消息发送失败==="+responseCode);
                                                                    return;
                                                                }
                                                                messageBean.setSendFail(false);
                                                                adapter.notifyItemChanged(position);
                                                                Log.e("zlg", "消息发送成功");
                                                            }
                                                        });
                                                        // The message is sent only after the completion
                                                        // callback is attached, so its result always reaches
                                                        // the row.
                                                        ImMessageUtil.getInstance().sendMessage(message, mTargetId);
                                                    }

                                                } catch (JSONException jsonException) {
                                                    ToastUtil.show("消息发送失败");
                                                }
                                            }
                                        });
                            }
                        } catch (JSONException jsonException) {
                            ToastUtil.show("消息发送失败");
                        }
                    }
                });
    }

    /*
    页面销毁前调用
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the last listed item as the conversation's latest message and refreshes the total
        // unread count before teardown.
        if (adapter.getItemCount() > 0) {
            ImMessageUtil.getInstance().refreshLastMessage(mTargetId, adapter.getItem(adapter.getItemCount() - 1));
        }
        ImMessageUtil.getInstance().refreshAllUnReadMsgCount();
        EventBus.getDefault().unregister(this);
        // Cancels the timer and clears the Handler's queue so no tick or delayed showFace runs
        // after destruction, then releases the recorder and destroys the player.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        if (mMediaRecordUtil != null) {
            mMediaRecordUtil.release();
        }
        mMediaRecordUtil = null;

        if (mVoiceMediaPlayerUtil != null) {
            mVoiceMediaPlayerUtil.destroy();
        }
        // Because || short-circuits, hideFace runs only when hideSoftKeyboard returns false, and
        // either one returning true ends the method here.
        if (hideSoftKeyboard(mContext) || hideFace()) {
            return;
        }
        mVoiceMediaPlayerUtil = null;
    }

    @Override
    protected void onPause() {
        // Stops any voice playback and the bubble animation before the screen loses focus.
        if (mVoiceMediaPlayerUtil != null) {
            mVoiceMediaPlayerUtil.stopPlay();
        }
        if (wechatAudioPlayView != null) {
            wechatAudioPlayView.stopAnimation();
            TimeCountWechatAudioUtil.stop();
        }
        super.onPause();
    }

    private void oldSelect() {
    }
}
