package api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.codec.RequestTask;
import app.net.InfoEntry;
import app.net.RequestData;
import app.request.BaseRequest;

import download.Downloader;

/**
 * The base of the adapter's (and the cloud's) endpoints, and of their replies. An endpoint (kind 4) sends
 * a request over HTTP to "http://" + the Host header of its RequestData + its path, with the parameters of
 * the RequestData (the local password; away from home the account and the unit) and the values of the
 * request task's body in the query, and hands the reply text to onResponse. A reply (kind 3) carries the
 * result code of "ret" (code) and the reply's data (result). No answer is the reply "ret=UNKNOWN".
 */
public class ApiError {
    /** Runs the requests, one thread each, off the main thread. */
    static final ExecutorService requests = Executors.newCachedThreadPool();
    static final int TIMEOUT_MS = 10000;

    public final int kind;
    /** The handler (app.net.EventHandler) that the endpoint hands its reply on to. */
    public Object handler;
    /** The values sent by a set, which its reply reports. */
    public HashMap params = new HashMap();
    /** For an endpoint, the Downloader that carries its files. */
    public Object body;
    /** For a reply, its result code (app.model.ResultCode). */
    public Object code;
    /** For a reply, its data (an InfoEntry). */
    public Object result;

    public ApiError(int kind) {
        this.kind = kind;
        if (kind == 4) {
            this.body = new Downloader();
        }
    }

    /** Reads what the adapter holds at path. */
    public final void get(RequestData requestData, String path, BaseRequest task, ApiError endpoint) {
        request(requestData, path, task, endpoint);
    }

    /** Writes the values of the task's body at path. */
    public final void set(RequestData requestData, String path, BaseRequest task, ApiError endpoint) {
        request(requestData, path, task, endpoint);
    }

    /** The same request under the names the endpoints use. */
    public final void requestGet(RequestData requestData, String path, BaseRequest task, ApiError endpoint) {
        request(requestData, path, task, endpoint);
    }

    public final void requestSet(RequestData requestData, String path, BaseRequest task, ApiError endpoint) {
        request(requestData, path, task, endpoint);
    }

    public final void send(RequestData requestData, String path, BaseRequest task, ApiError endpoint) {
        request(requestData, path, task, endpoint);
    }

    /** Takes the reply text; each endpoint reads it in its own way (onResponse, or handle). */
    public void onResponse(String response) {
        handle(response);
    }

    public void handle(String response) {
    }

    public static HashMap parse(String response) {
        return parseResponse(response);
    }

    /** Splits a reply "ret=OK,key=value,..." into its pairs, percent-encoded values decoded. */
    public static HashMap parseResponse(String response) {
        HashMap map = new HashMap();
        if (response == null) {
            return map;
        }
        for (String pair : response.trim().split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq).trim(), decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    static String decode(String value) {
        if (value.indexOf('%') < 0) {
            return value;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '%' && i + 2 < value.length() && isHex(value.charAt(i + 1)) && isHex(value.charAt(i + 2))) {
                bytes.write(Integer.parseInt(value.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] raw = String.valueOf(c).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                bytes.write(raw, 0, raw.length);
            }
        }
        return new String(bytes.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }

    static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    /** The query of a request: the RequestData's parameters, then the body's values (its keys first, in order). */
    static String query(RequestData requestData, BaseRequest task) {
        HashMap data = new HashMap();
        if (task != null && task.body instanceof InfoEntry && ((InfoEntry) task.body).getData() != null) {
            data = ((InfoEntry) task.body).getData();
        }
        Map values = new LinkedHashMap();
        if (requestData.getParams() != null) {
            for (Object key : requestData.getParams().keySet()) {
                if (!data.containsKey(key)) {
                    values.put(key, requestData.getParams().get(key));
                }
            }
        }
        if (task instanceof RequestTask) {
            for (Object key : ((RequestTask) task).keys) {
                if (data.containsKey(key)) {
                    values.put(key, data.get(key));
                }
            }
        }
        for (Object key : data.keySet()) {
            if (!values.containsKey(key)) {
                values.put(key, data.get(key));
            }
        }
        StringBuilder query = new StringBuilder();
        try {
            for (Object key : values.keySet()) {
                Object value = values.get(key);
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(String.valueOf(key), "UTF-8"))
                        .append('=').append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    static void request(RequestData requestData, String path, BaseRequest task, ApiError endpoint) {
        String url = "http://" + requestData.getHeaders().get("Host") + path;
        String query = query(requestData, task);
        String target = query.isEmpty() ? url : url + "?" + query;
        requests.execute(() -> endpoint.onResponse(fetch(target, requestData.getHeaders())));
    }

    /** The reply text at url; "ret=UNKNOWN" when there is no answer. */
    static String fetch(String url, Map headers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            Object agent = headers.get("User-Agent");
            if (agent != null) {
                connection.setRequestProperty("User-Agent", agent.toString());
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return "ret=UNKNOWN";
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return reply.toString("UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return "ret=UNKNOWN";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
