/*
 * Launches SplashActivity with a view Intent that carries a content Uri. It checks that the logo
 * is an AnimatedGif that is already running and that nothing has been started yet. After two
 * seconds of looper time, the next started activity must be MainActivity, and
 * MainActivity.pendingMidiUri must hold the launch Uri as a string, so the Intent's data reaches
 * the main screen through that static field.
 */
package com.calretro.mezquitechromaticaccordion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.activities.SplashActivity;

import java.time.Duration;

import gif.AnimatedGif;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void logoPlaysOnceThenOpensTheMainScreenWithTheIntentData() {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("content://files/take.mid"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ImageView logo = splash.findViewById(R.id.splashLogo);
        assertTrue(logo.getDrawable() instanceof AnimatedGif);
        assertTrue(((AnimatedGif) logo.getDrawable()).isRunning());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The first check found no started activity, so the hand-off is a delayed task; advancing
        // the clock two seconds runs it, and the assertions that follow need it to come within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("content://files/take.mid", MainActivity.pendingMidiUri);
    }
}
