package app.codec;

import java.util.HashMap;

import api.ApiError;

import app.model.ResultCode;
import protocol.RequestBody;

/** A reply of the adapter or the cloud: its result code ("ret") and its data. */
public final class ApiResponse extends ApiError {

    public ApiResponse(int kind) {
        super(kind);
    }

    /** Takes the result code from the reply's "ret". */
    public final void readResult(HashMap map) {
        this.code = ResultCode.fromRet(map == null ? null : (String) map.get("ret"));
    }

    /** Takes the result code and the reply's pairs as its data. */
    public final void setData(HashMap map) {
        readResult(map);
        RequestBody data = new RequestBody();
        data.setData(map);
        this.result = data;
    }
}
