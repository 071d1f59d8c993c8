/*
 * Builds a settings screen that lists the session's units grouped by group name, with an add-group
 * button and one edit button per group. onCreateView puts every device in
 * AppSession.sessionManager.devices into a bucket keyed by the group name of its first entry. It
 * then renders each named group that has at least one group-enabled unit, orders those units by
 * display name and colors them by their resolved status. The groups field is rebuilt on every call
 * and ends up holding, in sorted order, the names of the groups that were actually shown.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.codec.UnitEntry;
import app.codec.UnitInfo;
import app.res.ColorResolver;
import app.control.UnitStatus;
import app.firmware2.RemoteTaskHandler;
import app.net.AppSession;
import app.net.ProductInfoCache;
import app.model.InfoCategory;
import app.ui.ButtonTouchListener;
import app.util.ViewUtils;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class EditGroupsFragment extends androidx.fragment.app.Fragment {
	/**
	 * Names of groups with at least one group-enabled unit, in TreeMap key order; it is cleared at
	 * the start of every onCreateView so that recreating the view does not add duplicates.
	 */
	public final ArrayList<String> groups = new ArrayList();

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.edit_groups, container, false);
		ScrollView leftScroll = (ScrollView)view.findViewById(R.id.scrollView);
		final MainActivity activity = (MainActivity)this.getActivity();
		this.groups.clear();
		LinearLayout scrollContent = new LinearLayout(activity);
		// 1 is LinearLayout.VERTICAL, so groups stack top to bottom.
		scrollContent.setOrientation(1);
		// A TreeMap keeps group names in ascending order, and that is the order in which the
		// groups are added to the scroll content.
		final TreeMap<String, ArrayList<UnitInfo>> unitGroups = new TreeMap();
		// Group the units by the group name of their first entry
		for (UnitInfo device : (ArrayList<UnitInfo>)AppSession.sessionManager.devices) {
			// Only entry 0 decides the group, so each device's entries list must be non-empty or
			// get(0) throws.
			String groupName = ((UnitEntry)device.entries.get(0)).groupName;
			if (unitGroups.containsKey(groupName)) {
				((ArrayList)unitGroups.get(groupName)).add(device);
			} else {
				ArrayList group = new ArrayList();
				group.add(device);
				unitGroups.put(groupName, group);
			}
		}

		// One handler is shared to resolve both the normal and the gray icon resources for every
		// unit.
		final RemoteTaskHandler iconRes = new RemoteTaskHandler();
		FrameLayout addButton = (FrameLayout)view.findViewById(R.id.add_group_touch_area);
		((ImageView)view.findViewById(R.id.add_group)).setImageResource(R.drawable.icon_plus);
		addButton.setOnClickListener(new AddGroupClickListener(this, activity));
		addButton.setOnTouchListener(new ButtonTouchListener(this, addButton, 11));

		for (Map.Entry<String, ArrayList<UnitInfo>> entry : unitGroups.entrySet()) {
			// Groups whose name is empty are never shown and never recorded in groups.
			if (!((String)entry.getKey()).equals("")) {
				LinearLayout groupLayout = (LinearLayout)inflater.inflate(R.layout.edit_groups_group_layout, (ViewGroup)null);
				LinearLayout innerLayout = (LinearLayout)groupLayout.findViewById(R.id.unit_list);
				TextView groupName = (TextView)groupLayout.findViewById(R.id.group_name);
				ImageView editGroupView = (ImageView)groupLayout.findViewById(R.id.edit_group);
				editGroupView.setImageResource(R.drawable.icon_edit);
				FrameLayout editButton = (FrameLayout)groupLayout.findViewById(R.id.edit_group_touch_area);
				editButton.setOnClickListener(new GroupEditClickListener(this, entry, activity));
				editButton.setOnTouchListener(new ButtonTouchListener(this, editGroupView, 12));
				groupName.setText((CharSequence)entry.getKey());
				TreeMap<String, LinearLayout> unitLayouts = new TreeMap();
				// activeCount counts the group-enabled units seen so far in this group and also
				// makes each unit's sort key unique.
				int activeCount = 0;
				int shownCount = 0;

				for (UnitInfo device : (ArrayList<UnitInfo>)entry.getValue()) {
					if (device.groupEnabled) {
						++activeCount;
						if (!this.groups.contains(entry.getKey())) {
							this.groups.add((String)entry.getKey());
						}

						LinearLayout unitLayout = (LinearLayout)inflater.inflate(R.layout.edit_groups_unit_layout, (ViewGroup)null);
						TextView unitName = (TextView)unitLayout.findViewById(R.id.unit_name);
						ProductInfoCache productInfo = AppSession.productInfo;
						InfoCategory category = InfoCategory.DKBasicInfo;
						HashMap basicInfo = productInfo.getInfo(device.unitId, category).getData();
						String unit = ViewUtils.getName(device);
						unitName.setText(unit);
						ImageView unitIcon = (ImageView)unitLayout.findViewById(R.id.unit_icon);
						int icon;

						// If the "icon" value is missing or not a number, parseInt throws
						// NumberFormatException and the icon index falls back to 0 rather than
						// aborting the screen.
						try {
							icon = Integer.parseInt((String)basicInfo.get("icon"));
						} catch (NumberFormatException e) {
							e.printStackTrace();
							icon = 0;
						}

						// Units in the first two states are shown grayed out
						int status = UnitStatus.resolveStatus(activity, device).ordinal();
						int textColor;
						if (status != 0 && status != 1) {
							unitIcon.setImageResource(iconRes.getIconRes(icon, device));
							textColor = R.color.textColor2;
						} else {
							unitIcon.setImageResource(iconRes.getGrayIconRes(icon, device));
							textColor = R.color.grayOut;
						}
						unitName.setTextColor(ColorResolver.getColor(this.getActivity(), textColor));

						++shownCount;
						// Appending the running count keeps units with the same name from
						// overwriting each other: two units named "Hall" get the keys "Hall1" and
						// "Hall2", and the TreeMap then orders all units by name.
						unitLayouts.put(unit + activeCount, unitLayout);
					}
				}

				for (LinearLayout layout : unitLayouts.values()) {
					innerLayout.addView(layout);
				}

				// shownCount rises exactly when activeCount does, so a group whose units all have
				// groupEnabled false is skipped entirely and its name is also absent from groups.
				if (shownCount != 0) {
					scrollContent.addView(groupLayout);
				}
			}
		}

		leftScroll.addView(scrollContent);
		((MainActivity)this.getActivity()).setMenuMode(2, this.getString(R.string.editgroups_title));
		return view;
	}

}
