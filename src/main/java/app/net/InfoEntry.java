/*
 * Describes an entry of an InfoCategory whose content is a raw HashMap that can be read, replaced,
 * or merged from another entry.
 */
package app.net;

import java.util.HashMap;

import app.model.InfoCategory;

public interface InfoEntry {
    /**
     * Every default accessor below delegates here, so overriding this one method changes what all
     * of them return.
     */
    HashMap getData();

    InfoCategory getType();

    void merge(InfoEntry infoEntry);

    void setData(HashMap hashMap);

    /** The same data under the other names its callers use. */
    default HashMap getFields() {
        return getData();
    }

    default HashMap getMap() {
        return getData();
    }

    default HashMap toMap() {
        return getData();
    }

    default HashMap getValues() {
        return getData();
    }

    default HashMap getParams() {
        return getData();
    }

    default HashMap getValue() {
        return getData();
    }

    default HashMap params() {
        return getData();
    }
}
