/*
 * On click, opens a PowerSavingEditFragment for one unit entry, sets it up with the parent
 * fragment and that entry, then pushes it onto the main activity.
 */
package app.powersaving;

import android.view.View;

public final class EditOpenClickListener implements View.OnClickListener
{
  public final PowerSavingFragment parentFragment;
  /**
   * Fixed at construction, so each listener instance stays bound to one unit entry.
   */
  public final PowerSavingUnitView deviceEntry;

  public EditOpenClickListener(PowerSavingFragment parent, PowerSavingUnitView entry)
  {
    parentFragment = parent;
    deviceEntry = entry;
  }

  @Override
  public void onClick(View v)
  {
    PowerSavingEditFragment fragment = new PowerSavingEditFragment();
    fragment.setup(parentFragment, deviceEntry);
    parentFragment.mainActivity.pushFragment(fragment);
  }
}
