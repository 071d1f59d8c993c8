package app.model;

/**
 * The result of a request: the "ret" of the adapter's or the cloud's reply ("PARAM NG" is PARAM_NG).
 * UNKNOWN stands for no usable reply (no answer). app.task.TaskRunner switches on the ordinal
 * (0 no answer, 1 OK, 16 the local password refused, 17 an internal error).
 */
public enum ResultCode {
    UNKNOWN,
    OK,
    NG,
    PARAM_NG,
    ADV_NG,
    SERIAL_NG,
    TIMEOUT,
    BUSY,
    EXCEPTION,
    SESSION_NG,
    ID_NG,
    SPW_NG,
    APW_NG,
    AUTH_NG,
    NOT_SUPPORTED,
    REGISTER_NG,
    LPW_NG,
    INTERNAL_NG,
    ACCOUNT_NG;

    /** The code that a reply's "ret" names; UNKNOWN when there is none or it is not known. */
    public static ResultCode fromRet(String ret) {
        if (ret == null) {
            return UNKNOWN;
        }
        try {
            return valueOf(ret.trim().replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }
}
