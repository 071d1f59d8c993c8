package app.model;

import java.util.HashMap;

import app.net.InfoEntry;

/**
 * A unit's connection status, kept under DKNetStatus: the result of the last search that found it, the
 * local password state it was found with, and whether its clock has been set since.
 */
public final class ControlRecord implements InfoEntry {
    public ResultCode resultCode;
    public String status = "";
    public boolean timeSet;

    public ControlRecord(ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public HashMap getData() {
        HashMap data = new HashMap();
        data.put("status", this.status);
        return data;
    }

    @Override
    public InfoCategory getType() {
        return InfoCategory.DKNetStatus;
    }

    /** A later search keeps the password state and the clock flag, and takes the new result. */
    @Override
    public void merge(InfoEntry infoEntry) {
        if (infoEntry instanceof ControlRecord) {
            this.resultCode = ((ControlRecord) infoEntry).resultCode;
        }
    }

    @Override
    public void setData(HashMap hashMap) {
        if (hashMap != null && hashMap.get("status") != null) {
            this.status = (String) hashMap.get("status");
        }
    }
}
