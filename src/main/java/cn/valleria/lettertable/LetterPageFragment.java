/*
 * Shows one letter group as a ListView. It reads the group index and letter list from the
 * arguments set through newInstance and passes both to a LetterTableItemAdapter, which lays the
 * letters out four to a row. A non-selectable footer sits below the last row.
 */
package cn.valleria.lettertable;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class LetterPageFragment extends SupportFragment {

    public static final String ARGUMENT_GROUP_INDEX = "groupIndex";
    public static final String ARGUMENT_PINYIN_LETTERS = "pinyinLetters";

    private ListView letterListView;
    private List<PinyinLetter> letters;
    private LetterTableItemAdapter letterAdapter;
    private int groupIndex;

    /**
     * The arguments should hold both ARGUMENT_GROUP_INDEX and ARGUMENT_PINYIN_LETTERS;
     * onCreateView reads them back without checks.
     */
    public static LetterPageFragment newInstance(Bundle b) {
        LetterPageFragment pf = new LetterPageFragment();
        pf.setArguments(b);
        return pf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_letter_page, container, false);
        letterListView = (ListView) view.findViewById(R.id.letter_page_listView);
        // non-selectable footer view below the list
        View footerView = inflater.inflate(R.layout.letter_table_footer_view, null);
        // The footer is added before setAdapter, an order that older platform versions require.
        // Passing false makes the footer unclickable.
        letterListView.addFooterView(footerView, null, false);
        letterListView.setFooterDividersEnabled(false);

        Bundle args = getArguments();
        // A missing index reads as 0, which would make every sound load from group 1's files.
        groupIndex = args.getInt(ARGUMENT_GROUP_INDEX);
        //noinspection unchecked
        letters = (List<PinyinLetter>) args.getSerializable(ARGUMENT_PINYIN_LETTERS);
        letterAdapter = new LetterTableItemAdapter(getActivity());
        letterAdapter.setLetters(letters, groupIndex);
        letterListView.setAdapter(letterAdapter);
        // The divider is one pixel high, regardless of screen density.
        letterListView.setDividerHeight(1);
        return view;
    }
}
