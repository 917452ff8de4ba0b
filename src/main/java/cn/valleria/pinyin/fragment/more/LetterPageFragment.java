/*
 * Shows one letter group as a list. The hosting pager creates it through newInstance with a bundle
 * holding the group index and serialized letter list. onCreateView reads those arguments into a
 * LetterTableItemAdapter and appends a non-selectable footer row below the letters.
 */
package cn.valleria.pinyin.fragment.more;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.pinyin.R;
import cn.valleria.lettertable.PinyinLetter;
import cn.valleria.lettertable.LetterTableItemAdapter;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class LetterPageFragment extends SupportFragment {

	public static final String ARGUMENT_GROUP_INDEX = "groupIndex";
	public static final String ARGUMENT_PINYIN_LETTERS = "pinyinLetters";

	@BindView(R.id.letter_page_listView)
	ListView letterListView;

	private int groupIndex;
	private List<PinyinLetter> letters;
	private LetterTableItemAdapter letterAdapter;

	public static LetterPageFragment newInstance(Bundle b) {
		LetterPageFragment pf = new LetterPageFragment();
		// Arguments set here are kept by the fragment manager, so the group data is still present
		// when the fragment is recreated.
		pf.setArguments(b);

		return pf;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_letter_page, container, false);

		ButterKnife.bind(this, contentView);

		View footerView = inflater.inflate(R.layout.letter_table_footer_view, null);
		// The footer is added before setAdapter, which older platform versions require; the false
		// flag makes the footer not selectable.
		letterListView.addFooterView(footerView, null, false);
		letterListView.setFooterDividersEnabled(false);

		Bundle args = getArguments();
		// getInt yields 0 if the key is missing; the bundle itself must be non-null.
		groupIndex = args.getInt(ARGUMENT_GROUP_INDEX);
		// Unchecked cast: this key holds the letter list put by LetterListFragment.
		letters = (List<PinyinLetter>) args.getSerializable(ARGUMENT_PINYIN_LETTERS);
		letterAdapter = new LetterTableItemAdapter(getActivity());
		letterAdapter.setLetters(letters, groupIndex);

		letterListView.setAdapter(letterAdapter);
		letterListView.setDividerHeight(1);

		return contentView;
	}

}
