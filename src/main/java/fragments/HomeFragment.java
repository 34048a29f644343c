/*
 * Sends no request and shows no dialog: it inflates the home layout and shows the municipality
 * name kept in preferences.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import utils.AppPreferences;
import vmax.com.alampur.R;

/**
 * The first screen: the chosen municipality's name.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        TextView municipalityText = view.findViewById(R.id.tv_municipality);
        // Read each time the view is created, so a newly stored name shows the next time this
        // screen is built.
        municipalityText.setText(AppPreferences.getInstance(getActivity()).getPref("municipalityName"));
        return view;
    }
}
