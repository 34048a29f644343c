/*
 * Exercises the district and municipality picker against the answers the tests are wired to. The
 * district list arrives with a prompt at position 0 plus two districts, and choosing a district
 * reloads the municipality spinner. Submit either saves ulbId, municipalityName, tanker_type and
 * the first-install flag and starts MainActivity, or shows a toast and stays on the screen.
 * Spinners fill asynchronously, so each step waits with idleUntil before it acts. The static
 * SelectDistrictActivity.selectedMunicipalityId shows when a municipality choice has been taken
 * in.
 */
package vmax.com.alampur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import vmax.com.alampur.activities.MainActivity;
import vmax.com.alampur.activities.SelectDistrictActivity;

public class SelectDistrictActivityTest extends AppTestSupport {

    @Test
    public void choosingDistrictAndMunicipalitySavesThemAndOpensTheMainScreen() {
        SelectDistrictActivity activity = Robolectric.buildActivity(SelectDistrictActivity.class).setup().get();
        Spinner districts = activity.findViewById(R.id.sp_dist);
        Spinner municipalities = activity.findViewById(R.id.sp_municipality);
        // Three district entries (prompt plus two) and a municipality spinner holding only its
        // prompt must both be present before anything is chosen.
        idleUntil(() -> districts.getCount() == 3 && municipalities.getCount() == 1);

        choose(districts, 2);
        // The wait checks the name at position 1 as well as the count, so the choice below lands
        // on the reloaded list for this district.
        idleUntil(() -> municipalities.getCount() == 3 && "Riverside Municipality".equals(municipalities.getItemAtPosition(1)));
        choose(municipalities, 1);
        // Submit is pressed only once the static id reads "230". Pressing it earlier would submit
        // whatever id was selected before.
        idleUntil(() -> "230".equals(SelectDistrictActivity.selectedMunicipalityId));
        activity.findViewById(R.id.img_btn_submit).performClick();

        assertEquals("230", prefs().getPref("ulbId"));
        assertEquals("Riverside Municipality", prefs().getPref("municipalityName"));
        // The municipality chosen here comes with tanker type "1", unlike the "2" the splash
        // screen saves for ULB 220.
        assertEquals("1", prefs().getPref("tanker_type"));
        assertTrue(prefs().getFirstInstall());
        assertEquals(MainActivity.class.getName(), startedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePromptEntriesAskForAChoiceAndSaveNothing() {
        SelectDistrictActivity activity = Robolectric.buildActivity(SelectDistrictActivity.class).setup().get();
        Spinner municipalities = activity.findViewById(R.id.sp_municipality);
        // "0" is what the static id reads while only the municipality prompt is selected.
        idleUntil(() -> municipalities.getCount() == 1 && "0".equals(SelectDistrictActivity.selectedMunicipalityId));
        activity.findViewById(R.id.img_btn_submit).performClick();
        assertTrue(ShadowToast.showedToast("Select District"));
        // With neither spinner chosen, only the district toast appears: the district check comes
        // first and stops the submit.
        assertFalse(ShadowToast.showedToast("Select Municipality"));

        // A real district is chosen but the municipality stays on its prompt, so the second check
        // is the one that must fire.
        choose(activity.findViewById(R.id.sp_dist), 1);
        idleUntil(() -> municipalities.getCount() == 3);
        activity.findViewById(R.id.img_btn_submit).performClick();
        assertTrue(ShadowToast.showedToast("Select Municipality"));
        assertEquals("", prefs().getPref("ulbId"));
        assertNull(startedActivity());
    }

    @Test
    public void goingBackToThePromptDistrictSavesNothingEvenBeforeItsMunicipalitiesArrive() {
        SelectDistrictActivity activity = Robolectric.buildActivity(SelectDistrictActivity.class).setup().get();
        Spinner districts = activity.findViewById(R.id.sp_dist);
        Spinner municipalities = activity.findViewById(R.id.sp_municipality);
        idleUntil(() -> districts.getCount() == 3 && municipalities.getCount() == 1);
        choose(districts, 2);
        idleUntil(() -> municipalities.getCount() == 3);
        choose(municipalities, 1);
        idleUntil(() -> "230".equals(SelectDistrictActivity.selectedMunicipalityId));
        // The listener is called directly with position 0, so the return to the district prompt is
        // handled while the municipality spinner still holds the earlier list with "230" selected.
        // Submit must still refuse.
        districts.getOnItemSelectedListener().onItemSelected(districts, null, 0, 0);
        activity.findViewById(R.id.img_btn_submit).performClick();

        assertTrue(ShadowToast.showedToast("Select District"));
        assertEquals("", prefs().getPref("ulbId"));
        assertNull(startedActivity());
        assertFalse(activity.isFinishing());
        // After the refusal, the municipality list must shrink back to its prompt alone.
        idleUntil(() -> municipalities.getCount() == 1);
    }

    @Test
    public void anErrorAnswerIsToldAndTheScreenStays() throws Exception {
        // The first activity sees a failing district list and must show "error user".
        serverFailsOn("disticlist.php");
        Robolectric.buildActivity(SelectDistrictActivity.class).setup();
        idleUntil(() -> ShadowToast.showedToast("error user"));

        // The toast record is cleared so the second wait cannot succeed on the first toast.
        ShadowToast.reset();
        serverFailsOn("ulblist.php");
        SelectDistrictActivity activity = Robolectric.buildActivity(SelectDistrictActivity.class).setup().get();
        idleUntil(() -> ShadowToast.showedToast("error user"));
        // With only the municipality list failing, the district spinner still fills with its three
        // entries and the screen stays open.
        assertEquals(3, ((Spinner) activity.findViewById(R.id.sp_dist)).getCount());
    }

    @Test
    public void withThePhonePermissionDeniedTheAndroidIdIsStored() {
        // This value is set as the Android ID before launch, and the test expects it to be copied
        // into the IMEI preference.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        SelectDistrictActivity activity = Robolectric.buildActivity(SelectDistrictActivity.class).setup().get();
        // The test answers the activity's own last permission request with request code 101,
        // denying every permission it asked for.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(101, asked, denied);

        assertEquals("9774d56d682e549c", prefs().getPref("IMEI"));
        Spinner municipalities = activity.findViewById(R.id.sp_municipality);
        // After the denial, loading still goes on to the municipality spinner, which ends holding
        // its prompt.
        idleUntil(() -> municipalities.getCount() == 1);
    }
}
