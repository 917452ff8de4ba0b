/*
 * Serializable search query text with an optional pinyin form of it. Equality ignores case and
 * looks only at content, so the pinyinContent value plays no part in equality.
 */
package cn.valleria.pinyin.model.entity;

import java.io.Serializable;
import java.util.Locale;

public class PyQuery implements Serializable {
    private String content;
    private String pinyinContent;

    public PyQuery(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPinyinContent() {
        return pinyinContent;
    }

    public void setPinyinContent(String pinyinContent) {
        this.pinyinContent = pinyinContent;
    }

    /**
     * "Ni" and "ni" are equal; a null content in this object or the other one throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PyQuery pyQuery = (PyQuery) o;

        if (!content.equalsIgnoreCase(pyQuery.content)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Case-folded as equals compares, so queries that are equal hash alike.
        return content.toLowerCase(Locale.ROOT).hashCode();
    }
}
