package androidx.activity.result;

import api.ApiError;

import app.codec.ApiResponse;
import app.net.EventHandler;
import app.net.OutboundHandler;
import app.net.RequestData;

import com.bumptech.glide.manager.u_2;

/**
 * App code under a shrunk name. Kind 16 (app.firmware2.RebootCallback): the reboot after a failed firmware
 * update; whatever the reboot answers, the update's handler (a's c) gets the update's error (c).
 */
public final class c_2 implements EventHandler {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public c_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        ((OutboundHandler) ((u_2) this.a).c).onEvent(requestData, (ApiError) this.c);
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
        onEvent(requestData, apiResponse);
    }
}
