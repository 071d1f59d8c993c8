/*
 * AdapterStub: a stand-in for the wireless LAN adapter in an air conditioner's indoor unit (a device).
 * It is not the maker's code and not its firmware: a small HTTP server on 127.0.0.1, written from the
 * app's callers (app.net.CommandRouter, app.aircon, app.firmware2, app.setup, devicesync), that keeps one
 * unit's state and answers the adapter paths from it. Replies are key=value pairs joined by commas,
 * ret=OK first, or the error the app checks for (ret=PARAM NG, ret=ADV_NG, ret=LPW_NG).
 *
 *   java stubs/AdapterStub.java [port] [units]    (port 0 = a free port; prints "port N" for each unit)
 *
 * One adapter holds one unit, as in a house: addUnit starts another adapter on its own port.
 * Parameters arrive in the query string (or a form body), URL-encoded; firmware as a multipart POST.
 * Text values (name, grp_name, key, ssids) are answered as percent-encoded bytes. While a local password is
 * set (/common/set_lpw), every path but /common/basic_info needs it as the parameter lpw.
 * Weeks of timers (schedule body per target 1..3, demand control) are a count per day (suc, moc, tuc, wec,
 * thc, frc, sac) and per timer <day><n>_t (minutes), <day><n>_en and its values; the schedule info is
 * en_scdltimer, target and max_num (timers a day). set_remote_method (polling or home only) keeps the
 * account's id and the adapter's password and port that basic_info reports. /common/get_fw_checksum (fwsize)
 * answers csum, the checksum of the firmware image it runs (the last one sent: it restarts with it).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AdapterStub {
    /** Text values that the adapter answers as percent-encoded bytes. */
    static final List<String> ENCODED = Arrays.asList("name", "grp_name", "key", "ssid");
    /** Paths whose state is kept as sent: path noun -> section. */
    static final Map<String, String> PLAIN = Map.ofEntries(
            Map.entry("notify", "notify"), Map.entry("push_notice", "push_notice"),
            Map.entry("timer", "timer"), Map.entry("scdltimer", "scdltimer"), Map.entry("program", "program"),
            Map.entry("price", "price"), Map.entry("target", "target"), Map.entry("wifi_setting", "wifi"),
            Map.entry("message", "message"), Map.entry("progsum", "progsum"));
    /** The day codes of a week of timers: a count "<day>c" and per timer "<day><n>_t", "<day><n>_en", ... */
    static final String[] DAYS = {"su", "mo", "tu", "we", "th", "fr", "sa"};

    /** The paths with their own rules below. */
    static final List<String> PATHS = Arrays.asList("/common/basic_info", "/aircon/get_model_info",
            "/aircon/get_control_info", "/aircon/set_control_info", "/aircon/set_special_mode",
            "/aircon/get_sensor_info", "/common/get_holiday", "/common/set_holiday", "/common/get_group",
            "/common/set_group", "/common/set_name", "/common/set_icon", "/common/set_led", "/common/set_location",
            "/aircon/get_demand_control", "/aircon/set_demand_control", "/common/get_network_setting",
            "/aircon/get_scdltimer_info", "/aircon/set_scdltimer_info", "/aircon/get_year_power",
            "/aircon/get_year_power_ex", "/common/get_remote_method", "/common/set_remote_method",
            "/common/set_lpw", "/common/set_timezone", "/common/notify_date_time", "/common/get_datetime",
            "/aircon/get_scdltimer_body", "/aircon/set_scdltimer_body", "/aircon/get_day_power_ex",
            "/aircon/get_week_power", "/aircon/get_week_power_ex", "/common/get_message_exist",
            "/common/set_message_read", "/common/start_wifi_scan", "/common/get_wifi_scan_result",
            "/common/start_wifi_connection", "/common/set_wifi_setting", "/common/set_network_setting",
            "/common/look_adapter", "/common/stop_look_adapter", "/common/reboot", "/gainspan/system/fwuploc",
            "/dkac/system/fwupdate", "/common/get_fw_checksum");

    private final HttpServer server;
    private final Map<String, Map<String, String>> state = new TreeMap<>();
    private final List<AdapterStub> units;
    private final Object lock = new Object();
    private long clockOffset;
    private int session;

    private AdapterStub(int port, List<AdapterStub> units, int number) throws IOException {
        this.units = units;
        initialState(number);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        section("basic").put("mac", String.format("0200000%05X", port()));
        units.add(this);
    }

    /** Starts an adapter with one unit in its first state, on the port (0 = a free port). */
    public static AdapterStub start(int port) {
        try {
            return new AdapterStub(port, new CopyOnWriteArrayList<>(), 1);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts another adapter beside this one, on a free port; values are "section.key" -> value. */
    public AdapterStub addUnit(Map<String, String> values) {
        try {
            AdapterStub unit = new AdapterStub(0, units, units.size() + 1);
            values.forEach(unit::set);
            return unit;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Every adapter started with this one (this one included). */
    public List<AdapterStub> units() {
        return units;
    }

    /** Stops this adapter and those added beside it. */
    public void stop() {
        for (AdapterStub unit : units) {
            unit.server.stop(0);
        }
    }

    /** A value of the unit's state, e.g. get("control.pow"); null when unset. */
    public String get(String sectionKey) {
        synchronized (lock) {
            int dot = sectionKey.indexOf('.');
            return section(sectionKey.substring(0, dot)).get(sectionKey.substring(dot + 1));
        }
    }

    /** Sets a value of the unit's state, e.g. set("sensor.htemp", "23.0"). */
    public void set(String sectionKey, String value) {
        synchronized (lock) {
            int dot = sectionKey.indexOf('.');
            section(sectionKey.substring(0, dot)).put(sectionKey.substring(dot + 1), value);
        }
    }

    /** A copy of one section of the state (basic, model, control, sensor, demand, ...). */
    public Map<String, String> state(String name) {
        synchronized (lock) {
            return new LinkedHashMap<>(section(name));
        }
    }

    private Map<String, String> section(String name) {
        return state.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    private void put(String name, String... pairs) {
        Map<String, String> map = section(name);
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
    }

    private void initialState(int number) {
        put("basic", "type", "aircon", "reg", "eu", "dst", "1", "ver", "1_14_84", "pow", "0", "err", "0",
                "name", "Unit " + number, "icon", String.valueOf(number), "port", "30050", "id", "", "pw", "",
                "lpw_flag", "0", "adp_kind", "3", "pv", "3", "cpv", "3", "cpv_minor", "01", "led", "1",
                "adp_mode", "run", "en_hol", "0", "grp_name", "", "en_grp", "0");
        put("model", "model", "0AB9", "mid", "NA", "humd", "0", "s_humd", "0", "land", "0", "temp_rng", "0",
                "dmnd", "1", "en_scdltmr", "1", "en_frate", "1", "en_fdir", "1", "s_fdir", "3", "en_spmode", "3",
                "en_streamer", "1", "frate_steps", "5", "en_frate_auto", "1", "en_frate_silent", "1");
        put("control", "pow", "0", "mode", "3", "adv", "", "stemp", "24.0", "shum", "0", "f_rate", "A",
                "f_dir", "0", "dmnd_run", "0");
        String[][] memory = {{"1", "25.0", "0"}, {"2", "M", "50"}, {"3", "24.0", "0"}, {"4", "21.0", "0"},
                {"6", "--", "--"}, {"7", "25.0", "0"}};
        for (String[] m : memory) {
            put("control", "dt" + m[0], m[1], "dh" + m[0], m[2], "dfr" + m[0], "A", "dfd" + m[0], "0");
        }
        put("control", "dhh", "50", "dfrh", "A", "dfdh", "0");
        put("sensor", "htemp", "22.0", "hhum", "-", "otemp", "12.0", "err", "0");
        put("demand", "type", "1", "en_demand", "0", "mode", "0", "max_pow", "100", "scdl_per_day", "4",
                "moc", "0", "tuc", "0", "wec", "0", "thc", "0", "frc", "0", "sac", "0", "suc", "0");
        put("network", "auto_ip", "1", "auto_dns", "1", "ipaddr", "127.0.0.1", "netmask", "255.0.0.0",
                "gateway", "127.0.0.1", "dns1", "127.0.0.1", "dns2", "0.0.0.0", "use_proxy", "0", "proxy", "",
                "proxy_port", "0");
        put("wifi", "ssid", "home-" + number, "security", "mixed", "key", "secret-" + number);
        put("nearby", "home-" + number, "mixed,-52", "guest", "none,-71", "office", "wpa2,-80");
        put("remote", "method", "home only");
        put("scdltimer_info", "en_scdltimer", "0", "target", "1", "max_num", "6");
        for (int target = 1; target <= 3; target++) {
            for (String day : DAYS) {
                put("scdltimer_body" + target, day + "c", "0");
            }
        }
        put("progsum", "progsum", "0");
        put("message", "cnt", "0");
        put("message_exist", "exist", "0");
        put("datetime", "zone", "361", "dst", "1");
        put("firmware", "bytes", "0", "reboots", "0", "look", "0", "csum", "0");
        // consumption in tenths of kWh: per hour today and yesterday, per day of this and last week
        // (s_dayw is today's weekday), per month of this and last year; datas: Wh per day of the week
        String[] hours = new String[24];
        for (int h = 0; h < 24; h++) {
            hours[h] = String.valueOf((h * 7 + number) % 5);
        }
        String day = String.join("/", hours);
        put("power", "curr_day_heat", day, "prev_1day_heat", day, "curr_day_cool", day, "prev_1day_cool", day,
                "s_dayw", "3", "week_heat", "10/12/8/9/11/7/6/10/12/8/9/11/7/6",
                "week_cool", "5/6/4/3/6/5/4/5/6/4/3/6/5/4", "today_runtime", "120",
                "datas", "900/800/700/600/500/400/300", "curr_year_heat", "80/70/60/30/10/0/0/0/10/30/60/80",
                "prev_year_heat", "90/75/62/31/9/0/0/0/12/33/61/85", "curr_year_cool", "0/0/0/5/15/40/60/55/20/5/0/0",
                "prev_year_cool", "0/0/0/4/14/42/66/58/22/6/0/0");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!path.contains("/system/") && (type == null || type.contains("form"))) {
            params.putAll(query(new String(body, StandardCharsets.UTF_8)));
        }
        String reply;
        synchronized (lock) {
            reply = answer(path, params, body);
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
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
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

    /** Percent-encodes every byte, the way the adapter sends names. */
    static String encode(String s) {
        StringBuilder b = new StringBuilder();
        for (byte c : s.getBytes(StandardCharsets.UTF_8)) {
            b.append(String.format("%%%02x", c & 0xff));
        }
        return b.toString();
    }

    static String ok(Map<String, String> values) {
        StringBuilder b = new StringBuilder("ret=OK");
        values.forEach((k, v) -> b.append(',').append(k).append('=')
                .append(ENCODED.contains(k) ? encode(v) : v));
        return b.toString();
    }

    private static boolean has(Map<String, String> params, String... keys) {
        for (String key : keys) {
            if (!params.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    private String answer(String path, Map<String, String> p, byte[] body) {
        String noun = path.substring(path.lastIndexOf('/') + 1).replaceFirst("^[gs]et_", "");
        if (!PATHS.contains(path) && !PLAIN.containsKey(noun)) {
            return null;
        }
        Map<String, String> basic = section("basic");
        String lpw = section("secret").getOrDefault("lpw", "");
        if (!lpw.isEmpty() && !path.equals("/common/basic_info") && !lpw.equals(p.get("lpw"))) {
            return "ret=LPW_NG";
        }
        p.remove("lpw");
        Map<String, String> control = section("control");
        switch (path) {
            case "/common/basic_info":
                basic.put("pow", control.get("pow"));
                return ok(basic);
            case "/aircon/get_model_info": {
                Map<String, String> reply = new LinkedHashMap<>(section("model"));
                reply.put("cpv", basic.get("cpv"));
                reply.put("cpv_minor", basic.get("cpv_minor"));
                return ok(reply);
            }
            case "/aircon/get_control_info": {
                Map<String, String> reply = new LinkedHashMap<>(control);
                reply.put("en_demand", section("demand").get("en_demand"));
                return ok(reply);
            }
            case "/aircon/set_control_info":
                return setControl(p);
            case "/aircon/set_special_mode":
                return setSpecialMode(p);
            case "/aircon/get_sensor_info":
                return ok(section("sensor"));
            case "/common/get_holiday":
                return ok(Map.of("en_hol", basic.get("en_hol")));
            case "/common/set_holiday":
                return copy(p, basic, "en_hol");
            case "/common/get_group": {
                Map<String, String> reply = new LinkedHashMap<>();
                reply.put("grp_name", basic.get("grp_name"));
                reply.put("en_grp", basic.get("en_grp"));
                return ok(reply);
            }
            case "/common/set_group":
                return copy(p, basic, "grp_name", "en_grp");
            case "/common/set_name":
                return copy(p, basic, "name");
            case "/common/set_icon":
                return copy(p, basic, "icon");
            case "/common/set_led":
                return copy(p, basic, "led");
            case "/common/set_location":
                return copy(p, basic);
            case "/common/set_lpw":
                if (!p.containsKey("new_lpw")) {
                    return "ret=PARAM NG";
                }
                section("secret").put("lpw", p.get("new_lpw"));
                basic.put("lpw_flag", p.get("new_lpw").isEmpty() ? "0" : "1");
                return "ret=OK";
            case "/common/set_timezone":
                if (!p.containsKey("zone")) {
                    return "ret=PARAM NG";
                }
                section("datetime").putAll(p);
                if (p.containsKey("dst")) {
                    basic.put("dst", p.get("dst"));
                }
                return "ret=OK";
            case "/common/notify_date_time":
                return setClock(p);
            case "/common/get_datetime":
                return ok(clock());
            case "/aircon/get_scdltimer_info":
                return ok(section("scdltimer_info"));
            case "/aircon/set_scdltimer_info": {
                String on = p.get("en_scdltimer");
                String target = p.get("target");
                if (on == null && target == null || on != null && !on.matches("[01]")
                        || target != null && !target.matches("[123]")) {
                    return "ret=PARAM NG";
                }
                Map<String, String> info = section("scdltimer_info");
                info.put("en_scdltimer", on == null ? info.get("en_scdltimer") : on);
                info.put("target", target == null ? info.get("target") : target);
                return "ret=OK";
            }
            case "/aircon/get_scdltimer_body":
            case "/aircon/set_scdltimer_body": {
                String target = p.remove("target");
                if (target == null || !target.matches("[123]")) {
                    return "ret=PARAM NG";
                }
                Map<String, String> week = section("scdltimer_body" + target);
                if (path.startsWith("/aircon/get")) {
                    Map<String, String> reply = new LinkedHashMap<>();
                    reply.put("target", target);
                    reply.putAll(week);
                    return ok(reply);
                }
                return setWeek(week, p, Integer.parseInt(section("scdltimer_info").get("max_num")));
            }
            case "/aircon/get_demand_control":
                return ok(section("demand"));
            case "/aircon/set_demand_control":
                if (p.containsKey("mode") && !p.get("mode").matches("\\d") || p.containsKey("max_pow")
                        && !p.get("max_pow").matches("\\d{1,3}")) {
                    return "ret=PARAM NG";
                }
                return setWeek(section("demand"), p, Integer.parseInt(section("demand").get("scdl_per_day")));
            case "/common/get_network_setting": {
                Map<String, String> reply = new LinkedHashMap<>(section("network"));
                reply.put("security", section("wifi").get("security"));
                reply.put("key", section("wifi").get("key"));
                return ok(reply);
            }
            case "/common/get_remote_method":
                return ok(section("remote"));
            case "/common/set_remote_method":
                return setRemoteMethod(p);
            case "/aircon/get_day_power_ex":
                return ok(pick("power", "curr_day_heat", "prev_1day_heat", "curr_day_cool", "prev_1day_cool"));
            case "/aircon/get_week_power":
                return ok(pick("power", "today_runtime", "datas"));
            case "/aircon/get_week_power_ex":
                return ok(pick("power", "s_dayw", "week_heat", "week_cool"));
            case "/aircon/get_year_power": {
                // month by month, heating and cooling together
                Map<String, String> reply = new LinkedHashMap<>();
                for (String year : new String[] {"curr_year", "prev_year"}) {
                    String[] heat = section("power").get(year + "_heat").split("/");
                    String[] cool = section("power").get(year + "_cool").split("/");
                    String[] sum = new String[heat.length];
                    for (int m = 0; m < heat.length; m++) {
                        sum[m] = String.valueOf(Integer.parseInt(heat[m]) + Integer.parseInt(cool[m]));
                    }
                    reply.put(year, String.join("/", sum));
                }
                return ok(reply);
            }
            case "/aircon/get_year_power_ex":
                return ok(pick("power", "curr_year_heat", "prev_year_heat", "curr_year_cool", "prev_year_cool"));
            case "/common/get_message_exist":
                return ok(section("message_exist"));
            case "/common/set_message_read":
                section("message").putAll(p);
                section("message_exist").put("exist", "0");
                return "ret=OK";
            case "/common/start_wifi_scan": {
                Map<String, String> scan = section("scan");
                scan.clear();
                int i = 0;
                for (Map.Entry<String, String> ap : section("nearby").entrySet()) {
                    i++;
                    String[] secRadio = ap.getValue().split(",");
                    scan.put("ssid" + i, encode(ap.getKey()));
                    scan.put("sec" + i, secRadio[0].equals("none") ? "0" : "1");
                    scan.put("radio" + i, secRadio[1]);
                }
                scan.put("cnt", String.valueOf(i));
                return "ret=OK";
            }
            case "/common/get_wifi_scan_result": {
                Map<String, String> reply = new LinkedHashMap<>();
                reply.put("cnt", section("scan").getOrDefault("cnt", "0"));
                reply.putAll(section("scan"));
                return ok(reply);
            }
            case "/common/start_wifi_connection":
                if (!p.containsKey("key")) {
                    return "ret=PARAM NG";
                }
                session++;
                section("pending").put("key", p.get("key"));
                section("pending").put("session", String.valueOf(session));
                return "ret=OK,session=" + session;
            case "/common/set_wifi_setting":
                if (!has(p, "ssid", "key") || p.containsKey("session")
                        && !p.get("session").equals(section("pending").get("session"))) {
                    return "ret=PARAM NG";
                }
                for (String key : new String[] {"ssid", "security", "key"}) {
                    if (p.containsKey(key)) {
                        section("wifi").put(key, p.get(key));
                    }
                }
                return "ret=OK";
            case "/common/set_network_setting":
                if (p.containsKey("session") && !p.get("session").equals(section("pending").get("session"))) {
                    return "ret=PARAM NG";
                }
                p.remove("session");
                section("network").putAll(p);
                return "ret=OK";
            case "/common/look_adapter":
            case "/common/stop_look_adapter":
                section("firmware").put("look", path.equals("/common/look_adapter") ? "1" : "0");
                return "ret=OK";
            case "/common/reboot": {
                Map<String, String> fw = section("firmware");
                fw.put("reboots", String.valueOf(Integer.parseInt(fw.get("reboots")) + 1));
                // a Wi-Fi connection started before the reboot takes effect with it: the adapter joins that
                // network and leaves its own access point mode (adp_mode ap_run)
                String key = section("pending").remove("key");
                if (key != null) {
                    section("wifi").put("key", key);
                    basic.put("adp_mode", "run");
                }
                return "ret=OK";
            }
            case "/common/get_fw_checksum":
                // the checksum of the image the adapter runs, for the app to compare with its own (fwsize)
                return p.containsKey("fwsize") ? ok(pick("firmware", "csum")) : "ret=PARAM NG";
            case "/gainspan/system/fwuploc":
            case "/dkac/system/fwupdate":
                return upload(p, body);
            default:
                return plain(path, PLAIN.get(noun), p);
        }
    }

    /** get_x answers section x as it stands, set_x stores what was sent. */
    private String plain(String path, String section, Map<String, String> p) {
        if (!path.substring(path.lastIndexOf('/') + 1).startsWith("set_")) {
            return ok(section(section));
        }
        if (p.isEmpty()) {
            return "ret=PARAM NG";
        }
        section(section).putAll(p);
        return "ret=OK";
    }

    /**
     * Writes a week of timers (schedule body, demand control): each day whose count was sent gets the timers
     * sent for it, "<day><n>_t" (minutes of the day) and "<day><n>_en" at least, its old ones gone; a count
     * above max is refused. The other values sent are kept as they are.
     */
    private String setWeek(Map<String, String> week, Map<String, String> p, int max) {
        for (String day : DAYS) {
            String count = p.get(day + "c");
            if (count == null) {
                continue;
            }
            if (!count.matches("\\d+") || Integer.parseInt(count) > max) {
                return "ret=PARAM NG";
            }
            for (int i = 1; i <= Integer.parseInt(count); i++) {
                String t = p.get(day + i + "_t");
                if (t == null || !t.matches("\\d+") || Integer.parseInt(t) >= 1440
                        || !p.containsKey(day + i + "_en")) {
                    return "ret=PARAM NG";
                }
            }
            week.keySet().removeIf(key -> key.matches(day + "\\d+_.*"));
        }
        if (p.isEmpty()) {
            return "ret=PARAM NG";
        }
        week.putAll(p);
        return "ret=OK";
    }

    /**
     * Out of home on (method "polling", with the account's id and its spw, or the adapter's password apw) or
     * off ("home only"). On, the adapter keeps the account's id, its own password (pw: the apw sent, else the
     * one it has, else one made from its MAC address) and its port, which /common/basic_info reports.
     */
    private String setRemoteMethod(Map<String, String> p) {
        String method = p.get("method");
        Map<String, String> basic = section("basic");
        if ("polling".equals(method)) {
            if (p.getOrDefault("id", "").isEmpty() || !p.containsKey("spw") && !p.containsKey("apw")) {
                return "ret=PARAM NG";
            }
            String pw = p.containsKey("apw") ? p.get("apw") : basic.get("pw");
            basic.put("id", p.get("id"));
            basic.put("pw", pw.isEmpty() ? basic.get("mac").substring(4).toLowerCase() : pw);
        } else if ("home only".equals(method)) {
            basic.put("id", "");
            basic.put("pw", "");
        } else {
            return "ret=PARAM NG";
        }
        if (p.containsKey("port") && !p.get("port").isEmpty()) {
            basic.put("port", p.get("port"));
        }
        section("remote").put("method", method);
        return "ret=OK";
    }

    private String copy(Map<String, String> p, Map<String, String> to, String... required) {
        if (!has(p, required) || p.isEmpty()) {
            return "ret=PARAM NG";
        }
        to.putAll(p);
        return "ret=OK";
    }

    private Map<String, String> pick(String section, String... keys) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String key : keys) {
            map.put(key, section(section).get(key));
        }
        return map;
    }

    private String setControl(Map<String, String> p) {
        if (!has(p, "pow", "mode", "stemp", "shum", "f_rate", "f_dir")) {
            return "ret=PARAM NG";
        }
        String mode = p.get("mode");
        if (!p.get("pow").matches("[01]") || !mode.matches("[0-7]") || !p.get("f_dir").matches("[0-3]")
                || !p.get("f_rate").matches("[AB]|\\d{1,2}") || !p.get("stemp").matches("M|--|-?\\d+(\\.\\d)?")) {
            return "ret=PARAM NG";
        }
        Map<String, String> control = section("control");
        for (String key : new String[] {"pow", "mode", "stemp", "shum", "f_rate", "f_dir"}) {
            control.put(key, p.get(key));
        }
        String memory = mode.equals("0") ? "1" : mode;
        control.put("dt" + memory, p.get("stemp"));
        control.put("dh" + memory, p.get("shum"));
        control.put("dfr" + memory, p.get("f_rate"));
        control.put("dfd" + memory, p.get("f_dir"));
        section("basic").put("pow", p.get("pow"));
        return "ret=OK";
    }

    /** Powerful (2) and econo (12) exclude each other; streamer is 13. adv lists the active ones. */
    private String setSpecialMode(Map<String, String> p) {
        Map<String, String> control = section("control");
        Map<String, String> model = section("model");
        List<String> adv = new ArrayList<>();
        for (String a : control.getOrDefault("adv", "").split("/")) {
            if (!a.isEmpty()) {
                adv.add(a);
            }
        }
        if (has(p, "set_spmode", "spmode_kind")) {
            String kind = p.get("spmode_kind");
            int bit = kind.equals("2") ? 1 : kind.equals("12") ? 2 : 0;
            if (bit == 0 || !p.get("set_spmode").matches("[01]")) {
                return "ret=PARAM NG";
            }
            if ((Integer.parseInt(model.getOrDefault("en_spmode", "0")) & bit) == 0) {
                return "ret=ADV_NG";
            }
            adv.remove("2");
            adv.remove("12");
            if (p.get("set_spmode").equals("1")) {
                adv.add(kind);
            }
        } else if (p.containsKey("en_streamer")) {
            if (!"1".equals(model.get("en_streamer"))) {
                return "ret=ADV_NG";
            }
            adv.remove("13");
            if (p.get("en_streamer").equals("1")) {
                adv.add("13");
            }
        } else {
            return "ret=PARAM NG";
        }
        control.put("adv", String.join("/", adv));
        return "ret=OK,adv=" + control.get("adv");
    }

    private String setClock(Map<String, String> p) {
        if (!has(p, "date", "time")) {
            return "ret=PARAM NG";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone(p.getOrDefault("zone", "GMT")));
        try {
            clockOffset = format.parse(p.get("date") + " " + p.get("time")).getTime() - System.currentTimeMillis();
        } catch (java.text.ParseException e) {
            return "ret=PARAM NG";
        }
        section("datetime").put("set", "1");
        return "ret=OK";
    }

    private Map<String, String> clock() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String[] now = format.format(new Date(System.currentTimeMillis() + clockOffset)).split(" ");
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("date", now[0]);
        reply.put("time", now[1]);
        reply.put("zone", section("datetime").get("zone"));
        reply.put("dst", section("basic").get("dst"));
        return reply;
    }

    /**
     * Firmware arrives as a multipart body; the adapter takes it and restarts by itself (the app sends no reboot
     * after a good upload) with the version it names and its checksum (the 16-bit sum of its bytes before its
     * 14-byte trailer, which holds that sum and the size).
     */
    private String upload(Map<String, String> p, byte[] body) {
        if (body.length == 0) {
            return "ret=PARAM NG";
        }
        Map<String, String> fw = section("firmware");
        fw.put("bytes", String.valueOf(Long.parseLong(fw.get("bytes")) + body.length));
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(text);
        // the version named in the request or the file name, else the one the image itself names
        Matcher m = Pattern.compile("(\\d+_\\d+_\\d+)")
                .matcher(p.values() + "\n" + (file.find() ? file.group(1) : "") + "\n" + text);
        if (m.find()) {
            section("basic").put("ver", m.group(1));
        }
        int start = text.indexOf("\r\n\r\n") < 0 ? 0 : text.indexOf("\r\n\r\n") + 4;
        int end = start == 0 ? body.length : Math.max(start, text.lastIndexOf("\r\n--"));
        int sum = 0;
        for (int i = start; i < end - 14; i++) {
            sum += body[i] & 0xff;
        }
        fw.put("csum", String.valueOf(sum & 0xffff));
        fw.put("reboots", String.valueOf(Integer.parseInt(fw.get("reboots")) + 1));
        return "ret=OK";
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int count = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        AdapterStub first = start(port);
        for (int i = 1; i < count; i++) {
            first.addUnit(Map.of());
        }
        for (AdapterStub unit : first.units()) {
            System.out.println("port " + unit.port());
        }
    }
}
