/*
 * Builds its page address by formatting the pay_taxes_online_url string resource with the stored
 * ulbId.
 */
package fragments;

import utils.AppPreferences;
import vmax.com.alampur.R;

/**
 * The online tax payment page of the stored municipality.
 */
public class PayTaxesOnlineFragment extends WebPageFragment {

    @Override
    protected String url(AppPreferences preferences) {
        return getString(R.string.pay_taxes_online_url, preferences.getPref("ulbId"));
    }
}
