/*
 * Checks the splash screen's three launch paths. A first launch stores ULB 220 with its name and
 * tanker type "2", sets first install and opens MainActivity. A launch with first install already
 * set keeps the stored ulbId. With no active network the screen shows the internet-settings
 * message and starts nothing. The hand-over is asynchronous, so each case waits with idleUntil for
 * a started activity or for the message.
 */
package vmax.com.alampur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import vmax.com.alampur.activities.MainActivity;
import vmax.com.alampur.activities.SplashActivity;

public class SplashActivityTest extends AppTestSupport {

    @Test
    public void firstLaunchSavesUlb220AndOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> startedActivity() != null);

        assertEquals(MainActivity.class.getName(), startedActivity().getComponent().getClassName());
        assertEquals("Greenfield Municipality", prefs().getPref("municipalityName"));
        assertEquals("220", prefs().getPref("ulbId"));
        assertEquals("2", prefs().getPref("tanker_type"));
        assertTrue(prefs().getFirstInstall());
        // The splash must finish once it hands over, so it is not left behind the main screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchOpensTheMainScreenWithoutAsking() {
        // First install is set and a different ulbId is stored beforehand, so the test can show
        // that a later launch leaves the stored municipality unchanged.
        prefs().setFirstInstall(true);
        prefs().setPreference("ulbId", "230");
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(() -> startedActivity() != null);

        assertEquals(MainActivity.class.getName(), startedActivity().getComponent().getClassName());
        assertEquals("230", prefs().getPref("ulbId"));
    }

    @Test
    public void withoutNetworkItAsksToCheckTheSettings() {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test models having no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The message is searched for anywhere in the splash window's view tree. The test then
        // checks that no screen was started and nothing was saved.
        idleUntil(() -> text(splash.getWindow().getDecorView()).contains("Please check internet settings."));
        assertNull(startedActivity());
        assertEquals("", prefs().getPref("ulbId"));
    }
}
