package com.th.yuetan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.th.yuetan.activity.LauncherActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test (its name does not match Surefire's patterns): the host's part of "start the app", for
 * RunApp. It starts LauncherActivity with the server stand-in running, lets the splash run and prints
 * each screen it reaches with its visible texts (and a screenshot). Then it takes a person's actions,
 * one per line, from the file named by -Dyuetan.actions (if any):
 *   click ID|TEXT     tap the view with that id name (or visible text) on the front window
 *   type ID TEXT      fill in an input field; "{sms PHONE}" in TEXT stands for the last SMS code sent to PHONE
 *   wait [MS]         let the app's clock run (default 2000 ms)
 *   back              the back key
 */
public class AppLauncher extends AppTest {
    private final Deque<Activity> stack = new ArrayDeque<>();
    private int shots;

    @Test
    public void start() throws Exception {
        // Frames (layout, animations) run as the clock moves, so an endless animation (the sign-in
        // screen's scrolling background) can't keep the looper busy forever.
        ShadowChoreographer.setPaused(true);
        stack.push(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        Screens.advance(100);
        show();
        act("wait");
        String actions = System.getProperty("yuetan.actions", "");
        if (actions.isEmpty()) {
            return;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(actions), "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.trim().isEmpty()) {
                System.out.println("> " + line.trim());
                act(line.trim());
            }
        }
    }

    private void act(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        View view = words.length > 1 ? find(front(), words[1]) : null;
        if (view == null && (words[0].equals("click") || words[0].equals("type"))) {
            System.out.println("no view " + (words.length > 1 ? words[1] : ""));
            return;
        }
        switch (words[0]) {
            case "click":
                if (!view.performClick() && view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
                    Spanned text = (Spanned) ((TextView) view).getText();
                    for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                        span.onClick(view);
                    }
                }
                break;
            case "type":
                String text = words.length > 2 ? words[2] : "";
                if (text.startsWith("{sms ")) {
                    text = server().lastSmsCode(text.substring(5, text.length() - 1));
                }
                ((EditText) view).setText(text);
                break;
            case "back":
                stack.peek().onBackPressed();
                break;
            default:
                Screens.advance(words.length > 1 ? Long.parseLong(words[1]) : 2000);
        }
        Screens.advance(100);
        Thread.sleep(300);
        Screens.advance(100);
        follow();
        Screens.advance(100);
        show();
    }

    /** Starts what the app asked for and drops what it finished, as the system would. */
    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.push(Robolectric.buildActivity(type, next).setup().get());
            } catch (Exception | LinkageError e) {
                System.out.println("could not start " + next.getComponent().getClassName() + ": " + e);
            }
        }
        while (stack.size() > 1 && stack.peek().isFinishing()) {
            stack.pop();
        }
    }

    /** The front window: a showing dialog, else a showing popup, else the top screen. */
    private View front() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isFinishing()) {
            return dialog.getWindow().getDecorView();
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
        return stack.peek().getWindow().getDecorView();
    }

    private View find(View root, String key) {
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        View byId = id == 0 ? null : root.findViewById(id);
        if (byId != null) {
            return byId;
        }
        View exact = findText(root, key, true);
        return exact != null ? exact : findText(root, key, false);
    }

    private static View findText(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show() throws Exception {
        View root = front();
        String name = root == stack.peek().getWindow().getDecorView()
                ? stack.peek().getClass().getSimpleName() : stack.peek().getClass().getSimpleName() + " + window";
        System.out.println("== Screen " + name);
        System.out.print(Screens.texts(root));
        System.out.println("Screenshot: " + Screens.screenshot(root, String.format("%02d-%s.png", ++shots, name.split(" ")[0])));
    }
}
