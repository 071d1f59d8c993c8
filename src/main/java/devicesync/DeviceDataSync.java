/*
 * Reacts to API results by refreshing the cached product info for every unit and unit entry. When
 * a unit's firmware version differs from the cached one, it invalidates the unit's cached fixed
 * network data. For local, non-remote units it then queues checksum and date-time requests and
 * sends a UTC time setting. After every unit is handled, onRequest forwards the result to the next
 * listener in the chain. onResult only forwards.
 */
package devicesync;

import androidx.fragment.app.q_2;

import app.net.AppSession;
import app.net.ProductInfoCache;

import app.codec.PayloadVariant;
import app.codec.RequestTask;
import app.codec.UnitEntry;
import app.codec.UnitInfo;

import app.api.ApiResult;

import app.model.ControlRecord;
import protocol.FixedMessage;
import app.model.InfoCategory;
import protocol.RequestBody;
import protocol.RequestType;
import app.model.ResultCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public final class DeviceDataSync implements SyncListener {
  /**
   * This cache receives the per-entry writes, while the local-unit checks later read the static
   * AppSession.productInfo.
   */
  public ProductInfoCache cache;
  /**
   * Next listener in the chain; it may be null, and then forwarding is skipped.
   */
  public SyncListener next;

  @Override
  public void onRequest(ApiResult result) {
    ArrayList<UnitInfo> infos = result.units;
    for (UnitInfo info : infos) {
      ArrayList<UnitEntry> entries = info.entries;
      for (UnitEntry entry : entries) {
        try {

          String version = info.config.version();
          /** Detect new firmware update on request. */
          ProductInfoCache info2 = cache;
          // The cached "ver" uses underscores, so "1_2_3" becomes "1.2.3" before it is compared
          // with the configured version.
          String version0 = ((String) info2.getInfo(info.unitId, InfoCategory.DKBasicInfo).getData().get("ver")).replaceAll("_", ".");

          // On a mismatch, csum is removed and the sequence is reset to -1. The later checksum
          // step queues DKFWCheckSum whenever the DKNetFixed record it reads lacks csum.
          if (!version.equals(version0)) {
            ProductInfoCache info3 = cache;
            FixedMessage data = (FixedMessage) info3.getInfo(info.unitId, InfoCategory.DKNetFixed);

            if (data.params.containsKey("csum")) {
              data.params.remove("csum");
            }
            data.sequence = -1;
          }
        } catch (NullPointerException ex) {
          // Missing cached info is skipped.
        }

        // Each entry's variant and a ControlRecord for the result code are stored under both the
        // unit id and the entry key. The unit id is overwritten once per entry, so with entries A
        // then B it ends holding B's data.
        ProductInfoCache infoCache = cache;
        PayloadVariant payload = entry.variant;
        infoCache.putInfo(info.unitId, payload);

        ProductInfoCache infoCache2 = cache;
        ControlRecord info1 = new ControlRecord((ResultCode) result.code);
        infoCache2.putInfo(info.unitId, info1);

        ProductInfoCache infoCache3 = cache;
        PayloadVariant payload0 = entry.variant;
        infoCache3.putInfo(entry.key, payload0);

        ProductInfoCache infoCache4 = cache;
        ControlRecord info2 = new ControlRecord((ResultCode) result.code);
        infoCache4.putInfo(entry.key, info2);
      }
      AppSession sessionManager = AppSession.getInstance();
      if (!info.config.remote) {
        ProductInfoCache infoCache5 = AppSession.productInfo;
        FixedMessage fixedData = (FixedMessage) infoCache5.getInfo(info.unitId, InfoCategory.DKNetFixed);

        // A checksum is requested when there is no fixed record or it has no csum. The fwsize
        // parameter carries the string returned by getFirmwareVersion.
        if (fixedData == null || !fixedData.params.containsKey("csum")) {
          RequestTask binding = new RequestTask();
          binding.type = RequestType.DKFWCheckSum;
          binding.callback = new q_2(0, sessionManager);
          HashMap<String, String> requestMap = new HashMap<>();

          String firmwareVersion = DeviceManager.getFirmwareVersion(sessionManager.context);
          requestMap.put("fwsize", firmwareVersion);
          RequestBody body = new RequestBody();
          body.category = InfoCategory.DKFWCheckSum;
          body.params = requestMap;
          binding.body = body;
          AppSession.requestClient.enqueue(info, binding);
        }

        boolean needsPassword = info.config.needsPassword;
        // This reduces to: request date-time info unless a password is needed and "lpw" is empty.
        if (!needsPassword || needsPassword && !((String) info.params().get("lpw")).isEmpty()) {
          RequestTask action = new RequestTask();
          action.type = RequestType.DKDateTimeInfo;
          // The callback is an ApiResult built with code 24. The time-setting request below uses
          // code 25.
          action.callback = new ApiResult(sessionManager, info, 24);
          RequestBody dateRequest = new RequestBody();
          dateRequest.category = InfoCategory.DKDateTimeInfo;
          action.body = dateRequest;
          AppSession.requestClient.enqueue(info, action);
        }
      }

      if (!info.config.remote) {
        ProductInfoCache infoCache6 = AppSession.productInfo;
        Object status = infoCache6.getInfo(info.unitId, InfoCategory.DKNetStatus);
        ControlRecord byName = (ControlRecord) status;

        // A missing status record skips the time setting, and so does one that already has
        // timeSet.
        if (byName != null && !byName.timeSet) {
          RequestTask setTime = new RequestTask();
          setTime.type = RequestType.DKDateTimeSetting;
          setTime.callback = new ApiResult(sessionManager, byName, 25);
          HashMap<String, String> data2 = new HashMap<>();
          // The current time is formatted in UTC as "yyyy/MM/dd HH:mm:ss" and then split at the
          // single space into the date and time fields. The zone is sent as "GMT" to match.
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
          dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
          String currentDateTime = dateFormat.format(new Date());
          String[] dateTimeParts = currentDateTime.split(" ");
          String date = dateTimeParts[0];
          String time = dateTimeParts[1];
          data2.put("date", date);
          data2.put("time", time);
          data2.put("zone", "GMT");
          RequestBody body2 = new RequestBody();
          body2.category = InfoCategory.DKDateTimeSetting;
          body2.params = data2;
          setTime.body = body2;
          // This request goes out through send, while the two requests above use enqueue.
          AppSession.requestClient.send(info, setTime);
        }
      }
    }

    // Forwarding happens only after every unit has been processed.
    SyncListener onRequest = this.next;
    if (onRequest != null) {
      onRequest.onRequest(result);
    }
  }

  @Override
  public void onResult(ApiResult result) {
    SyncListener listener = this.next;
    if (listener != null)
      listener.onResult(result);
  }
}
