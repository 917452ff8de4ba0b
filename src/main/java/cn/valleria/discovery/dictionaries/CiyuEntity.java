/*
 * TermSearchFragment shows the word as a row's title and the pinyin beneath it.
 */
package cn.valleria.discovery.dictionaries;

/**
 * A word with its pinyin.
 */
public interface CiyuEntity {
    String getCiyu();

    String getPinyin();
}
