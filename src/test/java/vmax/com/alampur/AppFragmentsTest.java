/*
 * Opens drawer screens on a MainActivity built with stored municipality settings and checks what
 * each screen loads from the stub server. The service-person test follows a chain in which
 * choosing a ward loads streets, and choosing a street loads the rows. Other tests make the server
 * fail one page at a time, or hold every answer back while the user switches screens, and check
 * that the screen tells the user or closes its dialog and never leaves the activity.
 */
package vmax.com.alampur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vmax.com.alampur.activities.MainActivity;

/** The screens of app.fragments, opened from the drawer as a user opens them. */
public class AppFragmentsTest extends AppTestSupport {

    @Test
    public void knowYourServicePersonGoesFromComplaintTypeToWardToStreet() {
        // Tanker type "1" gives the 20-item drawer, in which position 18 is this screen.
        MainActivity activity = startMain("230", "Riverside Municipality", "1");
        View screen = pickDrawerItem(activity, 18).getView();
        Spinner wards = screen.findViewById(R.id.sp_ward);
        Spinner streets = screen.findViewById(R.id.sp_street);
        // Waits both for three ward entries and for the text Select Ward to be on screen, so the
        // adapter has been attached and drawn.
        idleUntil(() -> wards.getCount() == 3 && text(activity.getWindow().getDecorView()).contains("Select Ward"));
        // By the time the wards have loaded, the complaint spinner already holds two entries.
        assertEquals(2, ((Spinner) screen.findViewById(R.id.sp_comp)).getCount());

        choose(wards, 1);
        // Choosing the ward at index 1 is what makes the streets load; before that the street
        // spinner does not reach three entries.
        idleUntil(() -> streets.getCount() == 3 && text(activity.getWindow().getDecorView()).contains("Select Street"));
        choose(streets, 1);
        // The two rows only appear after a street has been chosen.
        String shown = rows(screen, 2);
        assertTrue(shown, shown.contains("R. Naidu") && shown.contains("S. Rao"));
    }

    @Test
    public void staffDirectoryShowsTheStaffOfTheChosenDepartment() {
        MainActivity activity = startMain("220", "Greenfield Municipality", "2");
        View screen = pickDrawerItem(activity, 10).getView();
        String shown = rows(screen, 2);
        assertTrue(shown, shown.contains("A. Sharma") && shown.contains("B. Varma"));

        // Department index 1 narrows the list to one person, and index 2 to none.
        choose(screen.findViewById(R.id.sp_dept), 1);
        assertTrue(rows(screen, 1).contains("C. Das"));
        choose(screen.findViewById(R.id.sp_dept), 2);
        // rows(screen, 0) waits for an attached adapter with no items; that wait is the check
        // itself.
        rows(screen, 0);
    }

    @Test
    public void anErrorAnswerAtAnyStepIsToldAndTheScreenStays() throws Exception {
        // Both pages fail from here on, so opening position 13 and then 18 should each show the
        // error toast.
        serverFailsOn("comp_list.php", "get_dept.php");
        MainActivity activity = startMain("230", "Riverside Municipality", "1");
        pickDrawerItem(activity, 13);
        toldOfAnError();
        pickDrawerItem(activity, 18);
        toldOfAnError();

        // Each serverFailsOn replaces the previous interceptor, so from here only get_wards.php
        // fails and the complaint list answers normally again.
        serverFailsOn("get_wards.php");
        pickDrawerItem(activity, 18);
        toldOfAnError();

        serverFailsOn("get_streets.php");
        // The wards must load before the failing streets request can be triggered by choosing one.
        Spinner wards = pickDrawerItem(activity, 18).getView().findViewById(R.id.sp_ward);
        idleUntil(() -> wards.getCount() == 3);
        choose(wards, 1);
        toldOfAnError();

        // Only the last step fails now: wards and streets load, and picking a street brings the
        // error.
        serverFailsOn("know-service-person2.php");
        View screen = pickDrawerItem(activity, 18).getView();
        Spinner streets = screen.findViewById(R.id.sp_street);
        idleUntil(() -> ((Spinner) screen.findViewById(R.id.sp_ward)).getCount() == 3);
        choose(screen.findViewById(R.id.sp_ward), 1);
        idleUntil(() -> streets.getCount() == 3);
        choose(streets, 1);
        toldOfAnError();
        // After five failures the activity is still running, so an error answer only shows a
        // toast.
        assertFalse(activity.isFinishing());
    }

    private static void toldOfAnError() {
        // Waits for the exact toast text error user, then clears the toast history so the next
        // wait cannot match this one.
        idleUntil(() -> ShadowToast.showedToast("error user"));
        ShadowToast.reset();
    }

    @Test
    public void leavingAScreenBeforeItsAnswerClosesItsDialog() throws Exception {
        // Some of these screens send the stored device id with their request.
        prefs().setPreference("IMEI", "356938035643809");
        // Holding starts before the main screen is built, so every request from here waits until
        // released.
        holdAnswers();
        MainActivity activity = startMain("230", "Riverside Municipality", "1");
        // For each screen, its progress dialog must be showing while the request waits, and
        // picking position 1 must close it.
        for (int position : new int[] {18, 13, 9, 10}) {
            pickDrawerItem(activity, position);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            pickDrawerItem(activity, 1);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Once released, the answers reach screens that are no longer shown; the sleep gives
        // OkHttp's threads time to deliver them before one idle pass.
        releaseAnswers();
        Thread.sleep(500);
        idleUntil(() -> true);
        // No toast at all means the late answers were handled without showing anything.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void bookWaterTankerShowsThisDevicesBookings() {
        // The bookings are listed for this stored device id.
        prefs().setPreference("IMEI", "356938035643809");
        MainActivity activity = startMain("230", "Riverside Municipality", "1");
        String shown = rows(pickDrawerItem(activity, 9).getView(), 2);
        // Two bookings come back, one Delivered and one Pending.
        assertTrue(shown, shown.contains("Delivered") && shown.contains("Pending"));
    }
}
