package fragments;

import androidx.fragment.app.Fragment;

public class ContactUsFragment extends Fragment {
}
