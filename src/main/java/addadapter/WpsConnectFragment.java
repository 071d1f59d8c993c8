/*
 * Shows the WPS connection instruction with its image and a step bar at 7 of 10, and puts the host
 * menu into setup mode. The continue button opens RunLedBlinkFragment and tells it that the user
 * came from this screen.
 */
package addadapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

/**
 * アダプター追加 WPS接続
 */
public class WpsConnectFragment extends Fragment implements View.OnClickListener {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.add_adapter_bwr1, container, false);
		ImageView ivImage = view.findViewById(R.id.wps_connect);
		Glide.with(this).load(R.drawable.adapter_brp069b_wpsconnect_bws).into(ivImage);
		Button mButton = view.findViewById(R.id.button_continue);
		mButton.setOnClickListener(this);
		ProgressBar mProgress = view.findViewById(R.id.progressbar_horizontal);
		mProgress.setMax(10);
		mProgress.setProgress(7);

		((MainActivity) getActivity()).setMenuMode(2, getString(R.string.mainmenu_items_setup_unit));
		return view;
	}

	@Override
	public void onClick(View v) {
		if( v.getId()==R.id.button_continue ){
			// 画面遷移
			Bundle args = new Bundle();
			// RunLedBlinkFragment reads this name to route its blinking answer. When the user
			// comes from here, a still-blinking LED moves on to WpsConnectAltFragment instead of
			// repeating this screen.
			args.putString("PreviewClassName", WpsConnectFragment.class.getSimpleName());
			((MainActivity) getActivity()).pushFragmentWithArgs(new RunLedBlinkFragment(), args);
		}
	}
}
