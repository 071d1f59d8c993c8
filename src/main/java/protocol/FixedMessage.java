package protocol;

import java.util.HashMap;

import app.model.InfoCategory;
import app.net.InfoEntry;

/**
 * What stays fixed about an adapter between searches, kept under DKNetFixed: the checksum of its firmware
 * ("csum") with its number in code, and the sequence of the firmware check (-1: to be checked again).
 */
public final class FixedMessage implements InfoEntry {
    public HashMap params = new HashMap();
    public int sequence;
    public int code = -1;

    @Override
    public HashMap getData() {
        return this.params;
    }

    @Override
    public InfoCategory getType() {
        return InfoCategory.DKNetFixed;
    }

    @Override
    public void merge(InfoEntry infoEntry) {
        if (infoEntry != null && infoEntry.getData() != null) {
            HashMap data = new HashMap(this.params);
            data.putAll(infoEntry.getData());
            setData(data);
        }
    }

    @Override
    public void setData(HashMap hashMap) {
        this.params = hashMap == null ? new HashMap() : hashMap;
        try {
            this.code = Integer.parseInt((String) this.params.get("csum"));
        } catch (NumberFormatException | ClassCastException e) {
            this.code = -1;
        }
    }
}
