package fragments;

import androidx.fragment.app.Fragment;

public class NotificationFragment extends Fragment {
}
