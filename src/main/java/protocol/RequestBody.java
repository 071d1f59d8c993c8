package protocol;

import java.util.HashMap;

import app.model.InfoCategory;
import app.net.InfoEntry;

/**
 * The key=value data that a request sends (and the info it asks for): its category and its values.
 * Subclasses (the schedule data) write their own values in getData().
 */
public class RequestBody implements InfoEntry {
    public InfoCategory category = InfoCategory.Unknown;
    public HashMap params = new HashMap();

    @Override
    public HashMap getData() {
        return this.params;
    }

    @Override
    public InfoCategory getType() {
        return this.category;
    }

    @Override
    public void merge(InfoEntry infoEntry) {
        if (infoEntry != null && infoEntry.getData() != null) {
            getData().putAll(infoEntry.getData());
        }
    }

    @Override
    public void setData(HashMap hashMap) {
        this.params = hashMap == null ? new HashMap() : hashMap;
    }
}
