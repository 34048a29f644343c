package fragments;

import androidx.fragment.app.Fragment;

public class PayTaxesOnlineFragment extends Fragment {
}
