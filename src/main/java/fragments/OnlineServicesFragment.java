package fragments;

import androidx.fragment.app.Fragment;

public class OnlineServicesFragment extends Fragment {
}
