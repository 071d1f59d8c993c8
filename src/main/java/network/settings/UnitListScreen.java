package network.settings;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * The Wi-Fi networks that an adapter found, as the network settings list them: items holds a WifiListItem for
 * each, shown in listLayout inside container (app.schedule.UiTaskRunnable case 24 lays them out again).
 * Only the members that UiTaskRunnable uses: the screen that fills it belongs to the network settings job.
 */
public class UnitListScreen extends Fragment {
    public LinearLayout listLayout;
    public ViewGroup container;
    public final ArrayList items = new ArrayList();
}
