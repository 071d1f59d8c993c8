/*
 * Finds devices and merges them into a shared list, either locally through a DeviceSession when no
 * credentials are given or remotely through a ScanSession whose ApiCall posts the login id and
 * password to "/common/device_list". Results arrive through onRequest, which refreshes the status
 * of local units from the shared cache, replaces matching entries in devices and collects them in
 * pendingDevices. onResult then promotes pendingDevices to devices on success and passes the
 * result on. The credentials field decides which session isBusy reads, so connect must run before
 * isBusy. getFirmwareVersion separately reads a number stored near the end of a bundled asset.
 */
package devicesync;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.q_2;

import app.net.ProductInfoCache;

import app.codec.ClientConfig;
import app.codec.ConnectionEvent;
import app.codec.DeviceSession;
import app.codec.RequestTask;
import app.codec.ScanSession;
import app.codec.UnitInfo;

import app.api.ApiResult;

import localnet.IconTables;

import app.model.ControlRecord;
import app.model.InfoCategory;
import protocol.RequestBody;
import app.model.ResultCode;

import cloud.ApiCall;
import download.Downloader;

import workers.ExecutorHolder;
import workers.Worker;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public final class DeviceManager implements SyncListener {
  public ScanSession request;
  public q_2 host;
  public ArrayList<UnitInfo> devices;
  public Timer timer;
  public DeviceSession session;
  public DeviceDataSync next;
  public ArrayList<UnitInfo> pendingDevices;
  public ConnectionEvent credentials;
  public ClientConfig config;
  public boolean stopped;
  public static ProductInfoCache sharedCache;

  /**
   * Returns the 4-byte little-endian int that starts 12 bytes before the end of the first file
   * listed in the asset folder, as a decimal string. For example, bytes 10 27 00 00 give "10000";
   * an empty folder or a failed listing gives "0".
   */
  public static String getFirmwareVersion(Context context) {
    String[] firmwareFiles = new String[0];
    try {
      firmwareFiles = context.getAssets().list("STMicroWireless/4_0_3");
    } catch (IOException e) {
      e.printStackTrace();
    }

    long firmwareSize = 0;
    if (firmwareFiles.length != 0) {
      InputStream input = null;
      try {
        String filePath = "STMicroWireless/4_0_3/" + firmwareFiles[0];
        input = context.getAssets().open(filePath);

        // available() is taken as the asset's length, so for a 1000-byte file the skip lands on
        // byte 988 and bytes 988 to 991 are read.
        int size = input.available();
        byte[] bytes = new byte[4];
        input.skip(size - 12);
        input.read(bytes, 0, 4);
        firmwareSize = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt();

      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (input != null) {
          try {
            input.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return Long.toString(firmwareSize);
  }

  /**
   * Detaches this manager from both kinds of search so late callbacks from the old search do
   * nothing, and stops the local worker's executor. It leaves devices and pendingDevices
   * untouched.
   */
  public void cancel() {
    DeviceSession session1 = this.session;
    if (session1 != null) {
      session1.busy = false;
      session1.listener = null;
      IconTables iconTables2 = session1.tables;
      if (iconTables2 != null) {
        ExecutorHolder executorHolder2 = (ExecutorHolder) iconTables2.executor;
        if (executorHolder2.worker != null) {
          Worker worker = executorHolder2.worker;
          worker.executor.shutdownNow();
          worker.cancelled = true;
          worker.callback = null;
          // Clearing the worker makes a second cancel skip the shutdown.
          executorHolder2.worker = null;
        }
      }
    }
    ScanSession request1 = this.request;
    if (request1 != null) {
      request1.busy = false;
      request1.owner = null;
      if (request1.call != null) {
        request1.call.scan = null;
      }
    }
  }

  @Override
  public void onRequest(ApiResult result) {
    ArrayList<UnitInfo> infos = result.units;
    for (UnitInfo info : infos) {
      // Remote units keep the status they arrived with; only local units are looked up in the
      // shared cache.
      if (!info.config.remote) {
        try {
          ProductInfoCache sharedCache1 = sharedCache;
          Object rec = sharedCache1.getInfo(info.unitId, InfoCategory.DKNetStatus);
          ControlRecord status = (ControlRecord) rec;
          info.setStatus(status.status, info.config.needsPassword);
        } catch (NullPointerException ex) {
          // A missing status is skipped.
        }
      }

      for (UnitInfo device : this.devices) {
        if (info.sameAs(device)) {
          // The break is needed because continuing a for-each after remove would throw
          // ConcurrentModificationException; the updated unit is then appended, so it moves to the
          // end.
          this.devices.remove(device);
          break;
        }
      }
      this.devices.add(info);
      // pendingDevices holds only this search's units, since connect clears it first.
      this.pendingDevices.add(info);
    }

    DeviceDataSync deviceDataSync = this.next;
    if (deviceDataSync != null) {
      deviceDataSync.onRequest(result);
    }
  }

  @Override
  public void onResult(ApiResult result) {
    // On OK, devices becomes a copy of pendingDevices, dropping units this search did not report;
    // on any other code, devices keeps the list merged by onRequest.
    if (result.code == ResultCode.OK) {
      this.devices = new ArrayList<>(this.pendingDevices);
    }

    SyncListener listener = this.next;
    // The result is passed on only once the current session reports it is no longer busy.
    if (listener != null && !isBusy()) {
      listener.onResult(result);

    }
  }

  /**
   * Returns the parameters of the first device with a non-empty id, or null.
   */
  public HashMap findDeviceInfo() {
    // A null params map or id throws NullPointerException, which is printed before the next device
    // is tried. With ids "" and "7", the second device's params are returned.
    for (UnitInfo device : this.devices) {
      try {
        boolean found = device.params().containsKey("id") && !((String) device.params().get("id")).equals("");
        if (found) {
          String id = (String) device.params().get("id");
          return device.params();
        }
      } catch (NullPointerException ex) {
        ex.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Stops the running search (MainActivity's clearSession when a screen's view goes, and its reset), unless the
   * screen shown asked for it: the next screen's view, and its search, come before the old screen's view goes.
   * A search that such a screen asked for runs on until connect starts the next one.
   */
  public void clear() {
    // The screen is the listener that connect wrapped in a DeviceDataSync.
    Object screen = next instanceof DeviceDataSync ? ((DeviceDataSync) next).next : null;
    if (screen instanceof app.control.SyncListener) { // the unit lists' listener, not this package's SyncListener
      app.control.SyncListener list = (app.control.SyncListener) screen;
      screen = list.view.isResumed() ? list.view : list.screen;
    }
    // Cancelling also happens when next is null or no Fragment can be found.
    if (!(screen instanceof Fragment) || !((Fragment) screen).isResumed()) {
      cancel();
    }
  }

  public boolean isBusy() {
    ConnectionEvent event = this.credentials;
    // A null credentials value means a local search, so session is read; the field for the current
    // mode must already be set by connect.
    return event == null ? this.session.busy : this.request.busy;
  }

  /** The same under the names other callers use. */
  public void loadUnits(SyncListener listener, ConnectionEvent event) {
    connect(listener, event);
  }

  public void start(SyncListener listener, ConnectionEvent event) {
    connect(listener, event);
  }

  public void request(SyncListener listener, ConnectionEvent event) {
    connect(listener, event);
  }

  public void stop() {
    cancel();
  }

  /**
   * A plain listener is wrapped in a new DeviceDataSync sharing sharedCache; a null listener or
   * one that is already a DeviceDataSync leaves next unchanged.
   */
  public void connect(SyncListener listener, ConnectionEvent event) {
    if (listener != null && !(listener instanceof DeviceDataSync)) {
      DeviceDataSync sync = new DeviceDataSync();
      sync.next = listener;
      this.next = sync;
      sync.cache = sharedCache;
    }

    cancel(); // a new search replaces the one still running
    this.pendingDevices.clear();
    this.credentials = event;
    // With no credentials, the search runs through a DeviceSession, and the worker that cancel
    // stops is reached through its tables' executor.
    if (event == null) {
      q_2 hostInfo2 = this.host;
      DeviceSession queue = new DeviceSession();
      queue.connected = new ArrayList<>();
      queue.failed = new ArrayList<>();
      queue.busy = false;
      queue.cancelled = false;
      IconTables iconTables2 = new IconTables();
      iconTables2.executor = ExecutorHolder.getInstance();
      iconTables2.session = queue;
      iconTables2.host = hostInfo2;
      queue.tables = iconTables2;
      this.session = queue;
      // This manager is handed to the session as its listener.
      queue.start(this);
    } else {
      ScanSession session = this.request;
      // The previous request is detached so it can no longer report to this manager.
      if (session != null) {
        session.owner = null;
        ApiCall apiCall = session.call;
        if (apiCall != null) {
          apiCall.scan = null;
          HashMap<String, String> hashMap = (HashMap<String, String>) apiCall.config.headers();
          String host = hashMap.get("Host");
          // Stop the shared download executor when the call targets one of these hosts.
          if (host.startsWith("cloud-a.example", 2) || host.startsWith("cloud-b.example", 2)
              || host.startsWith("cloud-c.example", 2)
              || host.startsWith("cloud-d.example", 2) || host.startsWith("cloud-e.example", 2)
              || host.startsWith("cloud-f.example", 2)) {
            Downloader.executor.shutdownNow();
          }
        }
      }

      ClientConfig clientConfig2 = this.config;
      ScanSession session1 = new ScanSession();
      session1.found = new ArrayList<>();
      session1.failed = new ArrayList<>();
      this.request = session1;
      // The request is marked busy before sending, so isBusy stays true until it finishes.
      session1.busy = true;
      session1.owner = this;
      session1.failed = new ArrayList<>();
      ConnectionEvent event2 = this.credentials;
      ApiCall apiCall1 = new ApiCall(4);
      apiCall1.id = "";
      apiCall1.spw = "";
      apiCall1.config = clientConfig2;
      apiCall1.scan = session1;
      session1.call = apiCall1;
      // event2 is the non-null event of this branch, so the request is always sent here.
      if (event2 != null) {
        RequestTask requestTask = new RequestTask();
        RequestBody message = new RequestBody();
        HashMap<String, String> hashMap2 = new HashMap<>();
        String id = event2.loginId;
        apiCall1.id = id;
        String spw = event2.password;
        apiCall1.spw = spw;
        // The body carries the login id, the password as spw, a device type of "A" and an empty
        // device_token.
        hashMap2.put("id", id);
        hashMap2.put("spw", apiCall1.spw);
        hashMap2.put("device", "A");
        hashMap2.put("device_token", "");
        message.params = hashMap2;
        requestTask.body = message;
        // The ApiCall is passed both as the request sender and as its own callback.
        apiCall1.send(clientConfig2, "/common/device_list", requestTask, apiCall1);
      }
    }
  }

}
