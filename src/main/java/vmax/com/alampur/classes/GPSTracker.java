/*
 * Finds a last known location once, in the constructor, and keeps it for the getters. Providers
 * are tried in order, GPS then network, and only while no location has been found yet, so a GPS
 * fix wins over a network one. canGetLocation reports only whether some provider is enabled, not
 * whether a location was actually read.
 */
package vmax.com.alampur.classes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the device's last known location from the GPS or network provider. When neither provider
 * is on, canGetLocation is false and showSettingsAlert offers the location settings.
 */
public class GPSTracker {

    private final Context context;
    /**
     * Set true as soon as any provider is enabled, even if reading from it then fails.
     */
    private boolean canGetLocation;
    private Location location;

    public GPSTracker(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Example: with both providers on and GPS holding a fix, the network provider is skipped
        // because location is already set; with GPS on but empty, the network fix is taken.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // With no LocationManager every provider is skipped, leaving canGetLocation false and
            // location null.
            if (locationManager == null || !locationManager.isProviderEnabled(provider)) {
                continue;
            }
            // Set before the read, so a missing permission still leaves canGetLocation true while
            // location stays null.
            canGetLocation = true;
            try {
                if (location == null) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            } catch (SecurityException e) {
                // without the location permission there is nothing to read
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // When no location was read, both coordinates come back as 0.0.
        return location == null ? 0.0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0.0 : location.getLongitude();
    }

    /**
     * Builds and shows a two-button dialog on the tracker's context: Settings opens the system
     * location-source screen, and Cancel only dismisses the dialog.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to the settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
