/*
 * Shows a full-screen splash for two seconds, then decides where to go from a stored first-install
 * flag. Connectivity is checked once in onCreate, and a background thread waits and then acts on
 * that result. If connected and the flag is set, it opens MainActivity. If connected and the flag
 * is not set, it fetches a municipality name for a fixed id and saves it with the same keys
 * SelectDistrictActivity uses before opening MainActivity. Without a connection it shows a
 * Snackbar and stays on the splash.
 */
package vmax.com.alampur.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import utils.AppPreferences;
import utils.NetworkChecker;

import models.UlbNameResponse;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.alampur.R;
import vmax.com.alampur.retrofit_service.ApiInterface;

public class SplashActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    private NetworkChecker networkChecker;
    private boolean isInternetConnected;
    private AppPreferences preferences;

    protected void hidepDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void initpDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);

    }

    ApiInterface apiService;

    /**
     * Sends the fixed id "220". On success it saves the returned name and ulbId, a tanker type of
     * "2" and the first-install flag, then replaces the splash with MainActivity.
     */
    public void loadMunicipalityName() {
        apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<UlbNameResponse> call = apiService.getULBName("220");
        call.enqueue(new Callback<UlbNameResponse>() {
            @Override
            public void onResponse(Call<UlbNameResponse> call, Response<UlbNameResponse> response) {
                // The dialog is hidden for any response. A non-successful status does nothing
                // else, so the splash stays open.
                hidepDialog();
                if (response.isSuccessful()) {
                    try {
                        UlbNameResponse municipalityNameResponse = response.body();

                        preferences.setPreference("municipalityName",municipalityNameResponse.municipalityName);
                        preferences.setPreference("ulbId",municipalityNameResponse.ulbId);
                        preferences.setPreference("tanker_type","2");
                        preferences.setFirstInstall(true);
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }catch (Exception e){
                        // An empty body or a failed save is told, not dropped.
                        Toast.makeText(getApplicationContext(), "error user", Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<UlbNameResponse> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        preferences = AppPreferences.getInstance(this);

        initpDialog();
        networkChecker = new NetworkChecker(getApplicationContext());
        // The result is read only once here, so a change in connectivity during the wait is not
        // seen.
        isInternetConnected = networkChecker.isConnectingToInternet();

        // Sleeping on a separate thread keeps the splash visible for about 2000 ms without
        // blocking the main thread.
        new Thread() {
            public void run() {
                try {
                    sleep(2000);
                    // A back press during the wait closed the splash, so nothing more is opened.
                    if (isFinishing()) {
                        return;
                    }
                    if (isInternetConnected) {
                        // When the flag is false, no municipality has been stored yet, so a
                        // network lookup runs; when it is true, the lookup is skipped.
                        if (!preferences.getFirstInstall()) {
                          loadMunicipalityName();
                        }else {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "Please check internet settings.", Snackbar.LENGTH_LONG).show();


                    }

                } catch (InterruptedException e) {
                    // An interrupt ends the thread without navigating anywhere.
                    e.printStackTrace();

                }
            }

        }.start();
    }

}
