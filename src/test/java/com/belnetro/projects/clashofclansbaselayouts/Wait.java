package com.belnetro.projects.clashofclansbaselayouts;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: wait for work on other threads (OkHttp, AsyncTask) and read what a screen shows. */
public final class Wait {
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 300; i++) {
            // The clock moves too, so that drawing frames (and image loads waiting for a size) run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits while the screen is drawn, as sliding views (the drawer) move only then. */
    static void untilDrawn(android.app.Activity activity, BooleanSupplier done) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
        until(() -> {
            activity.getWindow().getDecorView().draw(canvas);
            return done.getAsBoolean();
        });
    }

    /** Lets background work (image loads) finish for a while. */
    static void idle(int millis) {
        long end = System.currentTimeMillis() + millis;
        until(() -> System.currentTimeMillis() >= end);
    }

    /** Taps a toolbar's navigation (menu or back) button. */
    static void clickNavigation(androidx.appcompat.widget.Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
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
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private Wait() {
    }
}
