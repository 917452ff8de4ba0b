/*
 * Extends the search list with a second list of the letters a to z. While the search box is empty,
 * the main list shows the chosen letter's characters from one query. Typed text runs the source's
 * search instead. A tap on a row opens PolytoneDetailFragment for that character, and choosing a
 * letter always ends in exactly one reload.
 */
package cn.valleria.discovery.dictionaries;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Polyphonic characters, one letter a-z at a time (picked in the letter column), plus search.
 */
public class PolytoneListFragment extends SearchListFragment<DuoyinziEntity> {
    private static final String[] LETTERS = new String[] {
            "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
            "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};

    private PolytoneDataSource dataSource;
    /**
     * Starts at "a", matching the letter row checked in onCreateView.
     */
    private String letter = LETTERS[0];

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSource = (PolytoneDataSource) DictionaryRegister.newDataSource("PolytoneDataSource", _mActivity);
    }

    @Override
    protected int layoutResId() {
        // Besides the letter list, this layout must carry the ids the base looks up: the toolbar,
        // the search box and the list.
        return R.layout.fragment_polytone_list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base inflates layoutResId's layout, so the letter list is found in the same view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        final ListView letterListView = (ListView) view.findViewById(R.id.dict_letter_listView);
        letterListView.setAdapter(new ArrayAdapter<String>(_mActivity, android.R.layout.simple_list_item_activated_1, LETTERS));
        // Single choice with the activated row style keeps the picked letter highlighted.
        letterListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        letterListView.setItemChecked(0, true);
        letterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                letter = LETTERS[position];
                // A letter shows its page: the search box is emptied, which reloads the list.
                if (searchEditText.length() > 0) {
                    searchEditText.setText("");
                } else {
                    reload();
                }
            }
        });
        return view;
    }

    @Override
    protected String titleText() {
        return "多音字";
    }

    @Override
    protected List<? extends DuoyinziEntity> loadPage(int offset, int limit) {
        // Everything comes in the first page, and every offset after 0 gets nothing. If the query
        // returns exactly 30 rows, the base asks once more at offset 30 and stops on the empty
        // page it gets back.
        if (offset > 0) {
            return new ArrayList<DuoyinziEntity>();
        }
        return dataSource.queryPolytoneLetterEqual(letter, 1000);
    }

    @Override
    protected List<? extends DuoyinziEntity> search(String text) {
        return dataSource.queryPolytoneLike(text);
    }

    @Override
    protected void bindRow(DuoyinziEntity item, TextView titleTextView, TextView detailTextView) {
        titleTextView.setText(item.getHanzi());
        detailTextView.setText(item.buildItemContent());
    }

    @Override
    protected void didItemClicked(DuoyinziEntity item) {
        Bundle b = new Bundle();
        // The cast passes the item as Serializable, and PolytoneDetailFragment reads it back under
        // the same key.
        b.putSerializable("Polytone", (Serializable) item);
        start(PolytoneDetailFragment.newInstance(b));
    }
}
