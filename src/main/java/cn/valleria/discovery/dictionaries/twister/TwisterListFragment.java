/*
 * Fills the generic SearchListFragment with tongue twisters. Pages come from loadTwister and
 * searches from queryTwister, rows show the title only, and a tap opens TwisterWebFragment with
 * the entry. The data source is made in onCreate, and loadPage and search need it to be set.
 */
package cn.valleria.discovery.dictionaries.twister;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.valleria.discovery.dictionaries.DictionaryRegister;
import cn.valleria.discovery.dictionaries.SearchListFragment;

import java.io.Serializable;
import java.util.List;

/**
 * Tongue twisters, paged as the list scrolls, with search by title or its pinyin.
 */
public class TwisterListFragment extends SearchListFragment<TwisterEntity> {
    private TwisterDataSource dataSource;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSource = (TwisterDataSource) DictionaryRegister.newDataSource("TwisterDataSource", _mActivity);
    }

    @Override
    protected String titleText() {
        return "绕口令";
    }

    @Override
    protected List<? extends TwisterEntity> loadPage(int offset, int limit) {
        return dataSource.loadTwister(offset, limit);
    }

    @Override
    protected List<? extends TwisterEntity> search(String text) {
        // The text is matched anywhere in the field: "吃" becomes "%吃%". isChinese(text) is passed
        // along so the source can tell a Chinese search from a pinyin one.
        return dataSource.queryTwister("%" + text + "%", isChinese(text));
    }

    @Override
    protected void bindRow(TwisterEntity item, TextView titleTextView, TextView detailTextView) {
        // detailTextView is left untouched, so rows show only the title.
        titleTextView.setText(item.getTitle());
    }

    @Override
    protected void didItemClicked(TwisterEntity item) {
        Bundle b = new Bundle();
        // The cast throws unless the source's entities are Serializable.
        b.putSerializable("twister", (Serializable) item);
        start(TwisterWebFragment.newInstance(b));
    }
}
