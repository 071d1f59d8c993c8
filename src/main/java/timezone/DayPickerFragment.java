package timezone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.q_2;

import java.util.ArrayList;
import java.util.HashMap;

import app.codec.RequestTask;
import app.codec.UnitInfo;
import app.daypicker.DayItem;
import app.daypicker.DayPagerAdapter;
import app.model.InfoCategory;
import app.net.AppSession;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import model.TimeZoneInfo;
import protocol.RequestBody;
import protocol.RequestType;
import protocol.SimpleMessage;

/**
 * The time zones that app.settings.TimeSettingsFragment offers for a unit's adapter, its own checked. A tap sends
 * the zone (its number in the list, from 1) to the adapter; once the adapter took it, app.task.TaskRunner case 23
 * checks it and keeps it in timeSettings.
 */
public class DayPickerFragment extends Fragment implements AdapterView.OnItemClickListener {
    public UnitInfo device;
    public SimpleMessage timeSettings;
    public ListView listView;
    public DayPagerAdapter adapter;
    public int selectedIndex = -1;
    public int pendingIndex;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity activity = (MainActivity) getActivity();
        if (this.timeSettings != null && this.timeSettings.index > 0) {
            this.selectedIndex = this.timeSettings.index - 1;
        }
        ArrayList<DayItem> items = new ArrayList<>();
        ArrayList zones = MainActivity.sessionManager.loginList.items;
        for (int i = 0; i < zones.size(); i++) {
            items.add(new DayItem(((TimeZoneInfo) zones.get(i)).name, i == this.selectedIndex));
        }
        this.adapter = new DayPagerAdapter(activity, items);
        this.listView = new ListView(activity);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        if (this.selectedIndex >= 0) {
            this.listView.setSelection(this.selectedIndex);
        }
        activity.setMenuMode(2, getString(R.string.time_title));
        return this.listView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == this.selectedIndex) {
            return;
        }
        this.pendingIndex = position;
        HashMap values = new HashMap();
        values.put("zone", String.valueOf(position + 1));
        values.put("dst", this.timeSettings != null && this.timeSettings.dst ? "1" : "0");
        RequestBody body = new RequestBody();
        body.category = InfoCategory.DKNetFluid;
        body.params = values;
        RequestTask request = new RequestTask();
        request.body = body;
        request.type = RequestType.DKTimezoneSetting;
        request.callback = new q_2(23, this);
        AppSession.requestClient.dispatchSet(this.device, request);
    }
}
