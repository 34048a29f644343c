package fragments;

import androidx.fragment.app.Fragment;

public class ChangeMunicipalityFragment extends Fragment {
}
