/*
 * Shows a screen for creating or editing a named group of units. onCreateView lists the session's
 * devices that are either not in an enabled group or already in the group being edited, sorts
 * them, and gives each a checkbox row; current members start checked and are recorded in
 * selectedUnits and initialUnits. The name field reports to afterTextChanged, which turns the save
 * icon built in onCreateOptionsMenu gray or active. saveGroup sends one DKGroupSetting request per
 * unit. Callers must set originalName, isNewGroup and groupNames before the view is created,
 * because onCreateView reads them directly.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;

import app.task.FocusChangeListener;
import app.ui.ButtonTouchListener;
import consumption.EntryComparator;
import app.codec.UnitInfo;
import app.codec.UnitEntry;
import app.codec.RequestTask;
import app.net.AppSession;
import app.firmware2.RemoteTaskHandler;
import app.control.UnitStatus;
import protocol.RequestBody;
import protocol.RequestType;
import app.model.InfoCategory;
import app.model.UnitType;
import app.res.ColorResolver;
import localnet.IconTables;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Acts as the TextWatcher for the name field and as the touch listener for the main layout.
 */
public class EditGroupFragment extends Fragment implements TextWatcher, View.OnTouchListener {

    /**
     * When true, the add-group title is used and the delete button is hidden.
     */
    public boolean isNewGroup;
    /**
     * Name of the group being edited, empty for a new group; it must not be null, since
     * onCreateView calls length() and equals() on it.
     */
    public String originalName;
    public Button deleteButton;
    public ImageButton saveButton;
    public LinearLayout mainLayout;
    public MainActivity mainActivity;
    public EditText nameInput;
    public FragmentManager fragmentManager;
    public Dialog progressDialog;
    public boolean nameEmpty;
    public boolean viewInflated = false;
    /**
     * Starts true and is cleared when any row is pre-checked; afterTextChanged grays the save icon
     * while it is set.
     */
    public boolean noCheckedUnits = true;
    /**
     * onCreateView removes the edited group's own name from this list.
     */
    public ArrayList groupNames = new ArrayList();
    public final ArrayList displayedUnits = new ArrayList();
    public final ArrayList selectedUnits = new ArrayList();
    public int counter = 0;
    public final ArrayList extraUnits = new ArrayList();
    /**
     * onTouch moves focus to the main layout on a finger release only while this is set, then
     * clears it.
     */
    public boolean needsFocus = false;
    public final ArrayList pendingUnits = new ArrayList();
    public final ArrayList initialUnits = new ArrayList();
    public boolean pendingFlag = false;

    public static final int defaultFlag = 0;

    @Override
    public final View onCreateView(LayoutInflater inflate, ViewGroup parent, Bundle savedInstanceState) {
        LinearLayout rowView;
        View view = inflate.inflate(R.layout.edit_groups_edit_screen, parent, false);
        this.mainActivity = (MainActivity) getActivity();
        this.mainLayout = (LinearLayout) view.findViewById(R.id.edit_group_main_layout);
        this.mainLayout.setOnTouchListener(this);
        this.fragmentManager = this.getFragmentManager();
        // These lists are fields that outlive a single view, so they are emptied here; otherwise a
        // recreated view would add duplicate rows and selections.
        this.selectedUnits.clear();
        this.displayedUnits.clear();
        this.pendingUnits.clear();
        this.initialUnits.clear();
        setHasOptionsMenu(true);
        this.groupNames.remove(this.originalName);
        this.progressDialog = new Dialog(this.mainActivity, R.style.CustomProgressDialog);
        this.progressDialog.setContentView(R.layout.custom_progress_bar);
        this.progressDialog.setCancelable(false);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.unit_list);
        LinearLayout parentLayout = new LinearLayout(this.mainActivity);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        this.deleteButton = (Button) view.findViewById(R.id.delete_group);
        this.deleteButton.setOnClickListener(new SaveUnitsClickListener(this));
        this.deleteButton.setOnTouchListener(new TouchFeedbackListener(this, 1));
        if (this.isNewGroup) {
            this.mainActivity.setMenuMode(2, getString(R.string.addgroup_title));
            this.deleteButton.setVisibility(View.GONE);
        } else {
            this.mainActivity.setMenuMode(2, getString(R.string.editgroups_title));
            this.deleteButton.setVisibility(View.VISIBLE);
        }
        // Input passes InputCharFilter(1) first, then is cut to at most 16 characters.
        InputFilter[] filters = {new InputCharFilter(1), new InputFilter.LengthFilter(16)};
        this.nameInput = (EditText) view.findViewById(R.id.edit_group_name);
        this.nameInput.setText(this.originalName);
        // The watcher is added after setText, so filling in the original name does not call
        // afterTextChanged before saveButton exists.
        this.nameInput.addTextChangedListener(this);
        this.nameInput.setFilters(filters);
        this.nameInput.setOnFocusChangeListener(new FocusChangeListener(1, this));
        if (this.originalName.length() == 0) {
            this.nameEmpty = true;
        }
        RemoteTaskHandler taskHandler = new RemoteTaskHandler();
        Iterator iterator = AppSession.sessionManager.devices.iterator();

        // Collects displayedUnits from every device in the session.
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            UnitInfo unit = (UnitInfo) iterator.next();
            // units that already belong to another group are not listed
            if (!this.originalName.equals(((UnitEntry) unit.entries.get(0)).groupName) && unit.groupEnabled) {
                continue;
            }

            this.displayedUnits.add(unit);
        }
        Collections.sort(this.displayedUnits, new EntryComparator(6, this));

        // The loop's update clause adds each finished row to parentLayout after its body runs.
        for (Iterator unitIterator = this.displayedUnits.iterator(); unitIterator.hasNext(); parentLayout.addView(rowView)) {
            UnitInfo unit = (UnitInfo) unitIterator.next();
            rowView = (LinearLayout) inflate.inflate(R.layout.edit_groups_edit_screen_unit_layout, null);
            CheckBox checkBoxView = (CheckBox) rowView.findViewById(R.id.checkBox);
            rowView.setOnTouchListener(new ButtonTouchListener(this, rowView, 14));
            rowView.setOnClickListener(new CheckBoxToggleListener2(this, checkBoxView));
            TextView unitNameView = (TextView) rowView.findViewById(R.id.unit_name);
            unitNameView.setText(ViewUtils.getName(unit));
            HashMap basicInfo = AppSession.productInfo.getInfo(unit.unitId, InfoCategory.DKBasicInfo).getData();
            ImageView unitIcon = (ImageView) rowView.findViewById(R.id.unit_icon);
            if (unit.getType() == UnitType.Aircon) {
                int iconIndex;
                // Integer.parseInt throws NumberFormatException for a missing (null) or
                // non-numeric "icon" value, so both cases fall back to icon 0.
                try {
                    iconIndex = Integer.parseInt((String) basicInfo.get("icon"));
                } catch (NumberFormatException e) {
                    e.toString();
                    iconIndex = 0;
                }

                int status = UnitStatus.resolveStatus(this.mainActivity, unit).ordinal();
                // Units whose resolved status has ordinal 0 or 1 are grayed out and their checkbox
                // is hidden and disabled, so they can't be selected.
                if (status != 0 && status != 1) {
                    unitIcon.setImageResource(taskHandler.getIconRes(iconIndex, unit));
                    unitNameView.setTextColor(ColorResolver.getColor(this.getActivity(), R.color.textColor2));
                } else {
                    unitIcon.setImageResource(taskHandler.getGrayIconRes(iconIndex, unit));
                    unitNameView.setTextColor(ColorResolver.getColor(this.getActivity(), R.color.grayOut));
                    checkBoxView.setVisibility(View.INVISIBLE);
                    checkBoxView.setEnabled(false);
                }
            } else {
                // Units that are not aircon are always shown gray with no usable checkbox.
                unitIcon.setImageResource(taskHandler.getGrayIconRes(0, unit));
                unitNameView.setTextColor(ColorResolver.getColor(this.getActivity(), R.color.grayOut));
                checkBoxView.setVisibility(View.INVISIBLE);
                checkBoxView.setEnabled(false);
            }

            // The listener is attached before setChecked below, so the initial checked state also
            // reaches it.
            checkBoxView.setOnCheckedChangeListener(new UnitCheckedListener(this, unit));
            // A row starts checked only when its checkbox is usable, an existing group is being
            // edited, and the unit has grouping enabled with a non-empty group name. Together with
            // the filter above, this means exactly the group's current members start checked.
            if (checkBoxView.getVisibility() != View.VISIBLE || this.originalName.equals("") || !unit.groupEnabled || ((UnitEntry) unit.entries.get(0)).groupName.equals("")) {

                checkBoxView.setChecked(false);
            } else {
                checkBoxView.setChecked(true);
                this.noCheckedUnits = false;
                // The contains checks keep each unit in each list at most once, even if the
                // checked listener already added it.
                if (!this.initialUnits.contains(unit)) {
                    this.initialUnits.add(unit);
                }

                if (!this.selectedUnits.contains(unit)) {
                    this.selectedUnits.add(unit);
                }

            }
        }

        scrollView.addView(parentLayout);
        // Set only after every row has been built and attached.
        this.viewInflated = true;

        return view;
    }


    /**
     * Builds a DKGroupSetting request whose body carries grp_name and en_grp as strings.
     * IconTables receives the fragment, flag, unit and name as the callback, and dispatchSet sends
     * the request for that one unit, so a group of several units needs one call per unit.
     */
    public static void saveGroup(EditGroupFragment fragment, UnitInfo unit, String groupName, String enableGroup) {
        RequestTask request = new RequestTask();
        request.type = RequestType.DKGroupSetting;
        request.callback = new IconTables(fragment, enableGroup, unit, groupName);
        HashMap params = new HashMap();
        params.put("grp_name", groupName);
        params.put("en_grp", enableGroup);
        RequestBody body = new RequestBody();
        body.category = InfoCategory.DKGroupSetting;
        body.params = params;
        request.body = body;
        AppSession.requestClient.dispatchSet(unit, request);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_schedule_edit, menu);
        this.saveButton = (ImageButton) menu.findItem(R.id.save).getActionView();
        // The initial icon state comes from the field text and selectedUnits.size(), while
        // afterTextChanged later relies on noCheckedUnits.
        if (this.nameInput.getText().toString().length() != 0 && this.selectedUnits.size() != 0) {

            this.saveButton.setImageResource(R.drawable.icon_save);
        } else {
            this.saveButton.setImageResource(R.drawable.icon_save_gray);
        }

        // Fully transparent, so only the icon is drawn.
        this.saveButton.setBackgroundColor(Color.argb(0, 0, 0, 0));
        this.saveButton.setOnTouchListener(new TouchFeedbackListener(this, 0));
        this.saveButton.setOnClickListener(new AddGroupClickListener(this));
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty name always grays the icon. A non-empty name is active only when some unit is
        // checked; for example, typing "A" with no units checked keeps it gray but sets nameEmpty
        // to false.
        if (this.nameInput.getText().length() == 0) {
            this.saveButton.setImageResource(R.drawable.icon_save_gray);
            this.nameEmpty = true;
        } else if (this.noCheckedUnits) {
            this.saveButton.setImageResource(R.drawable.icon_save_gray);
            this.nameEmpty = false;
        } else {
            this.saveButton.setImageResource(R.drawable.icon_save);
            this.nameEmpty = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, which hides the soft keyboard left open by
        // the name field when the view goes away.
        imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 2);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Every touch on the main layout is consumed by returning true; only a release while
        // needsFocus is set moves focus away from the name field.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.needsFocus) {
            this.mainLayout.requestFocus();
            this.needsFocus = false;
        }

        return true;
    }
}
