/*
 * Gets its source from DictionaryRegister under "TERM_SOURCE_CLASS". With the base loadPage, the
 * list shows nothing until text is typed.
 */
package cn.valleria.discovery.dictionaries;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import java.util.List;

/**
 * Word search by the word or by its pinyin; each row shows the word and its pinyin.
 */
public class TermSearchFragment extends SearchListFragment<CiyuEntity> {
    private TermDataSource dataSource;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSource = (TermDataSource) DictionaryRegister.newDataSource("TERM_SOURCE_CLASS", _mActivity);
    }

    @Override
    protected String titleText() {
        return "词语查询";
    }

    @Override
    protected List<? extends CiyuEntity> search(String text) {
        // isChinese routes the query: "好" is searched as Chinese and "hao" as non-Chinese, and
        // both are wrapped, so "hao" becomes "%hao%".
        return dataSource.queryCiyuLike("%" + text + "%", isChinese(text));
    }

    @Override
    protected void bindRow(CiyuEntity item, TextView titleTextView, TextView detailTextView) {
        titleTextView.setText(item.getCiyu());
        // An empty pinyin hides the second line through the base getView.
        detailTextView.setText(item.getPinyin());
    }
}
