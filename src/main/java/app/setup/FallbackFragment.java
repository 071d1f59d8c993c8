package app.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.ui.ButtonTouchListener;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

/**
 * The adapter was not found in AP mode (the smartphone lost the adapter's access point, ScanSsidFragment and
 * ManualApConnectionFragment): connect to it again through the AP connection guide.
 */
public class FallbackFragment extends Fragment implements View.OnClickListener {

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ap_connection_lost_su11, container, false);
        Button btd = (Button) view.findViewById(R.id.button_continue);
        btd.setOnTouchListener(new ButtonTouchListener(this, btd, 26));
        btd.setOnClickListener(this);
        ((MainActivity) getActivity()).setMenuMode(2, getString(R.string.mainmenu_items_setup_unit));
        return view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ((MainActivity) getActivity()).pushFragment(new ApConnectionGuideFragment());
    }
}
