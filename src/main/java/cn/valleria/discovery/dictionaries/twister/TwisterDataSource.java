/*
 * Feeds the twister list (paging through loadTwister, searching through queryTwister) and the
 * detail page (loadTwisterDetailById), and carries out that page's read and pinyin buttons. The
 * detail page calls releaseData when it is destroyed.
 */
package cn.valleria.discovery.dictionaries.twister;

import android.widget.Button;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Tongue twister data and the actions of the twister page.
 */
public interface TwisterDataSource {
    boolean isSupportPinyin();

    void handleReadButtonClickedEvent(Button readButton, String contentText);

    void handlePinyinButtonClickedEvent(String text, SupportFragment f);

    void releaseData();

    List<? extends TwisterEntity> loadTwister(int offset, int limit);

    List<? extends TwisterEntity> queryTwister(String like, boolean isChinese);

    TwisterDetailEntity loadTwisterDetailById(long twisterId);
}
