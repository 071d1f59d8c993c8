/*
 * Builds the screen for renaming units and choosing their icons. onCreateView groups the session's
 * devices by the group name of each unit's first entry. addUnitView then inflates one row per unit
 * and files it by unit id in topLevelViews or in the current group's groupViews. Rows are then
 * sorted with EntryLabelComparator into one ungrouped block followed by one block per group, and a
 * spacer view watched by LayoutResizeListener closes the list. Name edits are wired in bindEditor
 * and sent through setUnitName, while focusPending lets a touch on blank space move focus back to
 * the display layout.
 */
package app.settings;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import app.codec.RequestTask;
import app.codec.UnitEntry;
import app.codec.UnitInfo;
import app.res.ColorResolver;
import app.control.UnitStatus;
import app.firmware2.RemoteTaskHandler;
import app.model.InfoCategory;
import protocol.RequestBody;
import protocol.RequestType;
import app.model.UnitType;
import app.net.AppSession;
import app.ui.ButtonTouchListener;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class EditUnitsFragment extends Fragment implements View.OnTouchListener {
	/**
	 * Icon number used when a unit's stored icon cannot be parsed; it is also the starting
	 * selectedPosition.
	 */
	public static final int DEFAULT_VALUE = 0;
	// the same default under the name IconSelectClickListener reads
	public static final int defaultIcon = DEFAULT_VALUE;

	/**
	 * Supplies the normal and gray icon resources, and its int[] value sets how many icons the
	 * popup offers.
	 */
	public final RemoteTaskHandler iconProvider;
	public MainActivity activity;
	public ScrollView allListScroll;
	public ScrollView editListScroll;
	public LinearLayout listContainer;
	public LinearLayout displayLayout;
	public PopupWindow popupWindow;

	public String filterText;

	/** グループごとのユニットを保持する。 */
	public TreeMap groups;

	// key = unitId, value = グループ外の行View
	public HashMap topLevelViews;

	// key = unitId, value = グループ内の行View
	public HashMap groupViews;

	// key = unitId, value = unitName
	public HashMap unitNames;

	/** タッチ時に表示レイアウトへフォーカスを戻すかどうか */
	public boolean focusPending;
	public int selectedPosition;
	public float density;
	public TextView explanationText;
	public final int mediumIconSize;
	public final int largeIconSize;
	public final int smallIconSize;
	public final int spacing;

	public EditUnitsFragment() {
		super();

		this.iconProvider = new RemoteTaskHandler();
		this.filterText = "";

		this.selectedPosition = DEFAULT_VALUE;

		// onTouch only acts after something sets this to true.
		this.focusPending = false;
		this.largeIconSize = 72;
		this.mediumIconSize = 63;
		this.smallIconSize = 56;
		this.spacing = 8;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.edit_units,
				container, false);
		this.activity = (MainActivity)getActivity();

		// レイアウト
		this.displayLayout = (LinearLayout)root
				.findViewById(R.id.fragment_display);
		// 空欄領域タッチ時の処理
		this.displayLayout.setOnTouchListener(this);

		this.explanationText = (TextView)root.findViewById(R.id.explanation);
		// scroll view
		this.allListScroll = (ScrollView)root.findViewById(R.id.all_list);

		this.editListScroll = (ScrollView)root.findViewById(R.id.edit_list);
		// Touches on the scrolling list also go through onTouch, so a tap outside an editor can
		// pull focus back to displayLayout.
		this.editListScroll.setOnTouchListener(this);
		// Holds the ungrouped block, every group block and the trailing spacer; it is added to
		// editListScroll only once it is filled.
		this.listContainer = new LinearLayout(this.activity);
		this.listContainer.setOrientation(LinearLayout.VERTICAL);

		// 全ユニットリスト部分
		{
			this.activity.getClass();
			MainActivity.sessionManager.getClass();
			ArrayList< UnitInfo > unitList = (ArrayList< UnitInfo >)AppSession.sessionManager.devices;
			this.groups = new TreeMap();
			Iterator unitIterator = unitList.iterator();

			while(unitIterator.hasNext()) {
				UnitInfo item2 = (UnitInfo)unitIterator.next();
				// Each unit must have at least one entry, because grouping reads only the first
				// entry's groupName.
				String group = ((UnitEntry)item2.entries.get(0)).groupName;
				// The first unit of a group creates that group's list and later units append to
				// it, so units keep device order within their group.
				if(this.groups.containsKey(group)) {
					ArrayList< UnitInfo > groupUnits = (ArrayList)this.groups
							.get(group);
					groupUnits.add(item2);
				}
				else {
					ArrayList< UnitInfo > wk = new ArrayList();
					wk.add(item2);
					this.groups.put(group, wk);
				}
			}

			this.topLevelViews = new HashMap();
			this.unitNames = new HashMap();
			// view out of groups
			LinearLayout outOfGroups = new LinearLayout(this.activity);
			outOfGroups.setOrientation(LinearLayout.VERTICAL);
			listContainer.addView(outOfGroups);
			// view for each group
			Iterator groupIterator = this.groups.entrySet().iterator();
			while(groupIterator.hasNext()) {
				Map.Entry e = (Map.Entry)groupIterator.next();
				// A fresh map per group, since addUnitView files grouped rows into whatever
				// groupViews currently holds; rows from earlier groups have already been placed.
				this.groupViews = new HashMap();
				LinearLayout g = new LinearLayout(this.activity);
				g.setOrientation(LinearLayout.VERTICAL);
				for(int i = 0; i < ((ArrayList)e.getValue()).size(); ++i) {
					try {
						// groupEnabled is passed as isSelected, so a unit whose groupEnabled is
						// false goes to topLevelViews even though it is listed under this group.
						this.addUnitView(inflater, g,
								(UnitInfo)((ArrayList)e.getValue()).get(i),
								((UnitInfo)((ArrayList)e.getValue())
										.get(i)).groupEnabled);
					}
					catch(NullPointerException x) {
						// A row that throws NullPointerException is skipped, and the rest of the
						// group still builds.
						x.printStackTrace();
					}
				}
				// A group whose rows all went to topLevelViews gets no header and no block, and g
				// is dropped.
				if(this.groupViews.size() > 0) {
					// group header
					LinearLayout u = (LinearLayout)inflater.inflate(
							R.layout.edit_group_info, (ViewGroup)null);
					((TextView)u.findViewById(R.id.group_name)).setText((CharSequence)e
							.getKey());
					g.addView(u);
					// linearlayoutに一個ずつviewをaddしてく
					ArrayList sortedViews = new ArrayList(
							this.groupViews.entrySet()
					);
					// Group rows are sorted with comparator mode 0, and the ungrouped block uses
					// mode 1.
					Collections.sort(sortedViews,
							new EntryLabelComparator(this, 0));
					for(Object view: sortedViews) {
						Map.Entry entry = (Map.Entry)view;
						g.addView((View)entry.getValue());
					}

					// LinearLayoutをlistContainerに追加
					listContainer.addView(g);
				}
			}

			// Holds the ungrouped rows from every group, collected during the loop and added once
			// at the end.
			ArrayList sortedViews = new ArrayList(
					topLevelViews.entrySet()
			);
			Collections.sort(sortedViews, new EntryLabelComparator(this, 1));
			for(Object view: sortedViews) {
				Map.Entry entry = (Map.Entry)view;
				View button = (View)entry.getValue();
				outOfGroups.addView(button);
			}

			ViewGroup sv = this.listContainer;
			// Displayの密度を取得する
			this.density = this.activity.getResources().getDisplayMetrics().density;
			// Trailing spacer whose starting width is taken from content_frame;
			// LayoutResizeListener receives it on each global layout pass.
			final View last = new View(this.activity);
			// 初期幅はcontent_frameの幅
			last.setMinimumWidth(this.activity.findViewById(R.id.content_frame)
					.getWidth());

			final ViewTreeObserver.OnGlobalLayoutListener listener = new LayoutResizeListener(
					this, last
			);
			last.getViewTreeObserver().addOnGlobalLayoutListener(listener);

			last.setBackgroundColor(ColorResolver
					.getColor(this.activity, R.color.background));
			sv.addView(last);
			this.editListScroll.addView(this.listContainer);

			this.activity.setMenuMode(2,
					this.getString(R.string.editunits_title));

			return root;
		}
	}

	/**
	 * ユニット1台分の編集行を作成し、グループ内またはグループ外の一覧に登録する。
	 */
	public final void addUnitView(
			LayoutInflater inflater, LinearLayout g, final UnitInfo unitInfo, boolean isSelected
	) {
		// Builds one row for a unit and files it by unit id into topLevelViews or groupViews; it
		// also records the unit's display name in unitNames.
		LinearLayout u = (LinearLayout)inflater.inflate(
				R.layout.edit_units_layout, (ViewGroup)null
		);
		final ImageView icon = (ImageView)u.findViewById(R.id.unitIcon);
		final ImageView pop_icon = (ImageView)u.findViewById(R.id.popup_icon);
		LinearLayout statusLayout = (LinearLayout)u.findViewById(R.id.status_layout);
		LinearLayout iconStatus = (LinearLayout)u.findViewById(R.id.icon_status);
		EditText editName = (EditText)u.findViewById(R.id.editName);

		{
			this.activity.getClass();
			MainActivity.sessionManager.getClass();
			HashMap basicInfo;
			// Basic info is fetched for every unit, but only the aircon path below reads its
			// "icon" value.
			basicInfo = AppSession.productInfo.getInfo(
					unitInfo.unitId, InfoCategory.DKBasicInfo
			).getData();
			String unitName = ViewUtils.getName(unitInfo);
			editName.setText(unitName);
			LinearLayout popup = new LinearLayout(this.activity);
			// Non-aircon units get gray icon 0 and no popup, and they skip the status check. They
			// go to groupViews whenever isSelected is true.
			if(unitInfo.getType() != UnitType.Aircon) {
				icon.setImageResource(iconProvider.getGrayIconRes(0, unitInfo));
				pop_icon.setVisibility(View.INVISIBLE);
				popup.setOrientation(LinearLayout.VERTICAL);
				this.bindEditor(editName, u, g, unitInfo);

				String id = unitInfo.unitId;
				this.unitNames.put(id, unitName);
				if(!isSelected) {
					this.topLevelViews.put(id, u);
				}
				else {
					this.groupViews.put(id, u);
				}
				// Returns early, so the aircon-only icon, status and popup handling below is
				// skipped.
				return;
			}

			int iconNumber;
			try {
				// A missing or non-numeric value falls back to DEFAULT_VALUE, so "3" gives 3 and
				// "x" gives 0.
				iconNumber = Integer.parseInt((String)basicInfo.get("icon"));
			}
			catch(NumberFormatException x) {
				x.toString();
				iconNumber = DEFAULT_VALUE;
			}

			UnitStatus status = UnitStatus.resolveStatus(this.activity, unitInfo);
			// A network error or a lock disables the row: the icon is gray, there is no popup, no
			// editor listeners are attached, and the name is grayed and cannot take focus. Touches
			// on the name go to onTouch.
			boolean isDisabled =
					((status == UnitStatus.NETWORK_ERROR) || (status == UnitStatus.UNIT_LOCKED));
			boolean isLocked = false;
			if(isDisabled) {
				icon.setImageResource(iconProvider.getGrayIconRes(
						iconNumber, unitInfo));
				pop_icon.setVisibility(View.INVISIBLE);
				editName.setFocusable(false);
				editName.setOnTouchListener(this);
				editName.setTextColor(ColorResolver.getColor(this.activity, R.color.grayOut));

				// Only a locked unit is forced into the ungrouped block; a unit with a network
				// error can still be filed under its group.
				isLocked = (status == UnitStatus.UNIT_LOCKED);
			}
			else {
				icon.setImageResource(iconProvider.getIconRes(
						iconNumber, unitInfo));
				popup.setOrientation(LinearLayout.VERTICAL);
				popup.addView(inflater.inflate(R.layout.common_margin_layout, (ViewGroup)null));
				// Adds one popup entry per icon in iconProvider.value, numbered from 1. A table of
				// 4 gives entries for icons 1 to 4, and each passes its number to
				// IconSelectClickListener.
				for(int j = 1;
					j <= ((int[])this.iconProvider.value).length;
					j++) {
					View iconView = inflater.inflate(R.layout.icon_popup_layout, (ViewGroup)null);
					((ImageView)iconView.findViewById(R.id.unitIcon)).setImageResource(iconProvider
							.getIconRes(j, unitInfo));
					iconView.setOnTouchListener(
							new ButtonTouchListener(this, iconView, 13));
					iconView.setOnClickListener(
							new IconSelectClickListener(j, icon, unitInfo, this));
					popup.addView(iconView);
				}

				popup.addView(inflater.inflate(R.layout.common_margin_layout, (ViewGroup)null));
				iconStatus.setOnTouchListener(this);
				// Tapping the icon area hands the popup, row, group layout and status layout to
				// IconPopupClickListener.
				iconStatus.setOnClickListener(
						new IconPopupClickListener(this, g, u, popup, statusLayout));

				this.bindEditor(editName, u, g, unitInfo);
			}

			String id = unitInfo.unitId;
			this.unitNames.put(id, unitName);
			if(!isLocked && isSelected) {
				this.groupViews.put(id, u);
			}
			else {
				this.topLevelViews.put(id, u);
			}
		}
	}

	/**
	 * Wires a name field: EditorDoneListener handles the editor action and EditFocusListener
	 * handles focus changes. Input is filtered through InputCharFilter mode 0 and limited to 16
	 * characters. Disabled aircon rows never reach this.
	 */
	public final void bindEditor(
			final EditText editName, final LinearLayout u, final LinearLayout g, final UnitInfo unitInfo
	) {
		editName.setOnEditorActionListener(
				new EditorDoneListener(this, editName, unitInfo));
		editName.setOnFocusChangeListener(
				new EditFocusListener(this, g, u, editName, unitInfo));
		InputFilter[] filterArray = {new InputCharFilter(0),
									 new InputFilter.LengthFilter(16)
		};
		editName.setFilters(filterArray);
	}

	/**
	 * Consumes the touch only when focusPending is set: it moves focus to displayLayout and clears
	 * the flag. Otherwise it returns false, so the touched view handles the event normally.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent e) {
		if(this.focusPending) {
			this.displayLayout.requestFocus();
			this.focusPending = false;
			return true;
		}
		return false;
	}

	/**
	 * ユニット名の設定をリクエストする。
	 */
	public static void setUnitName(
			EditUnitsFragment thisFragment, UnitInfo unitInfo, String unitName
	) {
		// Builds a DKNameSetting request whose body carries the new name under "name"; the reply
		// goes to a RemoteTaskHandler created with this fragment, 6 and the unit.
		RequestTask r = new RequestTask();
		RequestBody body = new RequestBody();
		HashMap params = new HashMap();
		params.put("name", unitName);
		r.setKey("name");
		body.params = params;
		r.body = body;
		r.type = RequestType.DKNameSetting;
		r.callback = new RemoteTaskHandler(
				thisFragment,
				6,
				unitInfo);
		thisFragment.activity.getClass();
		MainActivity.sessionManager.getClass();
		// Sent with its body through the shared request client; the method returns without waiting
		// for the reply.
		AppSession.requestClient.sendWithBody(unitInfo, r);
	}

}
