/*
 * Gets its source under "ZIDIAN_SOURCE_CLASS" in onCreate. preciseSearchText reads the arguments,
 * and when it is set it gives both the title and a one-page list of exact-pinyin characters shown
 * while the search box is empty. Typed text runs a like search, and a tap opens ZidianWebFragment
 * with the character.
 */
package cn.valleria.discovery.dictionaries;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Character dictionary: search by character or pinyin. With the arguments SearchText and
 * SearchPrecise = true it first lists the characters read exactly as that pinyin.
 */
public class ZidianSearchFragment extends SearchListFragment<HanziEntity> {
    private ZidianDataSource dataSource;

    public static ZidianSearchFragment newInstance(Bundle args) {
        ZidianSearchFragment fragment = new ZidianSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSource = (ZidianDataSource) DictionaryRegister.newDataSource("ZIDIAN_SOURCE_CLASS", _mActivity);
    }

    @Override
    protected String titleText() {
        String searchText = preciseSearchText();
        return searchText != null ? searchText : "汉语字典";
    }

    private String preciseSearchText() {
        Bundle args = getArguments();
        // With no arguments, or with SearchPrecise false or absent, this returns null, and the
        // plain title and an empty list are used.
        if (args != null && args.getBoolean("SearchPrecise")) {
            return args.getString("SearchText");
        }
        return null;
    }

    @Override
    protected List<? extends HanziEntity> loadPage(int offset, int limit) {
        String searchText = preciseSearchText();
        // Only offset 0 runs a query. The base asks for a later offset only after a full page of
        // 30, and that call gets an empty list, which ends paging.
        if (searchText != null && offset == 0) {
            return dataSource.queryHanziEqualPinyin(searchText);
        }
        return new ArrayList<HanziEntity>();
    }

    @Override
    protected List<? extends HanziEntity> search(String text) {
        return dataSource.queryHanziLike("%" + text + "%", isChinese(text));
    }

    @Override
    protected void bindRow(HanziEntity item, TextView titleTextView, TextView detailTextView) {
        titleTextView.setText(item.getZi());
        detailTextView.setText(item.getListItemContent());
    }

    @Override
    protected void didItemClicked(HanziEntity item) {
        Bundle b = new Bundle();
        // Only the character text is passed, under "HanZi", not the entity.
        b.putString("HanZi", item.getZi());
        start(ZidianWebFragment.newInstance(b));
    }
}
