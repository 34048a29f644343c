/*
 * Opens each record screen from the drawer on a main screen for municipality 220 and checks the
 * rows it lists, and for some screens what tapping a row does. Drawer positions depend on the
 * tanker type passed to open, so the same position can name different screens in the 17-item and
 * 20-item menus. Detail views are read either from an alert dialog or from the list that replaces
 * the tapped one.
 */
package vmax.com.alampur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawer screens that show the municipality's records, opened as a user opens them. */
public class ListScreensTest extends AppTestSupport {

    private static View open(String tankerType, int position) {
        // Builds a new main screen for the given tanker type and returns the view of the screen at
        // that drawer position.
        return pickDrawerItem(startMain("220", "Greenfield Municipality", tankerType), position).getView();
    }

    private static String dialogShown() {
        // ProgressDialog is itself an AlertDialog, so the wait skips past the loading dialog to
        // the one showing the details.
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Title and message are joined by a newline into one string for the assertions.
        return shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage();
    }

    @Test
    public void aboutUsShowsTheCommissioner() {
        assertTrue(rows(open("2", 7), 1).contains("V. Srinivas, Municipal Commissioner"));
    }

    @Test
    public void notificationsShowThisMunicipalitysNotices() {
        String shown = rows(open("2", 9), 2);
        assertTrue(shown, shown.contains("Property tax rebate") && shown.contains("Water supply shutdown"));
    }

    @Test
    public void applicationFormsOpenTheTappedFormsLink() {
        View screen = open("2", 15);
        rows(screen, 2);
        // Tapping the second of the two forms opens a view intent on that form's link.
        clickRow(screen, 1);
        Intent opened = startedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://forms.example.org/trade.pdf", opened.getDataString());
    }

    @Test
    public void contactUsShowsTheOffice() {
        assertTrue(rows(open("2", 11), 1).contains("08500-220100"));
    }

    @Test
    public void complaintsShowTheGrievancesOfThisDevice() {
        prefs().setPreference("IMEI", "356938035643809");
        // Tanker type "1" puts the complaints screen at position 6, listing one grievance for this
        // device id.
        String shown = rows(open("1", 6), 1);
        assertTrue(shown, shown.contains("Street light not working") && shown.contains("Resolved"));
    }

    @Test
    public void publicRepresentativesShowTheTappedOnesDetails() {
        View screen = open("2", 1);
        rows(screen, 2);
        // Tapping the second representative opens a dialog with that one's ward and address.
        clickRow(screen, 1);
        String shown = dialogShown();
        assertTrue(shown, shown.contains("K. Ramesh") && shown.contains("Ward 1") && shown.contains("1-9 Station Road"));
    }

    @Test
    public void citizenServicesGoFromDepartmentToServiceToItsDetails() {
        View screen = open("2", 12);
        assertTrue(rows(screen, 2).contains("Layout approval"));
        // Department index 1 narrows the services to one, whose row opens a dialog with its
        // details.
        choose(screen.findViewById(R.id.sp_dept), 1);
        assertTrue(rows(screen, 1).contains("Mutation of property"));
        clickRow(screen, 0);
        assertTrue(dialogShown().contains("Sale deed, tax receipt"));
    }

    @Test
    public void importantContactsShowTheChosenDepartments() {
        View screen = open("2", 13);
        assertTrue(rows(screen, 1).contains("Town Police Station"));
        // Department index 1 replaces the single police station with two health entries.
        choose(screen.findViewById(R.id.sp_dept), 1);
        String shown = rows(screen, 2);
        assertTrue(shown, shown.contains("Area Hospital") && shown.contains("Primary Health Centre"));
    }

    @Test
    public void urbanBytesShowTheTappedEditionsItems() {
        View screen = open("1", 5);
        rows(screen, 2);
        // Tapping the second edition replaces the list with that edition's items, so the wait is
        // for text that appears only in them.
        clickRow(screen, 1);
        idleUntil(() -> text(screen).contains("Roads relaid"));
        assertTrue(rows(screen, 2).contains("Tax camp"));
    }

    @Test
    public void mediaCoverageShowsTheTappedCoveragesItems() {
        View screen = open("2", 3);
        // Tapping the only coverage lists its two items, each with the paper and the news text.
        rows(screen, 1);
        clickRow(screen, 0);
        String shown = rows(screen, 2);
        assertTrue(shown, shown.contains("Daily News") && shown.contains("Sanitation workers honoured."));
    }
}
