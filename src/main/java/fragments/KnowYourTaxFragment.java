package fragments;

import androidx.fragment.app.Fragment;

public class KnowYourTaxFragment extends Fragment {
}
