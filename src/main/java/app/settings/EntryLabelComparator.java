/*
 * Sorts map entries by looking up each entry's key in the fragment's unitNames map and comparing
 * the two names as strings. compare casts its raw arguments to Map.Entry and hands them to
 * compareByLabel, and both mode branches take the same path.
 */
package app.settings;

import java.util.Comparator;
import java.util.Map;

public final class EntryLabelComparator implements Comparator {

	public EntryLabelComparator(EditUnitsFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	// Orders entries by the unit name stored for their key
	public final int compareByLabel(Map.Entry first, Map.Entry second) {
		switch(this.mode) {
		case 0:
			return ((String)this.fragment.unitNames.get(first.getKey())).compareTo((String)this.fragment.unitNames.get(second.getKey()));
		default:
			return ((String)this.fragment.unitNames.get(first.getKey())).compareTo((String)this.fragment.unitNames.get(second.getKey()));
		}
	}

	@Override
	public final int compare(Object first, Object second) {
		switch(this.mode) {
		case 0:
			// Arguments that are not Map.Entry instances fail here with a ClassCastException.
			return this.compareByLabel((Map.Entry)first, (Map.Entry)second);
		default:
			return this.compareByLabel((Map.Entry)first, (Map.Entry)second);
		}
	}

	public final int mode;
	public final EditUnitsFragment fragment;
}
