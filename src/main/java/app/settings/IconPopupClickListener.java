/*
 * Opens a popup of icons below an anchor row when that row is clicked. It first scrolls the row
 * into view, then builds a focusable PopupWindow that responds to outside touches and stores it on
 * the fragment. It moves the shared iconList view into the popup's scroll view and sizes the popup
 * to the space that is left.
 */
package app.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import androidx.core.content.ContextCompat;

public final class IconPopupClickListener implements View.OnClickListener
{
	public final EditUnitsFragment fragment;
	public final LinearLayout headerLayout;
	public final LinearLayout footerLayout;
	public final LinearLayout iconList;
	public final LinearLayout anchor;

	public IconPopupClickListener(EditUnitsFragment fragment, LinearLayout headerLayout, LinearLayout footerLayout,
								  LinearLayout iconList, LinearLayout anchor)
	{
		this.fragment = fragment;
		this.headerLayout = headerLayout;
		this.footerLayout = footerLayout;
		this.iconList = iconList;
		this.anchor = anchor;
	}

	@Override
	public void onClick(View v)
	{
		if (fragment.allListScroll != null)
		{
			fragment.allListScroll.post(new ScrollToViewRunnable(fragment, headerLayout, footerLayout, 0));
		}
		else
		{
			fragment.editListScroll.post(new ScrollToViewRunnable(fragment, headerLayout, footerLayout, 1));
		}

		fragment.popupWindow = new PopupWindow(fragment.activity);

		View view = fragment.activity.getLayoutInflater().inflate(R.layout.icon_popup_menu, null);
		ScrollView scrollView = view.findViewById(R.id.icon_list);
		// A view can have only one parent, so iconList is detached from its current parent before
		// addView, which would otherwise throw.
		ViewGroup parent = (ViewGroup) iconList.getParent();
		if (parent != null)
		{
			parent.removeView(iconList);
		}
		scrollView.addView(iconList);
		fragment.popupWindow.setContentView(view);
		fragment.popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(fragment.activity, R.drawable.popup_icon_window));
		fragment.popupWindow.setOutsideTouchable(true);
		fragment.popupWindow.setFocusable(true);

		// The available height is the content frame height less one large icon plus two spacings,
		// in pixels; above density 1, selectedPosition is also subtracted. Example: density 2,
		// frame 1600, selectedPosition 400, largeIconSize 48 and spacing 8 give 1600-400-128 =
		// 1072.
		int h = 0;
		if (fragment.density <= 1.0f)
		{
			h = fragment.activity.findViewById(R.id.content_frame).getHeight();
			h -= (int) ((fragment.largeIconSize + fragment.spacing * 2) * fragment.density);
		}
		else
		{
			int hY = fragment.activity.findViewById(R.id.content_frame).getHeight() - fragment.selectedPosition;

			h = hY - (int) ((fragment.largeIconSize + fragment.spacing * 2) * fragment.density);
		}
		// 表示できる高さがリストの全高以下のときはポップアップの高さをその高さに制限する
		{
			// The full list height counts one small icon per entry of iconProvider.value, which
			// must be an int array. With smallIconSize 32 and 20 icons at density 2 that is
			// (16+640)*2 = 1312, so the example popup is capped at 1072.
			int listHeight = (int) ((fragment.spacing * 2
				+ fragment.smallIconSize * ((int[]) fragment.iconProvider.value).length) * fragment.density);
			if (h <= listHeight)
			{
				fragment.popupWindow.setWidth(AbsListView.LayoutParams.WRAP_CONTENT);
				fragment.popupWindow.setHeight(h);
			}
			else
			{
				fragment.popupWindow.setWidth(AbsListView.LayoutParams.WRAP_CONTENT);
				fragment.popupWindow.setHeight(AbsListView.LayoutParams.WRAP_CONTENT);
			}
		}
		fragment.popupWindow.showAsDropDown(anchor);
	}
}
