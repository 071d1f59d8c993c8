package protocol;

import java.util.HashMap;

import app.model.InfoCategory;
import app.net.InfoEntry;

/**
 * The adapter's clock, kept under DKNetFluid: its reply of /common/get_datetime (body), the index of its
 * time zone in the app's list ("zone"), its date and time ("date time") and whether summer time is on ("dst").
 */
public final class SimpleMessage implements InfoEntry {
    public HashMap body = new HashMap();
    public int index;
    public String dateTime = "";
    public boolean dst;

    @Override
    public HashMap getData() {
        return this.body;
    }

    @Override
    public InfoCategory getType() {
        return InfoCategory.DKNetFluid;
    }

    @Override
    public void merge(InfoEntry infoEntry) {
        if (infoEntry != null && infoEntry.getData() != null) {
            HashMap data = new HashMap(this.body);
            data.putAll(infoEntry.getData());
            setData(data);
        }
    }

    @Override
    public void setData(HashMap hashMap) {
        this.body = hashMap == null ? new HashMap() : hashMap;
        try {
            this.index = Integer.parseInt((String) this.body.get("zone"));
        } catch (NumberFormatException | ClassCastException e) {
            this.index = 0;
        }
        this.dateTime = this.body.get("date") + " " + this.body.get("time");
        this.dst = "1".equals(this.body.get("dst"));
    }
}
