package network.settings;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * The Wi-Fi networks that an adapter found, as the network settings list them: items holds a WifiListItem for
 * each, shown in listLayout inside container (app.schedule.UiTaskRunnable case 24 lays them out again).
 * Only the members that UiTaskRunnable and app.ui.ButtonTouchListener (mode 22, activity) use: nothing in the
 * first commit opens this screen or creates its WifiListItems.
 */
public class UnitListScreen extends Fragment {
    public FragmentActivity activity;
    public LinearLayout listLayout;
    public ViewGroup container;
    public final ArrayList items = new ArrayList();
}
