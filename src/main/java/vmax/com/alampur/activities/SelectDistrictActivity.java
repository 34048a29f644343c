/*
 * Lets the user pick a district and then a municipality from lists fetched over the network, and
 * saves that choice before opening MainActivity. onCreate checks the phone-state and location
 * permissions and requests any that are missing, then starts the district download without waiting
 * for the answer. The district spinner's listener loads the municipalities for the chosen
 * position. The municipality spinner's listener copies the chosen id, name and tanker status into
 * static fields, which the submit button writes to AppPreferences. fetchDeviceInfo separately
 * stores a device id and coordinates once permissions are granted, and also after a refusal.
 */
package vmax.com.alampur.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import utils.AppPreferences;

import models.DistrictListResponse;
import models.DistrictListResponse.District;
import models.MunicipalityListResponse;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import vmax.com.alampur.R;
import vmax.com.alampur.classes.GPSTracker;
import vmax.com.alampur.retrofit_service.ApiInterface;

public class SelectDistrictActivity extends AppCompatActivity {

    /**
     * Holds the raw district entries from the last response; the name and id lists below are
     * rebuilt from it.
     */
    private List<District> districtList;
    private List<MunicipalityListResponse.Ulb> municipalityList;
    /**
     * districtNames and districtIds are parallel: index i in one matches index i in the other and
     * the district spinner's position i.
     */
    private ArrayList<String> districtNames = new ArrayList<>();
    private ArrayList<String> districtIds = new ArrayList<>();
    /**
     * municipalityNames, municipalityIds and tankerStatuses are filled in the same loop, so one
     * spinner position indexes all three.
     */
    private ArrayList<String> municipalityNames = new ArrayList<>();
    private ArrayList<String> municipalityIds = new ArrayList<>();
    private ArrayList<String> tankerStatuses = new ArrayList<>();


    ApiInterface apiService;
    private ArrayAdapter<String> districtAdapter;
    private ArrayAdapter<String> municipalityAdapter;
    private ProgressDialog progressDialog;
    private Spinner districtSpinner, municipalitySpinner;
    private ImageView submitButton;
    private String ulbId;
    /**
     * These are static, so they belong to the class rather than to one screen instance. The
     * spinner listeners set them, and the submit handler reads them.
     */
    public static String selectedMunicipalityId, selectedDistrictId
            ,selectedMunicipalityName,selectedTankerType;

    private AppPreferences preferences;



    /**
     * onRequestPermissionsResult matches this code to tell this screen's request apart from
     * others.
     */
    private final int PERMISSION_REQUEST_CODE = 101;
    private GPSTracker gpsTracker;
    /**
     * These stay empty strings until fetchDeviceInfo fills them, and they are saved as they are if
     * no location is available.
     */
    private String imei = "",latitudeText="",longitudeText="";
    private double latitude,longitude;





    /**
     * Shows the progress dialog and fetches districts asynchronously; the Retrofit callback runs
     * on the main thread, where it refills the name and id lists and gives the spinner a new
     * adapter.
     */
    private void loadDistricts() {
        showpDialog();
        Call<DistrictListResponse> call = apiService.getDisticList();
        call.enqueue(new Callback<DistrictListResponse>() {
            @Override
            public void onResponse(Call<DistrictListResponse> call, Response<DistrictListResponse> response) {
                DistrictListResponse districtListResponse = response.body();
                // An error status comes with no body, and is reported as a failure.
                if (districtListResponse == null) {
                    // Routing through onFailure hides the dialog and shows the toast, and the
                    // return keeps the loop below from dereferencing a null body.
                    onFailure(call, new HttpException(response));
                    return;
                }
                districtList = districtListResponse.getDistic();
                // Clearing first keeps a repeated load from appending duplicates, which would
                // shift positions away from the adapter's.
                districtNames.clear();
                districtIds.clear();

                for (int i = 0; i < districtList.size(); i++) {
                    districtNames.add(districtList.get(i).getDistname());
                    Log.e("nsg",districtList.get(i).getDistname()+"");
                    districtIds.add(districtList.get(i).getDistid());
                }

                // A fresh adapter is built on each load and filled only from districtNames, so
                // spinner positions line up with districtIds.
                districtAdapter = new ArrayAdapter<String>(SelectDistrictActivity.this
                        , android.R.layout.simple_spinner_dropdown_item);
                districtAdapter.addAll(districtNames);
                districtSpinner.setAdapter(districtAdapter);
                Log.e("count total:", String.valueOf(districtAdapter.getCount()));
                // The dialog is dismissed only after the spinner has its data.
                hidepDialog();

            }

            @Override
            public void onFailure(Call<DistrictListResponse> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getApplicationContext(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * index is a district spinner position, so districtIds must already hold that entry; for
     * example, position 2 sends the third district's id.
     */
    private void loadMunicipalities(int index) {
        showpDialog();
        Call<MunicipalityListResponse> call = apiService.getMunicipalityList(districtIds.get(index));
        call.enqueue(new Callback<MunicipalityListResponse>() {
            @Override
            public void onResponse(Call<MunicipalityListResponse> call, Response<MunicipalityListResponse> response) {
                MunicipalityListResponse municipalityListResponse = response.body();
                if (municipalityListResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                municipalityList = municipalityListResponse.getUlblist();
                // All three lists are cleared together so that position i stays aligned across
                // names, ids and statuses.
                municipalityNames.clear();
                tankerStatuses.clear();
                municipalityIds.clear();

                for (int i = 0; i < municipalityList.size(); i++) {
                    municipalityNames.add(municipalityList.get(i).getUlbname());
                    tankerStatuses.add(municipalityList.get(i).getTankerStatus());
                    municipalityIds.add(municipalityList.get(i).getUlbid());
                }

                municipalityAdapter = new ArrayAdapter<String>(SelectDistrictActivity.this
                        , android.R.layout.simple_spinner_dropdown_item);
                municipalityAdapter.addAll(municipalityNames);
                municipalitySpinner.setAdapter(municipalityAdapter);
                municipalityAdapter.notifyDataSetChanged();
                hidepDialog();
            }

            @Override
            public void onFailure(Call<MunicipalityListResponse> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getApplicationContext(), "error user", Toast.LENGTH_SHORT).show();
            }


        });
    }

    /**
     * The isShowing guard makes a second hide harmless. progressDialog must be created by
     * initpDialog before this or showpDialog runs.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void initpDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // Cancelable lets the user close the dialog; the request still runs and its callback still
        // updates the spinner.
        progressDialog.setCancelable(true);

    }

    protected void showpDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_select_district);
        // Preferences must exist before fetchDeviceInfo, which can run straight away on the next
        // branch.
        preferences = AppPreferences.getInstance(this);

        //if permission granted
        if (ContextCompat.checkSelfPermission(SelectDistrictActivity.this,
                Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(SelectDistrictActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(SelectDistrictActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            fetchDeviceInfo();
        } else {// permission not granted

            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)
                    && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            String[] permissions = new String[]
                    {
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    };
            // The answer arrives later in onRequestPermissionsResult; onCreate carries on and
            // loads districts in the meantime.
            requestPermissions(permissions
                    , PERMISSION_REQUEST_CODE);

        }

        // This must come before loadDistricts, because showpDialog uses progressDialog.
        initpDialog();
        apiService = ApiClient.getClient().create(ApiInterface.class);
        districtSpinner = findViewById(R.id.sp_dist);
        municipalitySpinner = findViewById(R.id.sp_municipality);

        loadDistricts();

        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes districtIds directly, because the spinner's items were
                // built from the parallel districtNames list.
                loadMunicipalities(position);
                selectedDistrictId = districtIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        municipalitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid for ids and tanker statuses as well, since the three lists
                // were filled in the same loop.
                selectedMunicipalityId = municipalityIds.get(position);
                selectedTankerType=tankerStatuses.get(position);
                selectedMunicipalityName = municipalitySpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        submitButton = findViewById(R.id.img_btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected id of "0" stops the submit with a prompt. The district is checked
                // before the municipality.
                if ("0".equals(selectedDistrictId)) {
                    Toast.makeText(getApplicationContext(), "Select District", Toast.LENGTH_LONG).show();
                } else if ("0".equals(selectedMunicipalityId)) {
                    Toast.makeText(getApplicationContext(), "Select Municipality", Toast.LENGTH_LONG).show();
                }else {
                    ulbId = selectedMunicipalityId;
                    preferences.setPreference("municipalityName",selectedMunicipalityName);
                    preferences.setPreference("ulbId",ulbId);
                    preferences.setPreference("tanker_type",selectedTankerType);
                    // Setting this flag makes SplashActivity open MainActivity directly on later
                    // launches, without the network lookup.
                    preferences.setFirstInstall(true);

                    startActivity(new Intent(SelectDistrictActivity.this, MainActivity.class));
                    // Finishing removes this screen from the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                }

            }
        });

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Entries follow the request order: phone state, fine location, coarse location. All
            // three must be granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                fetchDeviceInfo();
            } else {
                // Any denial leads to the settings prompt.
                showPermissionDialog();

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Shows a non-cancelable prompt: Ok opens this app's system settings page, and Exit finishes
     * the activity.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("App requires permissions to work perfectly..!");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", SelectDistrictActivity.this.getPackageName(), null));
                // NEW_TASK lets the settings page open in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SelectDistrictActivity.this.startActivity(intent);
            }
        });

        alertDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });
        alertDialog.show();

        // show() does not block, so this runs at once and saves whatever is readable without the
        // permissions, such as ANDROID_ID and empty coordinates.
        fetchDeviceInfo();
    }




    /**
     * Reads a device id and the current location and saves both. Without phone permission,
     * getDeviceId throws SecurityException. That exception is caught so the ANDROID_ID fallback
     * and the location step still run.
     */
    private void fetchDeviceInfo() {
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) this
                    .getSystemService(TELEPHONY_SERVICE));
            if (telephonyManager != null) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {

        }
        // Covers both a null id from the telephony service and the empty string left when the
        // exception was caught.
        if (imei == null || imei.length() == 0) {
            imei = Settings.Secure.getString(
                    SelectDistrictActivity.this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        Log.e("imeiString2", imei);

        gpsTracker = new GPSTracker(this);
        // When no location is available, the text fields keep their earlier values, empty on the
        // first run, and those are what get saved.
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            latitudeText = String.valueOf(latitude);
            longitudeText = String.valueOf(longitude);
            Log.e("getlatitude", latitudeText+" "+longitudeText);
        } else {
            gpsTracker.showSettingsAlert();
        }
        // All three values are saved on every path, whether or not a location was found.
        preferences.setPreference("IMEI",imei);
        preferences.setPreference("latitude",latitudeText);
        preferences.setPreference("longitude",longitudeText);
    }






}
