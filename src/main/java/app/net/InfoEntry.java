package app.net;

import java.util.HashMap;

import app.model.InfoCategory;

public interface InfoEntry {
    HashMap getData();

    InfoCategory getType();

    void merge(InfoEntry infoEntry);

    void setData(HashMap hashMap);
}
