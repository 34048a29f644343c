/*
 * Hosts the app's main screen: a full-screen activity with a toolbar, a side drawer of menu
 * entries and one frame that shows a single fragment at a time. On creation it reads the chosen
 * municipality from stored preferences, checks runtime permissions and requests them if any is
 * missing, builds the drawer menu from the stored tanker_type, and shows the home fragment. A
 * drawer tap clears the fragment back stack and maps the tapped position to a screen through one
 * of two index tables, matching the menu that was built. Once every requested permission is
 * granted, it reads a device id and the current location and stores them in preferences, where
 * screenArguments later reads the id back for screens that need it.
 */
package vmax.com.alampur.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import adapters.DrawerListAdapter;
import app.fragments.ComplaintFragment;
import app.fragments.StaffDetailsFragment;
import app.fragments.TankerStatusFragment;
import fragments.AboutUsFragment;
import fragments.ApplicationFormsFragment;
import fragments.ChangeMunicipalityFragment;
import fragments.CitizenServicesFragment;
import fragments.ComplaintsFragment;
import fragments.ContactUsFragment;
import fragments.GrievancesFragment;
import fragments.HomeFragment;
import fragments.ImportantContactsFragment;
import fragments.KnowYourTaxFragment;
import fragments.MediaCoverageFragment;
import fragments.NotificationFragment;
import fragments.OnlineServicesFragment;
import fragments.PayTaxesOnlineFragment;
import fragments.PublicRepresentativesFragment;
import fragments.SmartIdeaFragment;
import fragments.UrbanBytesFragment;
import fragments.WeatherInformationFragment;
import utils.AppPreferences;

import vmax.com.alampur.classes.GPSTracker;

/**
 * After onCreate there are three entry points: back presses, drawer taps and permission results.
 * Each one works against the single fragment container with id framelayout.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Id of the selected municipality, read from the ulbId preference in onCreate and passed as
     * mulbid by screenArguments.
     */
    private String ulbId;
    /**
     * Display name of the municipality, used as the toolbar title and passed as muyname by
     * screenArguments.
     */
    private String municipalityName;

    /**
     * Adapter for the drawer list, built in onCreate from the label and icon arrays chosen for the
     * stored tanker_type.
     */
    private DrawerListAdapter drawerAdapter;

    private String loginClassName = "vmax.com.emplogin";
    private final int permissionRequestCode = 101;
    /**
     * Preferences wrapper obtained in onCreate. Every later read of tanker_type and IMEI and every
     * write in fetchDeviceInfo goes through it, so it must be set before any of those run.
     */
    private AppPreferences prefs;
    private ListView drawerListView;
    /**
     * Device identifier filled in by fetchDeviceInfo, first from the telephony service and
     * otherwise from ANDROID_ID, then stored under the IMEI preference.
     */
    private String imei = "";

    //location stuff
    private double latitude;
    /**
     * Coordinates read from the GPS tracker in fetchDeviceInfo; they are assigned only when the
     * tracker reports that it can get a location.
     */
    private double longitude;

    /**
     * String forms of the coordinates written to preferences. When no location is available they
     * keep their initial values, and those are what get written.
     */
    private String latitudeText = "";
    private String longitudeText = "";

    private Toolbar toolbar;
    /**
     * Created anew on each fetchDeviceInfo call.
     */
    private GPSTracker gpsTracker;

    /**
     * Root layout holding the side drawer; the toggle listens to it, and the click listener closes
     * it before switching screens.
     */
    private DrawerLayout drawerLayout;

    /**
     * Only delegates to the superclass; this activity handles no result itself.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when every permission on the list for the running API level is granted.
     * From API 33 (TIRAMISU) the list is camera, read external storage, phone state, both location
     * permissions, the three media read permissions and notifications. Below API 33 it is camera,
     * read and write external storage, phone state and both location permissions. onCreate uses
     * the answer to decide whether to call requestAppPermissions.
     */
    public boolean checkPermission() {
        final int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        final int readExternalStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        final int phoneStatePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);

        final int accessCoarseLocation = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        final int accessFineLocation = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);

        final int readMediaImage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES);
        final int readMediaAudio = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_AUDIO);
        final int readMediaVideo = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_VIDEO);
        final int notificationPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS);

        // Checked only in the pre-33 branch below.
        final int writeExternalStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (API 33) और उससे ऊपर के लिए नए मीडिया पर्मिशन्स
            return cameraPermission == PackageManager.PERMISSION_GRANTED
                    && readExternalStoragePermission == PackageManager.PERMISSION_GRANTED
                    && phoneStatePermission == PackageManager.PERMISSION_GRANTED

                    && accessCoarseLocation == PackageManager.PERMISSION_GRANTED
                    && accessFineLocation == PackageManager.PERMISSION_GRANTED

                    && readMediaImage == PackageManager.PERMISSION_GRANTED
                    && readMediaAudio == PackageManager.PERMISSION_GRANTED
                    && readMediaVideo == PackageManager.PERMISSION_GRANTED
                    && notificationPermission == PackageManager.PERMISSION_GRANTED;
        } else {
            // Android 12 (API 32) और नीचे के लिए पुराने पर्मिशन्स
            return cameraPermission == PackageManager.PERMISSION_GRANTED
                    && readExternalStoragePermission == PackageManager.PERMISSION_GRANTED
                    && phoneStatePermission == PackageManager.PERMISSION_GRANTED
                    && accessCoarseLocation == PackageManager.PERMISSION_GRANTED
                    && accessFineLocation == PackageManager.PERMISSION_GRANTED
                    && writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED;
        }
    }


    @Override
    public void onBackPressed() {
        // Pops one entry if any remain. Otherwise it asks for confirmation, and only "Yes"
        // finishes the activity.
        FragmentManager manager = getSupportFragmentManager();

        // Drawer screens other than home are pushed with addToBackStack, and each drawer tap
        // clears the stack first. So a drawer tap leaves one entry of its own, and Back pops it to
        // reveal the screen beneath.
        if (manager.getBackStackEntryCount() > 0) {
            Log.e("DashBoard", "popping backstack");
            manager.popBackStack();
        } else {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            String msg = "Are you sure you want to exit from the application?";


            alertDialog.setIcon(vmax.com.alampur.R.mipmap.ic_launcher);
            alertDialog.setTitle("Confirm");
            alertDialog.setMessage(msg);
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // The dialog is created and shown anew on each press with an empty back stack. Closing
            // it without pressing a button leaves the activity running.
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView below, because requesting a
        // window feature after content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar so the activity fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vmax.com.alampur.R.layout.activity_main);

        // Installs a VM policy built with no detections or penalties set, which replaces whatever
        // process-wide VM policy was in place before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // prefs is set here, ahead of the permission check, drawer setup and click handling that
        // read it.
        prefs = AppPreferences.getInstance(this.getApplicationContext());


        // Both values come from preferences saved earlier in the app. They feed screenArguments,
        // and the name also becomes the toolbar title.
        ulbId = AppPreferences.getInstance(this).getPref("ulbId");
        municipalityName = AppPreferences.getInstance(this).getPref("municipalityName");
        toolbar = findViewById(vmax.com.alampur.R.id.toolbar);
        // setSupportActionBar must run before getSupportActionBar, which otherwise has no toolbar
        // to return.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(municipalityName);


        drawerLayout = findViewById(vmax.com.alampur.R.id.drawer_layout);

        // The permission request is asynchronous: the answer arrives in
        // onRequestPermissionsResult, and only there is fetchDeviceInfo called. When every
        // permission is already granted, only the toast appears and fetchDeviceInfo is not called
        // from onCreate.
        if (checkPermission()) {
            Toast.makeText(this, "All Permissions Granted Successfully", Toast.LENGTH_SHORT).show();
        } else {
            requestAppPermissions();
        }

        // The toggle links the toolbar's navigation button to the drawer; the overridden callbacks
        // only call through to the superclass.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, vmax.com.alampur.R.string.navigation_drawer_open, vmax.com.alampur.R.string.navigation_drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // Registering the toggle as a listener lets its icon follow drawer slides. syncState then
        // sets the icon to match the drawer's current open or closed state.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        drawerListView = findViewById(vmax.com.alampur.R.id.left_drawer_list);

        // The drawer menu depends on the stored "tanker_type". "1" and any value other than "2"
        // get 20 items, and "2" gets 17. In each branch the label and icon arrays are paired by
        // index, so they must keep the same length and order, and the labels follow the index map
        // that the click listener below hands the position to.
        if (prefs.getPref("tanker_type").equals("1")) {
            // Index 0 is Change Municipality and index 9 is Book Water Tanker, which
            // handleDrawerSelection maps to SelectDistrictActivity and TankerStatusFragment.
            String[] listViewItems = {"Change Municipality", "Home", "Public Representatives", "Smart Idea", "Media Coverage", "Urban bytes", "Complaints", "Pay Taxes Online", "Online Services", "Book Water Tanker", "About Us", "Know Your Tax", "Notification", "Staff Directory", "Contact Us", "Citizen Services", "Important Contacts", "Grievances", "Know your Service Person", "Weather Information"};
            int[] listViewItemImages = {vmax.com.alampur.R.drawable.left_changemun, vmax.com.alampur.R.drawable.left_home, vmax.com.alampur.R.drawable.left_council, vmax.com.alampur.R.drawable.left_smartidea, vmax.com.alampur.R.drawable.left_media, vmax.com.alampur.R.drawable.left_urbun, vmax.com.alampur.R.drawable.left_complaint, vmax.com.alampur.R.drawable.left_paytax_online, vmax.com.alampur.R.drawable.left_online_services, vmax.com.alampur.R.drawable.left_water, vmax.com.alampur.R.drawable.left_about, vmax.com.alampur.R.drawable.left_tax, vmax.com.alampur.R.drawable.left_notificaton, vmax.com.alampur.R.drawable.left_staff, vmax.com.alampur.R.drawable.left_contact, vmax.com.alampur.R.drawable.left_citizen, vmax.com.alampur.R.drawable.left_import_cont, vmax.com.alampur.R.drawable.left_grivence, vmax.com.alampur.R.drawable.left_service, vmax.com.alampur.R.drawable.left_wether};
            drawerAdapter = new DrawerListAdapter(this, listViewItems, listViewItemImages);
            drawerListView.setAdapter(drawerAdapter);
            // Logs the menu size, 20 in this branch.
            Log.e("", "length: " + listViewItems.length);
        } else if (prefs.getPref("tanker_type").equals("2")) {
            // Index 0 is Home and index 4 is Change Municipality, which showFragmentForIndex maps
            // to HomeFragment and ChangeMunicipalityFragment. This list has no complaints, urban
            // bytes, tanker or service person entries, and it adds Application Forms at index 15.
            String[] listViewItems = {"Home", "Public Representatives", "Smart Idea Box", "Media Coverage", "Change Municipality", "Pay Taxes Online", "Online Services", "About Us", "Know Your Tax", "Notifications", "Staff Directory", "Contact Us", "Citizen Services", "Important Contacts", "Grievances", "Application Forms", "Weather Information"};
            int[] listViewItemImages = {vmax.com.alampur.R.drawable.left_home, vmax.com.alampur.R.drawable.left_council, vmax.com.alampur.R.drawable.left_smartidea, vmax.com.alampur.R.drawable.left_media, vmax.com.alampur.R.drawable.left_changemun, vmax.com.alampur.R.drawable.left_paytax_online, vmax.com.alampur.R.drawable.left_online_services, vmax.com.alampur.R.drawable.left_about, vmax.com.alampur.R.drawable.left_tax, vmax.com.alampur.R.drawable.left_notificaton, vmax.com.alampur.R.drawable.left_staff, vmax.com.alampur.R.drawable.left_contact, vmax.com.alampur.R.drawable.left_citizen, vmax.com.alampur.R.drawable.left_import_cont, vmax.com.alampur.R.drawable.left_grivence, vmax.com.alampur.R.drawable.form_lefticon, vmax.com.alampur.R.drawable.left_wether};
            drawerAdapter = new DrawerListAdapter(this, listViewItems, listViewItemImages);
            drawerListView.setAdapter(drawerAdapter);
            Log.e("", "length: " + listViewItems.length);
        } else {
            // Same order and length as the tanker_type 1 list, so handleDrawerSelection serves
            // both. Some labels are worded differently, and index 9 uses the left_bookwater icon
            // instead of left_water.
            String[] listViewItems = {"Change Municipality", "Home", "Public Representatives", "Smart idea box", "Media Coverage", "Urban Bytes", "Complaints", "Pay Taxes Online", "Online Services", "Book Water Tanker", "About Us", "Know your Tax", "Notificatons", "Staff Directory", "Contact Us", "Citizen Services", "Important Contacts", "Grievances", "Know your Service Person", "Weather Information"};
            int[] listViewItemImages = {vmax.com.alampur.R.drawable.left_changemun, vmax.com.alampur.R.drawable.left_home, vmax.com.alampur.R.drawable.left_council, vmax.com.alampur.R.drawable.left_smartidea, vmax.com.alampur.R.drawable.left_media, vmax.com.alampur.R.drawable.left_urbun, vmax.com.alampur.R.drawable.left_complaint, vmax.com.alampur.R.drawable.left_paytax_online, vmax.com.alampur.R.drawable.left_online_services, vmax.com.alampur.R.drawable.left_bookwater, vmax.com.alampur.R.drawable.left_about, vmax.com.alampur.R.drawable.left_tax, vmax.com.alampur.R.drawable.left_notificaton, vmax.com.alampur.R.drawable.left_staff, vmax.com.alampur.R.drawable.left_contact, vmax.com.alampur.R.drawable.left_citizen, vmax.com.alampur.R.drawable.left_import_cont, vmax.com.alampur.R.drawable.left_grivence, vmax.com.alampur.R.drawable.left_service, vmax.com.alampur.R.drawable.left_wether};
            drawerAdapter = new DrawerListAdapter(this, listViewItems, listViewItemImages);
            drawerListView.setAdapter(drawerAdapter);
            Log.e("", "length: " + listViewItems.length);
        }


        //set default fragment
        getSupportFragmentManager().beginTransaction().replace(vmax.com.alampur.R.id.framelayout, new HomeFragment()).commit();

        //List View Item Click Listener
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Runs for each drawer tap, with position as the index into the menu array built
            // above.
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

                // The drawer closes before the screen changes, whichever entry was tapped.
                drawerLayout.closeDrawer(GravityCompat.START);
                //pop back stack
                FragmentManager fm = getSupportFragmentManager();
                // popBackStack only queues a pop, so getBackStackEntryCount stays the same while
                // this loop runs and one pop is queued per entry. For example, with 2 entries, two
                // pops are queued, and the new screen's transaction is queued after them.
                for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                    fm.popBackStack();
                }

                // The dispatch must match the branch that built the menu. tanker_type 2 uses the
                // 17-entry table in showFragmentForIndex; every other value, 1 included, uses the
                // 20-entry table in handleDrawerSelection.
                if (prefs.getPref("tanker_type").equals("1")) {
                    handleDrawerSelection(position);
                } else {
                    if (prefs.getPref("tanker_type").equals("2")) {
                        showFragmentForIndex(position);
                    } else {
                        handleDrawerSelection(position);
                    }
                }


            }
        });

    }


    /**
     * Arguments for the app.fragments screens, which read the ulb, its name and the device id
     * from them.
     */
    private Bundle screenArguments() {
        // A new Bundle is built per call, so each fragment gets its own arguments.
        Bundle arguments = new Bundle();
        arguments.putString("mulbid", ulbId);
        arguments.putString("muyname", municipalityName);
        arguments.putString("imeinumber", prefs.getPref("IMEI"));
        return arguments;
    }

    /**
     * Maps a position in the 20-entry menu to its screen. The checks are separate ifs, but each
     * tests a different position, so at most one runs, and a position outside 0 to 19 does
     * nothing. Home replaces the container without a back stack entry. Every other fragment is
     * pushed with addToBackStack and committed with commitAllowingStateLoss, which does not throw
     * if state was already saved. Positions 9, 13 and 18 also get screenArguments.
     */
    private void handleDrawerSelection(int position) {
        if (position == 0) {
            // Position 0 leaves this screen: it opens SelectDistrictActivity and finishes this
            // activity, so Back from there does not return here.
            startActivity(new Intent(this, SelectDistrictActivity.class));
            finish();
        }
        if (position == 1) {
            // Home is committed without addToBackStack, so after the queued pops it is the only
            // screen, and Back from it opens the exit dialog.
            getSupportFragmentManager().beginTransaction().replace(vmax.com.alampur.R.id.framelayout, new HomeFragment()).commit();
        }

        if (position == 2) {
            PublicRepresentativesFragment publicRepresentativesFragment = new PublicRepresentativesFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, publicRepresentativesFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 3) {
            SmartIdeaFragment smartIdeaFragment = new SmartIdeaFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, smartIdeaFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 4) {
            MediaCoverageFragment mediaCoverageFragment = new MediaCoverageFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, mediaCoverageFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 5) {
            UrbanBytesFragment urbanBytesFragment = new UrbanBytesFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, urbanBytesFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 6) {
            ComplaintsFragment complaintsFragment = new ComplaintsFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, complaintsFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 7) {
            PayTaxesOnlineFragment payTaxesOnlineFragment = new PayTaxesOnlineFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, payTaxesOnlineFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 8) {
            OnlineServicesFragment onlineServicesFragment = new OnlineServicesFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, onlineServicesFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        // Book Water Tanker in both 20-entry menus.
        if (position == 9) {
            TankerStatusFragment tankerStatusFragment = new TankerStatusFragment();
            tankerStatusFragment.setArguments(screenArguments());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, tankerStatusFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 10) {
            AboutUsFragment aboutUsFragment = new AboutUsFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, aboutUsFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }


        if (position == 11) {
            KnowYourTaxFragment knowYourTaxFragment = new KnowYourTaxFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, knowYourTaxFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 12) {
            NotificationFragment notificationFragment = new NotificationFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, notificationFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }


        // Staff Directory receives the same arguments as positions 9 and 18.
        if (position == 13) {
            StaffDetailsFragment staffDetailsFragment = new StaffDetailsFragment();
            staffDetailsFragment.setArguments(screenArguments());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, staffDetailsFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 14) {
            ContactUsFragment contactUsFragment = new ContactUsFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, contactUsFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
        if (position == 15) {
            CitizenServicesFragment citizenServicesFragment = new CitizenServicesFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, citizenServicesFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }


        if (position == 16) {
            ImportantContactsFragment importantContactsFragment = new ImportantContactsFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, importantContactsFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 17) {
            GrievancesFragment grievancesFragment = new GrievancesFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, grievancesFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
        // Know your Service Person opens ComplaintFragment from app.fragments, which is a
        // different class from the ComplaintsFragment used at position 6.
        if (position == 18) {
            ComplaintFragment complaintFragment = new ComplaintFragment();
            complaintFragment.setArguments(screenArguments());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, complaintFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
        // Last entry of both 20-entry menus.
        if (position == 19) {
            WeatherInformationFragment weatherInformationFragment = new WeatherInformationFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, weatherInformationFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

    }

    /**
     * Maps a position in the 17-entry tanker_type 2 menu to its screen, following the same pattern
     * as handleDrawerSelection with a different index table. Change Municipality here is a
     * fragment pushed on the back stack rather than a new activity. StaffDetailsFragment at
     * position 10 is the only screen given screenArguments, and a position outside 0 to 16 does
     * nothing.
     */
    private void showFragmentForIndex(int position) {
        if (position == 0) {
            // Home at index 0, committed without a back stack entry.
            getSupportFragmentManager().beginTransaction().replace(vmax.com.alampur.R.id.framelayout, new HomeFragment()).commit();
        }

        if (position == 1) {
            PublicRepresentativesFragment publicRepresentativesFragment = new PublicRepresentativesFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, publicRepresentativesFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }


        if (position == 2) {
            SmartIdeaFragment smartIdeaFragment = new SmartIdeaFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, smartIdeaFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 3) {
            MediaCoverageFragment mediaCoverageFragment = new MediaCoverageFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, mediaCoverageFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        // Change Municipality stays inside this activity in this menu.
        if (position == 4) {
            ChangeMunicipalityFragment changeMunicipalityFragment = new ChangeMunicipalityFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, changeMunicipalityFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 5) {
            PayTaxesOnlineFragment payTaxesOnlineFragment = new PayTaxesOnlineFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, payTaxesOnlineFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 6) {
            OnlineServicesFragment onlineServicesFragment = new OnlineServicesFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, onlineServicesFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }


        if (position == 7) {
            AboutUsFragment aboutUsFragment = new AboutUsFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, aboutUsFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 8) {
            KnowYourTaxFragment knowYourTaxFragment = new KnowYourTaxFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, knowYourTaxFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }


        if (position == 9) {
            NotificationFragment notificationFragment = new NotificationFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, notificationFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 10) {
            StaffDetailsFragment staffDetailsFragment = new StaffDetailsFragment();
            staffDetailsFragment.setArguments(screenArguments());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, staffDetailsFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 11) {
            ContactUsFragment contactUsFragment = new ContactUsFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, contactUsFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 12) {
            CitizenServicesFragment citizenServicesFragment = new CitizenServicesFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, citizenServicesFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 13) {
            ImportantContactsFragment importantContactsFragment = new ImportantContactsFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, importantContactsFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 14) {
            GrievancesFragment grievancesFragment = new GrievancesFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, grievancesFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
        // Application Forms exists only in this menu.
        if (position == 15) {
            ApplicationFormsFragment applicationFormsFragment = new ApplicationFormsFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, applicationFormsFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }

        if (position == 16) {
            WeatherInformationFragment weatherInformationFragment = new WeatherInformationFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(vmax.com.alampur.R.id.framelayout, weatherInformationFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }


    }

    /**
     * Handles the answer to requestAppPermissions, which asks with code 108 in both branches. An
     * empty result array, which the platform delivers when the request is interrupted, is ignored.
     * grantResults follows the order of the requested array, so the handler chosen by API level
     * must read indices in the same order as the request built for that level.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {

        if (requestCode == 108 && grantResults.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // नई पर्मिशन्स के लिए लॉजिक
                handleExtendedPermissionResult(grantResults);
            } else {
                // पुरानी पर्मिशन्स के लिए लॉजिक
                handleLegacyPermissionResult(grantResults);
            }
        }
    }

    // पुरानी पर्मिशन्स के लिए हैंडलिंग (Android 12 तक)
    private void handleLegacyPermissionResult(int[] grantResults) {
        // Indices follow the pre-33 request: camera, read storage, phone state, fine location,
        // coarse location, write storage. Reordering that request means reordering these.
        boolean isCameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        boolean isReadExternalPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
        boolean isPhoneStatePermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
        boolean isAccessFineLocationPermission = grantResults[3] == PackageManager.PERMISSION_GRANTED;
        boolean isAccessCoarseLocationPermission = grantResults[4] == PackageManager.PERMISSION_GRANTED;
        boolean isWriteExternalPermission = grantResults[5] == PackageManager.PERMISSION_GRANTED;


        // All six must be granted before device info is read; any single denial only shows the
        // toast.
        if (isCameraPermission &&
                isReadExternalPermission &&
                isPhoneStatePermission &&

                isAccessFineLocationPermission &&
                isAccessCoarseLocationPermission &&
                isWriteExternalPermission) {

            Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();
            fetchDeviceInfo();
        } else {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    // Android 13 (API 33) और उससे ऊपर के लिए हैंडलिंग
    private void handleExtendedPermissionResult(int[] grantResults) {
        // Indices follow the API 33 request: camera, phone state, fine and coarse location, then
        // images, video, audio and notifications.
        boolean isCameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        boolean isPhoneStatePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

        boolean isAccessFineLocationPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
        boolean isAccessCoarseLocationPermission = grantResults[3] == PackageManager.PERMISSION_GRANTED;

        boolean isReadMediaImagesPermission = grantResults[4] == PackageManager.PERMISSION_GRANTED;
        boolean isReadMediaVideoPermission = grantResults[5] == PackageManager.PERMISSION_GRANTED;
        boolean isReadMediaAudioPermission = grantResults[6] == PackageManager.PERMISSION_GRANTED;
        boolean isNotificationPermission = grantResults[7] == PackageManager.PERMISSION_GRANTED;


        // All eight must be granted before fetchDeviceInfo runs.
        if (isCameraPermission && isPhoneStatePermission &&
                isAccessFineLocationPermission && isAccessCoarseLocationPermission &&
                isReadMediaImagesPermission && isReadMediaVideoPermission &&
                isReadMediaAudioPermission && isNotificationPermission) {

            Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();
            fetchDeviceInfo();
        } else {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for the permission set of the running API level; the system shows its dialogs and
     * delivers the outcome to onRequestPermissionsResult with code 108. From API 33 the storage
     * pair is replaced by the three media permissions plus notifications. Permissions already
     * granted come back as granted in the result without a new prompt.
     */
    private void requestAppPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (API 33) के लिए नई पर्मिशन्स
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.POST_NOTIFICATIONS
            }, 108);
        } else {
            // Android 12 (API 32) और नीचे के लिए पुरानी पर्मिशन्स
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 108);
        }
    }

    /**
     * Runs only after a permission handler sees every requested permission granted. It reads a
     * device id, then the location, and finally writes IMEI, latitude and longitude to
     * preferences. So screenArguments and any other reader of those keys see the values from the
     * last full grant.
     */
    private void fetchDeviceInfo() {
        // IMEI/Device ID
        try {
            // Recent Android versions throw a SecurityException from getDeviceId for ordinary
            // apps even when READ_PHONE_STATE is granted; the ANDROID_ID fallback below still runs.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (SecurityException se) {
            //ignore security exception
        }
        // Falls back to ANDROID_ID when there is no telephony service, reading the id was refused,
        // or it returned no id, either null or empty.
        if (imei == null || imei.length() == 0) {
            imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        Log.e("imeiString2", imei);


        // Location
        gpsTracker = new GPSTracker(MainActivity.this);
        // When the tracker cannot get a location, the settings alert is shown and the coordinates
        // keep their earlier values, which are still written below.
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            latitudeText = String.valueOf(latitude);
            longitudeText = String.valueOf(longitude);
            Log.e("getlatitude", latitudeText + " " + longitudeText);
        } else {
            gpsTracker.showSettingsAlert();
        }

        // All three keys are written on every call, whether or not a location was found.
        prefs.setPreference("IMEI", imei);
        prefs.setPreference("latitude", latitudeText);
        prefs.setPreference("longitude", longitudeText);
    }


}
