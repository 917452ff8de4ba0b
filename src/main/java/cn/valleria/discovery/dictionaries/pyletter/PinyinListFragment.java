/*
 * Shows every pinyin in an indexed, fast-scrolling list and turns a tap into a precise dictionary
 * search for that pinyin. onCreateView loads rows, section titles and section start positions once
 * through a PyListLoader. The inner adapter reads them from the fragment's fields, so it depends
 * on onCreateView having run. The host's options menu is trimmed while this page shows: onAttach
 * opts into menu callbacks, setUserVisibleHint forces a rebuild on becoming visible, and
 * onPrepareOptionsMenu hides share and polytone search.
 */
package cn.valleria.discovery.dictionaries.pyletter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.valleria.discovery.dictionaries.DictionaryRegister;
import cn.valleria.discovery.dictionaries.ZidianSearchFragment;
import cn.valleria.pinyin.R;
import cn.valleria.pinyin.fragment.MainFragment;

import com.woozzu.android.widget.IndexableListView;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Lists every pinyin from the PyLetterDataSource, grouped by initial letter, with an index scroller.
 * Tapping a row opens a precise dictionary search.
 */
public class PinyinListFragment extends SupportFragment {

	@BindView(R.id.pinyin_list_listView)
	IndexableListView indexableListView;
	
	private List<PyLetterEntity> pyLetters;
	/**
	 * Kept whole because the adapter reads section titles and first-row positions from it after
	 * onCreateView returns.
	 */
	private PyListLoader.PyListLoadResult loadResult;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_pinyin_list, container, false);
		ButterKnife.bind(this, contentView);

		PyLetterDataSource dataSource = (PyLetterDataSource) DictionaryRegister.newDataSource("PY_LETTER_DATA_SOURCE", getActivity());
		// A new loader is made on every view creation, so the database is queried each time the
		// view is created.
		PyListLoader loader = new PyListLoader(dataSource);
		loadResult = loader.getPyListLoadResult();
		// Rows, section titles and first-row positions all come from this one result and must stay
		// aligned.
		pyLetters = loadResult.loadedPyLetters;

		// The letter index on the right reads the adapter's SectionIndexer methods below.
		indexableListView.setAdapter(new ContentAdapter(getActivity()));
		indexableListView.setFastScrollEnabled(true);
		indexableListView.getIndexScroller().show();
		indexableListView.setDividerHeight(1);
		
		return contentView;
	}
	
	@OnItemClick(R.id.pinyin_list_listView)
	void didListViewItemClicked(AdapterView<?> adapterView, View view, int position, long id) {
		// position is used directly as an index into pyLetters, so any header added to the list
		// would shift it.
		PyLetterEntity pyLetter = pyLetters.get(position);
		// The parent fragment must be a MainFragment, or the cast below throws.
		Bundle b = new Bundle();
		// The keys are plain strings, so they and the keys the search page reads must be changed
		// together.
		b.putString("SearchText", pyLetter.getPinyin());
		b.putBoolean("SearchPrecise", true);
		((MainFragment) getParentFragment()).start(ZidianSearchFragment.newInstance(b));
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// 为确保调用onCreateOptionsMenu()
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		MenuItem shareItem = menu.findItem(R.id.menu_action_share);
		// Both items must be in the menu the host inflates. Otherwise findItem returns null and
		// this throws.
		shareItem.setVisible(false);
		MenuItem polytoneSearchItem = menu.findItem(R.id.action_polytone_search);
		polytoneSearchItem.setVisible(false);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Activity activity = getActivity();
		
		// When this page becomes visible, the menu is rebuilt so onPrepareOptionsMenu hides the
		// items again. The activity is null before attach.
		if (isVisibleToUser && (activity != null)) {
			activity.invalidateOptionsMenu();
		}
	}
	
	/**
	 * Section i is loadedSectionTitles[i], and its first row is loadedSectionFirstRowPositions[i].
	 */
	private class ContentAdapter extends BaseAdapter implements SectionIndexer {
		private LayoutInflater layoutInflater;

		public ContentAdapter(Context context) {
			// The inflater comes from the activity passed in, so rows take the activity's theme.
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		/**
		 * The index shows exactly the titles the loader built, in the loader's order.
		 */
		public Object[] getSections() {
			return loadResult.loadedSectionTitles;
		}

		public int getPositionForSection(int section) {
			// For example, if "a" has 20 rows and "b" has none, section 1 is "c" and starts at
			// position 20.
			return loadResult.loadedSectionFirstRowPositions.get(section);
		}

		public int getSectionForPosition(int position) {
			return 0;
		}
		
		@Override
		public int getCount() {
			// pyLetters and loadResult.loadedPyLetters are the same list object, so the row count
			// and the section positions count the same entries.
			return pyLetters.size();
		}
		
		@Override
		public Object getItem(int position) {
			return pyLetters.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// The position serves as the id, so ids change whenever the list order changes.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused as is. Each row is a single TextView from
			// simple_list_item_1.
			if (convertView == null) {
				// Inflating with a null parent drops the root's layout parameters, and the
				// ListView supplies its own.
				convertView = layoutInflater.inflate(android.R.layout.simple_list_item_1, null);
			}

			TextView titleTextView = (TextView) convertView;

			PyLetterEntity item = pyLetters.get(position);
			
			titleTextView.setText(item.getPinyin());
			// The single-argument setTextSize is in sp.
			titleTextView.setTextSize(20);
			return convertView;
		}
	}
}
