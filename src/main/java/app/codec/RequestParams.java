package app.codec;

import java.util.HashMap;

import app.model.InfoCategory;
import app.net.InfoEntry;

/**
 * The key=value data of one adapter reply or request, under its info category: what a reply's pairs
 * fill, and what a request sends. The info caches keep it under the unit's key and category.
 */
public class RequestParams implements InfoEntry {
    public InfoCategory category = InfoCategory.Unknown;
    public HashMap values = new HashMap();

    public void setParams(HashMap params) {
        this.values = params == null ? new HashMap() : new HashMap(params);
    }

    public final void setCategory(InfoCategory category) {
        this.category = category;
    }

    @Override
    public HashMap getData() {
        return this.values;
    }

    @Override
    public InfoCategory getType() {
        return this.category;
    }

    @Override
    public void merge(InfoEntry infoEntry) {
        if (infoEntry != null && infoEntry.getData() != null) {
            this.values.putAll(infoEntry.getData());
        }
    }

    @Override
    public void setData(HashMap hashMap) {
        setParams(hashMap);
    }
}
