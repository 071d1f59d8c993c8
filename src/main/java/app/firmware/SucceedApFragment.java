/*
 * Shows the success message for a unit left in AP mode, filled with the new version; its OK button
 * closes the app through SucceedApCloseListener.
 */
package app.firmware;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

public class SucceedApFragment extends Fragment {
    public MainActivity mainActivity;
    public String version = "";

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fwupdate_succeed_ap, container, false);
        this.mainActivity = (MainActivity) getActivity();
        TextView textView = (TextView) contentView.findViewById(R.id.succeed_explatation);
        String string = getString(R.string.firmup_sc2_msg_1);
        String str = this.version;
        // The regex replacement escapes the dot, so each underscore becomes a literal dot, e.g.
        // "1_2_3" becomes "1.2.3" before it is formatted into the message.
        textView.setText(String.format(string, new Object[]{str.replaceAll("_", "\\.")}));
        ((Button) contentView.findViewById(R.id.button_ok)).setOnClickListener(new SucceedApCloseListener(this));
        return contentView;
    }
}
