/*
 * Runnable that scrolls a unit list to bring an item's order-select layout into view. Mode 0
 * scrolls allListScroll and adds the fragment's selectedPosition offset. Other modes scroll
 * editListScroll using only the item's top.
 */
package app.settings;

import android.widget.LinearLayout;

public final class ScrollToViewRunnable implements Runnable {

	public ScrollToViewRunnable(EditUnitsFragment fragment, LinearLayout elementOrderSelectLayout, LinearLayout unitItem, int mode) {
		this.mode = mode;
		this.fragment = fragment;
		this.elementOrderSelectLayout = elementOrderSelectLayout;
		this.unitItem = unitItem;
	}

	@Override
	public final void run() {
		int offset;
		switch(this.mode) {
		case 0:
			offset = this.unitItem.getTop() + this.fragment.selectedPosition;
			// The target y is the item's top plus any offset already added, plus
			// elementOrderSelectLayout's own top position.
			this.fragment.allListScroll.scrollTo(0, offset + this.elementOrderSelectLayout.getTop());
			break;
		default:
			offset = this.unitItem.getTop();
			this.fragment.editListScroll.scrollTo(0, offset + this.elementOrderSelectLayout.getTop());
		}

	}

	public final int mode;
	public final EditUnitsFragment fragment;
	public final LinearLayout elementOrderSelectLayout;
	public final LinearLayout unitItem;
}
