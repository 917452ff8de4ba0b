/*
 * Keeps a string-keyed registry of KKService objects; registering an existing key replaces the old
 * service, and an unknown key returns null.
 */
package cn.valleria.kkcore.app;

import java.util.HashMap;
import java.util.Map;

public class KKServiceCenter {
    private Map<String, KKService> serviceMap = new HashMap<>(5);

    public void registerService(String key, KKService serviceObject) {
        serviceMap.put(key, serviceObject);
    }

    public KKService getService(String serviceKey) {
        return serviceMap.get(serviceKey);
    }

    public void unregisterService(String serviceKey) {
        serviceMap.remove(serviceKey);
    }
}
