/*
 * Callbacks tied to a request's RequestData: onEvent receives an ApiError and onStatus receives an
 * ApiResponse.
 */
package app.net;

import app.codec.ApiResponse;

import api.ApiError;

public interface EventHandler {
    void onEvent(RequestData requestData, ApiError apiError);

    void onStatus(RequestData requestData, ApiResponse apiResponse);
}
