/*
 * Popup offering two choices, keys "0" and "13", titled off and on. It starts from the fragment's
 * "adv" setting and shows the selected choice with its on icon and the other with its off icon,
 * using a hold icon while a choice is pressed. Releasing on the unselected choice selects it and
 * updates the bottom menu's mode icon and the title. It then schedules a delayed send of
 * en_streamer.
 */
package app.popup;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ViewUtils;

import eu.peldarel.remoapp.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public final class StreamerFunctionPopup extends BasePopup {
    public TextView titleView;
    /**
     * Together with keysByViewId, this maps each choice key to its image view and back. Both maps
     * are filled in show, so selectKey and refreshIcons need show to have run first.
     */
    public final HashMap<String, ImageView> viewsByKey = new HashMap<>();
    public final HashMap<Integer, String> keysByViewId = new HashMap<>();
    public final List<String> channels = Arrays.asList("0", "13");
    public String selectedKey;
    public String title;
    public final ImageView modeIcon;
    public final HashMap<String, String> onIconNames;
    public final HashMap<String, String> offIconNames;
    public final HashMap<String, String> holdIconNames;
    /**
     * Holds the drawable last set for each key as selected or unselected, so refreshIcons can undo
     * a hold icon.
     */
    public final HashMap<String, Integer> resourceIdsByKey = new HashMap<>();

    /**
     * Drawable names per key for the bottom menu's mode button, taken from the
     * BottomMenuController's streamerIcons.
     */
    public final HashMap<String, String> onIconIds;

    public StreamerFunctionPopup(RemoControlFragment remoControlFragment, BottomMenuController menuController) {
        super(remoControlFragment);
        HashMap<String, String> streamerIcons = menuController.streamerIcons;
        onIconIds = streamerIcons;
        modeIcon = menuController.streamerButton;
        try {
            // "adv" is a slash-separated list, and key "13" is chosen when it appears as one
            // element. For example, "x/13" selects "13" and "x/12" selects "0".
            String[] modes = ((String) settingsMap.get("adv")).split("/");
            for (String mode : modes) {

            }
            if (Arrays.asList(modes).contains("13")) {
                selectedKey = "13";
            } else {
                selectedKey = "0";
            }
        } catch (NullPointerException ignored) {
            selectedKey = "0";
        }
        updateTitle();
        // These three maps give drawable names per key for the selected, unselected and pressed
        // states.
        onIconNames = ViewUtils.loadXmlMap(activity, resources.getIdentifier("streamer_function_icon_on", "xml", activity.getPackageName()));
        offIconNames = ViewUtils.loadXmlMap(activity, resources.getIdentifier("streamer_function_icon_off", "xml", activity.getPackageName()));
        holdIconNames = ViewUtils.loadXmlMap(activity, resources.getIdentifier("streamer_function_icon_hld", "xml", activity.getPackageName()));
    }

    @Override
    public final void show(View anchor) {
        // Does nothing if the popup is already showing. Otherwise each show inflates a new layout
        // and binds both key maps to its views.
        if (isShowing) {
            return;
        }
        contentLayout = (LinearLayout) inflater.inflate(R.layout.popup_window_layout_streamer_function, null);
        titleView = contentLayout.findViewById(R.id.popup_item_streamer_function_third_layer);
        titleView.setText(title);
        contentLayout.findViewById(R.id.popup_item_streamer_function_close_layer).setOnTouchListener(this);
        ImageView offButton = contentLayout.findViewById(R.id.streamer_function_off);
        viewsByKey.put("0", offButton);
        keysByViewId.put(offButton.getId(), "0");
        offButton.setOnTouchListener(this);
        ImageView onButton = contentLayout.findViewById(R.id.streamer_function_on);
        viewsByKey.put("13", onButton);
        keysByViewId.put(onButton.getId(), "13");
        onButton.setOnTouchListener(this);
        selectKey(selectedKey);
        super.show(anchor);
    }

    public final void updateTitle() {
        // A key other than "0" or "13" leaves the title unchanged.
        switch (selectedKey) {
            case "0":
                title = activity.getString(R.string.common_off);
                break;
            case "13":
                title = activity.getString(R.string.common_on);
                break;
        }
    }

    public final void refreshIcons() {
        // Puts back each button's stored drawable, which clears any hold icon.
        for (int index = 0; index < channels.size(); index++) {
            String channel = String.valueOf(channels.get(index));
            viewsByKey.get(channel).setImageResource((int) resourceIdsByKey.get(channel));
        }
    }

    public final void selectKey(String key) {
        ImageView button = viewsByKey.get(key);
        // The icon name is turned into a drawable id at run time through getIdentifier in the
        // app's package.
        int drawable = resources.getIdentifier((String) onIconNames.get(key), "drawable", activity.getPackageName());
        button.setImageResource(drawable);
        resourceIdsByKey.put(key, drawable);
        for (int index = 0; index < channels.size(); index++) {
            String current = String.valueOf(channels.get(index));
            if (!current.equals(key)) {
                ImageView other = viewsByKey.get(current);
                int otherDrawable = resources.getIdentifier((String) offIconNames.get(current), "drawable", activity.getPackageName());
                other.setImageResource(otherDrawable);
                resourceIdsByKey.put(current, otherDrawable);
            }
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        switch (v.getId()) {
            case R.id.streamer_function_off:
            case R.id.streamer_function_on:
                String key = (String) keysByViewId.get(v.getId());
                int redrawId = resources.getIdentifier((String) holdIconNames.get(key), "drawable", activity.getPackageName());
                ImageView button = viewsByKey.get(key);
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        button.setImageResource(redrawId);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Dragging off the button restores the stored icons. Dragging back onto it
                        // does not bring the hold icon back.
                        if (!ViewUtils.isTouchInside(button, e)) {
                            refreshIcons();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Releasing on the already selected choice only restores the icons and
                        // sends nothing.
                        if (!selectedKey.equals(key)) {
                            if (ViewUtils.isTouchInside(button, e)) {
                                selectKey(key);
                                int iconId = resources.getIdentifier((String) onIconIds.get(key), "drawable", activity.getPackageName());
                                modeIcon.setImageResource(iconId);
                                selectedKey = key;
                                updateTitle();
                                pendingParams = new HashMap<>();
                                // Key "13" sends "1", and any other key sends "0".
                                String streamerValue = selectedKey.equals("13") ? "1" : "0";
                                pendingParams.put("en_streamer", streamerValue);
                                // send the change after a short delay, replacing any send still pending
                                RemoControlFragment controller = host;
                                // Cancelling the old Timer drops its DelayedSendTask if it has not
                                // run yet. Quick repeated changes therefore send only the last
                                // selection, about a second after it was made.
                                Timer timer = controller.sendTimer;
                                if (timer != null) {
                                    timer.cancel();
                                }
                                controller.sendTimer = new Timer();
                                // DelayedSendTask kind 0 sends these params as a DKSpecialMode
                                // request to the fragment's unit.
                                controller.sendTimer.schedule(new DelayedSendTask(controller, pendingParams, 0), 1000L);
                                titleView.setText(title);
                            }
                        } else {
                            refreshIcons();
                        }
                    default:
                        return true;
                }
                return true;
            case R.id.popup_item_streamer_function_close_layer:
                // Touches on the close layer go to the base popup's item handler, and any other
                // view gets only highlight feedback.
                handleItemTouch(v, e);
                return true;
            default:
                highlightTouch(v, e);
        }
        return true;
    }
}
