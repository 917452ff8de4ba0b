/*
 * Builds a search box over a list for subclasses to share. onCreateView wires a recycling adapter
 * over items, a scroll listener for paging and a watcher that calls reload after every edit.
 * reload chooses between search mode and paging mode. loadNextPage appends one page and uses the
 * number of rows already held as the offset. items is the one list the adapter shows, and taps
 * read it by position.
 */
package cn.valleria.discovery.dictionaries;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.valleria.kkcore.app.KKBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen with a search box over a list. While the box is empty the list shows loadPage's rows,
 * page after page as it is scrolled to the end; typed text runs search at once.
 */
public abstract class SearchListFragment<T> extends KKBaseFragment {
    /**
     * A page counts as full, and another page is asked for, only when it has exactly 30 rows.
     */
    protected static final int PAGE_SIZE = 30;

    protected EditText searchEditText;
    protected ListView listView;
    protected List<T> items = new ArrayList<>();
    protected ArrayAdapter<T> adapter;
    /**
     * This is true only after paging has filled a full page. Search mode clears it, so scrolling
     * never appends pages to search results.
     */
    private boolean hasMorePages;

    protected abstract String titleText();

    /**
     * Rows for the typed text, which is trimmed and never empty.
     */
    protected abstract List<? extends T> search(String text);

    /**
     * Shows the item in the two lines of the row; a line left empty is hidden.
     */
    protected abstract void bindRow(T item, TextView titleTextView, TextView detailTextView);

    /**
     * Rows shown while the search box is empty: the page at offset. More pages are asked for only
     * while the last one was full.
     */
    protected List<? extends T> loadPage(int offset, int limit) {
        // The default gives no rows, so a screen without pages shows an empty list until text is
        // typed.
        return new ArrayList<T>();
    }

    protected void didItemClicked(T item) {
    }

    protected int layoutResId() {
        return R.layout.fragment_dict_search;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResId(), container, false);
        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle(titleText());

        searchEditText = (EditText) view.findViewById(R.id.dict_search_editText);
        listView = (ListView) view.findViewById(R.id.dict_search_listView);
        adapter = new ArrayAdapter<T>(_mActivity, android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                TextView titleTextView = (TextView) row.findViewById(android.R.id.text1);
                TextView detailTextView = (TextView) row.findViewById(android.R.id.text2);
                // Rows are recycled and ArrayAdapter puts the item's toString into text1, so both
                // lines are cleared first. Otherwise a line that bindRow leaves unset would show
                // stale text.
                titleTextView.setText(null);
                detailTextView.setText(null);
                bindRow(getItem(position), titleTextView, detailTextView);
                // An empty detail line is hidden so the title sits alone. A reused row is made
                // visible again when its detail line has text.
                detailTextView.setVisibility(TextUtils.isEmpty(detailTextView.getText()) ? View.GONE : View.VISIBLE);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // No header rows exist, so position indexes items directly.
                didItemClicked(items.get(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads when the last row is visible. The count check keeps an empty list, where 0
                // + 0 >= 0 holds, from loading.
                if (hasMorePages && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                reload();
            }
        });

        // The first fill runs here, after both views and the adapter that reload needs exist.
        reload();
        return attachToSwipeBack(view);
    }

    /**
     * Runs the search for the box's text, or starts the pages again when it is empty.
     */
    protected void reload() {
        items.clear();
        // The text is trimmed, so a box holding only spaces counts as empty. The list then pages
        // again from offset 0, because items was just cleared.
        String text = searchEditText.getText().toString().trim();
        if (text.length() > 0) {
            hasMorePages = false;
            items.addAll(search(text));
            adapter.notifyDataSetChanged();
        } else {
            loadNextPage();
        }
        // In both modes the list jumps back to the top.
        listView.setSelection(0);
    }

    private void loadNextPage() {
        // For example, after two pages of 30 the next call is loadPage(60, 30), and a page of 12
        // rows then ends paging.
        List<? extends T> page = loadPage(items.size(), PAGE_SIZE);
        hasMorePages = page.size() == PAGE_SIZE;
        items.addAll(page);
        adapter.notifyDataSetChanged();
    }

    /**
     * True when the text holds a CJK character.
     */
    protected static boolean isChinese(String text) {
        // Checks char by char and stops at the first hit: "ni好" is true at 好, while "nihao" and
        // the empty string are false.
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) {
                return true;
            }
        }
        return false;
    }
}
