/*
 * Has no view of its own: as soon as it is created, it starts the district selection activity and
 * finishes the hosting activity.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import vmax.com.alampur.activities.SelectDistrictActivity;

/**
 * Hands on to the district and municipality choice and closes the main screen, as the 20-item
 * menu's first item does.
 */
public class ChangeMunicipalityFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(getActivity(), SelectDistrictActivity.class));
        getActivity().finish();
    }
}
