/*
 * Marks an indexable list entry that also exposes its pinyin string.
 */
package cn.valleria.discovery.dictionaries.pyletter;

import me.yokeyword.indexablerv.IndexableEntity;

public interface PyLetterEntity extends IndexableEntity {
    String getPinyin();
}
