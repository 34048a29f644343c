/*
 * Builds the page address by formatting the weather_url string resource with the stored latitude
 * and then the longitude.
 */
package fragments;

import utils.AppPreferences;
import vmax.com.alampur.R;

/**
 * The weather at the stored location.
 */
public class WeatherInformationFragment extends WebPageFragment {

    @Override
    protected String url(AppPreferences preferences) {
        return getString(R.string.weather_url, preferences.getPref("latitude"), preferences.getPref("longitude"));
    }
}
