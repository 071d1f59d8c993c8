package app.convert;

import app.net.InfoEntry;


/** Turns what a request sends into the data its endpoint writes. */
public class BaseConverter {

    public InfoEntry convert(InfoEntry body) {
        return body;
    }
}
