/*
 * An EditText that keeps up to three #topic# tags as objects, colours them, and treats each tag as
 * one unit for cursor moves and deletes. After every edit, the text watcher updates a character
 * counter and the publish view's background, posts story and tag events on the EventBus, rebuilds
 * the tag list from the text, and recolours the tags through refreshEditTextUI. onSelectionChanged
 * and the delete-key listener read that same list, to keep the cursor out of a tag and to select a
 * whole tag before it is deleted. setTextView must be called before any text changes, because the
 * watcher writes to both views without a null check.
 */
package com.th.yuetan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.th.yuetan.R;
import com.th.yuetan.bean.NoTagEvent;
import com.th.yuetan.bean.RObject;
import com.th.yuetan.bean.StoryEvent;
import com.th.yuetan.bean.TagEvent;
import com.th.yuetan.utils.RegexpUtil;
import com.th.yuetan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("AppCompatCustomView")
public class REditText extends EditText {
    /**
     * Colours read from XML: the foreground colour is used for tag text, and the background colour
     * shades a tag that is selected for deletion.
     */
    private int mForegroundColor;
    private int mBackgroundColor;
    private static final int FOREGROUND_COLOR = Color.parseColor("#30A1E2");
    private static final int BACKGROUND_COLOR = Color.parseColor("#FFFFFF");

    //标签集合
    private List<RObject> mRObjectsList = new ArrayList<>();
    private TagEvent tagEvent;
    private TextView textView, pubTextView;

    /**
     * Image paths supplied from outside; a non-empty list keeps the publish view blue even when
     * the text is blank.
     */
    private List<String> imgList = new ArrayList<>();
    public void setTextView(TextView textView, TextView pubTextView) {
        this.textView = textView;
        this.pubTextView = pubTextView;
    }

    public void addImgPath(List<String> stringList) {
        // Keeps the caller's list reference, so later changes the caller makes to that list are
        // seen here.
        imgList = stringList;
    }

    public REditText(Context context) {
        this(context, null);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styleable values are read by position: index 0 gives the background colour and index 1
        // the foreground colour, each falling back to the constants above.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.REditText);
        mBackgroundColor = array.getColor(0, BACKGROUND_COLOR);
        mForegroundColor = array.getColor(1, FOREGROUND_COLOR);
        array.recycle();
        tagEvent = new TagEvent();
        initView();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Moves a cursor that lands inside a tag to just past the tag, checking only the first
        // occurrence of each tag. Example: in the text "hi #abc# x" the tag runs from 3 to 8; a
        // tap at 5 satisfies 3 < 5 <= 8, so the cursor jumps to 8, while a cursor at 3 is left
        // alone.
        if (mRObjectsList == null || mRObjectsList.size() == 0) return;
        for (int i = 0; i < mRObjectsList.size(); i++) {
            RObject object = mRObjectsList.get(i);
            String ObjectText = object.getObjectText();
            int start = getText().toString().indexOf(ObjectText);
            int end = start + ObjectText.length();
            if (start != -1) {
                if (selStart > start && selStart <= end)
                    setSelection(end);
            }
        }
    }

    private void initView() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                //文字改变
                if (s.toString().trim().length() == 0 && imgList.size() <= 0)
                    pubTextView.setBackgroundResource(R.drawable.bg_pub_gray);
                else
                    pubTextView.setBackgroundResource(R.drawable.bg_pub_blue);
                // Text over 5000 characters only shows a toast; the counter, events and tags are
                // then not updated.
                if (s.length() <= 5000) {
                    // A StoryEvent is posted after every edit within the limit; it is true only
                    // while the literal story tag is present.
                    if (s.toString().contains("#故事#")) {
                        StoryEvent storyEvent = new StoryEvent();
                        storyEvent.setHasStory(true);
                        EventBus.getDefault().post(storyEvent);
                    } else {
                        StoryEvent storyEvent = new StoryEvent();
                        storyEvent.setHasStory(false);
                        EventBus.getDefault().post(storyEvent);
                    }
                    textView.setText(s.length() + "/5000");
                    List<String> tagList = RegexpUtil.getTopicList(s.toString());
                    // Zero tags, or more than three, take the else branch. Zero tags empties
                    // mRObjectsList; more than three leaves it unchanged.
                    if (tagList.size() > 0 && tagList.size() <= 3) {
                        // The list is rebuilt from scratch on each edit, so tags removed from the
                        // text drop out. The same tagEvent instance is reposted once per tag, each
                        // time carrying the list as built so far.
                        mRObjectsList.clear();
                        for (int i = 0; i < tagList.size(); i++) {
                            if (i > 2) {
                                ToastUtil.show("一条动态最多可以添加三个标签");
                            } else {
                                RObject object = new RObject();
                                object.setObjectRule("#");
                                object.setObjectText("#" + tagList.get(i) + "#");
                                mRObjectsList.add(object);
                                tagEvent.setmRObjectsList(mRObjectsList);
                                EventBus.getDefault().post(tagEvent);
                            }
                        }
                    } else {
                        if (tagList.isEmpty()) mRObjectsList.clear();
                        // Posts both a NoTagEvent and a bare Boolean false, so subscribers to
                        // either type are notified.
                        EventBus.getDefault().post(new NoTagEvent());
                        EventBus.getDefault().post(false);
                    }
                    refreshEditTextUI(s.toString());
                } else
                    ToastUtil.show("最多可输入五千字");
            }
        });
        //监听删除键，如果光标前面就是对象响整对象全部删除
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL &&keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    //拿到当前选择的光标位置
                    int start = getSelectionStart();
                    int end = getSelectionEnd();
                    // A selection that exactly equals a tag's text drops that tag from the list.
                    // The key is not consumed, so the default delete still removes the selected
                    // text.
                    if (start != end) {
                        String selectString = getText().toString().substring(start, end);
                        for (int x = 0; x < mRObjectsList.size(); x++) {
                            RObject object = mRObjectsList.get(x);
                            String objectText = object.getObjectText();
                            if (selectString.equals(objectText)) {
                                mRObjectsList.remove(object);
                            }
                        }
                    } else {
                        Editable editable = getText();

                        // Each tag is searched for starting where the previous match ended, in
                        // list order.
                        int searchStart = 0;
                        for (int x = 0; x < mRObjectsList.size(); x++) {
                            RObject object = mRObjectsList.get(x);
                            String objectText = object.getObjectText();
                            //查找光标前面的对象
                            int index = getText().toString().indexOf(objectText, searchStart);
                            if (index != -1) {
                                // A cursor at the start of a tag, inside it, or just after it
                                // selects the whole tag, shades it, and consumes the key. The
                                // first delete therefore removes nothing, and the next delete
                                // removes the selection. Example: for tag #abc# at index 3, a
                                // cursor at 8 gives 3 <= 8 <= 8, so 3..8 is selected.
                                if (start != 0 && start >= index && start <= (index + objectText.length())) {
                                    REditText.this.setSelection(index, index + objectText.length());
                                    //光标移动到对象前，并显示背景色
                                    editable.setSpan(new BackgroundColorSpan(mBackgroundColor), index, index + objectText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    return true;
                                }
                            }
                            searchStart = index + objectText.length();
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Adds a foreground span over the first occurrence of each tag in s; spans already on the text
     * are not removed here. Positions found in s are applied to getText(), so s must match the
     * current text.
     */
    public void refreshEditTextUI(String s) {
        //若无对象直接回退
        if (mRObjectsList.size() == 0) return;
        //若输入字符为空，删除所有对象
        if (TextUtils.isEmpty(s)) {
            mRObjectsList.clear();
            return;
        }

        Editable editable = getText();
        //给所有相关内容设置前景色
        for (int i = 0; i < mRObjectsList.size(); i++) {
            RObject object = mRObjectsList.get(i);
            String objectT = object.getObjectText();
            //查找相关内容第一个符合的位置
            int start = s.indexOf(objectT);
            if (start != -1) {
                editable.setSpan(new ForegroundColorSpan(mForegroundColor), start, start + objectT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Records an object and inserts its text at the cursor, followed by a space; a null object, or
     * an empty rule or text, does nothing.
     */
    public void setObject(RObject object) {
        if (object == null) return;
        String rule = object.getObjectRule();
        String obj = object.getObjectText();
        if (TextUtils.isEmpty(obj) || TextUtils.isEmpty(rule)) {
            return;
        }
        // Example: rule # and text abc give #abc#. The object itself is updated, so the stored
        // entry matches the inserted text.
        obj = new StringBuilder().append(rule).append(obj).append(rule).toString();
        object.setObjectText(obj);
        mRObjectsList.add(object);
        //当前光标开始位置
        int start = getSelectionStart();

        Editable editable = getText();
        if (start >= 0) {
            //拼装插入内容
            editable.insert(start, obj);
            //移动光标至对象后面
            editable.insert(getSelectionStart(), " ");
            setSelection(getSelectionStart());
        }
    }

    /**
     * Returns the recorded objects with every occurrence of their rule removed from the text, so
     * #abc# becomes abc. These are the same objects held in the tag list, not copies, so
     * afterwards their stored text no longer carries the rule.
     */
    public List<RObject> getObjects() {
        List<RObject> objects = new ArrayList<>();
        if (mRObjectsList != null && mRObjectsList.size() > 0) {
            for (int i = 0; i < mRObjectsList.size(); i++) {
                RObject object = mRObjectsList.get(i);
                String text = object.getObjectText();
                text = text.replace(object.getObjectRule(), "");
                object.setObjectText(text);
                objects.add(object);
            }
        }
        return objects;
    }

    /**
     * Builds a MyTopic with rule # from a bare topic name and inserts it through setObject.
     */
    private void setTopic(final String topic) {
        MyTopic myTopic = new MyTopic();
        myTopic.setObjectRule("#");
        myTopic.setObjectText(topic);
        setObject(myTopic);
    }

    /**
     * An RObject that also holds an id string.
     */
    class MyTopic extends RObject {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
