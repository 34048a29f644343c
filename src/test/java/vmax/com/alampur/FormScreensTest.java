/*
 * Fills and submits the two form screens on a freshly built main screen. Each submit waits for a
 * toast whose text starts with the expected message, so the validation messages are checked one at
 * a time as fields are filled in. The grievance form also needs a photo, supplied by answering the
 * camera intent with a small bitmap, and its result is then looked up on the complaints screen.
 */
package vmax.com.alampur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import vmax.com.alampur.activities.MainActivity;

/** The drawer screens that send a form to the municipality. */
public class FormScreensTest extends AppTestSupport {

    private static void fill(View screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static void submitAndExpect(View screen, String message) {
        screen.findViewById(R.id.btn_submit).performClick();
        // String.valueOf turns a missing toast into the text null, so the wait keeps going instead
        // of throwing.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(message));
    }

    @Test
    public void aGrievanceIsRefusedUntilCompleteThenLodgedAndListedForThisDevice() {
        // The grievance is lodged under this device id and later listed for it.
        prefs().setPreference("IMEI", "867530900000001");
        MainActivity activity = startMain("220", "Greenfield Municipality", "2");
        View screen = pickDrawerItem(activity, 14).getView();
        Spinner wards = screen.findViewById(R.id.sp_ward);
        Spinner streets = screen.findViewById(R.id.sp_street);
        // Before a ward is chosen the street spinner has a single entry; the wait also covers the
        // sub-category spinner, which loads two entries.
        idleUntil(() -> wards.getCount() == 3 && streets.getCount() == 1
                && ((Spinner) screen.findViewById(R.id.sp_sub_category)).getCount() == 2);
        // With nothing chosen, the first thing refused is the missing ward.
        submitAndExpect(screen, "Select Ward");

        choose(wards, 1);
        // Choosing the ward at index 1 makes the streets load, raising the count from one to two.
        idleUntil(() -> streets.getCount() == 2);
        choose(streets, 1);
        fill(screen, R.id.et_name, "Lakshmi");
        fill(screen, R.id.et_hno, "4-12");
        fill(screen, R.id.et_address, "Station Road");
        fill(screen, R.id.et_mobile, "9876543210");
        // Every field except the description is filled, so the description is the next thing asked
        // for.
        submitAndExpect(screen, "Please describe the grievance");
        fill(screen, R.id.et_description, "Garbage piling up near the school");
        submitAndExpect(screen, "Please take a photo");

        screen.findViewById(R.id.btn_photo).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Other activities started for a result, such as a permission request, are skipped until
        // the camera intent comes up.
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        }
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The photo comes back as the data extra, an 8 by 8 bitmap, with RESULT_OK.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The confirmation toast begins with an id starting with G.
        submitAndExpect(screen, "Grievance registered, id G");

        // A new main screen with tanker type "1" puts the complaints screen at position 6, where
        // the lodged grievance shows as Pending.
        String shown = rows(pickDrawerItem(startMain("220", "Greenfield Municipality", "1"), 6).getView(), 1);
        assertTrue(shown, shown.contains("Garbage piling up near the school") && shown.contains("Pending"));
    }

    @Test
    public void aSmartIdeaIsRefusedUntilCompleteThenSent() {
        // In the 17-item menu given by tanker type "2", position 2 is the smart idea form.
        View screen = pickDrawerItem(startMain("220", "Greenfield Municipality", "2"), 2).getView();
        fill(screen, R.id.et_name, "Ravi");
        fill(screen, R.id.et_mobile, "9876500000");
        fill(screen, R.id.et_address, "7-3 Temple Street");
        fill(screen, R.id.et_idea, "Solar lights in parks");
        submitAndExpect(screen, "Please enter email");
        // Exactly one toast has been shown, so the empty email was the only field refused.
        assertEquals(1, ShadowToast.shownToastCount());

        fill(screen, R.id.et_email, "ravi@example.org");
        // With the email filled in, the idea is accepted and the toast gives an id starting with
        // I.
        submitAndExpect(screen, "Idea received, id I");
    }
}
