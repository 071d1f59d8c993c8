/*
 * Routes read and write requests for a unit to endpoint handlers, chosen by the ordinal of the
 * task's RequestType, but only when the request's "protocol_type" extra parses to ordinal 1; any
 * other protocol returns without sending. Before routing, each dispatch wraps the task's callback
 * in an EventRelay that holds the caller's handler, a converter from selectProtocol and the shared
 * static config, so replies pass through the relay. Writes also convert the task body before the
 * switch. A few cases first send a session request on a task of their own, whose listener receives
 * the caller's task. The alias methods all funnel into dispatchGet, dispatchSet, or send, which
 * chooses one of the two through isWrite.
 */
package app.net;

import android.content.Context;

import com.bumptech.glide.manager.u_2;

import java.util.HashMap;

import app.aircon.DayPowerEndpoint;
import app.aircon.ModelInfoEndpoint;
import app.aircon.PowerSensorEndpoint;
import app.aircon.SettingsEndpoint;
import app.aircon.StatusEndpoint;
import app.aircon.TimerEndpoint;
import app.aircon.WeekPowerEndpoint;
import app.codec.CommandSender;
import app.codec.FirmwarePayload;
import app.codec.ParamConverter;
import app.codec.RequestTask;
import app.convert.BaseConverter;
import app.firmware2.CommandHandler;
import app.firmware2.FirmwareUploader;
import app.firmware2.RebootCallback;
import app.firmware2.RemoteMethodHandler;
import app.firmware2.RemoteMethodListener;
import app.firmware2.RequestHandler;
import app.firmware2.SessionListener;
import app.protocol.ProtocolType;
import app.protocol.RemoteCredentials;
import protocol.RequestBody;
import protocol.RequestType;
import app.request.BaseRequest;
import app.model.InfoCategory;

public final class CommandRouter {

    /**
     * Shared by every instance. Whatever it holds when a dispatch runs becomes the body of that
     * dispatch's EventRelay, so it is null there if nothing has assigned it.
     */
    public static ProductInfoCache config;
    /**
     * Replaced by each constructor call, so all routers share the one built last. Only the
     * firmware case 35 of dispatchSet reads it.
     */
    public static u_2 glideManager;

    /**
     * Stands in for the RequestData in the device-list read (get case 39), and is handed to every
     * RemoteMethodHandler built here.
     */
    public final CommandSender connection;

    /**
     * Guards only the constructor's writes; dispatch reads glideManager without taking this lock.
     */
    public static final Object lock = new Object();

    /**
     * Each construction replaces the static glideManager with one built from this context, which
     * changes it for every existing router too.
     */
    public CommandRouter(Context context, CommandSender commandSender) {
        // Holding the static lock keeps two constructors from interleaving their assignments; the
        // last one to finish wins.
        synchronized (lock) {
            glideManager = new u_2(context, 3);
            connection = commandSender;
        }
    }

    /**
     * Picks the converter from the "protocol_type" extra: ordinal 1 gives a ParamConverter, and
     * any other ordinal gives the plain BaseConverter. The extras must hold that key, since
     * toString is called on its value.
     */
    public static BaseConverter selectProtocol(RequestData requestData) {
        BaseConverter result = new BaseConverter();
        ProtocolType protocol = ProtocolType.parse(requestData.getExtras().get("protocol_type").toString());
        if (protocol.ordinal() == 1) {
            result = new ParamConverter();
        }
        return result;
    }

    /**
     * Starts the read request for the type's ordinal after the protocol guard and relay setup.
     * Ordinals with no case, such as 2, 12 or 22, send nothing but still leave the relay installed
     * on the task. The task must be a RequestTask because of the cast made before the switch.
     */
    public final void dispatchGet(RequestData requestData, BaseRequest task) {
        // Parsed apart from selectProtocol. Past this guard the ordinal is 1, so selectProtocol
        // below always returns a ParamConverter here.
        int protocol = ProtocolType.parse(requestData.getExtras().get("protocol_type").toString()).ordinal();
        // only the parameter protocol is routed here
        if (protocol != 1) {
            if (protocol != 2) {
            }
            // Protocols other than 1 return here, leaving the task and its callback untouched.
            return;
        }
        RequestType type = (RequestType) task.type;
        BaseConverter processor = selectProtocol(requestData);
        // Taken before the callback is replaced, so the relay can carry the caller's handler; read
        // case 39 puts it back on the task.
        EventHandler originalHandler = (EventHandler) task.callback;
        // The relay holds the caller's handler in type, the converter in callback and the shared
        // config in body.
        BaseRequest generalListener = new EventRelay();
        generalListener.type = originalHandler;
        generalListener.callback = processor;
        generalListener.body = config;
        RequestTask requestTask = (RequestTask) task;
        // From here the task's callback is the relay, so every endpoint below that reads
        // requestTask.callback reports through it.
        requestTask.callback = generalListener;
        // cases follow the ordinal of the request type
        switch (type.ordinal()) {
            // The explicit cases set the endpoint's handler and session themselves and name the
            // path; the fetch cases pass only the data and the task.
            case 0: {
                ModelInfoEndpoint handler = new ModelInfoEndpoint(1);
                handler.handler = (EventHandler) requestTask.callback;
                handler.session = requestData;
                handler.get(requestData, "/common/basic_info", requestTask, handler);
                break;
            }
            case 1: {
                SettingsEndpoint handler = new SettingsEndpoint(0);
                handler.fetch(requestData, requestTask);
                break;
            }
            case 3: {
                ModelInfoEndpoint handler = new ModelInfoEndpoint(0);
                handler.handler = (EventHandler) requestTask.callback;
                handler.session = requestData;
                handler.get(requestData, "/aircon/get_model_info", requestTask, handler);
                break;
            }
            case 4: {
                PowerSensorEndpoint handler = new PowerSensorEndpoint(1);
                handler.fetch(requestData, requestTask);
                break;
            }
            case 5: {
                SettingsEndpoint handler = new SettingsEndpoint(10);
                // setting is false on every explicit SettingsEndpoint and StatusEndpoint read
                // here, and true on their set calls in dispatchSet.
                handler.setting = false;
                handler.handler = (EventHandler) requestTask.callback;
                handler.session = requestData;
                handler.get(requestData, "/common/get_notify", requestTask, handler);
                break;
            }
            case 6: {
                SettingsEndpoint handler = new SettingsEndpoint(3);
                handler.fetch(requestData, requestTask);
                break;
            }
            case 7: {
                StatusEndpoint handler = new StatusEndpoint(0);
                handler.setting = false;
                handler.handler = (EventHandler) requestTask.callback;
                handler.session = requestData;
                handler.get(requestData, "/aircon/get_timer", requestTask, handler);
                break;
            }
            case 8: {
                TimerEndpoint handler = new TimerEndpoint(1);
                handler.fetch(requestData, requestTask);
                break;
            }
            case 9: {
                TimerEndpoint handler = new TimerEndpoint(2);
                handler.fetch(requestData, requestTask);
                break;
            }
            case 10: {
                TimerEndpoint handler = new TimerEndpoint(0);
                handler.fetch(requestData, requestTask);
                break;
            }
            case 11: {
                PowerSensorEndpoint handler = new PowerSensorEndpoint(5);
                handler.handler = (EventHandler) requestTask.callback;
                handler.session = requestData;
                handler.get(requestData, "/common/get_message", requestTask, handler);
                break;
            }
            case 13: {
                SettingsEndpoint handler = new SettingsEndpoint(9);
                handler.setting = false;
                handler.handler = (EventHandler) requestTask.callback;
                handler.session = requestData;
                handler.get(requestData, "/common/get_push_notice", requestTask, handler);
                break;
            }
            case 14: {
                PowerSensorEndpoint handler = new PowerSensorEndpoint(6);
                handler.handler = (EventHandler) requestTask.callback;
                handler.session = requestData;
                handler.get(requestData, "/common/get_message_exist", requestTask, handler);
                break;
            }
            case 15: {
                SettingsEndpoint handler = new SettingsEndpoint(2);
                handler.fetch(requestData, requestTask);
                break;
            }
            case 16: {
                SettingsEndpoint handler = new SettingsEndpoint(4);
                handler.fetch(requestData, requestTask);
                break;
            }
            case 17: {
                // Both requests carry the same task, so both report through the same relay.
                WeekPowerEndpoint handler = new WeekPowerEndpoint(0);
                handler.fetch(requestData, requestTask);
                DayPowerEndpoint dayPowerHandler = new DayPowerEndpoint(0);
                dayPowerHandler.fetch(requestData, requestTask);
                break;
            }
            case 18: {
                PowerSensorEndpoint getPower = new PowerSensorEndpoint(0);
                getPower.fetch(requestData, requestTask);
                // The week and day requests share a new task whose only setting here is the same
                // relay as callback; the caller's task goes only with the power request.
                RequestTask getWeekPowerTask = new RequestTask();
                getWeekPowerTask.callback = generalListener;
                WeekPowerEndpoint getWeekPower = new WeekPowerEndpoint(1);
                getWeekPower.fetch(requestData, getWeekPowerTask);
                DayPowerEndpoint getDayPower = new DayPowerEndpoint(1);
                getDayPower.fetch(requestData, getWeekPowerTask);
                break;
            }
            case 19: {
                SettingsEndpoint handler = new SettingsEndpoint(8);
                handler.setting = false;
                handler.handler = (EventHandler) requestTask.callback;
                handler.session = requestData;
                handler.get(requestData, "/common/get_network_setting", requestTask, handler);
                break;
            }
            case 20: {
                SettingsEndpoint handler = new SettingsEndpoint(13);
                handler.setting = false;
                handler.handler = (EventHandler) requestTask.callback;
                handler.session = requestData;
                handler.get(requestData, "/common/get_wifi_setting", requestTask, handler);
                break;
            }
            case 21: {
                StatusEndpoint handler = new StatusEndpoint(2);
                handler.setting = false;
                handler.handler = (EventHandler) requestTask.callback;
                handler.session = requestData;
                handler.get(requestData, "/common/get_wifi_scan_result", requestTask, handler);
                break;
            }
            case 37: {
                // the adapter's checksum of the firmware of that size (fwsize): kept as DKNetFixed by the callback
                StatusEndpoint handler = new StatusEndpoint(0);
                handler.setting = false;
                handler.handler = (EventHandler) requestTask.callback;
                handler.session = requestData;
                handler.get(requestData, "/common/get_fw_checksum", requestTask, handler);
                break;
            }
            case 26: {
                SettingsEndpoint handler = new SettingsEndpoint(6);
                handler.fetch(requestData, requestTask);
                break;
            }
            case 27: {
                SettingsEndpoint handler = new SettingsEndpoint(1);
                handler.fetch(requestData, requestTask);
                break;
            }
            case 28: {
                SettingsEndpoint handler = new SettingsEndpoint(7);
                handler.fetch(requestData, requestTask);
                break;
            }
            case 32: {
                PowerSensorEndpoint handler = new PowerSensorEndpoint(3);
                handler.handler = (EventHandler) requestTask.callback;
                handler.session = requestData;
                handler.get(requestData, "/common/get_datetime", requestTask, handler);
                break;
            }
            case 36: {
                PowerSensorEndpoint handler = new PowerSensorEndpoint(4);
                handler.handler = (EventHandler) requestTask.callback;
                handler.session = requestData;
                handler.get(requestData, "/common/get_progsum", requestTask, handler);
                break;
            }
            case 39: {
                RequestHandler handler = new RequestHandler(2);
                // This read skips the relay: the task's callback goes back to the caller's
                // handler, and the request is sent through connection rather than requestData.
                requestTask.callback = originalHandler;
                handler.handler = originalHandler;
                handler.request = connection;
                handler.get(connection, "/common/device_list", requestTask, handler);
                break;
            }
            case 41: {
                // created only for what its constructor does
                new RemoteMethodHandler(connection);
                SettingsEndpoint handler = new SettingsEndpoint(12);
                // A null params map leaves spwParams empty. Otherwise id and apw are copied, and
                // an absent key is stored as null.
                HashMap requestParams = (HashMap) requestData.getParams();
                HashMap<String, String> spwParams = new HashMap<>();
                if (requestParams != null) {
                    spwParams.put("id", (String) requestParams.get("id"));
                    spwParams.put("apw", (String) requestParams.get("apw"));
                }
                ((InfoEntry) task.body).setData(spwParams);
                // The request goes to the static RemoteMethodHandler.currentRequest, not to
                // requestData, which only supplied id and apw.
                RequestData currentRequest = RemoteMethodHandler.currentRequest;
                handler.setting = false;
                handler.handler = (EventHandler) requestTask.callback;
                handler.session = currentRequest;
                handler.get(currentRequest, "/common/get_spw", requestTask, handler);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sends the write request for the type's ordinal after the same guard and relay setup as
     * dispatchGet. The body is converted before the switch, so every case reads converted data
     * from task.body. Ordinals with no case, such as 0, 3, 4, 11 or 14, send nothing but leave the
     * relay and the converted body on the task.
     */
    public final void dispatchSet(RequestData requestData, RequestTask task) {
        int protocol = ProtocolType.parse(requestData.getExtras().get("protocol_type").toString()).ordinal();
        // only the parameter protocol is routed here
        if (protocol != 1) {
            if (protocol != 2) {
            }
            return;
        }
        RequestType type = (RequestType) task.type;
        BaseConverter processor = selectProtocol(requestData);
        EventHandler originalHandler = (EventHandler) task.callback;
        BaseRequest generalListener = new EventRelay();
        generalListener.type = originalHandler;
        generalListener.callback = processor;
        generalListener.body = config;
        task.callback = generalListener;
        // The body must be an InfoEntry. The value returned by convert replaces it, and each
        // getData call below reads that result.
        task.body = processor.convert((InfoEntry) task.body);
        // cases follow the ordinal of the request type
        switch (type.ordinal()) {
            // The push cases, like the fetch cases in dispatchGet, pass only the data and the task
            // to the endpoint.
            case 1: {
                SettingsEndpoint handler = new SettingsEndpoint(0);
                handler.push(requestData, task);
                break;
            }
            case 2: {
                PowerSensorEndpoint handler = new PowerSensorEndpoint(2);
                handler.handler = (EventHandler) task.callback;
                handler.session = requestData;
                handler.set(requestData, "/aircon/set_special_mode", task, handler);
                break;
            }
            case 5: {
                SettingsEndpoint handler = new SettingsEndpoint(10);
                handler.setting = true;
                handler.handler = (EventHandler) task.callback;
                handler.session = requestData;
                // params is read after conversion, so it holds the ParamConverter's output.
                handler.params = ((InfoEntry) task.body).getData();
                handler.set(requestData, "/common/set_notify", task, handler);
                break;
            }
            case 6: {
                SettingsEndpoint handler = new SettingsEndpoint(3);
                handler.push(requestData, task);
                break;
            }
            case 7: {
                StatusEndpoint handler = new StatusEndpoint(0);
                handler.setting = true;
                handler.handler = (EventHandler) task.callback;
                handler.session = requestData;
                handler.set(requestData, "/aircon/set_timer", task, handler);
                break;
            }
            case 8: {
                TimerEndpoint handler = new TimerEndpoint(1);
                handler.push(requestData, task);
                break;
            }
            case 9: {
                TimerEndpoint handler = new TimerEndpoint(2);
                handler.push(requestData, task);
                break;
            }
            case 10: {
                TimerEndpoint handler = new TimerEndpoint(0);
                handler.push(requestData, task);
                break;
            }
            case 12: {
                // CommandHandler takes the RequestData in request rather than session; otherwise
                // it is set up like the explicit endpoint cases.
                CommandHandler handler = new CommandHandler(6);
                handler.handler = (EventHandler) task.callback;
                handler.request = requestData;
                handler.params = ((InfoEntry) task.body).getData();
                handler.set(requestData, "/common/set_message_read", task, handler);
                break;
            }
            case 13: {
                SettingsEndpoint handler = new SettingsEndpoint(9);
                handler.setting = true;
                handler.handler = (EventHandler) task.callback;
                handler.session = requestData;
                handler.params = ((InfoEntry) task.body).getData();
                handler.set(requestData, "/common/set_push_notice", task, handler);
                break;
            }
            case 15: {
                SettingsEndpoint handler = new SettingsEndpoint(2);
                handler.push(requestData, task);
                break;
            }
            case 16: {
                SettingsEndpoint handler = new SettingsEndpoint(4);
                handler.push(requestData, task);
                break;
            }
            case 19: {
                // The caller's task is not sent here; it is stored on the connector along with the
                // request, the converted body values, a StatusEndpoint of mode 1 and the "idx"
                // value, and the SessionListener receives that connector.
                android.support.v4.media.b_2 connector = new android.support.v4.media.b_2();
                connector.b = requestData;
                connector.c = task;
                connector.f = ((InfoEntry) task.body).getData();
                connector.d = new StatusEndpoint(1);
                // A missing "idx" or "key" in the converted body is stored as null.
                connector.g = (String) ((HashMap) connector.f).get("idx");
                RequestTask sessionTask = new RequestTask();
                sessionTask.callback = new SessionListener(connector, 0);
                RequestBody body = new RequestBody();
                HashMap keyParams = new HashMap<>();
                keyParams.put("key", ((HashMap) connector.f).get("key"));
                // Registers "key" on sessionTask, matching the only entry of its params.
                sessionTask.addKey("key");
                body.params = keyParams;
                sessionTask.body = body;
                StatusEndpoint endpoint = (StatusEndpoint) connector.d;
                RequestData connectRequest = (RequestData) connector.b;
                // Sent with get and setting false even though it runs inside the write dispatch,
                // and reports to the SessionListener instead of the relay.
                endpoint.setting = false;
                endpoint.handler = (EventHandler) sessionTask.callback;
                endpoint.session = connectRequest;
                endpoint.get(connectRequest, "/common/start_wifi_connection", sessionTask, endpoint);
                break;
            }
            case 20: {
                StatusEndpoint handler = new StatusEndpoint(2);
                handler.setting = true;
                handler.handler = (EventHandler) task.callback;
                handler.session = requestData;
                handler.set(requestData, "/common/start_wifi_scan", task, handler);
                break;
            }
            case 22: {
                CommandHandler handler = new CommandHandler(0);
                handler.handler = (EventHandler) task.callback;
                handler.request = requestData;
                handler.params = ((InfoEntry) task.body).getData();
                handler.set(requestData, "/common/set_led", task, handler);
                break;
            }
            case 23: {
                CommandHandler handler = new CommandHandler(1);
                handler.handler = (EventHandler) task.callback;
                handler.request = requestData;
                handler.params = ((InfoEntry) task.body).getData();
                handler.set(requestData, "/common/set_icon", task, handler);
                break;
            }
            case 24: {
                CommandHandler handler = new CommandHandler(2);
                handler.handler = (EventHandler) task.callback;
                handler.request = requestData;
                handler.params = ((InfoEntry) task.body).getData();
                handler.set(requestData, "/common/set_name", task, handler);
                break;
            }
            case 25: {
                CommandHandler handler = new CommandHandler(4);
                handler.handler = (EventHandler) task.callback;
                handler.request = requestData;
                handler.params = ((InfoEntry) task.body).getData();
                handler.set(requestData, "/common/set_location", task, handler);
                break;
            }
            case 26: {
                SettingsEndpoint handler = new SettingsEndpoint(6);
                handler.push(requestData, task);
                break;
            }
            case 27: {
                SettingsEndpoint handler = new SettingsEndpoint(1);
                handler.push(requestData, task);
                break;
            }
            case 28: {
                SettingsEndpoint handler = new SettingsEndpoint(7);
                handler.push(requestData, task);
                break;
            }
            case 29: {
                CommandHandler handler = new CommandHandler(5);
                handler.handler = (EventHandler) task.callback;
                handler.request = requestData;
                handler.params = ((InfoEntry) task.body).getData();
                handler.set(requestData, "/common/set_lpw", task, handler);
                break;
            }
            case 30: {
                CommandHandler handler = new CommandHandler(7);
                handler.handler = (EventHandler) task.callback;
                handler.request = requestData;
                handler.params = ((InfoEntry) task.body).getData();
                handler.set(requestData, "/common/set_timezone", task, handler);
                break;
            }
            case 31: {
                RequestHandler handler = new RequestHandler(1);
                // isLock must be present in the converted body. A value of "1" sends look_adapter,
                // and any other value sends stop_look_adapter.
                if (((String) ((InfoEntry) task.body).getData().get("isLock")).equals("1")) {
                    // A fresh task that carries only the relay is sent instead of the caller's
                    // task, so the converted body is not passed on, and the handler reports
                    // straight to the relay.
                    RequestTask sendtask = new RequestTask();
                    sendtask.callback = generalListener;
                    handler.handler = generalListener;
                    handler.request = requestData;
                    handler.set(requestData, "/common/look_adapter", sendtask, handler);
                } else {
                    RequestTask sendtask = new RequestTask();
                    sendtask.callback = generalListener;
                    handler.handler = generalListener;
                    handler.request = requestData;
                    handler.set(requestData, "/common/stop_look_adapter", sendtask, handler);
                }
                break;
            }
            case 33: {
                PowerSensorEndpoint handler = new PowerSensorEndpoint(7);
                handler.handler = (EventHandler) task.callback;
                handler.session = requestData;
                handler.set(requestData, "/common/notify_date_time", task, handler);
                break;
            }
            case 34: {
                RequestHandler handler = new RequestHandler(3);
                handler.handler = (EventHandler) task.callback;
                handler.request = requestData;
                // Reboot is sent with the caller's task, so it still reports through the relay.
                handler.set(requestData, "/common/reboot", task, handler);
                break;
            }
            case 35: {
                // The static manager comes from the most recently constructed router.
                u_2 manager = glideManager;
                try {
                    // The callback in place here is stored on the manager, and the task's callback
                    // becomes a RebootCallback built from the manager and the task, so the relay
                    // is no longer the task's callback.
                    manager.c = (OutboundHandler) task.callback;
                    task.callback = new RebootCallback(manager, task);
                    Context context = (Context) manager.e;
                    FirmwareUploader uploader = new FirmwareUploader(4);
                    uploader.payload = new FirmwarePayload(10);
                    uploader.params = new HashMap<>();
                    uploader.context = context;
                    uploader.push(requestData, task);
                } catch (ClassCastException e) {
                    return;
                }
                break;
            }
            case 39: {
                // Credentials are reset to empty strings and then refilled from the converted
                // body. Here apw and spw stay empty when their keys are absent, while id becomes
                // null when absent.
                RemoteMethodHandler handler = new RemoteMethodHandler(connection);
                handler.request = requestData;
                handler.task = task;
                HashMap params = handler.params = ((InfoEntry) task.body).getData();
                RemoteCredentials credentials = handler.credentials;
                credentials.id = "";
                credentials.spw = "";
                credentials.apw = "";
                credentials.port = "";
                credentials.id = (String) params.get("id");
                if (handler.params.containsKey("apw")) {
                    credentials.apw = (String) handler.params.get("apw");
                }
                if (handler.params.containsKey("spw")) {
                    credentials.spw = (String) handler.params.get("spw");
                }
                // get_remote_method goes out on a new sessionTask whose RemoteMethodListener, mode
                // 0, holds the handler and through it the caller's task. Case 40 uses mode 5
                // instead.
                SettingsEndpoint endpoint = new SettingsEndpoint(11);
                RequestTask sessionTask = new RequestTask();
                RemoteMethodListener listener = new RemoteMethodListener(handler, 0);
                sessionTask.callback = listener;
                RequestData remoteRequest = handler.request;
                endpoint.setting = false;
                endpoint.handler = listener;
                endpoint.session = remoteRequest;
                endpoint.get(remoteRequest, "/common/get_remote_method", sessionTask, endpoint);
                break;
            }
            case 40: {
                RemoteMethodHandler handler = new RemoteMethodHandler(connection);
                handler.request = requestData;
                handler.task = task;
                HashMap params = handler.params = ((InfoEntry) task.body).getData();
                RemoteCredentials credentials = handler.credentials;
                credentials.id = "";
                credentials.spw = "";
                credentials.apw = "";
                credentials.port = "";
                credentials.id = (String) params.get("id");
                // Unlike case 39, apw and port are read without a containsKey check, so an absent
                // key sets them to null rather than an empty string.
                credentials.apw = (String) handler.params.get("apw");
                credentials.port = (String) handler.params.get("port");
                SettingsEndpoint endpoint = new SettingsEndpoint(11);
                RequestTask sessionTask = new RequestTask();
                RemoteMethodListener listener = new RemoteMethodListener(handler, 5);
                sessionTask.callback = listener;
                RequestData remoteRequest = handler.request;
                endpoint.setting = false;
                endpoint.handler = listener;
                endpoint.session = remoteRequest;
                endpoint.get(remoteRequest, "/common/get_remote_method", sessionTask, endpoint);
                break;
            }
            case 42: {
                // created only for what its constructor does
                new RemoteMethodHandler(connection);
                SettingsEndpoint handler = new SettingsEndpoint(12);
                // Both maps must be non-null for anything to be copied; otherwise the body's data
                // becomes an empty map. id comes from the request's params, while spw and new_pw
                // come from the converted body.
                HashMap requestParams = (HashMap) requestData.getParams();
                HashMap values = ((InfoEntry) task.body).getData();
                HashMap<String, String> passwordParams = new HashMap<>();
                if (requestParams != null && values != null) {
                    passwordParams.put("id", (String) requestParams.get("id"));
                    passwordParams.put("spw", (String) values.get("spw"));
                    passwordParams.put("new_pw", (String) values.get("new_pw"));
                }
                ((InfoEntry) task.body).setData(passwordParams);
                // As in read case 41, the request goes to the static currentRequest. params is
                // read after setData, so it holds just the three copied values.
                RequestData currentRequest = RemoteMethodHandler.currentRequest;
                handler.setting = true;
                handler.handler = (EventHandler) task.callback;
                handler.session = currentRequest;
                handler.params = ((InfoEntry) task.body).getData();
                handler.set(currentRequest, "/common/change_password", task, handler);
                break;
            }
            default:
                break;
        }
    }

    /** The request types that dispatchGet and dispatchSet route, by ordinal. */
    static final java.util.List<Integer> READS = java.util.Arrays.asList(0, 1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 14,
            15, 16, 17, 18, 19, 20, 21, 26, 27, 28, 32, 36, 39, 41);
    /**
     * Ordinals in both lists go through isWrite's body test. Write only are 2, 12, 22 to 25, 29 to
     * 31, 33 to 35, 40 and 42. Read only are 0, 3, 4, 11, 14, 17, 18, 21, 32, 36 and 41. Ordinal
     * 37 is in neither list, so isWrite returns false and send reads it.
     */
    static final java.util.List<Integer> WRITES = java.util.Arrays.asList(1, 2, 5, 6, 7, 8, 9, 10, 12, 13, 15, 16,
            19, 20, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 33, 34, 35, 39, 40, 42);

    /** Sends the task to the unit (its RequestData): as a write when it carries values to write, else as a read. */
    public final void send(RequestData requestData, BaseRequest task) {
        // A task judged a write must be a RequestTask, since it is cast for dispatchSet.
        if (isWrite(task)) {
            dispatchSet(requestData, (RequestTask) task);
        } else {
            dispatchGet(requestData, task);
        }
    }

    /**
     * Behaves exactly like send.
     */
    public final void enqueue(RequestData requestData, BaseRequest task) {
        send(requestData, task);
    }

    /** The same reads and writes under the other names their callers use. */
    public final void fetch(RequestData requestData, BaseRequest task) {
        dispatchGet(requestData, task);
    }

    public final void read(RequestData requestData, BaseRequest task) {
        dispatchGet(requestData, task);
    }

    public final void requestInfo(RequestData requestData, BaseRequest task) {
        dispatchGet(requestData, task);
    }

    public final void sendGet(RequestData requestData, BaseRequest task) {
        dispatchGet(requestData, task);
    }

    public final void sendGetRequest(RequestData requestData, BaseRequest task) {
        dispatchGet(requestData, task);
    }

    public final void sendPlain(RequestData requestData, BaseRequest task) {
        dispatchGet(requestData, task);
    }

    /**
     * The write aliases take a RequestTask, since dispatchSet requires one.
     */
    public final void write(RequestData requestData, RequestTask task) {
        dispatchSet(requestData, task);
    }

    public final void sendSet(RequestData requestData, RequestTask task) {
        dispatchSet(requestData, task);
    }

    public final void sendCommand(RequestData requestData, RequestTask task) {
        dispatchSet(requestData, task);
    }

    public final void sendSetRequest(RequestData requestData, RequestTask task) {
        dispatchSet(requestData, task);
    }

    public final void sendSettingRequest(RequestData requestData, RequestTask task) {
        dispatchSet(requestData, task);
    }

    public final void sendWithBody(RequestData requestData, RequestTask task) {
        dispatchSet(requestData, task);
    }

    /**
     * sendRequest and submit choose between read and write through send, unlike the aliases above
     * that go straight to one dispatch.
     */
    public final void sendRequest(RequestData requestData, BaseRequest task) {
        send(requestData, task);
    }

    public final void submit(RequestData requestData, BaseRequest task) {
        send(requestData, task);
    }

    /**
     * A type that only one way routes goes that way. Else a task writes when its body has values, unless
     * the body is a plain request of its category whose values are all keys the task names (a read's
     * parameters, as the schedule body's target).
     */
    static boolean isWrite(BaseRequest task) {
        // Trace: ordinal 0 is only in READS, so the first test returns WRITES.contains(0), which
        // is false. Ordinal 2 is only in WRITES, so it returns true. An ordinal in neither list,
        // such as 37, returns false and is read.
        int ordinal = ((RequestType) task.type).ordinal();
        if (!READS.contains(ordinal) || !WRITES.contains(ordinal)) {
            return WRITES.contains(ordinal);
        }
        // For an ordinal in both lists, a body that is not an InfoEntry, or whose data is null or
        // empty, makes the task a read.
        if (!(task.body instanceof InfoEntry) || ((InfoEntry) task.body).getData() == null
                || ((InfoEntry) task.body).getData().isEmpty()) {
            return false;
        }
        InfoEntry body = (InfoEntry) task.body;
        // Example: ordinal 7 with a RequestBody whose category is not Unknown, whose data is
        // {"key": value}, on a RequestTask whose keys include "key", is a read. Add a data key
        // that is missing from the keys, or use an InfoEntry of another class, and it becomes a
        // write.
        return !(body.getClass() == RequestBody.class && body.getType() != InfoCategory.Unknown
                && task instanceof RequestTask && ((RequestTask) task).keys.containsAll(body.getData().keySet()));
    }

}
