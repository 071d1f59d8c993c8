package devicesync;

import dispatch.ApiResult;

public interface SyncListener {
  void onRequest(ApiResult result);
  void onResult(ApiResult result);
}
