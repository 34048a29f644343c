package fragments;

import androidx.fragment.app.Fragment;

public class SmartIdeaFragment extends Fragment {
}
