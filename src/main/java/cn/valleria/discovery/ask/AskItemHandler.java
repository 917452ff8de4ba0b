/*
 * Abstract contract for a source of question items: a title, the highest row id, paged loading and
 * keyword search.
 */
package cn.valleria.discovery.ask;

import java.util.List;

/**
 * ask item handler
 */
public abstract class AskItemHandler {
    public abstract String titleName();
    public abstract long queryMaxRowId();
    public abstract List<? extends  AbstractAskItem> loadAskItems(int offset, int limit);
    public abstract List<? extends  AbstractAskItem> queryAskItems(String key);
}
