/*
 * Holds one Integer slot that setValue overwrites, and a list that addValue and add both append
 * to, keeping order and duplicates.
 */
package app.net;

import java.util.ArrayList;

public final class ValueHolder {
    public final ArrayList values = new ArrayList();
    /**
     * Null until setValue is first called.
     */
    public Object value;

    public final void setValue(Integer val) {
        this.value = val;
    }

    public final void addValue(Integer val) {
        this.values.add(val);
    }

    /** The same under the name other callers use. */
    public final void add(Integer val) {
        addValue(val);
    }
}
