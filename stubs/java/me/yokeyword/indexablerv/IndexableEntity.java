package me.yokeyword.indexablerv;

/**
 * Stand-in for the IndexableRecyclerView library's IndexableEntity: an entry that an index list
 * sorts and groups by one text field.
 */
public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
