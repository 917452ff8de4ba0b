/*
 * Obtained from AdAgentFactory.getAgentCreator by network key.
 */
package cn.valleria.kkcore.ad;

import cn.valleria.kkcore.ad.agent.BannerAgent;

/**
 * Makes the agents of one ad network.
 */
public interface AgentCreator {
    BannerAgent createBannerAgent();
}
