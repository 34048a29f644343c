/*
 * Walks the app screen by screen under Robolectric, starting from its launcher intent. For each
 * screen it builds the activity, lets the main looper run a little over a second, prints the
 * visible text and any drawer items, and then waits up to five seconds for the screen to start
 * another activity. System permission requests are passed over, and the walk ends once a screen
 * starts nothing further. main runs this one test method through JUnit and turns the result into
 * the process exit code.
 */
package vmax.com.alampur;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: the stub municipal server, then the app's launcher activity under Robolectric, which
 * is the device here. It follows each activity the app starts and prints what each screen shows;
 * with -Dshots=DIR it saves a PNG of each screen there too.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    /**
     * Running the test through JUnitCore lets the inherited Robolectric runner set up the Android
     * environment and start the stub server before start() runs.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(StartApp.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit code 0 only when the test passed; otherwise 1, after every failure trace has gone
        // to standard error.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The app's own launch intent begins the walk; a package without a launcher activity
        // yields null and nothing runs.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        while (intent != null) {
            // Resolves the target class from the intent's component; a name that is not an
            // Activity subclass throws here and fails the run.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            long settle = System.currentTimeMillis() + 1500;
            // Lets splash timers and network answers posted to the main looper arrive before the
            // screen is printed.
            idleUntil(() -> System.currentTimeMillis() > settle);
            show(activity);
            long end = System.currentTimeMillis() + 5000;
            // Stops waiting as soon as a non-permission activity start is queued, or after five
            // seconds with nothing queued.
            idleUntil(() -> startedActivity() != null || System.currentTimeMillis() > end);
            intent = nextScreen();
        }
    }

    private static Intent nextScreen() {
        // startedActivity has already popped any permission requests at the head of the queue, so
        // getNextStartedActivity removes the same intent that was peeked here.
        Intent next = startedActivity();
        return next == null ? null : shadowOf(app()).getNextStartedActivity();
    }

    private static void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        // Runs of newlines collapse into one, so empty views add no blank lines.
        System.out.println("=== " + name + " ===\n" + text(decor).replaceAll("\n+", "\n").trim());
        ListView drawer = activity.findViewById(R.id.left_drawer_list);
        // Only screens that have the navigation drawer list print a drawer line, with items
        // separated by " | ".
        if (drawer != null) {
            System.out.print("drawer, " + drawer.getCount() + " items:");
            for (int i = 0; i < drawer.getCount(); i++) {
                System.out.print((i == 0 ? " " : " | ") + drawer.getItemAtPosition(i));
            }
            System.out.println();
        }
        System.out.println();
        String shots = System.getProperty("shots");
        // An image is saved only when -Dshots is given and the window has been laid out with a
        // nonzero width.
        if (shots != null && decor.getWidth() > 0) {
            new File(shots).mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // Files are named after the activity's simple class name, so a screen visited twice
            // overwrites its earlier image.
            try (OutputStream out = new FileOutputStream(new File(shots, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(saved " + shots + "/" + name + ".png)\n");
        }
    }
}
