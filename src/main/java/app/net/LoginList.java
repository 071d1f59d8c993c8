/*
 * Holds a list of items with indexed lookup that returns null instead of throwing. The no-argument
 * constructor sets mode 1 and leaves the list empty. The Context constructor sets mode 0 and adds
 * one TimeZoneInfo per name read from string resources.
 */
package app.net;

import android.content.Context;

import app.codec.ConnectionEvent;

import java.util.ArrayList;

import jp.co.peldarel.dknetlib.R;

import model.TimeZoneInfo;

public final class LoginList {
    public final ArrayList items;
    public final int mode;

    public LoginList() {
        this.mode = 1;
        this.items = new ArrayList();
    }

    public final ConnectionEvent getLogin(int index) {
        // An index below zero, or at or past the end, yields null. For example, getLogin(3) on a
        // two-item list returns null.
        try {
            return (ConnectionEvent) this.items.get(index);
        } catch (IndexOutOfBoundsException ignored) {
            return null;
        }
    }

    public final int size() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    public LoginList(Context ctx) {
        this.mode = 0;
        this.items = new ArrayList();
        int index = 0;
        String[] stringArray = ctx.getResources().getStringArray(R.array.time_zone_name_value);
        int[] intArray = ctx.getResources().getIntArray(R.array.time_zone_dst_value);
        // The loop count is fixed at 396, so both resource arrays need at least 396 entries or the
        // read throws ArrayIndexOutOfBoundsException.
        for (int listSize = 396; index < listSize; index++) {
            String itemName = stringArray[index];
            int itemVal = intArray[index];
            TimeZoneInfo zone = new TimeZoneInfo();
            zone.name = itemName;
            this.items.add(zone);
        }
    }
}
