package fragments;

import androidx.fragment.app.Fragment;

public class UrbanBytesFragment extends Fragment {
}
