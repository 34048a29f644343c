package fragments;

import androidx.fragment.app.Fragment;

public class MediaCoverageFragment extends Fragment {
}
