/*
 * Walks the app's start chain on a Robolectric device. Each activity goes through its full setup
 * and is drawn repeatedly into a bitmap while the main looper advances. The activity it starts
 * next, if any, is taken up in turn. One early frame per activity is written as a PNG to look at;
 * nothing is asserted.
 */
package com.calretro.mezquitechromaticaccordion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way Android does: the Application from the manifest, then the launcher
 * activity, then each activity that one starts. Each screen is drawn every 16 ms for two
 * seconds and saved as a PNG under target/screens/. Not part of the test suite: run it with
 * mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w780dp-h360dp-land-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        // The walk stops after 10 activities, so two screens that start each other cannot loop
        // forever; a null intent ends it sooner.
        for (int step = 1; next != null && step <= 10; step++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Activity " + step + ": " + type.getName());
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            View screen = activity.getWindow().getDecorView();
            // xhdpi is a density of 2, so w780dp-h360dp gives 1560 by 720 pixels.
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // 125 frames of 16 ms make up the two seconds. The PNG is frame 10, about 160 ms after
            // setup.
            for (int frame = 0; frame < 125; frame++) {
                // The screen is measured and laid out every frame at full size, so views that
                // change size or appear late are drawn in place.
                screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                screen.layout(0, 0, width, height);
                screen.draw(new Canvas(bitmap));
                if (frame == 10) {
                    save(bitmap, new File(screens, step + "-" + type.getSimpleName() + ".png"));
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            // Whatever activity this one started during its frames becomes the next step.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void save(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file.getPath());
    }
}
