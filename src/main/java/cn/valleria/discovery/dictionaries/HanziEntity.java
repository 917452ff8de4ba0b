/*
 * ZidianSearchFragment shows getZi as a row's title and getListItemContent beneath it, and a tap
 * passes on only getZi.
 */
package cn.valleria.discovery.dictionaries;

import java.io.Serializable;

/**
 * A dictionary character. getDetail loads its detail text.
 */
public interface HanziEntity extends Serializable {
    long getHzId();

    String getZi();

    String getWubi();

    String getBushou();

    String getBihua();

    String getPinyin();

    String getListItemContent();

    HanziDetailEntity getDetail();
}
