package vmax.com.alampur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        idleUntil(() -> districts.getCount() == 3);

        choose(districts, 2);
        idleUntil(() -> municipalities.getCount() == 3 && "Riverside Municipality".equals(municipalities.getItemAtPosition(1)));
        choose(municipalities, 1);
        idleUntil(() -> "230".equals(SelectDistrictActivity.selectedMunicipalityId));
        activity.findViewById(R.id.img_btn_submit).performClick();

        assertEquals("230", prefs().getPref("ulbId"));
        assertEquals("Riverside Municipality", prefs().getPref("municipalityName"));
        assertEquals("1", prefs().getPref("tanker_type"));
        assertTrue(prefs().getFirstInstall());
        assertEquals(MainActivity.class.getName(), startedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePromptEntriesAskForAChoiceAndSaveNothing() {
        SelectDistrictActivity activity = Robolectric.buildActivity(SelectDistrictActivity.class).setup().get();
        Spinner municipalities = activity.findViewById(R.id.sp_municipality);
        idleUntil(() -> municipalities.getCount() == 1 && "0".equals(SelectDistrictActivity.selectedMunicipalityId));
        activity.findViewById(R.id.img_btn_submit).performClick();

        assertTrue(ShadowToast.showedToast("Select District"));
        assertTrue(ShadowToast.showedToast("Select Municipality"));
        assertEquals("", prefs().getPref("ulbId"));
        assertNull(startedActivity());
    }
}
