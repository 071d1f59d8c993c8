package com.bumptech.glide.manager;

import app.codec.Region;

/**
 * App code under a shrunk name. Kind 3 (app.net.CommandRouter): the firmware update's holder, e the
 * app's Context and c the handler (app.net.OutboundHandler) that follows the update. Built from a Region
 * (app.net.AppSession): the platform the app names to the cloud service (e), its region (c) and whether
 * it uses the production service (d), which its user agent tells.
 */
public final class u_2 {
    public final int kind;
    public Object c;
    public boolean d;
    public Object e;

    public u_2(Object context, int kind) {
        this.kind = kind;
        this.e = context;
    }

    public u_2(Region region) {
        this.kind = 0;
        this.c = region;
        this.d = true;
        this.e = "A";
    }
}
