package fragments;

import androidx.fragment.app.Fragment;

public class ComplaintsFragment extends Fragment {
}
