package fragments;

import androidx.fragment.app.Fragment;

public class GrievancesFragment extends Fragment {
}
