package com.belnetro.projects.clashofclansbaselayouts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import com.belnetro.projects.clashofclansbaselayouts.startup.SplashActivity_new;

/**
 * The start command (see README): starts the app from its launcher, follows the screens it opens,
 * and prints what each shows, with a picture of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {
    @Rule
    public final StubServer server = new StubServer();

    @Test
    public void run() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity_new.class).setup().get();
        show("splash", splash);
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        Activity main = Robolectric.buildActivity(classOf(next[0]), next[0]).setup().get();
        Wait.idle(1000);
        show("main", main);
        open(main, R.id.layout_home_home_village_maps, "village maps");
        open(main, R.id.layout_home_builder_base_maps, "builder base maps");
        // the drawer's items
        com.google.android.material.navigation.NavigationView drawer = main.findViewById(R.id.nav_view);
        for (int item : new int[]{R.id.nav_news, R.id.nav_village_units, R.id.nav_builder_base_units}) {
            drawer.getMenu().performIdentifierAction(item, 0);
            show(drawer.getMenu().findItem(item).getTitle().toString(), started(main));
        }
    }

    /** Builds the screen that an activity started, lets it load, and closes it again. */
    static Activity started(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(classOf(intent), intent).setup();
        Wait.idle(2000);
        controller.pause().stop();
        return controller.get();
    }

    /** Taps a view of the screen and shows the screen that opens, then goes back. */
    static void open(Activity from, int viewId, String name) throws Exception {
        from.findViewById(viewId).performClick();
        show(name, started(from));
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + Wait.texts(root));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Cross-fading images start fading in at their first drawing: draw again once they are in.
        Wait.idle(500);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
