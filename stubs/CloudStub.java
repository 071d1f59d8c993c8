/*
 * CloudStub: a stand-in for the maker's cloud service, the server that the app uses away from home.
 * It is not the maker's code: a small HTTP server on 127.0.0.1, written from the app's callers
 * (devicesync.DeviceManager, app.net.CommandRouter, app.settings, app.unitlist), that keeps accounts
 * (id, password) and their units, and answers in key=value pairs joined by commas, ret=OK first, or
 * ret=ACCOUNT_NG for an unknown account or a wrong password, ret=PARAM NG for a missing parameter.
 *
 *   java stubs/CloudStub.java [port]    (port 0 = a free port; prints "port N")
 *
 * Paths: /common/get_remote_method (with no account: ret=OK; with id and spw or apw: the account's
 * method), /common/set_remote_method with no unit (sign-in: method, id, spw), /common/device_list (id,
 * spw), /common/get_spw (id, apw), /common/change_password (id, spw, new_pw); get_remote_method and
 * device_list with demoreg name the demo account as demoid/demopw. Any other /common/ or /aircon/ path
 * with id, spw (or apw) and the unit's mac (or port) is a request for that unit: forwarded to its adapter
 * when the unit has one (the adapter's host:port), else answered from the unit's own state (get_x reads
 * section x, empty when never set; set_x stores).
 * device_list answers num, then mac<i>, port<i>, name<i> (percent-encoded bytes), icon<i>, type<i>, reg<i>,
 * ver<i>, adp_kind<i> and lpw_flag<i> of each unit, i = 1..num.
 * It keeps the demo account DEMO (password 12345678) with three demo units that need no adapter.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CloudStub {
    public static final String DEMO_ID = "DEMO";
    public static final String DEMO_PW = "12345678";

    static final class Account {
        String spw;
        String method = "home only";
        final List<Unit> units = new ArrayList<>();
    }

    static final class Unit {
        String mac;
        String port;
        String apw;
        String adapter;
        final Map<String, Map<String, String>> sections = new LinkedHashMap<>();

        Map<String, String> section(String name) {
            return sections.computeIfAbsent(name, k -> new LinkedHashMap<>());
        }
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private int nextPort = 1;

    private CloudStub(int port) throws IOException {
        addAccount(DEMO_ID, DEMO_PW);
        String[][] demo = {{"Living room", "1", "1", "3", "24.0"}, {"Bedroom", "2", "0", "4", "21.0"},
                {"Study", "5", "0", "2", "M"}};
        for (String[] d : demo) {
            Map<String, String> values = new LinkedHashMap<>();
            values.put("basic_info.name", d[0]);
            values.put("basic_info.icon", d[1]);
            values.put("control_info.pow", d[2]);
            values.put("control_info.mode", d[3]);
            values.put("control_info.stemp", d[4]);
            addUnit(DEMO_ID, values);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the service with its demo account, on the port (0 = a free port). */
    public static CloudStub start(int port) {
        try {
            return new CloudStub(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addAccount(String id, String spw) {
        Account account = new Account();
        account.spw = spw;
        accounts.put(id, account);
    }

    /** The account's password, or null when there is no such account. */
    public synchronized String password(String id) {
        Account account = accounts.get(id);
        return account == null ? null : account.spw;
    }

    /**
     * Adds a unit to the account and returns its mac. values: "mac", "apw", "port", "adapter" (host:port of
     * an adapter that answers for the unit), and "section.key" values of its own state (basic_info.name,
     * control_info.pow, ...) that a unit without adapter answers from.
     */
    public synchronized String addUnit(String id, Map<String, String> values) {
        Unit unit = new Unit();
        int n = nextPort++;
        unit.mac = values.getOrDefault("mac", String.format("0A0000%06X", n));
        unit.port = values.getOrDefault("port", String.valueOf(30000 + n));
        unit.apw = values.getOrDefault("apw", "apw" + n);
        unit.adapter = values.get("adapter");
        put(unit, "basic_info", "type", "aircon", "reg", "eu", "ver", "1_14_84", "pow", "0", "err", "0",
                "name", "Unit " + n, "icon", "1", "port", unit.port, "id", id, "lpw_flag", "0", "adp_kind", "3",
                "pv", "3", "cpv", "3", "cpv_minor", "01", "mac", unit.mac, "adp_mode", "run", "en_hol", "0",
                "grp_name", "", "en_grp", "0");
        put(unit, "model_info", "model", "0AB9", "mid", "NA", "s_humd", "0", "temp_rng", "0", "en_scdltmr", "1",
                "scdl_per_day", "6", "en_fdir", "1", "s_fdir", "3", "en_spmode", "3", "en_streamer", "1",
                "frate_steps", "5", "en_frate_auto", "1", "dmnd", "1", "cpv", "3", "cpv_minor", "01");
        put(unit, "control_info", "pow", "0", "mode", "3", "adv", "", "stemp", "24.0", "shum", "0", "f_rate", "A",
                "f_dir", "0", "dt1", "25.0", "dt2", "M", "dt3", "24.0", "dt4", "21.0", "dh1", "0", "dh2", "50",
                "dh3", "0", "dh4", "0", "dhh", "50", "dmnd_run", "0");
        put(unit, "sensor_info", "htemp", "22.0", "hhum", "-", "otemp", "12.0", "err", "0");
        put(unit, "scdltimer_info", "en_scdltimer", "0", "target", "1", "max_num", "6");
        values.forEach((k, v) -> {
            int dot = k.indexOf('.');
            if (dot > 0) {
                unit.section(k.substring(0, dot)).put(k.substring(dot + 1), v);
            }
        });
        unit.section("basic_info").put("pow", unit.section("control_info").get("pow"));
        if (refresh(unit) && !values.containsKey("mac")) {
            unit.mac = unit.section("basic_info").get("mac");
        }
        accounts.get(id).units.add(unit);
        return unit.mac;
    }

    /** Takes the basic info that the unit's adapter reports now (name, icon, version, mac ...); false when none. */
    private static boolean refresh(Unit unit) {
        String reply = unit.adapter == null ? null : forward(unit.adapter, "/common/basic_info", new LinkedHashMap<>());
        if (reply == null || !reply.startsWith("ret=OK")) {
            return false;
        }
        Map<String, String> info = query(reply.replace(',', '&'));
        info.remove("ret");
        unit.section("basic_info").putAll(info);
        return true;
    }

    /** A value of a unit's own state, e.g. get("DEMO", mac, "control_info.pow"). */
    public synchronized String get(String id, String mac, String sectionKey) {
        Unit unit = find(accounts.get(id), mac, null);
        int dot = sectionKey.indexOf('.');
        return unit == null ? null : unit.section(sectionKey.substring(0, dot)).get(sectionKey.substring(dot + 1));
    }

    private static void put(Unit unit, String section, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            unit.section(section).put(pairs[i], pairs[i + 1]);
        }
    }

    private static Unit find(Account account, String mac, String port) {
        if (account != null) {
            for (Unit unit : account.units) {
                if (unit.mac.equals(mac) || unit.port.equals(port)) {
                    return unit;
                }
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        params.putAll(query(new String(body, StandardCharsets.UTF_8)));
        String reply;
        synchronized (this) {
            reply = answer(path, params);
        }
        if (reply != null && reply.startsWith("forward ")) {
            reply = forward(reply.substring(8), path, params);
        }
        byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return map;
    }

    static String decode(String s) {
        try {
            String value = URLDecoder.decode(s, StandardCharsets.UTF_8);
            // a name sent as percent-encoded bytes arrives encoded twice
            return value.matches("(%[0-9a-fA-F]{2})+") ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value;
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String encode(String s) {
        StringBuilder b = new StringBuilder();
        for (byte c : s.getBytes(StandardCharsets.UTF_8)) {
            b.append(String.format("%%%02x", c & 0xff));
        }
        return b.toString();
    }

    /** The account when id and its password (spw, or the apw of one of its units) match, else null. */
    private Account signIn(Map<String, String> p) {
        Account account = accounts.get(p.get("id"));
        if (account == null) {
            return null;
        }
        if (account.spw.equals(p.get("spw"))) {
            return account;
        }
        for (Unit unit : account.units) {
            if (unit.apw.equals(p.get("apw"))) {
                return account;
            }
        }
        return null;
    }

    private String answer(String path, Map<String, String> p) {
        if (!path.startsWith("/common/") && !path.startsWith("/aircon/")) {
            return null;
        }
        if (p.containsKey("demoreg") && path.matches("/common/(get_remote_method|device_list)")) {
            return "ret=OK,demoid=" + DEMO_ID + ",demopw=" + accounts.get(DEMO_ID).spw;
        }
        if (path.equals("/common/get_remote_method") && !p.containsKey("id")) {
            return "ret=OK";
        }
        if (!p.containsKey("id") || !p.containsKey("spw") && !p.containsKey("apw")) {
            return "ret=PARAM NG";
        }
        Account account = signIn(p);
        if (account == null) {
            return "ret=ACCOUNT_NG";
        }
        switch (path) {
            case "/common/get_remote_method":
                if (p.containsKey("mac") || p.containsKey("port")) {
                    return unitRequest(account, path, p);
                }
                return "ret=OK,method=" + account.method + ",id=" + p.get("id");
            case "/common/device_list": {
                StringBuilder b = new StringBuilder("ret=OK,num=").append(account.units.size());
                int i = 0;
                for (Unit unit : account.units) {
                    i++;
                    refresh(unit);
                    Map<String, String> basic = unit.section("basic_info");
                    b.append(",mac").append(i).append('=').append(unit.mac)
                            .append(",port").append(i).append('=').append(unit.port)
                            .append(",name").append(i).append('=').append(encode(basic.get("name")))
                            .append(",icon").append(i).append('=').append(basic.get("icon"))
                            .append(",type").append(i).append('=').append(basic.get("type"))
                            .append(",reg").append(i).append('=').append(basic.get("reg"))
                            .append(",ver").append(i).append('=').append(basic.get("ver"))
                            .append(",adp_kind").append(i).append('=').append(basic.get("adp_kind"))
                            .append(",lpw_flag").append(i).append('=').append(basic.get("lpw_flag"));
                }
                return b.toString();
            }
            case "/common/set_remote_method":
                if (!p.containsKey("mac") && !p.containsKey("port")) {
                    if (!"polling".equals(p.get("method")) && !"home only".equals(p.get("method"))) {
                        return "ret=PARAM NG";
                    }
                    account.method = p.get("method");
                    return "ret=OK";
                }
                return unitRequest(account, path, p);
            case "/common/get_spw":
                return "ret=OK,spw=" + account.spw;
            case "/common/change_password": {
                String pw = p.get("new_pw");
                if (pw == null || pw.length() < 8 || !account.spw.equals(p.get("spw"))) {
                    return pw == null || pw.length() < 8 ? "ret=PARAM NG" : "ret=ACCOUNT_NG";
                }
                account.spw = pw;
                return "ret=OK";
            }
            default:
                return unitRequest(account, path, p);
        }
    }

    private String unitRequest(Account account, String path, Map<String, String> p) {
        Unit unit = find(account, p.get("mac"), p.get("port"));
        if (unit == null) {
            return "ret=PARAM NG";
        }
        // the account's and the unit's names; a remote method sent on keeps its own credentials
        List<String> names = path.endsWith("_remote_method") ? List.of("mac", "device", "device_token")
                : List.of("id", "spw", "apw", "mac", "port", "device", "device_token");
        p.keySet().removeAll(names);
        if (unit.adapter != null) {
            return "forward " + unit.adapter;
        }
        p.remove("lpw");
        String name = path.substring(path.lastIndexOf('/') + 1);
        String section = name.replaceFirst("^[gs]et_", "");
        if (section.matches("name|icon|group|holiday")) {
            section = "basic_info";
        }
        if (!name.startsWith("set_")) {
            StringBuilder b = new StringBuilder("ret=OK");
            unit.section(section).forEach((k, v) -> b.append(',').append(k).append('=')
                    .append(k.equals("name") || k.equals("grp_name") ? encode(v) : v));
            return b.toString();
        }
        if (p.isEmpty()) {
            return "ret=PARAM NG";
        }
        unit.section(section).putAll(p);
        if (p.containsKey("pow") && section.equals("control_info")) {
            unit.section("basic_info").put("pow", p.get("pow"));
        }
        return "ret=OK";
    }

    /** Sends the unit's request on to its adapter and hands back the adapter's reply. */
    private static String forward(String adapter, String path, Map<String, String> p) {
        StringBuilder q = new StringBuilder();
        p.forEach((k, v) -> q.append(q.length() == 0 ? "" : "&").append(k).append('=')
                .append(URLEncoder.encode(v, StandardCharsets.UTF_8)));
        try {
            HttpURLConnection c = (HttpURLConnection) URI.create("http://" + adapter + path
                    + (q.length() == 0 ? "" : "?" + q)).toURL().openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static void main(String[] args) {
        CloudStub cloud = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("port " + cloud.port());
    }
}
