/*
 * PolytoneListFragment shows getHanzi and buildItemContent, and the detail page lists
 * buildItemDetail for each reading.
 */
package cn.valleria.discovery.dictionaries;

/**
 * One reading of a polyphonic character.
 */
public interface DuoyinziEntity {
    int getPyId();

    String getHanzi();

    String getContent();

    void setContent(String content);

    String buildItemContent();

    String buildItemDetail();
}
