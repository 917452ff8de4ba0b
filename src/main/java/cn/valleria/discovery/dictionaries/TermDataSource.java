/*
 * TermSearchFragment passes the typed text between % signs, together with isChinese's result.
 */
package cn.valleria.discovery.dictionaries;

import java.util.List;

/**
 * Word lookups. isChinese picks the word column, otherwise the pinyin text is searched.
 */
public interface TermDataSource {
    List<? extends CiyuEntity> queryCiyuLike(String like);

    List<? extends CiyuEntity> queryCiyuLike(String like, boolean isChinese);
}
