/*
 * Callback pair that receives an ApiResult both on request and on result, chained through
 * DeviceDataSync.next.
 */
package devicesync;

import app.api.ApiResult;

public interface SyncListener {
  void onRequest(ApiResult result);
  void onResult(ApiResult result);
}
