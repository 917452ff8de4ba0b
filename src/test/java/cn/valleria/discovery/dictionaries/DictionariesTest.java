/*
 * Exercises the dictionary screens: character, word, idiom and polytone searches, and the pinyin
 * list on the third tab. Each test opens a screen from a tab cell, types into the shared search
 * field, and reads the list rows through the adapter, so rows off screen count too. Row clicks
 * build the row's view from the adapter and idle the looper, so the detail screen is on top when
 * the test reads AppScreens.top. Page content in WebViews is checked through the data last passed
 * to loadDataWithBaseURL.
 */
package cn.valleria.discovery.dictionaries;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.valleria.discovery.dictionaries.pyletter.PinyinListFragment;
import cn.valleria.kkcore.app.KKWebFragment;
import cn.valleria.kkcore.view.CharacterClickableSpan;
import cn.valleria.pinyin.AppScreens;
import cn.valleria.pinyin.MainActivity;
import cn.valleria.pinyin.R;

import com.woozzu.android.widget.IndexableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictionariesTest {

    @Test
    public void zidianFindsByCharacterAndPinyinAndOpensTheCharacterPage() throws Exception {
        MainActivity main = AppScreens.launch();
        Fragment search = openCell(main, R.id.pinyin_query_zidian_search);
        assertTrue(search instanceof ZidianSearchFragment);

        // A pinyin query lists the matching characters in that order, a query matching nothing
        // leaves the adapter empty, and a character query fills the second line with its readings,
        // radical and stroke count.
        type(search, "shu");
        assertEquals(Arrays.asList("水", "说", "数"), rows(search, android.R.id.text1));
        type(search, "qqq");
        assertEquals(0, list(search).getAdapter().getCount());
        type(search, "好");
        assertEquals(Arrays.asList("拼音：hǎo, hào  部首：女  笔画：6"), rows(search, android.R.id.text2));

        click(list(search), 0);
        Fragment page = AppScreens.top(main);
        assertTrue(page instanceof ZidianWebFragment);
        String html = webHtml(page);
        // The character page must carry both the character heading and the readings paragraph.
        assertTrue(html.contains("<p>好</p><p>拼音：hǎo, hào</p>") && html.contains("<h3>好</h3>"));
    }

    @Test
    public void termsFindsWordsByChineseOrPinyin() throws Exception {
        Fragment search = openCell(AppScreens.launch(), R.id.pinyin_query_ciyu_search);

        // A character query matches words holding it anywhere, while a pinyin query written
        // without spaces matches the word's whole reading.
        type(search, "看");
        assertEquals(Arrays.asList("看书", "看守", "好看"), rows(search, android.R.id.text1));
        assertEquals(Arrays.asList("kàn shū", "kān shǒu", "hǎo kàn"), rows(search, android.R.id.text2));
        type(search, "kanshou");
        assertEquals(Arrays.asList("看守"), rows(search, android.R.id.text1));
    }

    @Test
    public void idiomSearchOpensTheDetailThatReadsSearchesAndShares() throws Exception {
        MainActivity main = AppScreens.launch();
        Fragment search = openCell(main, R.id.pinyin_query_idiom_search);
        // Idioms are found both by toneless pinyin and by leading characters; the second query's
        // row is the one opened.
        type(search, "huashe");
        assertEquals(Arrays.asList("画蛇添足"), rows(search, android.R.id.text1));
        type(search, "守株");
        assertEquals(Arrays.asList("shǒu zhū dài tù"), rows(search, android.R.id.text2));

        click(list(search), 0);
        IdiomDetailFragment detail = (IdiomDetailFragment) AppScreens.top(main);
        View view = detail.getView();
        ListView items = (ListView) view.findViewById(R.id.idiom_detail_listView);
        // The detail list has four rows in this order, and row 1 holds the meaning.
        assertEquals(Arrays.asList("拼音", "含义", "出处", "例子"), texts(items, R.id.idiom_detail_list_item_key));
        assertEquals("比喻死守狭隘经验，不知变通；也比喻妄想不劳而获。", texts(items, R.id.idiom_detail_list_item_value).get(1));

        // Only the pinyin row, position 0, shows a read button; the meaning row hides it. The row
        // views come fresh from the adapter, so clicking the button works without the list laying
        // them out.
        View read = items.getAdapter().getView(0, null, items).findViewById(R.id.idiom_detail_item_imageButton);
        assertEquals(View.VISIBLE, read.getVisibility());
        assertEquals(View.GONE, items.getAdapter().getView(1, null, items).findViewById(R.id.idiom_detail_item_imageButton).getVisibility());
        read.performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("守株待兔", shadowOf(tts).getLastSpokenText());

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_action_share, 0);
        // Sharing starts a chooser, so the shared text sits in the chooser's EXTRA_INTENT and not
        // on the started intent.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("成语：守株待兔\n拼音：shǒu zhū dài tù\n含义：比喻死守") && text.contains("\n例子："));

        view.findViewById(R.id.idiom_detail_search_button).performClick();
        AppScreens.idle();
        Fragment web = AppScreens.top(main);
        assertTrue(web instanceof KKWebFragment);
        // The search button opens the generic web fragment with a search URL ending in the idiom,
        // passed as an argument.
        assertEquals("http://www.baidu.com/s?wd=守株待兔", web.getArguments().getString(KKWebFragment.ARGUMENT_URL_KEY));
    }

    @Test
    public void idiomTitleCharactersOpenTheirCharacterPageAlsoWhenTheDictionaryLacksThem() throws Exception {
        MainActivity main = AppScreens.launch();
        Fragment search = openCell(main, R.id.pinyin_query_idiom_search);
        type(search, "入木三分");
        click(list(search), 0);
        TextView title = (TextView) AppScreens.top(main).getView().findViewById(R.id.idiom_detail_title_textView);
        // The title has one clickable span per character, four in all.
        CharacterClickableSpan[] spans = ((Spanned) title.getText()).getSpans(0, 4, CharacterClickableSpan.class);
        assertEquals(4, spans.length);

        // Span 1 opens the page of the second character, which is passed under the "HanZi"
        // argument.
        spans[1].onClick(title);
        AppScreens.idle();
        Fragment page = AppScreens.top(main);
        assertEquals("木", page.getArguments().getString("HanZi"));
        String html = webHtml(page);
        assertTrue(html.contains("<p>木</p>"));

        // Span 2 is a character the dictionary lacks; a page still opens and states that the
        // character is missing.
        spans[2].onClick(title);
        AppScreens.idle();
        assertTrue(webHtml(AppScreens.top(main)).contains("字典中没有“三”。"));
    }

    @Test
    public void polytonesByLetterAndSearchOpenEveryReading() throws Exception {
        MainActivity main = AppScreens.launch();
        Fragment polytones = openCell(main, R.id.pinyin_query_polytone_list);
        ListView letters = (ListView) polytones.getView().findViewById(R.id.dict_letter_listView);
        // Position 10 of the letter list is clicked; characters repeat in the result because there
        // is one row per reading.
        click(letters, 10);
        assertEquals(Arrays.asList("看", "看", "空", "空"), rows(polytones, android.R.id.text1));
        assertEquals("kàn 看书、好看、看望", rows(polytones, android.R.id.text2).get(0));

        type(polytones, "huan");
        assertEquals(Arrays.asList("huán 归还、还书、还原"), rows(polytones, android.R.id.text2));
        type(polytones, "好");
        // A character query lists each of its readings as a row, and row 1 opens a detail listing
        // all of them.
        assertEquals(Arrays.asList("hǎo 好人、你好、好看", "hào 爱好、好学、好奇"), rows(polytones, android.R.id.text2));
        click(list(polytones), 1);
        Fragment detail = AppScreens.top(main);
        assertTrue(detail instanceof PolytoneDetailFragment);
        // The detail rows join character, reading and example words with two spaces.
        assertEquals(Arrays.asList("好  hǎo  好人、你好、好看", "好  hào  爱好、好学、好奇"), texts(list(detail), android.R.id.text1));
    }

    @Test
    public void pinyinListOpensThePreciseSearchOfAPinyin() throws Exception {
        MainActivity main = AppScreens.launch();
        // Tab 2 is the pinyin list, which holds 78 pinyins, sorted.
        Fragment page = AppScreens.tab(main, 2);
        assertTrue(page instanceof PinyinListFragment);
        IndexableListView listView = (IndexableListView) page.getView().findViewById(R.id.pinyin_list_listView);
        List<String> pinyins = texts(listView, android.R.id.text1);
        assertEquals(78, pinyins.size());
        assertEquals(Arrays.asList("bái", "biàn", "cǎo"), pinyins.subList(0, 3));
        SectionIndexer index = (SectionIndexer) listView.getAdapter();
        // The indexer's sections are the initial letters that occur; section 2 is "d", and its
        // first entry, at getPositionForSection(2), is "dà".
        assertEquals("b c d g h j k l m n p r s t w x y z", String.join(" ", (String[]) index.getSections()));
        assertEquals("dà", pinyins.get(index.getPositionForSection(2)));

        // The row is found by its text, not by a fixed position; the search it opens is titled
        // with the pinyin and lists only its characters.
        click(listView, pinyins.indexOf("mù"));
        Fragment search = AppScreens.top(main);
        assertTrue(search instanceof ZidianSearchFragment);
        assertEquals("mù", ((Toolbar) search.getView().findViewById(R.id.toolbar)).getTitle());
        assertEquals(Arrays.asList("木", "目"), rows(search, android.R.id.text1));
    }

    /**
     * Tab 0 holds the cells, and the fragment on top after the tap is the screen the cell opened.
     */
    private static Fragment openCell(MainActivity main, int cellId) {
        AppScreens.tab(main, 0).getView().findViewById(cellId).performClick();
        AppScreens.idle();
        return AppScreens.top(main);
    }

    private static String webHtml(Fragment page) {
        return shadowOf((WebView) page.getView().findViewById(R.id.dict_web_webView)).getLastLoadDataWithBaseURL().data;
    }

    private static ListView list(Fragment f) {
        return (ListView) f.getView().findViewById(R.id.dict_search_listView);
    }

    /**
     * Idles after typing so the filtering and the posted list updates are done before rows are
     * read.
     */
    private static void type(Fragment f, String text) {
        ((EditText) f.getView().findViewById(R.id.dict_search_editText)).setText(text);
        AppScreens.idle();
    }

    private static void click(ListView listView, int position) {
        // The row view comes from the adapter rather than getChildAt, so rows that are not laid
        // out, such as position 10, can be clicked; the position also serves as the item id.
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
        AppScreens.idle();
    }

    private static List<String> rows(Fragment f, int textId) {
        return texts(list(f), textId);
    }

    /**
     * Walks every adapter position and inflates a new row for each, so the result covers the whole
     * list, not just its visible rows; for instance, 78 entries for the pinyin list.
     */
    private static List<String> texts(ListView listView, int textId) {
        ListAdapter adapter = listView.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, listView).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
