/*
 * Sends no request: the list is three fixed indexes, and each one names its service and its portal
 * activity through two parallel arrays.
 */
package fragments;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import vmax.com.alampur.onlineactivities.RoadCuttingPermissionActivity;
import vmax.com.alampur.onlineactivities.TradeApplicationActivity;
import vmax.com.alampur.onlineactivities.TradeRenewalActivity;

/**
 * The online services; a tap opens that service's portal.
 */
public class OnlineServicesFragment extends ApiScreenFragment {
    /**
     * SERVICES and PORTALS must keep the same length and order, since one index reads both. For
     * example, index 1 shows Trade Application and opens TradeApplicationActivity.
     */
    private static final String[] SERVICES = {"Road Cutting Permission", "Trade Application", "Trade Renewal"};
    private static final Class<?>[] PORTALS = {RoadCuttingPermissionActivity.class, TradeApplicationActivity.class, TradeRenewalActivity.class};

    @Override
    protected void load(View view) {
        showRows(Arrays.asList(0, 1, 2), service -> SERVICES[service], service -> "Apply online")
                .onItemClick(service -> startActivity(new Intent(getActivity(), PORTALS[service])));
    }
}
