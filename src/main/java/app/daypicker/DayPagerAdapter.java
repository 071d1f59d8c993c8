package app.daypicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

/** The time zone list: a line per DayItem, its check mark on when the item is checked. */
public final class DayPagerAdapter extends ArrayAdapter<DayItem> {

    public DayPagerAdapter(Context context, ArrayList<DayItem> items) {
        super(context, android.R.layout.simple_list_item_single_choice, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView line = (CheckedTextView) super.getView(position, convertView, parent);
        line.setChecked(getItem(position).checked);
        return line;
    }
}
