package fragments;

import androidx.fragment.app.Fragment;

public class ImportantContactsFragment extends Fragment {
}
