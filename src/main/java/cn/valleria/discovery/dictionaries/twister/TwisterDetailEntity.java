/*
 * Returned by TwisterDataSource.loadTwisterDetailById; getContent's markup goes straight into the
 * page's WebView.
 */
package cn.valleria.discovery.dictionaries.twister;

/**
 * The HTML text of a tongue twister.
 */
public interface TwisterDetailEntity {
    String getContent();
}
