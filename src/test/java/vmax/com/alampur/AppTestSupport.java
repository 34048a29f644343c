/*
 * Base for the Robolectric tests: it starts the stub municipal server once per class and offers
 * helpers that build the main screen from stored settings, pick drawer items, choose spinner
 * entries and read the text on screen. Request behaviour is changed by swapping ApiClient's
 * private static retrofit field for one whose OkHttp client carries a test interceptor, either
 * failing named pages or holding every answer behind a latch. After each test the latch is
 * released and the field is set back to null. idleUntil is the one wait used everywhere: it steps
 * the main looper until a condition holds or fifteen seconds of wall time pass.
 */
package vmax.com.alampur;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import api.ApiClient;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import server.MunicipalServer;
import utils.AppPreferences;
import vmax.com.alampur.activities.MainActivity;

/**
 * Runs the app under Robolectric against the stub municipal server. The app's calls answer on
 * OkHttp's threads and are handed to the main looper, so the tests idle it until the screen shows
 * what they wait for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server listens at the app's own ApiClient.BASE_URL, so the app needs no other
        // address.
        MunicipalServer.start(ApiClient.BASE_URL);
    }

    /**
     * Starts with count zero, so releaseAnswers before any holdAnswers does nothing.
     */
    private static CountDownLatch answersHeld = new CountDownLatch(0);

    /** Until the test ends, the server answers the named pages with an error status and no body. */
    protected static void serverFailsOn(String... pages) throws Exception {
        // Matching is on the last path segment only; for a request to .../api/comp_list.php that
        // segment is comp_list.php.
        List<String> failing = Arrays.asList(pages);
        answerThrough(chain -> {
            List<String> path = chain.request().url().pathSegments();
            if (!failing.contains(path.get(path.size() - 1))) {
                return chain.proceed(chain.request());
            }
            // A failing page gets status 500 with an empty body; every other request goes on to
            // the stub server unchanged.
            return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(500).message("Internal Server Error").body(ResponseBody.create(null, "")).build();
        });
    }

    /** Until releaseAnswers(), the requests the app sends wait for their answers, as on a slow network. */
    protected static void holdAnswers() throws Exception {
        // Each hold gets its own latch, and the interceptor keeps a reference to it, so
        // releaseAnswers counts down exactly the latch these requests wait on.
        CountDownLatch held = answersHeld = new CountDownLatch(1);
        answerThrough(chain -> {
            try {
                // Blocks the OkHttp thread carrying the request, not the test thread, so the test
                // can keep idling the main looper meanwhile.
                held.await();
            } catch (InterruptedException e) {
                // An interrupt turns into an IOException, so the call fails the way a network
                // error would.
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        });
    }

    protected static void releaseAnswers() {
        // Counting down a latch already at zero has no effect, so this is safe to call repeatedly.
        answersHeld.countDown();
    }

    private static void answerThrough(Interceptor interceptor) throws Exception {
        // The new OkHttp client carries only this interceptor, so calling this again drops any
        // interceptor set earlier in the same test.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        // Keeps the other settings of the Retrofit instance getClient() returns and replaces only
        // its HTTP client; null is the receiver because the field is static.
        apiClient().set(null, ApiClient.getClient().newBuilder().client(client).build());
    }

    @After
    public void answerFromTheServerAgain() throws Exception {
        // Releases held requests first so their threads finish, then sets the retrofit field back
        // to null.
        releaseAnswers();
        apiClient().set(null, null);
    }

    private static Field apiClient() throws NoSuchFieldException {
        // Looked up by name each time; renaming ApiClient's retrofit field breaks every test here.
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        return retrofit;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static AppPreferences prefs() {
        return AppPreferences.getInstance(app());
    }

    protected static void idleUntil(BooleanSupplier condition) {
        // Fifteen seconds of wall time, not looper time, bound the whole wait.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Each pass advances the main looper by 20 ms of virtual time, so idleUntil(() ->
            // true) runs exactly one such step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test with this message once the deadline has passed and the condition is
            // still false.
            assertTrue("the screen did not show it in time", System.currentTimeMillis() < end);
            try {
                // A short real sleep lets OkHttp threads post their answers to the main looper
                // before the next step.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen the app started, passing over the system's permission requests. */
    protected static Intent startedActivity() {
        // Peeking leaves the queue as it is; only permission-request intents at the head are
        // removed.
        Intent next = shadowOf(app()).peekNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            shadowOf(app()).getNextStartedActivity();
            next = shadowOf(app()).peekNextStartedActivity();
        }
        return next;
    }

    /** The main screen as the app opens it once a municipality is saved. */
    protected static MainActivity startMain(String ulbId, String name, String tankerType) {
        // Stores the settings first, so MainActivity finds a saved municipality and tanker type
        // when it is created.
        prefs().setPreference("ulbId", ulbId);
        prefs().setPreference("municipalityName", name);
        prefs().setPreference("tanker_type", tankerType);
        prefs().setFirstInstall(true);
        // setup() takes the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static Fragment pickDrawerItem(MainActivity activity, int position) {
        ListView drawer = activity.findViewById(R.id.left_drawer_list);
        // Builds the row's view and clicks it with its position also given as the id, just as a
        // drawer tap would.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        // One idle pass lets the fragment transaction the click started take effect.
        idleUntil(() -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    /** Waits for the screen's list to show count rows and returns their text. */
    protected static String rows(View screen, int count) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waits for both the adapter's item count and the laid-out children to equal count, so the
        // rows are drawn and not just loaded; a count of 0 waits for an attached but empty
        // adapter.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return text(list);
    }

    /** Chooses a spinner entry and lets the spinner report it. */
    protected static void choose(Spinner spinner, int position) {
        // The selection callback is posted to the main looper, so the idle pass is what lets the
        // spinner report the choice.
        spinner.setSelection(position);
        idleUntil(() -> true);
    }

    protected static void clickRow(View screen, int row) {
        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(row).performClick();
    }

    /** All the text a view shows, its children's in order. */
    protected static String text(View view) {
        // TextView covers its subclasses too, such as buttons and edit fields; every text ends
        // with a newline.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        // Other view groups are walked depth-first in child order; any leaf that is not a TextView
        // adds nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
