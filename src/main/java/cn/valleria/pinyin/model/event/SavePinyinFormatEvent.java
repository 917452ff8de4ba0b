/*
 * Wraps a KKPinyinFormat as a payload that is set once in the constructor and exposed only through
 * a getter.
 */
package cn.valleria.pinyin.model.event;

import cn.valleria.pinyin.model.handler.KKPinyinFormat;

public class SavePinyinFormatEvent {

    private KKPinyinFormat pinyinFormat;

    public SavePinyinFormatEvent(KKPinyinFormat format) {
        this.pinyinFormat = format;
    }

    public KKPinyinFormat getPinyinFormat() {
        return pinyinFormat;
    }
}
