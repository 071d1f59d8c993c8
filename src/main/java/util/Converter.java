package util;

import java.util.HashMap;

import app.codec.ApiResponse;

/** Conversions shared by the endpoints and the screens. */
public final class Converter {

    /** The reply (of the given kind) whose result code the pairs' "ret" gives. */
    public static ApiResponse toResponse(int kind, HashMap map) {
        ApiResponse response = new ApiResponse(kind);
        response.readResult(map);
        return response;
    }
}
