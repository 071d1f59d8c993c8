/*
 * Orders map entries by the String that the owning RemoteFragment's values map holds for each
 * entry's key, not by the entry's own value.
 */
package app.settings;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Comparator {

    public final int mode;
    public final RemoteFragment owner;

    public EntryValueComparator(RemoteFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Each looked-up value is cast to String, so a value of any other type throws
     * ClassCastException.
     */
    public final int compareByMappedValue(Map.Entry entry1, Map.Entry entry2) {
        int result;
        // Both branches run the same comparison, so mode does not change the order. For example,
        // keys a→"Bed" and b→"Attic" give a positive result, so b sorts first.
        switch (this.mode) {
            case 0:
                result =
                        ((String) this.owner.values.get(entry1.getKey())).compareTo((String) this.owner.values.get(entry2.getKey()));
                break;
            default:
                result = ((String) this.owner.values.get(entry1.getKey())).compareTo((String) this.owner.values.get(entry2.getKey()));
        }
        return result;
    }

    @Override
    public final int compare(Object first, Object second) {
        int result;
        switch (this.mode) {
            case 0:
                result = this.compareByMappedValue((Map.Entry) first, (Map.Entry) second);
                break;
            default:
                result = this.compareByMappedValue((Map.Entry) first, (Map.Entry) second);
        }
        return result;
    }
}
