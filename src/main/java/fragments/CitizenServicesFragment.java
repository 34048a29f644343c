package fragments;

import androidx.fragment.app.Fragment;

public class CitizenServicesFragment extends Fragment {
}
