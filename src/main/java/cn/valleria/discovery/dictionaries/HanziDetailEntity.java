/*
 * Obtained from HanziEntity.getDetail, it holds a short text and a full text.
 */
package cn.valleria.discovery.dictionaries;

/**
 * The HTML texts of a character: a short introduction and the full explanation.
 */
public interface HanziDetailEntity {
    String getJianjie();

    String getXiangjie();
}
