/*
 * Looks up ad agent creators by network key and holds the settings handed to agents' loadAd.
 * getAgentCreator always returns null, so callers must handle a null creator.
 */
package cn.valleria.kkcore.ad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the ad network agents by key ("admob", "baidu", "gdt"). The networks are not part of
 * this build, so no agent is registered and every ad takes its no-ad path.
 */
public class AdAgentFactory {
    /**
     * Never filled here. getAdSettings returns this same map, not a copy.
     */
    private Map<String, String> adSettings = new HashMap<>();

    public AdAgentFactory(Context context) {
    }

    /**
     * Returns the creator of the agents for the key, or null when no agent has that key.
     */
    public AgentCreator getAgentCreator(String key) {
        return null;
    }

    /**
     * The ad network ids that agents load with; empty, as no network is set up.
     */
    public Map<String, String> getAdSettings() {
        return adSettings;
    }
}
