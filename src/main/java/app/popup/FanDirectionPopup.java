/*
 * A popup that lets the user pick one of four fan airflow directions ("0" to "3") by touching
 * option images. savedDirections maps deviceKey to the chosen option, and updateLabel derives
 * currentValue and labelValue from that entry. When a finger is released inside an option other
 * than currentValue, onTouch switches the on and off images through applyDirectionImages, sets
 * iconView, stores the choice, rebuilds the label and passes a parameter map to host.sendParams.
 * refreshImages restores each option from the resource ids that applyDirectionImages cached in
 * imageResIds.
 */
package app.popup;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import util.Converter;
import app.util.ViewUtils;

import eu.peldarel.remoapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class FanDirectionPopup extends BasePopup {
    public ImageView iconView;
    public TextView labelText;

    /**
     * Option keys are turned into strings with String.valueOf before use, and both image loops
     * walk this list.
     */
    public ArrayList optionList;
    public String currentValue;
    public String labelValue;

    public HashMap imageViews;
    public HashMap optionKeys;
    public HashMap onImages;
    public HashMap offImages;
    public HashMap imageResIds;
    public HashMap buttonsByOption;
    public HashMap directionIcons;
    public HashMap idToOption;
    /**
     * Keyed by deviceKey, with an option string as the value; a missing entry is read as "0".
     */
    public HashMap savedDirections;

    /**
     * Sets currentValue, which onTouch compares against on release, and builds the label text; for
     * example "2" gives index 2 and produces "--- " plus the left-right string plus " ---".
     */
    public final void updateLabel() {
        currentValue = (String) savedDirections.get(deviceKey);
        if (currentValue == null) {
            currentValue = "0";
        }

        int selectedIndex;
        switch (currentValue) {
            case "0":
                selectedIndex = 0;
                break;
            case "1":
                selectedIndex = 1;
                break;
            case "2":
                selectedIndex = 2;
                break;
            case "3":
                selectedIndex = 3;
                break;
            default:
                selectedIndex = -1;
        }

        // The default case reuses the off text, so a stored value outside "0" to "3" shows the
        // same label as "0".
        switch (selectedIndex) {
            case 0:
                StringBuilder builder = new StringBuilder();
                labelValue = builder.append("--- ").append(activity.getString(R.string.common_airflow_dir_off)).append(" ---").toString();
                break;
            case 1:
                builder = new StringBuilder();
                labelValue = builder.append("--- ").append(activity.getString(R.string.common_airflow_dir_ud)).append(" ---").toString();
                break;
            case 2:
                builder = new StringBuilder();
                labelValue = builder.append("--- ").append(activity.getString(R.string.common_airflow_dir_lr)).append(" ---").toString();
                break;
            case 3:
                builder = new StringBuilder();
                labelValue = builder.append("--- ").append(activity.getString(R.string.common_airflow_dir_3d)).append(" ---").toString();
                break;
            default:
                builder = new StringBuilder();
                labelValue = builder.append("--- ").append(activity.getString(R.string.common_airflow_dir_off)).append(" ---").toString();
        }

    }

    /**
     * Puts back the image last stored in imageResIds for every option, which undoes the pressed
     * image set on ACTION_DOWN; it expects an entry for each option in optionList.
     */
    public final void refreshImages() {
        int i = 0;

        for (int size = optionList.size(); i < size; ++i) {
            String optionKey = String.valueOf(optionList.get(i));
            ImageView iv = (ImageView) imageViews.get(optionKey);
            int res = (Integer) imageResIds.get(optionKey);
            iv.setImageResource(res);
        }

    }

    /**
     * The selected key gets its on drawable and every other key gets its off drawable, with names
     * resolved to ids by getIdentifier; if selectedKey is not in optionList, all options show
     * their off image.
     */
    public final void applyDirectionImages(String selectedKey) {
        String id;
        int resId;
        if (Converter.contains(selectedKey, optionList)) {
            ImageView selectedView = (ImageView) imageViews.get(selectedKey);
            id = (String) onImages.get(selectedKey);
            resId = resources.getIdentifier(id, "drawable", activity.getPackageName());
            selectedView.setImageResource(resId);
            // The resolved ids are cached so refreshImages can restore this state later without
            // resolving names again.
            imageResIds.put(selectedKey, resId);
        }

        int i = 0;

        for (int size = optionList.size(); i < size; ++i) {
            String key = String.valueOf(optionList.get(i));
            if (!key.equals(selectedKey)) {
                ImageView view = (ImageView) imageViews.get(key);
                String icon = (String) offImages.get(key);
                int iconResId = resources.getIdentifier(icon, "drawable", activity.getPackageName());
                view.setImageResource(iconResId);
                imageResIds.put(key, iconResId);
            }
        }

    }

    public FanDirectionPopup(RemoControlFragment host) {
        super(host);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only the four option views are handled here, and each one is mapped to its option key
        // through idToOption.
        int viewId = v.getId();
        if (viewId == R.id.fan_dir_off || viewId == R.id.fan_dir_vertical
                || viewId == R.id.fan_dir_horizontal || viewId == R.id.fan_dir_3d) {
            String option = (String) this.idToOption.get(viewId);
            // optionKeys supplies the pressed-state drawable name, which is shown on ACTION_DOWN.
            String imageName = (String) optionKeys.get(option);

            int base = resources.getIdentifier(imageName, "drawable", activity.getPackageName());
            ImageView imageView = (ImageView) this.imageViews.get(option);
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP: {
                    // A release on the option that is already selected only restores the images
                    // and sends nothing.
                    if (!this.currentValue.equals(option)) {
                        // The choice applies only if the finger lifts within the view's bounds, so
                        // dragging off the view cancels it.
                        if (ViewUtils.isInside(imageView, event)) {
                            applyDirectionImages(option);
                            String iconName = (String) this.directionIcons.get(option);
                            int res = resources.getIdentifier(iconName, "drawable", activity.getPackageName());
                            this.iconView.setImageResource(res);

                            // The choice is stored before updateLabel runs, so currentValue and
                            // labelValue already reflect it when the parameters are built.
                            HashMap localMap = this.savedDirections;
                            String localKey = this.deviceKey;
                            localMap.put(localKey, option);
                            updateLabel();
                            this.pendingParams = new HashMap();
                            String dirVal = (String) localMap.get(localKey);
                            if (dirVal == null) {
                                dirVal = "0";
                            }

                            this.pendingParams.put("f_dir", dirVal);
                            // The second parameter key is looked up by deviceKey rather than by
                            // option, and it carries the same value as "f_dir".
                            String paramKey = (String) this.buttonsByOption.get(localKey);
                            String keyp = paramKey;
                            this.pendingParams.put(keyp, dirVal);
                            host.sendParams(this.pendingParams);
                            TextView label = this.labelText;
                            label.setText(this.labelValue);
                        }
                    } else {
                        refreshImages();
                    }
                    break;
                }
                case MotionEvent.ACTION_DOWN:
                    imageView.setImageResource(base);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moving outside the view restores the images, which drops the pressed look.
                    if (!ViewUtils.isInside(imageView, event)) {
                        refreshImages();
                    }
                    break;
                default:
                    break;
            }

            // Returning true consumes the event, so the later MOVE and UP events for this view
            // keep arriving here.
            return true;
        }

        // The close layer goes to handleItemTouch, and any other view gets highlightTouch
        // feedback.
        if (viewId == R.id.popup_item_fan_dir_close_layer) {
            handleItemTouch(v, event);
        } else {
            highlightTouch(v, event);
        }
        return true;
    }

}
