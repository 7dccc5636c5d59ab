package com.obtato.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obtato.live.util.captcha.Captcha;
import com.obtato.live.util.dialog.CaptchaDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plays the Android host for tests and the launcher: starts activities as the system would, reads the screen and acts on it as a user. */
public final class AppHost {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    private AppHost() {
    }

    /** Destroys every activity started here, newest first, as the system does when the app's task goes away. */
    public static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = started.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
    }

    /** The MAIN/LAUNCHER activity the manifest declares. */
    public static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** The lifecycle handle of an activity started here, to pause, resume or destroy it as the system would. */
    public static ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalArgumentException(activity + " was not started by AppHost");
    }

    /** Starts the activity an intent names, through create, start, resume and the first layout. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            idle(0);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that {@code from} asked the system to start last, or null when it asked for none. */
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : AppHost.<T>start(next);
    }

    /** Lets the main looper run, with the clock moved on by {@code millis}; waits a little for network threads. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until {@code done} holds or about {@code seconds} have passed (answers arrive on OkHttp threads). */
    public static boolean until(java.util.function.BooleanSupplier done, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return done.getAsBoolean();
    }

    /** Types into an activity's EditText, replacing what it showed. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view of an activity; the looper runs before and after, so ButterKnife's debounce lets the next click through. */
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Clicks the view under root that shows exactly this text. */
    public static void tapText(View root, String label) {
        View view = withText(root, label);
        if (view == null) {
            throw new AssertionError("nothing shows " + label + " in " + texts(root));
        }
        tap(view);
    }

    private static void tap(View view) {
        idle(0);
        assertTrue(view.performClick());
        idle(0);
    }

    /** Clicks a view of an activity and starts what it asked to start. */
    public static <T extends Activity> T tapToOpen(Activity from, int id) {
        tap(from, id);
        return follow(from);
    }

    /** The text an activity's TextView shows. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text a TextView under root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root, root included and depth first, of that type. */
    public static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, view -> true);
    }

    /** The first view under root, root included and depth first, of that type and matching; null when there is none. */
    public static <T extends View> T find(View root, Class<T> type, Predicate<? super T> matching) {
        if (type.isInstance(root) && matching.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, matching);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The TextView under root that shows exactly this text. */
    public static TextView withText(View root, String label) {
        return find(root, TextView.class, view -> label.contentEquals(view.getText()));
    }

    /** The slide captcha on screen (the latest CaptchaDialog showing), or null. */
    public static CaptchaDialog captchaDialog() {
        CaptchaDialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CaptchaDialog && dialog.isShowing()) {
                shown = (CaptchaDialog) dialog;
            }
        }
        return shown;
    }

    /** Drags the slider of the captcha on screen onto its gap (Captcha.target) or well off it, and lets go. */
    public static void solveCaptcha(boolean onTheGap) {
        CaptchaDialog dialog = captchaDialog();
        assertNotNull("no slide captcha on screen", dialog);
        Captcha captcha = dialog.findViewById(R.id.captCha);
        int gap;
        try {
            Field target = Captcha.class.getDeclaredField("target");
            target.setAccessible(true);
            gap = target.getInt(captcha);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SeekBar bar = find(captcha, SeekBar.class);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(onTheGap ? gap : (gap + 50) % 100);
        listener.onStopTrackingTouch(bar);
        idle(0);
    }

    /** The texts a user sees on the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The visible texts under a view, e.g. a dialog's window. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
