package fragments;

import androidx.fragment.app.Fragment;

public class PublicRepresentativesFragment extends Fragment {
}
