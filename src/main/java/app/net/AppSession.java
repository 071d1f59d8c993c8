/*
 * Holds the app-wide session. Creating it restores the saved logins, the region and the terms flag
 * from the "wwapp" preferences, then builds the shared request client, product-info cache, result
 * cache and device manager as static fields. The router, the result cache and the device manager
 * are all handed the same ProductInfoCache. The current login and the signed-in flag come from the
 * demo override while it is enabled, and otherwise from the restored login list and loggedIn.
 * isUpdateRequired reads a unit's cached basic info and compares its version against a minimum
 * chosen by adapter kind.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import androidx.fragment.app.q_2;

import com.bumptech.glide.manager.u_2;

import app.codec.ConnectionEvent;
import app.codec.LoginStore;
import app.codec.Region;
import client.SenderConfig;

import app.codec.UnitInfo;

import app.api.ApiResult;

import devicesync.DeviceManager;

import model.Brand;
import protocol.FixedMessage;
import app.model.InfoCategory;

import app.binding.SetterBinding;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class AppSession {
    /**
     * Set by the constructor itself, so each new AppSession replaces the previous one;
     * getInstance(Context) relies on this assignment rather than on the object it creates.
     */
    public static AppSession instance;
    public static CommandRouter requestClient;
    /**
     * Guards the assignment of the static collaborators in the constructor; nothing else in this
     * class synchronizes on it.
     */
    public static final Object lock = new Object();
    public static ApiResult cacheManager;
    public static DeviceManager sessionManager;
    public final SetterBinding demoOverride;
    public static ProductInfoCache  productInfo;
    public final SharedPreferences prefs;
    public final Context context;
    public boolean                 firstRun;
    /** Signed in to the cloud account for use away from home (the terms of use are settings.termsAccepted). */
    public boolean                 loggedIn;
    public final LoginList         loginList;
    public final LoginStore        settings;
    public final Region            region;
    /** The region under the name UnitView reads. */
    public final Region            regionCode;

    /**
     * Order matters here: instance is set first, logins and the region are read from preferences
     * next, and only then are the config objects that take the region built.
     */
    public AppSession(Context ctx) {
        this.firstRun = true;
        this.context = ctx;
        this.prefs = ctx.getSharedPreferences("wwapp", 0);
        instance = this;

        LoginStore config = new LoginStore();
        config.termsAccepted = false;
        config.termsAccepted = false;
        new HashMap();
        config.loginList = new LoginList();
        config.context = ctx;
        this.settings = config;
        this.demoOverride = new SetterBinding(1);
        this.loginList = new LoginList(ctx);

        // Defaults to "eu" when nothing is stored; storeRegion writes region.code back under the
        // same key.
        String savedRegion = this.prefs.getString("region", "eu");
        this.region = Region.fromCode(savedRegion);
        this.regionCode = this.region;

        // Session restoration
        SharedPreferences storedPrefs = ctx.getSharedPreferences("wwapp", 0);
        // Stored accounts are numbered 1 to saveCount in the key suffixes; a missing or zero count
        // means the loop below runs no times.
        int accountCount = storedPrefs.getInt("saveCount", 0);

        // Walks down from the highest index and inserts each account at position 0, so the list
        // ends in ascending order: with saveCount 3 the list becomes [3], then [2, 3], then [1, 2,
        // 3].
        for (int index = accountCount; index >= 1; index--) {
            ConnectionEvent session = new ConnectionEvent();
            session.loginId = storedPrefs.getString("LoginId_" + String.valueOf(index), "");
            session.password = storedPrefs.getString("LoginPass_" + String.valueOf(index), "");
            storedPrefs.getBoolean("isAutoLogin_" + String.valueOf(index), false);
            session.remember = storedPrefs.getBoolean("isRemember_" + String.valueOf(index), false);

            // An account with an empty id or password is dropped, so the list can be shorter than
            // saveCount.
            if (!session.loginId.equals("") && !session.password.equals("")) {
                this.settings.loginList.items.add(0, session);
            }
        }

        // The terms flag is stored on its own; loggedIn is not restored and starts false on every
        // launch.
        this.settings.termsAccepted = storedPrefs.getBoolean("isTermsOfUse", false);

        // API client configuration
        Region targetRegion = this.region;
        q_2 interceptor = new q_2(2, targetRegion);
        u_2 platformConfig = new u_2(targetRegion);
        Brand targetBrand = Brand.Peldarel;

        SenderConfig senderConfig = new SenderConfig();
        senderConfig.userAgent = "";
        senderConfig.manager = platformConfig;

        StringBuilder userAgentBuilder = new StringBuilder();
        // The user agent is the fixed prefix followed by values taken from platformConfig, ending
        // in "p" or "t"; it replaces the empty string set above.
        userAgentBuilder.append("dksv").append((String) platformConfig.e).append(((Region) platformConfig.c).toString()).append(platformConfig.d ? "p" : "t");
        senderConfig.userAgent = userAgentBuilder.toString();
        senderConfig.brand = targetBrand;

        // Client initialization
        synchronized (lock) {
            // All static collaborators are assigned inside one lock, so code synchronizing on lock
            // sees them as a set.
            requestClient = new CommandRouter(ctx, senderConfig);
            productInfo = new ProductInfoCache();
            cacheManager = new ApiResult(27);

            // Starts with empty device lists, no credentials and not stopped, and shares
            // senderConfig with the request client.
            DeviceManager managerInstance = new DeviceManager();
            managerInstance.config = senderConfig;
            managerInstance.credentials = null;
            managerInstance.devices = new ArrayList();
            managerInstance.pendingDevices = new ArrayList();
            managerInstance.stopped = false;
            managerInstance.host = interceptor;

            sessionManager = managerInstance;

            // These three assignments give the router, the result cache and the device manager the
            // same ProductInfoCache instance.
            CommandRouter.config = productInfo;
            cacheManager.setCache(productInfo);
            DeviceManager.sharedCache = productInfo;
        }
    }

    public static AppSession getInstance() {
        return instance;
    }

    /** The one session of the app, created on first use. */
    public static AppSession getInstance(Context ctx) {
        // The constructor stores itself in instance, so the created object is not kept here; once
        // a session exists, later calls ignore ctx.
        if (instance == null) {
            new AppSession(ctx);
        }
        return instance;
    }

    public final Region getRegion() {
        return this.region;
    }

    public final LoginStore getSettings() {
        return this.settings;
    }

    public final SetterBinding getDemoOverride() {
        return this.demoOverride;
    }

    /** The cloud sign-in under the names the settings screens use: isTermsAccepted / setTermsAccepted. */
    public final boolean isLoggedIn() {
        return isTermsAccepted();
    }

    public final void setLoggedIn(boolean loggedIn) {
        setTermsAccepted(loggedIn);
    }

    public final boolean isRemote() {
        return isTermsAccepted();
    }

    public final ConnectionEvent getAccount() {
        return getCurrentLogin();
    }

    public final boolean isFirstRun() {
        return this.firstRun;
    }

    /** Keeps the region for the next start; the constructor reads it back. */
    public final void storeRegion() {
        // region is final, so this always stores the region read at construction; apply() writes
        // without waiting.
        this.prefs.edit().putString("region", this.region.code).apply();
    }

    /**
     * While the demo override is enabled its value is returned as-is; otherwise the first restored
     * entry is returned, which is account 1 when that account was kept. The has* methods below
     * treat a null result as no login.
     */
    public final ConnectionEvent getCurrentLogin() {
        if (this.demoOverride.enabled) {
            return (ConnectionEvent) this.demoOverride.value;
        }
        return this.settings.loginList.getLogin(0);
    }

    /** The current login and whether there is one, under the names other callers use. */
    public final boolean hasCurrentNode() {
        return getCurrentLogin() != null;
    }

    public final ConnectionEvent getCurrentNode() {
        return getCurrentLogin();
    }

    public final boolean hasEvent() {
        return getCurrentLogin() != null;
    }

    public final ConnectionEvent getEvent() {
        return getCurrentLogin();
    }

    public final boolean hasCurrentDevice() {
        return getCurrentLogin() != null;
    }

    public final ConnectionEvent getCurrentDevice() {
        return getCurrentLogin();
    }

    public final boolean hasConnection() {
        return getCurrentLogin() != null;
    }

    public final ConnectionEvent getConnection() {
        return getCurrentLogin();
    }

    public final boolean isTermsAccepted() {
        // Demo mode counts as signed in, whatever loggedIn holds.
        if (this.demoOverride.enabled) {
            return true;
        }
        return this.loggedIn;
    }

    /**
     * Returns false when the unit's basic info lacks adp_kind or ver, and for any adapter kind
     * other than "0" to "3". Versions are underscore-separated numbers, such as 2_2_6.
     */
    public final boolean isUpdateRequired(UnitInfo vu) {
        HashMap dataMap = productInfo.getInfo(vu.getKey(), InfoCategory.DKBasicInfo).getData();

        if (!dataMap.containsKey("adp_kind") || !dataMap.containsKey("ver")) {
            return false;
        }

        String currentVersion = (String) dataMap.get("ver");
        String adapterType = (String) dataMap.get("adp_kind");

        switch (adapterType) {
            case "0":
                // Kind 0 without pv needs no update. When pv is "1" the minimum is 1_7_1, and for
                // any other pv it is 2_2_6. For example, ver 2_2_5 with pv "2" compares 5 < 6 and
                // returns true.
                if (!dataMap.containsKey("pv")) return false;
                if (((String) dataMap.get("pv")).equals("1")) {
                    return compareVersions(currentVersion, "1_7_1") < 0;
                }
                return compareVersions(currentVersion, "2_2_6") < 0;

            case "1":
                // Kind 1 needs an update for any version below 9_9_9.
                return compareVersions(currentVersion, "9_9_9") < 0;

            case "2":
                int onlineStatus;
                // onlineStatus becomes -1 when the DKNetFixed entry is missing, because casting
                // null succeeds and reading code then throws.
                try {
                    FixedMessage connInfo = (FixedMessage) productInfo.getInfo(vu.getKey(), InfoCategory.DKNetFixed);
                    onlineStatus = connInfo.code;
                } catch (NullPointerException npe) {
                    onlineStatus = -1;
                }

                AssetManager assetManager = this.context.getAssets();
                InputStream fileStream = null;
                String[] assetFiles = new String[0];
                try {
                    // Only the first file listed in the bundled 4_0_3 asset folder is read; if
                    // listing fails or the folder is empty, checksumCode stays 0.
                    assetFiles = assetManager.list("STMicroWireless/4_0_3");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                int checksumCode = 0;
                if (assetFiles.length != 0) {
                    try {
                        try {
                            String assetPath = "STMicroWireless/4_0_3/" + assetFiles[0];
                            fileStream = assetManager.open(assetPath);
                            byte[] buffer = new byte[2];
                            // available() is used as the file length, so this reads the two bytes
                            // starting 14 bytes before the end. They are taken little-endian and
                            // masked to 0..65535, so bytes 0x34 0x12 give 0x1234.
                            int offset = fileStream.available() - 14;
                            fileStream.skip(offset);
                            fileStream.read(buffer, 0, 2);
                            checksumCode = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getShort() & 65535;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } finally {
                        if (fileStream != null) {
                            try {
                                fileStream.close();
                            } catch (IOException closeException) {
                                closeException.printStackTrace();
                            }
                        }
                    }
                }

                // The string round trip leaves the value unchanged, so assetCode equals
                // checksumCode.
                int assetCode = Integer.parseInt(Integer.toString(checksumCode));
                // Kind 2 always needs an update below 4_0_3. At exactly 4_0_3, a non-remote unit
                // also needs one when its reported code differs from the asset's. Above 4_0_3 it
                // never does.
                if (compareVersions(currentVersion, "4_0_3") < 0) {
                    return true;
                }
                if (compareVersions(currentVersion, "4_0_3") == 0 && !vu.config.remote && onlineStatus != assetCode) {
                    return true;
                }
                return false;

            case "3":
                // Kind 3 compares against 1_14_84 by its own rules; a null or empty version means
                // no update.
                if (currentVersion == null || currentVersion.isEmpty()) {
                    return false;
                }

                String[] deviceVersionParts = currentVersion.split("_", -1);
                String[] minRequiredVersionParts = "1_14_84".split("_", -1);

                boolean invalidCharacter = false;
                for (String part : deviceVersionParts) {
                    try {
                        // Any part containing punctuation makes the version unusable and the
                        // method returns false. The fixed pattern is valid, so the catch is not
                        // reached.
                        if (Pattern.compile("\\p{Punct}").matcher(part).find()) {
                            invalidCharacter = true;
                            break;
                        }
                    } catch (PatternSyntaxException pse) {
                        pse.toString();
                    }
                }

                if (invalidCharacter) {
                    return false;
                }
                // A version with fewer than three parts counts as older, so 1_14 returns true
                // without comparing numbers.
                if (deviceVersionParts.length < minRequiredVersionParts.length) {
                    return true;
                }

                try {
                    int maxIterations = deviceVersionParts.length > minRequiredVersionParts.length 
                            ? minRequiredVersionParts.length 
                            : deviceVersionParts.length;
                            
                    // Compares the first three parts numerically and the first difference decides,
                    // so 1_9_99 is older than 1_14_84 because 9 < 14. Parts beyond the third are
                    // ignored, so an equal prefix returns false.
                    for (int index = 0; index < maxIterations; index++) {
                        int deviceVersionPart = Integer.parseInt(deviceVersionParts[index]);
                        int requiredVersionPart = Integer.parseInt(minRequiredVersionParts[index]);

                        if (deviceVersionPart != requiredVersionPart) {
                            return deviceVersionPart < requiredVersionPart;
                        }
                    }
                    return false;
                } catch (NumberFormatException nfe) {
                    // A non-numeric part makes the version unreadable, which gives no update.
                    nfe.toString();
                    return false;
                }

            default:
                return false;
        }
    }

    /**
     * Compares parts numerically from the left and stops at the first difference. When one version
     * is a prefix of the other, the longer one is greater, so 4_0 against 4_0_3 gives -1. If a
     * compared part is not a number, it falls back to plain string order.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("_", -1);
        String[] y = b.split("_", -1);
        try {
            for (int i = 0; i < Math.min(x.length, y.length); i++) {
                int d = Integer.compare(Integer.parseInt(x[i]), Integer.parseInt(y[i]));
                if (d != 0) return d;
            }
        } catch (NumberFormatException nfe) {
            return a.compareTo(b);
        }
        return Integer.compare(x.length, y.length);
    }

    public final void setDemoMode(boolean enabled) {
        ConnectionEvent demoCreds;

        this.demoOverride.enabled = enabled;

        if (!enabled) {
            demoCreds = new ConnectionEvent();
            this.demoOverride.value = demoCreds;
            demoCreds.loginId = "DEMO";
            demoCreds.password = "12345678";
        }

        // Emptied on every call, since getCurrentLogin and isTermsAccepted depend on the override
        // flag.
        sessionManager.devices.clear();
    }

    public final void setTermsAccepted(boolean accepted) {
        // Ignored while demo mode is on, so isTermsAccepted keeps returning true; otherwise the
        // flag is stored and the device list is emptied.
        if (this.demoOverride.enabled) return;

        this.loggedIn = accepted;
        sessionManager.devices.clear();
    }
}
