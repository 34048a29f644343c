package fragments;

import androidx.fragment.app.Fragment;

public class ApplicationFormsFragment extends Fragment {
}
