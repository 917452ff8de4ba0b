/*
 * Drives the app's discovery screens through Robolectric, from the letter table, tongue-twister,
 * proverb and riddle lists to the discovery tab's cards, and checks what each screen shows and
 * opens. Each test launches the app with AppScreens.launch, reaches a screen through a tab cell or
 * a card button, and idles the main looper after each action so that the fragment transactions and
 * posted work have run before anything is asserted. The private helpers share one pattern: act,
 * idle, then take the topmost fragment as the current screen. Sound is checked through captured
 * media-player shadows and speech through the last text-to-speech shadow.
 */
package cn.valleria.discovery;

import android.content.res.AssetFileDescriptor;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.valleria.discovery.dictionaries.IdiomDetailFragment;
import cn.valleria.discovery.dictionaries.PolytoneDetailFragment;
import cn.valleria.discovery.dictionaries.ZidianWebFragment;
import cn.valleria.discovery.dictionaries.twister.TwisterWebFragment;
import cn.valleria.greendao.gen.BrainDao;
import cn.valleria.greendao.gen.DaoSession;
import cn.valleria.greendao.gen.ProverbDao;
import cn.valleria.kkcore.view.KKFragmentPagerAdapter;
import cn.valleria.pinyin.AppScreens;
import cn.valleria.pinyin.MainActivity;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.R;
import cn.valleria.pinyin.fragment.query.PinyinFullscreenFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardsAndListsTest {

    @Test
    public void letterTableShowsGroupsInRowsOfFourAndPlaysTheTappedLetter() throws Exception {
        MainActivity main = AppScreens.launch();
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is recorded here, so the test can later find the one
        // that started, whichever screen created it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Gives every data source a default MediaInfo, so the shadow player accepts whatever asset
        // the app sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // An asset's file descriptor is told by its offset in the apk.
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
        Fragment table = open(main, R.id.pinyin_query_letter_table);

        ViewPager pager = (ViewPager) table.getView().findViewById(R.id.letter_table_viewPager);
        KKFragmentPagerAdapter pages = (KKFragmentPagerAdapter) pager.getAdapter();
        // The table has three pages, and the last one's title is checked; page 1 is the one opened
        // below.
        assertEquals(3, pages.getCount());
        assertEquals("整体认读音节", pages.getPageTitle(2));
        pager.setCurrentItem(1, false);
        // Idling lets the pager create and lay out the page's fragment before its list is read.
        AppScreens.idle();
        ListView rows = (ListView) pages.getFragmentAtPosition(1).getView().findViewById(R.id.letter_page_listView);
        // Seven rows in all, written as 6 + 1; the row checked below is child 1, not child 0.
        assertEquals(6 + 1, rows.getCount());
        View row = rows.getChildAt(1);
        assertEquals("ü", text(row, R.id.letter_table_pinyin1));
        assertEquals("绿色", text(row, R.id.letter_table_word1));

        // Tapping the first letter button of the row should play that letter's sound.
        row.findViewById(R.id.letter_table_button1).performClick();
        AssetFileDescriptor v = main.getAssets().openFd("letter/zimubiao_mp3/2_v.mp3");
        // The expected source is built from the same asset through the same descriptor transform,
        // so both compare as "apk@" plus the same start offset.
        DataSource expected = DataSource.toDataSource(v.getFileDescriptor(), v.getStartOffset(), v.getLength());
        int playing = 0;
        // Only players in the STARTED state count, and exactly one must have started, with the
        // tapped letter's file.
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                assertEquals(expected, player.getDataSource());
                playing++;
            }
        }
        assertEquals(1, playing);
    }

    @Test
    public void twisterListSearchesAndOpensTheTwisterToReadAndSpell() throws Exception {
        MainActivity main = AppScreens.launch();
        Fragment list = open(main, R.id.pinyin_query_twister);
        ListView rows = (ListView) list.getView().findViewById(R.id.dict_search_listView);
        // The list first shows all eight twisters; typing filters them.
        assertEquals(8, rows.getCount());
        EditText search = (EditText) list.getView().findViewById(R.id.dict_search_editText);
        search.setText("putao");
        // The pinyin query is asserted with no idle, while the Chinese query is asserted after
        // idling.
        assertEquals(1, rows.getCount());
        search.setText("骑马");
        AppScreens.idle();
        assertEquals(1, rows.getCount());
        // Clicking the single remaining row opens that twister's web page on top.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        AppScreens.idle();

        Fragment page = AppScreens.top(main);
        assertTrue(page instanceof TwisterWebFragment);
        assertEquals("妈妈骑马", title(page));
        WebView web = (WebView) page.getView().findViewById(R.id.dict_web_webView);
        // The page's text reaches the WebView through loadDataWithBaseURL, so the last such call's
        // data must carry the twister text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("妈妈骂马"));
        Button read = (Button) page.getView().findViewById(R.id.dict_web_read_button);
        // The read button toggles: the first tap starts speech and relabels the button, the second
        // tap restores its label.
        read.performClick();
        assertEquals("停止朗读", read.getText().toString());
        String spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
        assertTrue(spoken, spoken.contains("妈妈骂马"));
        read.performClick();
        assertEquals("朗读", read.getText().toString());

        // The pinyin button opens a fullscreen view whose text has both toned pinyin and the
        // characters.
        page.getView().findViewById(R.id.dict_web_pinyin_button).performClick();
        AppScreens.idle();
        Fragment pinyin = AppScreens.top(main);
        assertTrue(pinyin instanceof PinyinFullscreenFragment);
        String shown = text(pinyin.getView(), R.id.pinyin_fullscreen_textView);
        assertTrue(shown, shown.contains("mā") && shown.contains("骂"));
    }

    @Test
    public void proverbAndBrainListsRevealAnswersAndSearch() throws Exception {
        MainActivity main = AppScreens.launch();
        Fragment proverbs = open(main, R.id.pinyin_query_proverb);
        assertEquals("歇后语", title(proverbs));
        ListView rows = (ListView) proverbs.getView().findViewById(R.id.dict_search_listView);
        // The proverb list starts with 21 rows, and each row's second line masks the meaning.
        assertEquals(21, rows.getCount());
        assertEquals("哑巴吃黄连", text(rows.getChildAt(0), android.R.id.text1));
        assertEquals("＊＊＊＊＊", text(rows.getChildAt(0), android.R.id.text2));
        // One tap on a row reveals its meaning; a second tap on the same row masks it again.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        AppScreens.idle();
        assertEquals("有苦说不出", text(rows.getChildAt(0), android.R.id.text2));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        AppScreens.idle();
        assertEquals("＊＊＊＊＊", text(rows.getChildAt(0), android.R.id.text2));

        ((EditText) proverbs.getView().findViewById(R.id.dict_search_editText)).setText("人人");
        AppScreens.idle();
        assertEquals(1, rows.getCount());
        assertEquals("1. 老鼠过街", text(rows.getChildAt(0), android.R.id.text1));
        assertEquals("人人喊打", text(rows.getChildAt(0), android.R.id.text2));

        // Going back leaves the query tab on top, so the riddle cell can be tapped from it.
        back(main);
        Fragment riddles = open(main, R.id.pinyin_query_brain);
        assertEquals("脑筋急转弯", title(riddles));
        rows = (ListView) riddles.getView().findViewById(R.id.dict_search_listView);
        // The riddle list works like the proverb list: 20 rows, and a search matches the answer
        // and numbers the title.
        assertEquals(20, rows.getCount());
        ((EditText) riddles.getView().findViewById(R.id.dict_search_editText)).setText("瓜");
        AppScreens.idle();
        assertEquals(1, rows.getCount());
        assertEquals("1. 什么瓜不能吃？", text(rows.getChildAt(0), android.R.id.text1));
        assertEquals("傻瓜。", text(rows.getChildAt(0), android.R.id.text2));
    }

    @Test
    public void discoveryCardsShowRandomEntriesAndOpenTheirDetails() throws Exception {
        MainActivity main = AppScreens.launch();
        // Tab 1 is the discovery tab; its view stays valid for the whole test, even after detail
        // screens are pushed and popped.
        View tab = AppScreens.tab(main, 1).getView();
        DaoSession db = ((MainApplication) main.getApplication()).getDaoSession();
        // The two arrays run in parallel: card id at index i goes with the card name at index i.
        int[] ids = {R.id.discovery_hanzi_widget, R.id.discovery_idiom_widget, R.id.discovery_polytone_widget,
                R.id.discovery_proverb_widget, R.id.discovery_brain_widget, R.id.discovery_twister_widget};
        String[] names = {"汉字", "成语", "多音字", "歇后语", "脑筋急转弯", "绕口令"};
        for (int i = 0; i < ids.length; i++) {
            View card = tab.findViewById(ids[i]);
            assertEquals(names[i], text(card, R.id.discovery_widget_name_textView));
            Set<String> seen = new HashSet<>();
            // Each card is read and advanced 50 times. The polytone card must change its title on
            // every press, while the other cards only need more than one title among the 50 they
            // showed.
            for (int n = 0; n < 50; n++) {
                String before = text(card, R.id.discovery_widget_title_textView);
                seen.add(before);
                card.findViewById(R.id.discovery_widget_next_button).performClick();
                if (ids[i] == R.id.discovery_polytone_widget) {
                    assertNotEquals(before, text(card, R.id.discovery_widget_title_textView));
                }
            }
            assertTrue(names[i], seen.size() > 1);
        }

        // Each detail screen must show the title that the card shows; back() returns to the tab
        // before the next card is opened.
        String zi = text(tab.findViewById(ids[0]), R.id.discovery_widget_title_textView);
        assertEquals(zi, title(detail(main, tab, ids[0], ZidianWebFragment.class)));
        back(main);
        String idiom = text(tab.findViewById(ids[1]), R.id.discovery_widget_title_textView);
        assertEquals(idiom, text(detail(main, tab, ids[1], IdiomDetailFragment.class).getView(), R.id.idiom_detail_title_textView));
        back(main);
        View polytone = tab.findViewById(ids[2]);
        Fragment readings = detail(main, tab, ids[2], PolytoneDetailFragment.class);
        assertEquals(text(polytone, R.id.discovery_widget_title_textView), title(readings));
        // The polytone card lists one reading per line, so its line count must equal the number of
        // rows in the detail list.
        assertEquals(text(polytone, R.id.discovery_widget_content_textView).split("\n").length,
                ((ListView) readings.getView().findViewById(R.id.dict_search_listView)).getCount());
        back(main);
        String twister = text(tab.findViewById(ids[5]), R.id.discovery_widget_title_textView);
        assertEquals(twister, title(detail(main, tab, ids[5], TwisterWebFragment.class)));
        back(main);

        View proverb = tab.findViewById(ids[3]);
        // The expected meaning comes from the database row whose proverb equals the card's title;
        // unique() needs that title to match at most one row.
        String meaning = db.getProverbDao().queryBuilder()
                .where(ProverbDao.Properties.Proverb.eq(text(proverb, R.id.discovery_widget_title_textView))).unique().getMeaning();
        assertAnswerToggles(proverb, meaning, "含义");
        View brain = tab.findViewById(ids[4]);
        String answer = db.getBrainDao().queryBuilder()
                .where(BrainDao.Properties.Question.eq(text(brain, R.id.discovery_widget_title_textView))).unique().getAnswer();
        assertAnswerToggles(brain, answer, "答案");
    }

    /**
     * Checks that a card hides its answer and toggles it. Hidden, the content shows one full-width
     * asterisk per character, so a three-character answer shows three of them, and the button
     * shows revealLabel. One tap shows the answer and relabels the button; a second tap restores
     * only the label, which is all that is checked.
     */
    private static void assertAnswerToggles(View card, String answer, String revealLabel) {
        Button detail = (Button) card.findViewById(R.id.discovery_widget_detail_button);
        assertEquals(answer.replaceAll(".", "＊"), text(card, R.id.discovery_widget_content_textView));
        assertEquals(revealLabel, detail.getText().toString());
        detail.performClick();
        assertEquals(answer, text(card, R.id.discovery_widget_content_textView));
        assertEquals("隐藏", detail.getText().toString());
        detail.performClick();
        assertEquals(revealLabel, detail.getText().toString());
    }

    /**
     * Taps a card's detail button and requires the new top fragment to be exactly of class screen
     * (a subclass fails), then returns it.
     */
    private static Fragment detail(MainActivity main, View tab, int cardId, Class<?> screen) {
        tab.findViewById(cardId).findViewById(R.id.discovery_widget_detail_button).performClick();
        AppScreens.idle();
        Fragment top = AppScreens.top(main);
        assertEquals(screen, top.getClass());
        return top;
    }

    /**
     * Uses the activity's back handling, then idles so the pop has finished before the next
     * lookup.
     */
    private static void back(MainActivity main) {
        main.onBackPressed();
        AppScreens.idle();
    }

    /**
     * Tab 0 holds the query cells; the fragment on top after the tap is the screen that cell
     * opened.
     */
    private static Fragment open(MainActivity main, int cellId) {
        AppScreens.tab(main, 0).getView().findViewById(cellId).performClick();
        AppScreens.idle();
        return AppScreens.top(main);
    }

    /**
     * Reads the title from the screen's own toolbar, found by the toolbar id in that fragment's
     * view.
     */
    private static String title(Fragment screen) {
        return ((Toolbar) screen.getView().findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if it is not
     * under parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
