/*
 * Builds a tabbed letter-table screen. onCreateView binds views, titles the toolbar, and gives the
 * ViewPager an adapter holding one LetterPageFragment per letter group, then attaches and styles
 * the tab strip. Groups are parsed from the asset letter/letter.json on a cache miss and stored in
 * SimpleMemoryCache under a fixed key, so later views reuse the same list. Each page gets its
 * group's index and letters through its argument bundle.
 */
package cn.valleria.pinyin.fragment.more;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.kkcore.utils.FileUtil;
import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.utils.SimpleMemoryCache;
import cn.valleria.kkcore.view.KKFragmentPagerAdapter;
import cn.valleria.pinyin.R;
import cn.valleria.lettertable.LetterGroup;
import cn.valleria.lettertable.PinyinLetter;

import com.astuetz.PagerSlidingTabStrip;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LetterListFragment extends KKBaseFragment {

	@BindView(R.id.letter_table_viewPager)
	ViewPager viewPager;
	@BindView(R.id.letter_table_tab)
	PagerSlidingTabStrip pagerTab;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_letter_table, container, false);
		
		// viewPager and pagerTab stay null until this binding runs, so it must come before any use
		// of them below.
		ButterKnife.bind(this, contentView);
		setupToolbar(contentView, R.id.toolbar);
		mToolbar.setTitle("字母表");

		KKFragmentPagerAdapter pagerAdapter = createPageAdapter();
		viewPager.setAdapter(pagerAdapter);

		// PagerSlidingTabStrip reads tabs from the pager's adapter, so the adapter has to be set
		// first.
		pagerTab.setViewPager(viewPager);
		int primaryColor = ContextCompat.getColor(_mActivity, R.color.pinyin_clickable_span);
		pagerTab.setSelectedTextColor(primaryColor);
		pagerTab.setIndicatorColor(primaryColor);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// setTextSize takes pixels, so 16sp is scaled by the display's scaledDensity; at 2.0 this
		// gives 32.
		pagerTab.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
		
		return attachToSwipeBack(contentView);
	}

	private KKFragmentPagerAdapter createPageAdapter() {
		final String letterGroupsCacheKey = "LetterListFragment-letterGroups";
		// Unchecked cast: the cache holds plain objects, and this key is only written below with a
		// List<LetterGroup>.
		List<LetterGroup> letterGroups = (List<LetterGroup>) SimpleMemoryCache.get(letterGroupsCacheKey);
		// The fetched list is cached even when empty, so a failed parse is not retried while the
		// entry stays cached.
		if (letterGroups == null) {
			letterGroups = fetchGroups();
			SimpleMemoryCache.put(letterGroupsCacheKey, letterGroups);
		}
		
		List<String> pageTitles = new ArrayList<>();
		ArrayList<Fragment> fragments = new ArrayList<>();
		// pageTitles and fragments grow in step, so index i in both refers to the same group.
		for (int i = 0; i < letterGroups.size(); i++) {
			final LetterGroup g = letterGroups.get(i);
			Bundle b = new Bundle();
			b.putInt(LetterPageFragment.ARGUMENT_GROUP_INDEX, g.getGroupIndex());
			b.putSerializable(LetterPageFragment.ARGUMENT_PINYIN_LETTERS, g.getLetters());
			LetterPageFragment pageFragment = LetterPageFragment.newInstance(b);
			pageTitles.add(g.getName());
			fragments.add(pageFragment);
		}
		
		// The child fragment manager is used because the pages live inside this fragment.
		return new KKFragmentPagerAdapter(getChildFragmentManager(),
				pageTitles, fragments);
	}

	/**
	 * Expects an object whose "groups" array holds entries with "name", "letters" and "words",
	 * where words[j] is the sample word for letters[j].
	 */
	private List<LetterGroup> fetchGroups() {
		List<LetterGroup> letterGroups = new ArrayList<>();
		// Any IO or JSON error stops parsing; groups finished before it are still returned, so a
		// missing asset yields an empty list.
		try {
			String jsonString = FileUtil.loadAssetFileAsString(getActivity().getAssets(), "letter/letter.json");

			JSONObject letterJson = new JSONObject(jsonString);
			JSONArray groupsArray = letterJson.getJSONArray("groups");

			for (int i = 0; i < groupsArray.length(); i++) {
				JSONObject g = groupsArray.getJSONObject(i);
				JSONArray letters = g.getJSONArray("letters");
				JSONArray words = g.getJSONArray("words");
				ArrayList<PinyinLetter> ls = new ArrayList<>(letters.length());
				for (int j = 0; j < letters.length(); j++) {
					String letter = letters.getString(j);
					// words is read at each letters index, so a shorter words array throws here
					// and ends parsing at this group.
					String word = words.getString(j);
					PinyinLetter l = new PinyinLetter();
					l.setPinyin(letter);
					l.setWord(word);
					ls.add(l);
				}
				LetterGroup lg = new LetterGroup();
				lg.setName(g.getString("name"));
				// The index is the group's position in the JSON array, which matches its page
				// position in createPageAdapter.
				lg.setGroupIndex(i);
				lg.setLetters(ls);
				letterGroups.add(lg);
			}
		} catch (IOException | JSONException e) {

		}
		
		return letterGroups;
	}

}
