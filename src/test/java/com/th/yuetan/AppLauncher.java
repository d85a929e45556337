package com.th.yuetan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.th.yuetan.activity.LauncherActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test (its name does not match Surefire's patterns): the host's part of "start the app", for
 * RunApp. It starts LauncherActivity with the server stand-in running, lets the splash run and prints
 * each screen it reaches with its visible texts (and a screenshot) and each toast. As a phone would, it
 * hands a screen's result back to the screen that asked for it, runs the services the app starts,
 * has a few pictures of its own in MediaStore (which takes the app's saved ones too), a camera app
 * that takes a plain photo and a microphone that fills the recorder's file. Then it takes a person's
 * actions, one per line, from the file named by -Dyuetan.actions (if any):
 *   click ID|TEXT     tap the shown view with that id name (or visible text, or description) on the front window
 *   press [ID|TEXT]   long press it (default the window's middle)
 *   hold ID MS [left|right]  press and hold it for MS, then lift (or first slide up and to the left or right)
 *   enter ID          the keyboard's action key (Enter) in an input field
 *   swipe up|down [ID]  a swipe over the view (default the window): up scrolls on and, at a list's end,
 *                     loads more; down scrolls back and, at the top, pulls to refresh
 *   type ID TEXT      fill in an input field (ID may also be the hint it shows); "{sms PHONE}" in TEXT stands
 *                     for the last SMS code sent to PHONE
 *   wait [MS]         let the app's clock run (default 2000 ms)
 *   back              the back key (a showing dialog or popup closes first); the start ends when the
 *                     app's last screen closes
 *   allow | deny      answer the permission prompt the app opened
 */
@Config(shadows = AppLauncher.Microphone.class)
public class AppLauncher extends AppTest {
    private static File pictures;
    private final Deque<Activity> stack = new ArrayDeque<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private final Map<Activity, Intent> requests = new HashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<PopupWindow> popups = new ArrayList<>();
    private Intent prompt;
    private Activity asker;
    private Toast toast;
    private int shots;

    @Test
    public void start() throws Exception {
        // Frames (layout, animations) run as the clock moves, so an endless animation (the sign-in
        // screen's scrolling background) can't keep the looper busy forever.
        ShadowChoreographer.setPaused(true);
        takePictures();
        open(Robolectric.buildActivity(LauncherActivity.class));
        Screens.advance(100);
        show();
        act("wait");
        String actions = System.getProperty("yuetan.actions", "");
        if (actions.isEmpty()) {
            return;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(actions), "UTF-8"));
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            if (!line.trim().isEmpty()) {
                System.out.println("> " + line.trim());
                act(line.trim());
            }
        }
    }

    private void act(String line) throws Exception {
        Screens.advance(100); // what arrived since the last screen was printed
        String[] words = line.split("\\s+", 3);
        int at = words[0].equals("swipe") ? 2 : 1; // swipe's view comes after its direction
        String key = words.length > at ? words[at] : "";
        boolean onView = words[0].matches("click|type|hold|enter") || words[0].matches("press|swipe") && !key.isEmpty();
        View view = onView ? find(front(), key) : null;
        if (onView && view == null) {
            System.out.println("no view " + key);
            return;
        }
        switch (words[0]) {
            case "click":
                tap(view);
                break;
            case "type":
                String text = words.length > 2 ? words[2] : "";
                if (text.startsWith("{sms ")) {
                    text = server().lastSmsCode(text.substring(5, text.length() - 1));
                }
                ((EditText) view).setText(text);
                break;
            case "press":
                press(view != null ? view : front());
                break;
            case "hold":
                String[] how = words.length > 2 ? words[2].split("\\s+") : new String[]{"2000"};
                hold(view, Long.parseLong(how[0]), how.length > 1 ? how[1] : "");
                break;
            case "enter":
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                break;
            case "swipe":
                swipe(view != null ? view : front(), words.length > 1 && words[1].equals("down"));
                break;
            case "back":
                Dialog dialog = dialog();
                PopupWindow popup = dialog == null ? popup() : null;
                if (dialog != null) {
                    dialog.onBackPressed();
                } else if (popup != null) {
                    popup.dismiss();
                } else {
                    stack.peek().onBackPressed();
                }
                break;
            case "allow":
            case "deny":
                answer(words[0].equals("allow"));
                break;
            default:
                Screens.advance(words.length > 1 ? Long.parseLong(words[1]) : 2000);
        }
        Screens.advance(100);
        answered(3);
        Screens.advance(100);
        follow();
        if (stack.isEmpty()) {
            return;
        }
        answered(3);
        for (int frames = 0; frames < 6; frames++) {
            Screens.advance(100); // in short steps, each drawn, so that animations (a list's rows) run to their end
            Screens.frame(front());
        }
        show();
    }

    /**
     * A tap lands on the view (a disabled one ignores it), else on its clickable text, else (when the
     * view takes no taps) on the list item or the view it lies in.
     */
    private static void tap(View view) {
        if (view.isEnabled() && view.performClick()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
            for (ClickableSpan span : spans) {
                span.onClick(view);
            }
            if (spans.length > 0) {
                return;
            }
        }
        if (view.isClickable()) {
            return;
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else if (view.getParent() instanceof View) {
            tap((View) view.getParent());
        }
    }

    /** A finger held on the view's middle, as the window gets it, until the long press is taken, then lifted. */
    private static void press(View view) {
        View window = view.getRootView();
        float[] at = middle(view);
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        Screens.advance(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    /** A finger down on the view's middle, held while the clock runs, slid 300 px up and 100 px aside if asked, then lifted. */
    private static void hold(View view, long ms, String side) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        Screens.advance(ms);
        if (!side.isEmpty()) {
            x += side.equals("left") ? -100 : 100;
            y -= 300;
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A finger drawn up or down two thirds of the window's height, at the view's middle, in 100 ms, as
     * the window gets it. It starts on the view (a list below a header is pulled from within the list).
     */
    private static void swipe(View view, boolean down) {
        View window = view.getRootView();
        float[] mid = middle(view);
        float x = mid[0], span = window.getHeight() * 2 / 3f;
        float edge = down ? mid[1] - view.getHeight() / 2f + 1 : mid[1] + view.getHeight() / 2f - 1; // the view's first or last row of pixels
        float from = down ? Math.max((window.getHeight() - span) / 2, edge) : Math.min((window.getHeight() + span) / 2, edge);
        float to = down ? Math.min(from + span, window.getHeight() - 1) : Math.max(from - span, 0);
        long start = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(start, start + 100, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** The view's middle, in the coordinates of its window. */
    private static float[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /**
     * Starts what the app asked for (a permission request waits for allow or deny), runs the services
     * it started, drops what it finished and hands a finished screen's result to the one below, as the
     * system would.
     */
    private void follow() throws Exception {
        for (boolean moved = true; moved; ) {
            moved = false;
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(stack.peek()).getNextStartedActivityForResult()) != null) {
                moved = true;
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) {
                    shadowOf(stack.peek()).receiveResult(next.intent, Activity.RESULT_OK, camera(next.intent));
                    continue;
                }
                if (next.intent.getComponent() == null) {
                    String[] asked = next.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    prompt = asked == null ? prompt : next.intent;
                    asker = asked == null ? asker : stack.peek();
                    System.out.println(asked == null ? "nothing on this phone opens " + next.intent
                            : "Permission prompt (allow or deny): " + String.join(", ", asked));
                    continue;
                }
                try {
                    Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
                    if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                        stack.forEach(Activity::finish); // a cleared task: every screen of it is finished
                    }
                    open(Robolectric.buildActivity(type, next.intent));
                    if (next.requestCode >= 0) {
                        requests.put(stack.peek(), next.intent);
                    }
                } catch (Exception | LinkageError e) {
                    System.out.println("could not start " + next.intent.getComponent().getClassName() + ": " + e);
                }
            }
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                ServiceController<? extends Service> running = services.get(service.getComponent().getClassName());
                if (running == null) {
                    running = Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create();
                    services.put(service.getComponent().getClassName(), running);
                }
                running.withIntent(service).startCommand(0, 1);
            }
            for (Activity done : new ArrayList<>(stack)) {
                if (done.isFinishing()) {
                    boolean top = done == stack.peek();
                    stack.remove(done);
                    Intent request = requests.remove(done);
                    if (stack.isEmpty()) {
                        controllers.remove(done).pause().stop().destroy();
                        System.out.println("The app is closed: its last screen, " + done.getClass().getSimpleName() + ", closed");
                        return;
                    }
                    if (top && request != null) {
                        shadowOf(stack.peek()).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    controllers.remove(done).pause().stop().destroy();
                    // The screen shown again lays out again: on a phone the shared-element transition
                    // it began when it opened the closed one ends here; this host never ends it.
                    ((ViewGroup) stack.peek().getWindow().getDecorView()).suppressLayout(false);
                    moved = true;
                }
            }
        }
    }

    private void open(ActivityController<? extends Activity> screen) {
        stack.push(screen.setup().get());
        controllers.put(screen.get(), screen);
    }

    /** Answers the open permission prompt: the permissions it names are granted or denied. */
    private void answer(boolean allow) {
        if (prompt == null) {
            System.out.println("no permission prompt");
            return;
        }
        String[] names = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        if (allow) {
            shadowOf(app).grantPermissions(names);
        } else {
            shadowOf(app).denyPermissions(names);
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        shadowOf(asker).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        prompt = null;
    }

    /** The newest showing dialog of the top screen, made with or without an owner activity. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && onTop(shown.get(i).getContext())) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * The newest showing popup of the top screen (made by it, or shown over its window): when one
     * closes, the one it opened over is in front again.
     */
    private PopupWindow popup() {
        PopupWindow latest = shadowOf(app).getLatestPopupWindow();
        if (latest != null && !popups.contains(latest)) {
            popups.add(latest);
        }
        popups.removeIf(popup -> !popup.isShowing());
        for (int i = popups.size() - 1; i >= 0; i--) {
            View window = popups.get(i).getContentView().getRootView();
            IBinder over = ((WindowManager.LayoutParams) window.getLayoutParams()).token;
            if (onTop(popups.get(i).getContentView().getContext()) || over == stack.peek().getWindow().getDecorView().getWindowToken()) {
                return popups.get(i);
            }
        }
        return null;
    }

    private boolean onTop(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == stack.peek();
    }

    /** The front window: a showing dialog, else a showing popup, else the top screen. */
    private View front() {
        Dialog dialog = dialog();
        PopupWindow popup = dialog == null ? popup() : null;
        return dialog != null ? dialog.getWindow().getDecorView()
                : popup != null ? popup.getContentView() : stack.peek().getWindow().getDecorView();
    }

    private View find(View root, String key) {
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        View byId = id == 0 ? null : findShown(root, v -> v.getId() == id);
        View exact = byId != null ? byId : findShown(root, v -> Screens.label(v) != null && Screens.label(v).toString().equals(key));
        return exact != null ? exact : findShown(root, v -> Screens.label(v) != null && Screens.label(v).toString().contains(key));
    }

    /** The first view that matches among those shown: it and what it lies in are visible, and part of it is on the window. */
    private static View findShown(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view) && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show() throws Exception {
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            String text = ShadowToast.getTextOfLatestToast();
            System.out.println("Toast: " + (text != null ? text : Screens.texts(toast.getView()).trim()));
        }
        View root = front();
        String name = root == stack.peek().getWindow().getDecorView()
                ? stack.peek().getClass().getSimpleName() : stack.peek().getClass().getSimpleName() + " + window";
        System.out.println("== Screen " + name);
        System.out.print(Screens.texts(root));
        System.out.println("Screenshot: " + Screens.screenshot(root, String.format("%02d-%s.png", ++shots, name.split(" ")[0])));
    }

    /** The phone's camera app: it takes a plain photo into the request's output (or hands back a small one) and answers OK. */
    private static Intent camera(Intent request) throws IOException {
        Bitmap photo = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF9575CD);
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output == null) {
            return new Intent().putExtra("data", photo);
        }
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        System.out.println("Camera: a photo taken into " + output);
        return new Intent();
    }

    /**
     * The phone's microphone in a quiet room: the recorder's file holds the MPEG-4 header from the
     * start, and at the stop the silence recorded, at the recorder's bit rate.
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            started = SystemClock.elapsedRealtime();
            write(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'M', '4', 'A', ' ', 0, 0, 0, 0}, false);
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            write(new byte[(int) ((SystemClock.elapsedRealtime() - started) * getAudioEncodingBitRate() / 8000)], true);
        }

        private void write(byte[] audio, boolean append) {
            try (OutputStream out = new FileOutputStream(getOutputPath(), append)) {
                out.write(audio);
            } catch (IOException e) {
                throw new IllegalStateException("the recorder's file can't be written", e);
            }
        }
    }

    /** The phone's own pictures: a few plain photos in its camera folder, which MediaStore lists. */
    private static void takePictures() throws Exception {
        pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        pictures.mkdirs();
        int[] colours = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFD54F};
        for (int i = 0; i < colours.length; i++) {
            Bitmap photo = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colours[i]);
            try (OutputStream out = new FileOutputStream(new File(pictures, "IMG_" + (i + 1) + ".jpg"))) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** MediaStore as the album pickers read it and the app saves into it: the photos in the camera folder, then those saved. */
    public static class Gallery extends SignInTest.Album {
        private static final List<File> saved = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            List<File> photos = new ArrayList<>(Arrays.asList(pictures.listFiles()));
            photos.addAll(saved);
            for (File photo : photos) {
                c.addRow(new Object[]{photo.getPath(), "image/jpeg"});
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File folder = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            folder.mkdirs();
            saved.add(new File(folder, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            System.out.println("Gallery: a photo saved as " + saved.get(saved.size() - 1));
            return ContentUris.withAppendedId(uri, saved.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(saved.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
