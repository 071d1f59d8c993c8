/*
 * Applies one of two UI steps for a SyncListener after refreshUnits posts it. Action 0 stamps the
 * update time and rebuilds the list view; any other action hides the loading dialog and the
 * progress indicator.
 */
package app.control;

import app.util.ViewUtils;

public final class ViewRefreshTask implements Runnable {
    public final int action;
    public final SyncListener owner;

    public ViewRefreshTask(SyncListener owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int action = this.action;
        SyncListener owner = this.owner;
        switch (action) {
            case 0:
                ViewUtils.setUpdateTime(owner.view.refreshTimeText);
                UnitListFragment view = owner.view;
                // Old views are cleared before the list is rebuilt.
                view.clearViews();
                view.rebuildList();
                return;
            default:
                owner.activity.showLoadingDialog(false);
                owner.activity.setProgressVisible(false);
                return;
        }
    }
}
