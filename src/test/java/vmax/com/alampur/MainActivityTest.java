/*
 * Checks MainActivity itself: its title and first screen, the drawer menu chosen by the stored
 * tanker type, how permission answers decide the stored device id and location, and how back
 * behaves at the root and with a screen on the stack. The drawer tests also check that each label
 * opens the fragment it names and that every pick replaces whatever was on the stack.
 */
package vmax.com.alampur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import java.util.Map;
import org.robolectric.shadows.ShadowAlertDialog;

import app.fragments.StaffDetailsFragment;
import fragments.HomeFragment;
import fragments.SmartIdeaFragment;
import vmax.com.alampur.activities.MainActivity;
import vmax.com.alampur.activities.SelectDistrictActivity;

/**
 * Every test builds its own main screen through startMain, so stored settings and started
 * activities come from that call.
 */
public class MainActivityTest extends AppTestSupport {

    @Test
    public void theMainScreenIsTitledWithTheMunicipalityAndShowsHomeFirst() {
        MainActivity activity = startMain("220", "Greenfield Municipality", "2");

        // The action bar title is the stored municipality name.
        assertEquals("Greenfield Municipality", activity.getSupportActionBar().getTitle());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        assertTrue(shown instanceof HomeFragment);
        // The home screen shows the same stored name.
        assertTrue(text(shown.getView()).contains("Greenfield Municipality"));
    }

    @Test
    public void theTankerTypeChoosesTheDrawerMenu() {
        // Tanker types "1" and "0" both give the 20-item menu, and "2" gives the 17-item one.
        assertEquals(20, drawerItems(startMain("230", "Riverside Municipality", "1")));
        assertEquals(17, drawerItems(startMain("220", "Greenfield Municipality", "2")));
        assertEquals(20, drawerItems(startMain("231", "Lakeside Municipality", "0")));
    }

    private static int drawerItems(MainActivity activity) {
        return ((ListView) activity.findViewById(R.id.left_drawer_list)).getAdapter().getCount();
    }

    @Test
    public void grantedPermissionsStoreTheDeviceIdAndLocation() {
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // A device id and a GPS fix at 15.9, 78.1 are set up before the activity asks for
        // permissions.
        shadowOf(telephony).setDeviceId("356938035643809");
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(15.9);
        here.setLongitude(78.1);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity activity = startMain("220", "Greenfield Municipality", "2");

        // The activity asks for its permissions as it starts, with request code 108.
        assertEquals(108, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // With every permission denied, no device id is stored.
        activity.onRequestPermissionsResult(108, asked, denied);
        assertEquals("", prefs().getPref("IMEI"));

        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Reading phone state fails here even though the permission is granted, so the stored id
        // falls back to the ANDROID_ID setting.
        shadowOf(telephony).setReadPhoneStatePermission(false);
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // A new int array is all zeros, which is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(108, asked, new int[asked.length]);
        assertEquals("9774d56d682e549c", prefs().getPref("IMEI"));

        shadowOf(telephony).setReadPhoneStatePermission(true);
        // Once phone state can be read, the telephony device id replaces the fallback and the GPS
        // fix is stored as the strings 15.9 and 78.1.
        activity.onRequestPermissionsResult(108, asked, new int[asked.length]);
        assertEquals("356938035643809", prefs().getPref("IMEI"));
        assertEquals("15.9", prefs().getPref("latitude"));
        assertEquals("78.1", prefs().getPref("longitude"));
    }

    @Test
    public void withLocationOffTheSettingsAreOfferedAndTheDeviceIdStillStored() {
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("490154203237518");
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Both providers are off, so no location can be read at all.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = startMain("220", "Greenfield Municipality", "2");
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(108, asked, new int[asked.length]);

        // The settings dialog is the one GPSTracker.showSettingsAlert shows, titled GPS settings.
        assertEquals("GPS settings", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("490154203237518", prefs().getPref("IMEI"));
        // The device id is stored anyway, while latitude stays unset and reads as the empty
        // string.
        assertEquals("", prefs().getPref("latitude"));
    }

    @Test
    public void backAtTheRootAsksAndOnlyYesLeaves() {
        MainActivity activity = startMain("220", "Greenfield Municipality", "2");
        // At the root, back only asks for confirmation and does not finish.
        activity.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm", shadowOf(confirm).getTitle());
        assertFalse(activity.isFinishing());

        // The negative button closes the dialog and keeps the activity.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> !confirm.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // A second back brings a new dialog, and its positive button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(activity::isFinishing);
    }

    @Test
    public void backWithAScreenOnTheStackPopsOnlyThatScreen() {
        MainActivity activity = startMain("230", "Riverside Municipality", "1");
        // One drawer pick puts a screen on the back stack.
        pickDrawerItem(activity, 3);
        activity.onBackPressed();
        idleUntil(() -> true);

        // Back pops just that screen, returning to home with no confirmation dialog and without
        // finishing.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof HomeFragment);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachDrawerLabelOpensTheScreenItNames() {
        // Labels whose screen class has another name map to that name; all others expect their own
        // name followed by fragment.
        Map<String, String> named = Map.of("smartideabox", "smartidea", "notifications", "notification",
                "notificatons", "notification", "bookwatertanker", "tankerstatus",
                "staffdirectory", "staffdetails", "knowyourserviceperson", "complaint");
        for (String tankerType : new String[] {"1", "2", "0"}) {
            MainActivity activity = startMain("220", "Greenfield Municipality", tankerType);
            ListView drawer = activity.findViewById(R.id.left_drawer_list);
            for (int position = 0; position < drawer.getCount(); position++) {
                String label = drawer.getItemAtPosition(position).toString();
                // Example: the label Staff Directory becomes staffdirectory, maps to staffdetails,
                // and expects the class StaffDetailsFragment.
                String name = label.replace(" ", "").toLowerCase();
                // Change municipality is skipped, because it leaves this activity instead of
                // opening a fragment.
                if (!name.equals("changemunicipality")) {
                    Fragment shown = pickDrawerItem(activity, position);
                    assertEquals(label, named.getOrDefault(name, name) + "fragment", shown.getClass().getSimpleName().toLowerCase());
                }
            }
        }
    }

    @Test
    public void drawerPicksOpenTheirScreensOnAClearedStack() {
        MainActivity activity = startMain("230", "Riverside Municipality", "1");
        // In the 20-item menu the smart idea form is at position 3 and the staff directory at 13.
        assertTrue(pickDrawerItem(activity, 3) instanceof SmartIdeaFragment);
        Fragment staff = pickDrawerItem(activity, 13);
        assertTrue(staff instanceof StaffDetailsFragment);
        // After two picks the back stack holds one entry, so each pick clears the one before.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        rows(staff.getView(), 1);

        // Position 0 here is change municipality: it starts SelectDistrictActivity and finishes
        // the main screen.
        pickDrawerItem(activity, 0);
        assertEquals(SelectDistrictActivity.class.getName(), startedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        MainActivity seventeen = startMain("220", "Greenfield Municipality", "2");
        // In the 17-item menu the same two screens are at positions 2 and 10.
        assertTrue(pickDrawerItem(seventeen, 2) instanceof SmartIdeaFragment);
        Fragment staffOfSeventeen = pickDrawerItem(seventeen, 10);
        assertTrue(staffOfSeventeen instanceof StaffDetailsFragment);
        assertEquals(1, seventeen.getSupportFragmentManager().getBackStackEntryCount());
        rows(staffOfSeventeen.getView(), 2);
    }
}
