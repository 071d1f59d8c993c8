/*
 * Stores info entries per unit key and per category in a static two-level map, so every instance
 * shares the same data. putInfo adds an entry or merges it into the existing one for that key and
 * category. The lookups return null when either level is missing.
 */
package app.net;

import java.util.HashMap;
import java.util.Map;

import app.model.InfoCategory;

public final class ProductInfoCache {
    public static final HashMap cache = new HashMap();

    public final InfoEntry getInfo(String key, InfoCategory type) {
        Map subMap = (Map) cache.get(key);
        if (subMap == null) {
            return null;
        }
        return (InfoEntry) subMap.get(type);
    }

    public final InfoEntry find(String key, InfoCategory type) {
        return getInfo(key, type);
    }

    public final InfoEntry get(String key, InfoCategory type) {
        return getInfo(key, type);
    }

    /**
     * Entries of category Unknown are dropped. A later entry for the same key and category is
     * merged into the stored one, which stays in the map.
     */
    public final synchronized void putInfo(String key, InfoEntry entry) {
        InfoCategory type = entry.getType();
        if (type == InfoCategory.Unknown) {
            return;
        }

        HashMap storage = cache;
        Map categoryMap;

        if (storage.containsKey(key)) {
            categoryMap = (Map) storage.get(key);
            if (categoryMap.containsKey(type)) {
                ((InfoEntry) categoryMap.get(type)).merge(entry);
                return;
            }
        } else {
            storage.put(key, new HashMap());
            categoryMap = (Map) storage.get(key);
        }

        categoryMap.put(type, entry);
    }
}
