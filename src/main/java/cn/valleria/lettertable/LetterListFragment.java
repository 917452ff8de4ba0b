/*
 * Shows the letter table as a tabbed pager with one page per letter group. The groups are parsed
 * from an asset JSON file on first use and kept in SimpleMemoryCache, so later instances reuse
 * them while the cache holds the list. createPageAdapter turns each group into a
 * LetterPageFragment whose arguments carry the group's index and letters. The tab strip takes its
 * titles from the group names through KKFragmentPagerAdapter.
 */
package cn.valleria.lettertable;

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

import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.utils.FileUtil;
import cn.valleria.kkcore.utils.SimpleMemoryCache;
import cn.valleria.kkcore.view.KKFragmentPagerAdapter;

import com.astuetz.PagerSlidingTabStrip;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LetterListFragment extends KKBaseFragment {

    private ViewPager viewPager;
    private PagerSlidingTabStrip pagerTab;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_letter_table, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.letter_table_viewPager);
        pagerTab = (PagerSlidingTabStrip) view.findViewById(R.id.letter_table_tab);
        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle("字母表");
        KKFragmentPagerAdapter pagerAdapter = createPageAdapter();
        viewPager.setAdapter(pagerAdapter);
        pagerTab.setViewPager(viewPager);

        int tabColor = ContextCompat.getColor(_mActivity, R.color.kk_tabBlue);
        pagerTab.setSelectedTextColor(tabColor);
        pagerTab.setIndicatorColor(tabColor);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts 16 sp to pixels; with a scaled density of 2.0 the tab text is 32 px.
        pagerTab.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
        // The returned view is wrapped so the screen can be closed by a swipe gesture.
        return attachToSwipeBack(view);
    }

    private KKFragmentPagerAdapter createPageAdapter() {
        @SuppressWarnings("unchecked")
        List<LetterGroup> letterGroups = (List<LetterGroup>) SimpleMemoryCache.get("LetterListFragment-letterGroups");
        if (letterGroups == null) {
            letterGroups = fetchGroups();
            // Whatever fetchGroups returns is cached, including an empty or partial list after a
            // read or parse error, so later instances reuse it.
            SimpleMemoryCache.put("LetterListFragment-letterGroups", letterGroups);
        }
        List<String> titles = new ArrayList<>();
        java.util.ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < letterGroups.size(); i++) {
            LetterGroup g = letterGroups.get(i);
            Bundle b = new Bundle();
            // Each page receives its group's index and letter list through arguments rather than a
            // constructor.
            b.putInt(LetterPageFragment.ARGUMENT_GROUP_INDEX, g.getGroupIndex());
            b.putSerializable(LetterPageFragment.ARGUMENT_PINYIN_LETTERS, g.getLetters());
            LetterPageFragment pageFragment = LetterPageFragment.newInstance(b);
            titles.add(g.getName());
            fragments.add(pageFragment);
        }
        // The child fragment manager keeps the pages owned by this fragment rather than by the
        // activity.
        return new KKFragmentPagerAdapter(getChildFragmentManager(), titles, fragments);
    }

    /**
     * Expects a "groups" array of objects with "name", "letters" and "words". Words pair with
     * letters by position, so a words array shorter than its letters array ends parsing with a
     * JSONException.
     */
    private List<LetterGroup> fetchGroups() {
        List<LetterGroup> letterGroups = new ArrayList<>();
        try {
            String data = FileUtil.loadAssetFileAsString(getActivity().getAssets(), "letter/letter.json");
            JSONObject jdata = new JSONObject(data);
            JSONArray groups = jdata.getJSONArray("groups");
            for (int i = 0; i < groups.length(); i++) {
                JSONObject g = groups.getJSONObject(i);
                JSONArray letters = g.getJSONArray("letters");
                JSONArray words = g.getJSONArray("words");

                ArrayList<PinyinLetter> ls = new ArrayList<>(letters.length());
                for (int j = 0; j < letters.length(); j++) {
                    PinyinLetter l = new PinyinLetter();
                    l.setPinyin(letters.getString(j));
                    l.setWord(words.getString(j));
                    ls.add(l);
                }
                LetterGroup lg = new LetterGroup();
                lg.setName(g.getString("name"));
                // The group index is the position in the JSON array; the item adapter adds one to
                // it to choose the sound file prefix.
                lg.setGroupIndex(i);
                lg.setLetters(ls);
                letterGroups.add(lg);
            }
        } catch (IOException | JSONException ignore) {
        }
        return letterGroups;
    }
}
