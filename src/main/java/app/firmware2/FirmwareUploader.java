package app.firmware2;

import android.content.Context;
import android.net.Uri;

import api.ApiError;

import app.codec.FirmwarePayload;
import app.codec.RequestParams;
import app.codec.RequestTask;

import download.DownloadTask;
import download.Downloader;

import event.ProgressEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Executor;

import model.TaskStatus;

import app.net.InfoEntry;
import app.net.OutboundHandler;
import app.net.RequestData;

import util.Converter;

/**
 * Drives one firmware update. It picks bundled asset files by adapter kind and device type, hands
 * them to the downloader, and reports progress at 10, 20, 30 and 90. startUpdate sets the fields
 * that the other methods read.
 */
public final class FirmwareUploader extends ApiError {
    public RequestTask config;
    public OutboundHandler callback;
    public RequestData request;
    public String version;
    public FirmwarePayload payload;
    public HashMap params;
    public Context context;

    @Override
    public final void handle(String responseBody) {
        // This path uses the callback without a null check, so a callback must be set before the
        // reply arrives.
        reportProgress(90);
        ApiError apiError = Converter.create(3, parse(responseBody));
        HashMap params = this.params;
        RequestParams payload = this.payload;
        // The parsed reply becomes the payload's params, and the payload is sent as the event
        // result.
        payload.setParams(params);
        apiError.result = this.payload;
        this.callback.onEvent(this.request, apiError);
    }

    public final void reportProgress(int p) {
        ProgressEvent progress = new ProgressEvent(TaskStatus.Running, p, this.config);
        this.callback.onRequest(this.request, progress);
    }

    /** The same under the name other callers use. */
    public final void push(RequestData request, RequestTask config) {
        startUpdate(request, config);
    }

    /**
     * The config's callback must be an OutboundHandler and its body an InfoEntry, or the casts
     * throw. The data must hold adp_kind. Kinds 1 to 3 also need type and kind 0 needs pv, since
     * switching on a null string or calling toUpperCase on null throws.
     */
    public final void startUpdate(RequestData request, RequestTask config) {
        this.callback = (OutboundHandler) config.callback;
        this.request = request;
        this.config = config;
        // A missing callback is allowed here. Progress is then skipped rather than failing.
        if (this.callback != null) {
            reportProgress(10);
        }
        InfoEntry infoRequest = (InfoEntry)config.body;
        this.params = infoRequest.getData();
        String type = (String) this.params.get("type");
        String adpkind = (String) this.params.get("adp_kind");
        String pv = (String) this.params.get("pv");
        this.version = (String) this.params.get("ver");
        HashMap<String, String> files = new HashMap<>();
        if (this.callback != null) {
            reportProgress(20);
        }
        Uri.Builder builder = new Uri.Builder();
        // The Host header must be present. It becomes the URL authority, and the scheme is only
        // added in startDownload.
        builder.encodedAuthority(request.getHeaders().get("Host").toString());
        int code;
        // Any adp_kind other than "0" to "3" maps to -1, which ends without a download or any
        // event.
        switch (adpkind) {
            case "0":
                code = 0;
                break;
            case "1":
                code = 1;
                break;
            case "2":
                code = 2;
                break;
            case "3":
                code = 3;
                break;
            default:
                code = -1;
                break;
        }
        try {
            String filePath;
            switch (code) {
                case 0:
                    // Example: pv "a" and version "1.2" list GainSpan/PVA/1.2. A name containing
                    // WFW, app1 or app2 fills that slot. A later match overwrites an earlier one,
                    // and one name can fill several slots.
                    filePath = "GainSpan/PV" + pv.toUpperCase() + "/" + this.version;
                    String[] files1 = this.context.getAssets().list(filePath);
                    if (files1.length > 0) {
                        for (String file : files1) {
                            if (file.indexOf("WFW") != -1) {
                                files.put("wlan", filePath + "/" + file);
                            }
                            if (file.indexOf("app1") != -1) {
                                files.put("app1", filePath + "/" + file);
                            }
                            if (file.indexOf("app2") != -1) {
                                files.put("app2", filePath + "/" + file);
                            }
                        }
                    }
                    builder.path("/gainspan/system/fwuploc");
                    startDownload(builder, files);
                    return;
                case 1:
                    // Only aircon has assets for this kind. Any other type returns without
                    // downloading or notifying the callback.
                    switch (type.hashCode()) {
                        case -2143666831:
                            type.equals("Floor Heater");
                             return;
                        case -1745524218:
                            type.equals("Water Heater");
                             return;
                        case -1417475080:
                            if (type.equals("aircon")) {
                                filePath = "STMicroWired/" + this.version;
                                files1 = this.context.getAssets().list(filePath);
                                if (files1.length > 0) {
                                    for (String file : files1) {
                                        if (file.indexOf("dkacstm-lan") != -1) {
                                            files.put("app1", filePath + "/" + file);
                                        }
                                    }
                                }
                                builder.path("/dkac/system/fwupdate");
                                startDownload(builder, files);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                case 2:
                    // This is the wired case again, but it reads STMicroWireless and matches
                    // dkacstm-wlan.
                    switch (type.hashCode()) {
                        case -2143666831:
                            type.equals("Floor Heater");
                            return;
                        case -1745524218:
                            type.equals("Water Heater");
                            return;
                        case -1417475080:
                            if (type.equals("aircon")) {
                                filePath = "STMicroWireless/" + this.version;
                                files1 = this.context.getAssets().list(filePath);
                                if (files1.length > 0) {
                                    for (String file : files1) {
                                        if (file.indexOf("dkacstm-wlan") != -1) {
                                            files.put("app1", filePath + "/" + file);
                                        }
                                    }
                                }
                                builder.path("/dkac/system/fwupdate");
                                startDownload(builder, files);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                case 3:
                    int kind;
                    // aircon and common_adp share the Marvell assets. The heater types and unknown
                    // types end without a download.
                    switch (type) {
                        case "Floor Heater":
                            kind = 3;
                            break;
                        case "Water Heater":
                            kind = 2;
                            break;
                        case "aircon":
                            kind = 0;
                            break;
                        case "common_adp":
                            kind = 1;
                            break;
                        default:
                            kind = -1;
                            break;
                    }
                    switch (kind) {
                        case 0:
                        case 1:
                            filePath = "MarvellWireless/" + this.version;
                            files1 = this.context.getAssets().list(filePath);
                            if (files1.length > 0) {
                                for (String file : files1) {
                                    if (file.indexOf("DKWL3G_OTA") != -1) {
                                        files.put("app1", filePath + "/" + file);
                                    }
                                }
                            }
                            builder.path("/dkac/system/fwupdate");
                            startDownload(builder, files);
                            return;
                        case 2:
                        case 3:
                            // no-op
                            return;
                        default:
                            return;
                    }
                default:
                    return;
            }
        } catch (IOException e) {
            // A failed asset listing is only logged, and no event reaches the callback.
            e.printStackTrace();
        }
    }

    public final void reportException() {
        // The failure goes out through the same result path as a normal reply, built from a fixed
        // ret=EXCEPTION body.
        HashMap responseData = parse("ret=EXCEPTION");
        ApiError response = Converter.create(3, responseData);
        RequestParams params = this.payload;
        params.setParams(responseData);
        response.result = this.payload;
        this.callback.onEvent(this.request, response);
    }

    /**
     * Only two file sets are downloaded: app1 alone, or app1, app2 and wlan together. Any other
     * mix, including an empty map, is reported as EXCEPTION.
     */
    public final void startDownload(Uri.Builder builder, HashMap files) {
        if (this.callback != null) {
            reportProgress(30);
        }
        // The inherited body must be a Downloader. It gets this context before the task is queued
        // on the shared executor.
        Downloader downloader = (Downloader)this.body;
        downloader.context = this.context;
        builder.scheme("http");
        String baseUrl = builder.build().toString();
        String app1 = (String) files.get("app1");
        String app2 = (String) files.get("app2");
        String wlan = (String) files.get("wlan");
        Executor exec = Downloader.executor;
        if (app1 != null && app2 == null && wlan == null) {
            String[] fileUrls = new String[] { app1 };
            exec.execute(new DownloadTask(downloader, baseUrl, fileUrls, this));
            return;
        }
        if (app1 == null || app2 == null || wlan == null) {
            reportException();
            return;
        }
        String[] fileUrls = new String[] { app1, app2, wlan };
        exec.execute(new DownloadTask(downloader, baseUrl, fileUrls, this));
    }

    public FirmwareUploader(int type) {
        super(type);
    }
}
