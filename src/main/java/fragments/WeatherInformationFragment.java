package fragments;

import androidx.fragment.app.Fragment;

public class WeatherInformationFragment extends Fragment {
}
