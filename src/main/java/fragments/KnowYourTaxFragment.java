/*
 * Builds its page address by putting the stored ulbId into the know_your_tax_url string resource's
 * format.
 */
package fragments;

import utils.AppPreferences;
import vmax.com.alampur.R;

/**
 * The property-tax page of the stored municipality.
 */
public class KnowYourTaxFragment extends WebPageFragment {

    @Override
    protected String url(AppPreferences preferences) {
        return getString(R.string.know_your_tax_url, preferences.getPref("ulbId"));
    }
}
