package cloud;

import api.ApiError;

import app.codec.ClientConfig;
import app.codec.ScanSession;
import app.model.ResultCode;

/** The cloud service's list of the account's units (/common/device_list): its reply goes to the scan session. */
public final class ApiCall extends ApiError {
    public String id;
    public String spw;
    public ClientConfig config;
    public ScanSession scan;

    public ApiCall(int kind) {
        super(kind);
    }

    @Override
    public final void onResponse(String response) {
        ScanSession session = this.scan;
        if (session == null) {
            return;
        }
        if ("ret=UNKNOWN".equals(response)) {
            session.onFailure(ResultCode.UNKNOWN);
            return;
        }
        session.onReply(parseResponse(response));
    }
}
