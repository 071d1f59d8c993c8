package app.setup;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import addadapter.PowerCheckFragment;

import com.bumptech.glide.Glide;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import network.settings.AddAdapterUsoFragment;

public class AddAdapterFragment extends Fragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_adapter_ov, container, false);
        ImageView adapterAndRemote = (ImageView) view.findViewById(R.id.adapter_and_remote);
        adapterAndRemote.setOnClickListener(this);
        ImageView brp069a = (ImageView) view.findViewById(R.id.BRP069A);
        brp069a.setOnClickListener(this);
        Glide.with(this).load(R.drawable.adapter_brp069b_powerled_blinking_ov).into(brp069a);
        ImageView brp069b = (ImageView) view.findViewById(R.id.BRP069B);
        brp069b.setOnClickListener(this);
        Glide.with(this).load(R.drawable.adapter_brp069b_powerbutton_blinking_ov).into(brp069b);
        ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.progressbar_horizontal);
        progressbar.setMax(11);
        progressbar.setProgress(1);
        ((MainActivity) getActivity()).setMenuMode(2, getString(R.string.mainmenu_items_setup_unit));
        return view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v.getId() != R.id.adapter_and_remote) {
            SharedPreferences.Editor editor;
            if (v.getId() == R.id.BRP069A) {
                ((MainActivity) getActivity()).pushFragment(new AddAdapterFragment2());
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("AddAdapterDataSave", 0);
                editor = sharedPreferences.edit();
                editor.putBoolean("PressedIconSave", true);
            } else if (v.getId() != R.id.BRP069B) {
                return;
            } else {
                Bundle args = new Bundle();
                args.putString("PreviewClassName", AddAdapterFragment.class.getSimpleName());
                ((MainActivity) getActivity()).pushFragmentWithArgs(new PowerCheckFragment(), args);
                SharedPreferences sharedPreferences2 = getActivity().getSharedPreferences("AddAdapterDataSave", 0);
                editor = sharedPreferences2.edit();
                editor.putBoolean("PressedIconSave", false);
            }
            editor.apply();
            return;
        }
        ((MainActivity) getActivity()).pushFragment(new AddAdapterUsoFragment());
    }
}
