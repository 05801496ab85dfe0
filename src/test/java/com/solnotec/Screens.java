package com.solnotec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnotec.util.PrefsStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app in its host as a user would: starts the manifest's launcher activity, runs the main
 * looper in step with the clock (so that delayed messages and the server's replies arrive) and
 * starts each activity that the app asks for.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * The manifest's MAIN/LAUNCHER activity, created and resumed. The app's cached preferences
     * are dropped first, as a new process would start without them.
     */
    public static Activity launch() throws Exception {
        Field prefs = PrefsStore.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts the activity an intent names, as the system would. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Lets the given time pass on the main looper and in the real world. */
    public static void idle(long millis) throws InterruptedException {
        for (long spent = 0; spent < millis; spent += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Runs the looper until the app asks for another activity, and starts it; returns it, or
     * {@code current} when none was asked for during {@code quietMillis}.
     */
    public static Activity next(Activity current, long quietMillis) throws Exception {
        for (long quiet = 0; quiet < quietMillis; quiet += 50) {
            idle(50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return start(next);
            }
        }
        return current;
    }

    /**
     * Starts the activities the app asks for, one after another, until none has been asked for
     * during {@code quietMillis} (or {@code maxMillis} have passed); returns the last one.
     */
    public static Activity follow(Activity current, long quietMillis, long maxMillis) throws Exception {
        long end = System.currentTimeMillis() + maxMillis;
        for (Activity next = next(current, quietMillis); next != current && System.currentTimeMillis() < end;
                next = next(current, quietMillis)) {
            current = next;
        }
        return current;
    }

    /** The texts a user sees on the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
