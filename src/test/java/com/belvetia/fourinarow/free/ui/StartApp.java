/*
 * Follows a launcher start through the splash, then opens each screen the splash asked for and
 * saves a PNG of every screen drawn under target/screens. Native graphics mode is set so drawing
 * the decor view into a bitmap yields real pixels. Starts made by the opened screens are not
 * followed, so only the splash and the screens it started directly are pictured.
 */
package com.belvetia.fourinarow.free.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app in Robolectric as the launcher does and follows it until it rests, writing a
 * picture of each screen it shows to target/screens/. Run with: mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ScreenTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = open(LaunchActivity.class, launcher);
        picture(splash);
        idle(1000);
        // After a second of looper time the splash must be finishing with its next screens queued.
        assertTrue(splash.isFinishing());

        // Screens are opened in the order they were asked for.
        Deque<Intent> asked = new ArrayDeque<Intent>();
        // Intents come back newest first; pushing each onto the head reverses them so the loop
        // below walks them oldest first.
        for (Intent intent; (intent = shadowOf(splash).getNextStartedActivity()) != null; ) {
            asked.push(intent);
        }
        for (Intent intent : asked) {
            // The class is loaded from the component name, so any screen the splash asks for can
            // be opened without being listed here.
            Activity screen = open(Class.forName(intent.getComponent().getClassName(), true,
                    getClass().getClassLoader()).asSubclass(Activity.class), intent);
            // 100 ms of looper time lets each screen's posted work run before it is pictured.
            idle(100);
            picture(screen);
        }
    }

    private static void picture(Activity activity) throws IOException {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The file is named after the screen class, so a rerun overwrites the earlier picture.
        File file = new File("target/screens", activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
