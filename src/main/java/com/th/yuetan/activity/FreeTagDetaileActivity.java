/*
 * Shows one topic's chat room. A topic-list request fills the header, and a RecyclerView lists
 * chat rows built from the chat SDK's text messages, with a local system notice, an emoji panel
 * and a report menu. Messages arrive over EventBus, either as ChatRoomMyBean posts or as
 * ChatRoomMessageEvent batches, and each append goes through the counter i, which holds the
 * adapter position of the newest row. The first batch event hands the list to the adapter at once
 * and resets i from the item count, while later events append. The emoji panel reports its height
 * through onPopupWindowChanged, which lifts the input area by that bottom margin, and the keyboard
 * and the panel each close the other so only one shows.
 */
package com.th.yuetan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.th.yuetan.R;
import com.th.yuetan.adapter.ChatRoomMsgAdapter;
import com.th.yuetan.adapter.ImChatFacePagerAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.ChatRoomMyBean;
import com.th.yuetan.bean.TopicListsBean;
import com.th.yuetan.jpush.ChatRoomBean;
import com.th.yuetan.listener.ChatRoomActionListener;
import com.th.yuetan.listener.OnFaceClickListener;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.RoundImageView;
import com.th.yuetan.utils.SoftKeyBoardListener;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.ChatFaceDialog;
import com.th.yuetan.view.ReportPopupWin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自由标签详情
 */

public class FreeTagDetaileActivity extends BaseActivity implements ChatFaceDialog.ActionListener, ChatRoomActionListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.riv_head_photo)
    RoundedImageView rivHeadPhoto;
    @BindView(R.id.tv_nike_name)
    TextView tvNikeName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.riv_img)
    RoundImageView rivImg;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_partake_num)
    TextView tvPartakeNum;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    private ChatRoomMsgAdapter adapter;

    private List<ChatRoomBean> list = new ArrayList<>();
    /**
     * Chat room id from the intent; it is -1 when the extra is absent.
     */
    private long roomId;
    /**
     * Position of the last inserted row. It starts at 0 for the notice added in init, and each
     * append increments it before inserting, so new rows go just after the previous one.
     */
    private int i = 0;
    /**
     * Holds 1 until the first ChatRoomMessageEvent is handled and 2 after that; it picks between
     * the first-batch path and the append path.
     */
    private int isFirst = 1;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.ll_pub)
    LinearLayout llPub;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl_rool)
    RelativeLayout rlRool;
    private ChatFaceDialog mChatFaceDialog;
    private View mFaceView;
    /**
     * Measured height of the emoji panel, set in initFaceView and used as rlRool's bottom margin
     * while the panel is open.
     */
    private int mFaceViewHeight;
    private Handler mHandler;
    private String reportId;
    /**
     * Set to this activity in init, so panel height changes reach onKeyBoardChanged.
     */
    private ChatRoomActionListener mActionListener;
    private ChatRoomBean chatRoomBean;
    @Override
    protected int getLayout() {
        return R.layout.activity_freetag_detail;
    }

    @Override
    protected void init() {
        mHandler = new Handler();
        roomId = getIntent().getLongExtra("roomId", -1);
        // reportId doubles as the topic id for the header request and as the id sent with a
        // report.
        reportId = getIntent().getStringExtra("reportId");
        mActionListener = this;
        Log.e("zlg", "房间号====" + roomId);
        initRecycler();
        topicLists();
        final ChatRoomMyBean bean = new ChatRoomMyBean();
        bean.setUid("system");
        bean.setPhoto("system");
        bean.setNike_name("system");
        bean.setContent("欢迎您使用月谈聊天室服务。月谈聊天室禁止包含色情、违法、侵权、政治敏感、反动等性质内容，对发布违规内容的用户，月谈运营团队将采取禁言或者封号等管理措施。");
        // Puts the system notice at position 0. Because i is still 0 here, later appends start at
        // position 1.
        adapter.add(i, bean);
        recycler.scrollToPosition(i);



        // When the keyboard opens, the emoji panel is dismissed first so the two never show
        // together.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                //软键盘弹出
                hideFace();
                showKeyBoard(etContent);
            }


            @Override
            public void keyBoardHide(int height) {
                //软键盘收起
            }
        });

    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(layoutManager);
        recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A touch-down on the list closes both the keyboard and the emoji panel. Returning
                // true consumes that down event, so the list's own touch handling does not receive
                // it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideSoftKeyboard(mContext);
                    hideFace();
                    return true;
                }
                return false;
            }
        });
        adapter = new ChatRoomMsgAdapter();
        recycler.setAdapter(adapter);
        adapter.setChatRoomItemClickListener(new ChatRoomMsgAdapter.ChatRoomItemClickListener() {
            @Override
            public void onHeadClick(ChatRoomMyBean bean, int type) {
                // Tapping a head opens that user's homepage, except when the uid equals the
                // signed-in user's id stored in preferences.
                if (!bean.getUid().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
                    Intent i = new Intent(mContext, PersonalHomepageActivity.class);
                    i.putExtra("id", bean.getUid());
                    startActivity(i);
                }
            }
        });
    }

    private void topicLists() {
        Map<String, String> map = new HashMap<>();
        // The response is handled in onSuccess under request code 1.
        map.put("topicId", reportId);
        get("https://api.example/topic/topicLists", 1, map);
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 1:
                TopicListsBean m = new Gson().fromJson(result, TopicListsBean.class);
                if (m != null) {
                    if (m.getData() != null) {
                        // Only the first item of the returned list fills the header; an empty list
                        // leaves the header as laid out.
                        if (m.getData().getList().size() > 0) {
                            Glide.with(mContext).load(m.getData().getList().get(0).getTopicImg()).apply(new RequestOptions().placeholder(R.drawable.bg_photo_num)).into(rivImg);
                            Glide.with(mContext).load(m.getData().getList().get(0).getThHeadPortrait()).into(rivHeadPhoto);
                            tvNikeName.setText(m.getData().getList().get(0).getThNickname());
                            // The count is shown followed by a fixed text suffix.
                            tvPartakeNum.setText(m.getData().getList().get(0).getTopicNum() + "人浏览");
                            tvTitle.setText(m.getData().getList().get(0).getTopicText());
                            tvTime.setText(m.getData().getList().get(0).getTopicPushtime());
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onFailure(int requestCode, String result) {

    }

    @OnClick({R.id.et_content, R.id.iv_back, R.id.tv_submit, R.id.iv_menu, R.id.iv_emoji})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the input closes the emoji panel and brings the keyboard back.
            case R.id.et_content:
                hideFace();
                showKeyBoard(etContent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit://发送文本消息
                sendMsg();
                break;
            case R.id.iv_emoji:
                faceClick2();
                break;
            case R.id.iv_menu:
                showPop();
                break;
        }
    }

    /**
     * 发送文本消息
     */
    private void sendMsg() {
        // Reuses the existing chat room conversation for roomId, or creates one when none exists.
        Conversation conversation = JMessageClient.getChatRoomConversation(roomId);
        if (conversation == null) {
            conversation = Conversation.createChatRoomConversation(roomId);
        }
        String s = etContent.getText().toString();
        // Empty input shows a toast and sends nothing.
        if (TextUtils.isEmpty(s)) {
            ToastUtil.show("怎么也得说两个字吧");
            return;
        }

        final Message msg = conversation.createSendTextMessage(s);
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // On response code 0 the sent message becomes a row built from the sender's user
                // name, avatar, nickname and text. The input is then cleared and both the keyboard
                // and the panel close. Any other code is only logged, and the text stays in the
                // input.
                if (responseCode == 0) {
                    ChatRoomMyBean bean = new ChatRoomMyBean();
                    bean.setUid(msg.getFromUser().getUserName());
                    bean.setPhoto(msg.getFromUser().getAvatar());
                    bean.setNike_name(msg.getFromUser().getNickname());
                    bean.setContent(((TextContent) msg.getContent()).getText());
                    i++;
                    adapter.add(i, bean);
                    recycler.scrollToPosition(i);
                    etContent.setText("");
                    hideSoftKeyboard(mContext);
                    hideFace();
                } else {
                    Log.e("zlg", "发送失败====" + responseMessage);
                }
            }
        });
        // No row is added here; the row for the sent message comes only from the completion
        // callback above.
        JMessageClient.sendMessage(msg);
    }

    /*发送文本回调*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatRoomMyBean(ChatRoomMyBean bean) {
        // Appends a bean posted over EventBus at position i + 1 on the main thread and scrolls to
        // it.
        i++;
        adapter.add(i, bean);
        Log.e("zlg", "收到消息i====" + i);
        recycler.scrollToPosition(i);
    }

    /*接收聊天室消息*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatRoomMessageEvent(ChatRoomMessageEvent event) {
        Log.e("zlg", "详情页收到消息列表" + isFirst);
        List<Message> messages = event.getMessages();
        // The first event has two paths. A single message is appended after the notice from init.
        // A batch is given to setNewData, and i is reset from the adapter's item count before
        // sendSystem appends the notice again.
        if (isFirst == 1) {
            // With exactly one message, index size() - 1 is 0, so the message read below is the
            // same one that was type-checked.
            if (messages.size() == 1) {
                // Only messages whose content is TextContent are shown.
                if (messages.get(0).getContent() instanceof TextContent) {
                    ChatRoomMyBean bean = new ChatRoomMyBean();
                    bean.setContent(((TextContent) messages.get(messages.size() - 1).getContent()).getText());
                    bean.setNike_name(messages.get(messages.size() - 1).getFromUser().getNickname());
                    bean.setPhoto(messages.get(messages.size() - 1).getFromUser().getAvatar());
                    bean.setUid(messages.get(messages.size() - 1).getFromUser().getUserName());

                    i++;
                    adapter.add(i, bean);
                    recycler.scrollToPosition(i);
                }
            } else {
                List<ChatRoomMyBean> list = new ArrayList<>();
                // Non-text messages are skipped, so the built list can be shorter than the batch,
                // or empty.
                for (int j = 0; j < messages.size(); j++) {
                    if (!(messages.get(j).getContent() instanceof TextContent)) {
                        continue;
                    }
                    ChatRoomMyBean bean = new ChatRoomMyBean();
                    bean.setContent(((TextContent) messages.get(j).getContent()).getText());
                    bean.setNike_name(messages.get(j).getFromUser().getNickname());
                    bean.setPhoto(messages.get(j).getFromUser().getAvatar());
                    bean.setUid(messages.get(j).getFromUser().getUserName());

                    list.add(bean);
                }
                adapter.setNewData(list);
                // For example, a batch of 5 messages with 4 text ones builds a list of 4. If the
                // adapter then holds 4 rows, i becomes 3 and sendSystem puts the notice at 4.
                i = adapter.getItemCount() - 1;
                recycler.scrollToPosition(adapter.getItemCount() - 1);
                sendSystem();
            }
            // Set on both paths, so only the first event ever takes this branch, even if it added
            // no row.
            isFirst = 2;
        } else {
            // Later events add every text message of the event, in order.
            for (int j = 0; j < messages.size(); j++) {
                if (!(messages.get(j).getContent() instanceof TextContent)) {
                    continue;
                }
                ChatRoomMyBean bean = new ChatRoomMyBean();
                bean.setContent(((TextContent) messages.get(j).getContent()).getText());
                bean.setNike_name(messages.get(j).getFromUser().getNickname());
                bean.setPhoto(messages.get(j).getFromUser().getAvatar());
                bean.setUid(messages.get(j).getFromUser().getUserName());

                // Each text message increments i before insertion. For example, with i = 7, an
                // event carrying two text messages puts them at 8 and 9 and leaves i at 9.
                i++;
                adapter.add(i, bean);
                Log.e("zlg", "收到消息i======" + i);
                recycler.scrollToPosition(i);
            }
        }
    }

    /*
     * 软键盘显示键盘
     * */
    public static void showKeyBoard(final EditText editText) {
        // Static, so it works on any field; a null field is ignored.
        if (editText != null) {
            // The field is made focusable before requesting focus, since requestFocus has no
            // effect on a view that cannot take focus.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();

            // The keyboard is requested on the main thread after 100 ms, once focus has
            // moved to the field.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Any exception from the input service is caught and printed, so a failed show
                    // does not crash the screen.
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
     * 隐藏软键盘
     * 弹出键盘后如果要隐藏键盘就使用此方法
     */
    public static void hideSoftKeyboard(Activity activity) {
        // Hiding uses the focused view's window token; with no focused view, nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 添加系统提示消息
     */
    private void sendSystem() {
        // Appends the same notice text as init at position i + 1; it is called only after the
        // first batch event.
        final ChatRoomMyBean bean = new ChatRoomMyBean();
        bean.setUid("system");
        bean.setPhoto("system");
        bean.setNike_name("system");
        bean.setContent("欢迎您使用月谈聊天室服务。月谈聊天室禁止包含色情、违法、侵权、政治敏感、反动等性质内容，对发布违规内容的用户，月谈运营团队将采取禁言或者封号等管理措施。");
        i++;
        adapter.add(i, bean);
        Log.e("zlg", "系统消息i====" + i);
        recycler.scrollToPosition(i);
    }

    private void showPop() {
        // The report popup opens ReportActivity with reportId and report type 4; the cancel action
        // does nothing.
        new ReportPopupWin(mContext, new ReportPopupWin.OnMenuItemClickListener() {

            @Override
            public void onReportClick() {
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("reportId", reportId);
                intent.putExtra("reportType", 4);
                startActivity(intent);
            }

            @Override
            public void onCancelClick() {
            }
        }).show(rlRool, mContext.getWindow());
    }

    /**
     * Builds the emoji panel. showFace keeps the result in mFaceView, so this runs once per
     * activity.
     */
    private View initFaceView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View faceView = inflater.inflate(R.layout.view_chat_face, null);
        // measure(0, 0) passes unspecified specs, so the panel's natural height is known before it
        // is attached.
        faceView.measure(0, 0);
        mFaceViewHeight = faceView.getMeasuredHeight();
        faceView.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        final RadioGroup radioGroup = (RadioGroup) faceView.findViewById(R.id.radio_group);
        ViewPager viewPager = (ViewPager) faceView.findViewById(R.id.viewPager);
        // Keeps up to 10 pages on each side of the current one alive, so swiping does not rebuild
        // face grids.
        viewPager.setOffscreenPageLimit(10);
        final ImChatFacePagerAdapter adapter = new ImChatFacePagerAdapter(mContext, new OnFaceClickListener() {
            @Override
            public void onFaceClick(String faceName, int resId) {
                if (etContent != null) {
                    // Inserts the face span at the cursor position.
                    etContent.getText().insert(etContent.getSelectionStart(), TextRender.getFaceImageSpan(faceName, resId));
                }
            }

            @Override
            public void onFaceDeleteClick() {
                if (etContent != null) {
                    int selectionStart = etContent.getSelectionStart();
                    String content = etContent.getText().toString();
                    if (selectionStart > 0) {
                        // If the character before the cursor is ']', everything back to the
                        // nearest '[' is deleted in one step. For example, 'hi[smile]' with the
                        // cursor at 9 finds '[' at 2, deletes 2 to 9 and leaves 'hi'. Otherwise
                        // one character is removed, and a cursor at 0 removes nothing.
                        if ("]".equals(content.substring(selectionStart - 1, selectionStart))) {
                            int lastEmojiStart = content.lastIndexOf("[", selectionStart - 1);
                            if (lastEmojiStart >= 0) {
                                etContent.getText().delete(lastEmojiStart, selectionStart);
                                return;
                            }
                        }
                        etContent.getText().delete(selectionStart - 1, selectionStart);
                    }
                }
            }
        });

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Adds one indicator per adapter page. Ids are 10000 plus the index, and the first
        // indicator starts checked to match page 0.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {

            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.view_chat_indicator, radioGroup, false);
            radioButton.setId(i + 10000);
            if (i == 0) {
                radioButton.setChecked(true);
            }
            radioGroup.addView(radioButton);
        }
        return faceView;
    }

    private void faceClick2() {
        // Hides the keyboard first, then opens the panel 300 ms later on the main handler.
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
     * 显示表情对话框
     */
    private void showFace() {
        // If a panel is already showing, it is left as it is and nothing else happens.
        if (mChatFaceDialog != null && mChatFaceDialog.isShowing()) {
            return;
        }
        if (mFaceView == null) {
            mFaceView = initFaceView();
        }
        if (mActionListener != null) {
            // Lifts the input area by the panel height before the dialog is shown.
            mActionListener.onPopupWindowChanged(mFaceViewHeight);
        }
        mChatFaceDialog = new ChatFaceDialog(rlRool, mFaceView, false, this);
        mChatFaceDialog.show();
    }

    /**
     * Returns whether a panel was open. The dialog field is nulled so showFace creates a new
     * dialog next time, while the cached mFaceView is reused.
     */
    private boolean hideFace() {
        if (mChatFaceDialog != null) {
            mChatFaceDialog.dismiss();
            mChatFaceDialog = null;
            Log.e("zlg", "隐藏表情");
            return true;
        }
        return false;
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
    public void onCloseClick() {

    }

    @Override
    public void onVoiceInputClick() {

    }

    @Override
    public void onFaceDialogDismiss() {
        // On dismissal the bottom margin goes back to 0, which restores the input area's position.
        if (mActionListener != null) {
            mActionListener.onPopupWindowChanged(0);
            Log.e("zlg", "隐藏表情回调");
        }
    }

    @Override
    public void onPopupWindowChanged(int newHeight) {
        onKeyBoardChanged(newHeight);
    }

    @Override
    public ViewGroup getImageParentView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivery to both subscriber methods once the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void onKeyBoardChanged(int height) {
        if (rlRool != null) {
            // The cast requires rlRool's layout params to be FrameLayout params. The bottom margin
            // is set to the height passed in, and 0 restores the original layout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlRool.getLayoutParams();
            params.setMargins(0, 0, 0, height);
            rlRool.setLayoutParams(params);
        }
    }
}
