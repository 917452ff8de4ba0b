/*
 * The list page casts each entry to Serializable to pass it on, so implementations must implement
 * it.
 */
package cn.valleria.discovery.dictionaries.twister;

/**
 * A tongue twister's list entry; its text is loaded by getTId.
 */
public interface TwisterEntity {
    long getTId();

    String getTitle();

    String getTitlePinyin();
}
