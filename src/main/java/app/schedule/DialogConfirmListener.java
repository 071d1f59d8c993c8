/*
 * When built with index 0, a dialog click pops the edit page off the back stack only if that page
 * reports a changed schedule; the `which` argument of the click is never read.
 */
package app.schedule;

import android.content.DialogInterface;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (buttonIndex) {

		// 変更があれば保存する
		case 0:
			if (page.scheduleChanged) {
			    page.getParentFragmentManager().popBackStack();
			}
			break;
		}
	}

	public DialogConfirmListener(ScheduleEditFragment f, int index) {

		this.buttonIndex = index;
		this.page = f;
	}

	public final ScheduleEditFragment page;
	public final int buttonIndex;
}
