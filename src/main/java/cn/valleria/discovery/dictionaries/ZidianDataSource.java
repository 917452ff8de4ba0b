/*
 * ZidianSearchFragment uses queryHanziLike for typed text and queryHanziEqualPinyin for the
 * precise first page.
 */
package cn.valleria.discovery.dictionaries;

import java.util.List;

/**
 * Character dictionary lookups.
 */
public interface ZidianDataSource {
    List<? extends HanziEntity> queryHanziLike(String like, boolean isChinese);

    List<? extends HanziEntity> queryHanziEqualPinyin(String pinyinText);

    List<? extends HanziEntity> queryHanzi(String zi);
}
