/*
 * Final step of the WPS setup flow, with the bar full at 10 of 10, where the user reports whether
 * the Run LED has gone from blinking to lit. A lit LED ends in a success dialog. A blinking LED
 * retries through another WPS screen chosen by the PreviewClassName argument, and once the last
 * screen in that chain has also failed, an error dialog is shown. Both dialogs hand this fragment
 * to DialogButtonListener, which navigates when OK is pressed.
 */
package addadapter;

import android.app.AlertDialog;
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
 * アダプター追加Run LED点滅
 */
public class RunLedBlinkFragment extends Fragment implements View.OnClickListener {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.add_adapter_bcc, container, false);

		ImageView ivImage = view.findViewById(R.id.run_led_blink);
		Glide.with(this).load(R.drawable.adapter_brp069b_runled_blinktolit_bcc).into(ivImage);
		Button mButtonLit = view.findViewById(R.id.button_lit);
		mButtonLit.setOnClickListener(this);
		Button mButtonBlinking = view.findViewById(R.id.button_blinking);
		mButtonBlinking.setOnClickListener(this);
		ProgressBar mProgress = view.findViewById(R.id.progressbar_horizontal);
		mProgress.setMax(10);
		mProgress.setProgress(10);

		((MainActivity) getActivity()).setMenuMode(2, getString(R.string.mainmenu_items_setup_unit));
		return view;
	}

	@Override
	public void onClick(View v) {
		if( v.getId()==R.id.button_lit ){
			//ダイアログ
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// Not cancelable, so the dialog can only close through OK, where DialogButtonListener
			// in mode 0 returns to the root screen.
			builder.setCancelable(false);
			builder.setTitle(R.string.common_success);
			builder.setMessage(R.string.setup_unit_msg_1);
			builder.setPositiveButton(R.string.common_ok, new DialogButtonListener(this, 0));
			builder.show();
		} else if( v.getId()==R.id.button_blinking ){
			// The caller name walks a fixed retry chain. WpsBusyFragment leads to
			// WpsConnectFragment, WpsConnectFragment leads to WpsConnectAltFragment, and
			// WpsConnectAltFragment leads to the failure dialog. Any other name does nothing.
			String className = getArguments().getString("PreviewClassName");
			if(className.equals(WpsBusyFragment.class.getSimpleName())){
				((MainActivity) getActivity()).pushFragment(new WpsConnectFragment());
			} else if(className.equals(WpsConnectFragment.class.getSimpleName())){
				((MainActivity) getActivity()).pushFragment(new WpsConnectAltFragment());
			} else if(className.equals(WpsConnectAltFragment.class.getSimpleName())) {
				//ダイアログ
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setCancelable(false);
				builder.setTitle(R.string.common_failure);
				builder.setMessage(getString(R.string.setup_unit_msg_2) + "\n\n" + getString(R.string.setup_unit_msg_3));
				// Mode 1 makes the listener restart the flow at ApLedFragment after the user
				// confirms the failure.
				builder.setPositiveButton(R.string.common_ok, new DialogButtonListener(this, 1));
				builder.show();
			}
		}
	}

}
