/*
 * Handles the OK button of the result dialogs that RunLedBlinkFragment shows, and picks the next
 * screen from the mode fixed at construction. Mode 0 sends the host activity back to its root
 * screen, and any other mode restarts the flow at ApLedFragment.
 */
package addadapter;

import android.content.DialogInterface;

import eu.peldarel.remoapp.MainActivity;

/**
 * 正常・エラーダイアログのボタン押下時リスナ
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    // 親
    public final RunLedBlinkFragment fragment;
    // モード
    public final int mode;

    /**
     * コンストラクタ
     *
     * @param fragment RunLedBlinkFragment
     * @param mode     モード（0：正常、1：エラー）
     */
    public DialogButtonListener(RunLedBlinkFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only 0 counts as success, so any other value, not just 1, takes the error branch. Each
        // branch checks isAdded first because getActivity returns null once the fragment has left
        // its activity.
        switch (mode) {
            case 0:
                // 正常
                if (fragment.isAdded()) {
                    // 画面遷移
                    ((MainActivity) fragment.getActivity()).popToRoot();
                }
                break;
            default:
                // エラー
                if (fragment.isAdded()) {
                    // 画面遷移
                    ((MainActivity) fragment.getActivity()).pushFragment(new ApLedFragment());
                }
                break;
        }
    }

}
