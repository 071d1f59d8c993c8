/*
 * On click, pushes a new DemandSettingFragment onto the main activity, with the parent
 * power-saving fragment set as its adapter.
 */
package app.powersaving;

import android.view.View;

import java.util.HashMap;

public final class AddTimerClickListener implements View.OnClickListener
{
  public final PowerSavingFragment parentFragment;

  public AddTimerClickListener(PowerSavingFragment parent)
  {
    parentFragment = parent;
  }

  @Override
  public void onClick(View v)
  {
    DemandSettingFragment fragment = new DemandSettingFragment();
    fragment.adapter = parentFragment;
    // Shallow copy: entries added or removed in the new screen leave parentFragment.units
    // unchanged.
    fragment.items = new HashMap<>(parentFragment.units);
    parentFragment.mainActivity.pushFragment(fragment);
  }
}
