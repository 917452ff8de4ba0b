/*
 * Robolectric tests that drive the first tab of MainActivity the way a user would, by typing,
 * tapping buttons, popup rows, list rows, toolbar items, dialog buttons and the clickable
 * characters in the pinyin. They then check the resulting text, the fragment on top, the
 * clipboard, share intents, the speech engine, stored settings and the application's history
 * cache. Each action helper ends with AppScreens.idle() and most return AppScreens.top(main), so a
 * test can chain screens and assert on whichever fragment an action opened. The fields main and
 * page are assigned only by showQueryTab, so any View taken before reopen or before a re-attach
 * belongs to the old screen.
 */
package cn.valleria.pinyin.fragment.query;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.valleria.discovery.converter.ChineseConverterFragment;
import cn.valleria.discovery.converter.MarsConverterFragment;
import cn.valleria.discovery.dictionaries.ZidianWebFragment;
import cn.valleria.kkcore.app.KKWebFragment;
import cn.valleria.kkcore.view.CharacterClickableSpan;
import cn.valleria.kkcore.view.KKListViewCell;
import cn.valleria.pinyin.AppScreens;
import cn.valleria.pinyin.MainActivity;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.R;
import cn.valleria.pinyin.fragment.MainFragment;
import cn.valleria.pinyin.fragment.voicesettings.SpeakerChoiceFragment;
import cn.valleria.pinyin.fragment.voicesettings.SpeedChoiceFragment;
import cn.valleria.pinyin.fragment.voicesettings.VoiceSettingsFragment;
import cn.valleria.pinyin.model.base.AppSettings;
import cn.valleria.pinyin.model.entity.PyQuery;
import cn.valleria.pinyin.model.handler.KKPinyinFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QueryTabTest {

    /**
     * Cast to MainApplication so history() can read getHistoryCache(), the in-memory history that
     * the screens update.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    private MainActivity main;
    private View page;

    @Before
    public void showQueryTab() throws Exception {
        main = AppScreens.launch();
        // page is the view of the fragment in tab 0, and every helper that takes no root view
        // searches inside it.
        page = AppScreens.tab(main, 0).getView();
    }

    /** A failed step must not leave the buttons' shared debouncing turned off for the next test. */
    @After
    public void settle() {
        AppScreens.idle();
    }

    /**
     * Setting the edit text's content is what produces the pinyin, and AppScreens.idle() runs
     * before returning so that the next pinyin() read sees the updated text.
     */
    private void type(String text) {
        ((TextView) page.findViewById(R.id.identity_editText)).setText(text);
        AppScreens.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String pinyin() {
        return text(page, R.id.identity_query_pinyin_textView);
    }

    /**
     * Returns the fragment on top after the click, which is how tests check which screen a button
     * opened.
     */
    private Fragment tap(View root, int id) {
        root.findViewById(id).performClick();
        AppScreens.idle();
        return AppScreens.top(main);
    }

    /**
     * The button opens a popup whose content view is a ListView, and the row is clicked with its
     * id equal to its position; for example, position 3 of the more button opens the history
     * screen in these tests.
     */
    private Fragment menu(int buttonId, int position) {
        tap(page, buttonId);
        // getLatestPopupWindow is the most recently shown popup application-wide, so this must
        // directly follow the tap that opens it.
        ListView items = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        items.performItemClick(null, position, position);
        AppScreens.idle();
        return AppScreens.top(main);
    }

    private Fragment pick(ListView list, int position) {
        list.performItemClick(null, position, position);
        AppScreens.idle();
        return AppScreens.top(main);
    }

    /**
     * The screen's own onMenuItemClick is called with the toolbar's item rather than clicking the
     * toolbar; a screen that does not implement Toolbar.OnMenuItemClickListener fails here with a
     * ClassCastException.
     */
    private Fragment toolbarItem(Fragment screen, int itemId) {
        Toolbar toolbar = (Toolbar) screen.getView().findViewById(R.id.toolbar);
        ((Toolbar.OnMenuItemClickListener) screen).onMenuItemClick(toolbar.getMenu().findItem(itemId));
        AppScreens.idle();
        return AppScreens.top(main);
    }

    private Fragment back() {
        main.onBackPressed();
        AppScreens.idle();
        return AppScreens.top(main);
    }

    private static void confirm() {
        // Presses the positive button of the most recent AlertDialog; with no dialog shown this
        // throws a NullPointerException.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
    }

    /**
     * Static because the activity is taken from the view's context, so it also works on the
     * fullscreen screen's text. index selects among the CharacterClickableSpans; with "中国", index
     * 1 opens the page for 国.
     */
    private static Fragment tapCharacter(TextView view, int index) {
        Spanned s = (Spanned) view.getText();
        s.getSpans(0, s.length(), CharacterClickableSpan.class)[index].onClick(view);
        AppScreens.idle();
        return AppScreens.top((MainActivity) view.getContext());
    }

    private String clipboard() {
        // Reads the first item of the primary clip; nothing copied yet gives a
        // NullPointerException.
        return ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private String shared() {
        // getNextStartedActivity consumes one started intent, a chooser whose EXTRA_INTENT holds
        // the share intent that carries the text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static List<String> rows(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); ++i) {
            // Each row is built fresh through getView with no recycled view and read from its
            // title_textView.
            titles.add(text(list.getAdapter().getView(i, null, list), R.id.title_textView));
        }
        return titles;
    }

    private List<String> history() {
        List<String> texts = new ArrayList<>();
        for (PyQuery q : app.getHistoryCache().getHistoryItems()) {
            texts.add(q.getContent());
        }
        return texts;
    }

    /** The speech rate handed to the engine, in percent. */
    private static int rate(TextToSpeech tts) {
        // The rate is read by reflection from the engine's private mParams Bundle, so this depends
        // on that field name in the Android version that Robolectric runs.
        return ((Bundle) ReflectionHelpers.getField(tts, "mParams")).getInt(TextToSpeech.Engine.KEY_PARAM_RATE);
    }

    /** Leaves the app (the activity is destroyed) and starts it again. */
    private void reopen() throws Exception {
        ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(main), "controller")).pause().stop().destroy();
        AppScreens.idle();
        // showQueryTab replaces main and page, so the assertions that follow check what survived
        // destruction of the old activity.
        showQueryTab();
    }

    @Test
    public void typedTextShowsItsPinyinWhoseCharactersOpenTheirPageAndComesBackOnReopen() throws Exception {
        type("中国");
        // The default format puts every reading of a character in parentheses after it and ends
        // each with a space: 中 has two readings, zhōng and zhòng, and 国 has one.
        assertEquals("中(zhōng,zhòng) 国(guó) ", pinyin());

        // Span 1 of "中国" belongs to 国, and the opened page receives it under the "HanZi" argument.
        Fragment character = tapCharacter((TextView) page.findViewById(R.id.identity_query_pinyin_textView), 1);
        assertTrue(character instanceof ZidianWebFragment);
        assertEquals("国", character.getArguments().getString("HanZi"));

        reopen();
        assertEquals("中国", text(page, R.id.identity_editText));
        assertEquals("中(zhōng,zhòng) 国(guó) ", pinyin());
    }

    @Test
    public void clearArchivesAndHistoryRerunsDeletesAndClears() {
        // Each clear archives the typed text into history, and the list shows the newest first, so
        // the order comes out as 人, 国, 中.
        for (String s : new String[] {"中", "国", "人"}) {
            type(s);
            tap(page, R.id.identity_clear_button);
        }
        assertEquals("", text(page, R.id.identity_editText));

        Fragment screen = menu(R.id.identity_more_button, 3);
        ListView list = (ListView) screen.getView().findViewById(R.id.idiom_list);
        assertEquals(Arrays.asList("人", "国", "中"), rows(list));
        // The detail line of a history row is the entry's pinyin in the current format.
        assertEquals("国(guó) ", text(list.getAdapter().getView(1, null, list), R.id.detail_textView));

        // A long press on row 1 (国) asks for confirmation; after the positive button, both the
        // visible list and the cache lose only that entry.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        confirm();
        assertEquals(Arrays.asList("人", "中"), rows(list));
        assertEquals(Arrays.asList("人", "中"), history());

        // Picking a history row goes back to the query screen, puts the entry into the edit text
        // and converts it again.
        assertTrue(pick(list, 1) instanceof MainFragment);
        assertEquals("中", text(page, R.id.identity_editText));
        assertEquals("中(zhōng,zhòng) ", pinyin());

        screen = menu(R.id.identity_more_button, 3);
        list = (ListView) screen.getView().findViewById(R.id.idiom_list);
        toolbarItem(screen, R.id.action_clear_history);
        confirm();
        // After the toolbar's clear and its confirmation, the adapter is empty and the info text
        // view shows in place of rows.
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(screen.getView().findViewById(R.id.idiom_list_info_textview).isShown());
        assertTrue(history().isEmpty());
    }

    @Test
    public void clearingAnEmptyTextArchivesNothing() {
        // Clearing an already empty edit text adds no history entry.
        tap(page, R.id.identity_clear_button);
        assertEquals("", pinyin());
        assertTrue(history().isEmpty());
    }

    @Test
    public void copyShareAndFullscreen() {
        type("中国");
        tap(page, R.id.identity_pinyin_copy_button);
        assertEquals(pinyin(), clipboard());
        menu(R.id.identity_pinyin_more_button, 0);
        // Sharing from the pinyin menu sends the text and the pinyin on two labelled lines, while
        // the fullscreen share further down sends only the pinyin.
        assertEquals("汉字：中国\n拼音：" + pinyin(), shared());
        type("中\n国\n人");
        // With three lines of text the fullscreen button stays hidden, and with four it shows.
        assertFalse(page.findViewById(R.id.pinyin_query_fullscreen_button).isShown());
        type("中\n国\n人\n民");
        assertTrue(page.findViewById(R.id.pinyin_query_fullscreen_button).isShown());
        Fragment fullscreen = tap(page, R.id.pinyin_query_fullscreen_button);
        View view = fullscreen.getView();
        assertEquals(pinyin(), text(view, R.id.pinyin_fullscreen_textView));
        tap(view, R.id.pinyin_fullscreen_copy_button);
        assertEquals(pinyin(), clipboard());
        tap(view, R.id.pinyin_fullscreen_share_button);
        assertEquals(pinyin(), shared());
        // Span 2 of "中\n国\n人\n民" is 人.
        Fragment character = tapCharacter((TextView) view.findViewById(R.id.pinyin_fullscreen_textView), 2);
        assertEquals("人", character.getArguments().getString("HanZi"));
    }

    @Test
    public void formatScreenPreviewsAndSavesTheFormat() throws Exception {
        // The pager builds a page's view again for the same fragment when the page comes back.
        Fragment query = AppScreens.tab(main, 0);
        // Detaching and attaching the same fragment rebuilds its view, so page must be taken again
        // from query.getView(); the rest of the test checks that the format button still works on
        // the rebuilt view.
        query.getFragmentManager().beginTransaction().detach(query).commitNow();
        query.getFragmentManager().beginTransaction().attach(query).commitNow();
        page = query.getView();
        type("中国");
        Fragment format = tap(page, R.id.identity_format_button);
        View view = format.getView();
        ListView options = (ListView) view.findViewById(R.id.pinyin_format_listView);
        MenuItem save = ((Toolbar) view.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_save);
        assertEquals(pinyin(), text(view, R.id.pinyin_format_textView));
        // The preview starts with the current pinyin, and Save stays disabled while the chosen
        // format equals the current one.
        assertFalse(save.isEnabled());

        pick(options, 6);
        assertEquals("中(ZHŌNG,ZHÒNG) 国(GUÓ) ", text(view, R.id.pinyin_format_textView));
        assertTrue(save.isEnabled());
        // Picking option 6 a second time undoes the capitals and disables Save again, so Save
        // follows whether the format differs, not whether anything was tapped.
        pick(options, 6);
        assertFalse(save.isEnabled());

        pick(options, 2);
        // Option 2 drops the tone marks but keeps the hanzi and both readings of 中.
        assertEquals("中(zhong,zhong) 国(guo) ", text(view, R.id.pinyin_format_textView));
        pick(options, 1);
        pick(options, 4);
        pick(options, 5);
        // After options 1, 4 and 5, the tone is a number and only the pinyin with one reading per
        // character is left; the saved format below shows that hanzi and polytone ended up off.
        assertEquals("zhong1 guo2 ", text(view, R.id.pinyin_format_textView));
        // Rows 0 to 2 act as one single-choice group: picking 2 and then 1 leaves only row 1
        // checked.
        assertTrue(options.isItemChecked(1) && !options.isItemChecked(0) && !options.isItemChecked(2));

        // Save returns to the query screen, which shows the new format at once, and the format is
        // also stored, so it is still in use after reopen.
        assertTrue(toolbarItem(format, R.id.action_save) instanceof MainFragment);
        assertEquals("zhong1 guo2 ", pinyin());
        KKPinyinFormat saved = AppSettings.load(app).getPinyinFormat();
        assertFalse(saved.isUseHanzi() || saved.isUsePolytone());
        reopen();
        assertEquals("zhong1 guo2 ", pinyin());
    }

    @Test
    public void readSpeaksTheTextAtTheStoredSpeedAndTogglesItsButton() {
        type("中国");
        View read = page.findViewById(R.id.identity_read_button);
        read.performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("中国", shadowOf(tts).getLastSpokenText());
        // The first read speaks the whole typed text at rate 80, the rate used with the default
        // stored speed.
        assertEquals(80, rate(tts));
        // The label shows "停止" while the speech is under way and returns to "朗读" once the queued
        // work has run.
        assertEquals("停止", text(page, R.id.identity_read_button));
        AppScreens.idle();
        assertEquals("朗读", text(page, R.id.identity_read_button));

        read.performClick();
        // lets the button take the next tap before the speech ends
        shadowOf(Looper.getMainLooper()).runOneTask();
        read.performClick();
        AppScreens.idle();
        assertEquals("朗读", text(page, R.id.identity_read_button));
        // A second tap while speaking stops the engine and restores the label.
        assertTrue(shadowOf(tts).isStopped());
    }

    @Test
    public void voiceSettingsShowSaveAndRestoreTheVoice() {
        // Row 4 of the more menu opens the voice settings, which by default show 小燕 and 默认.
        Fragment settings = menu(R.id.identity_more_button, 4);
        assertTrue(settings instanceof VoiceSettingsFragment);
        KKListViewCell speaker = (KKListViewCell) settings.getView().findViewById(R.id.voice_settings_cell_speaker);
        KKListViewCell speed = (KKListViewCell) settings.getView().findViewById(R.id.voice_settings_cell_speed);
        assertEquals("小燕", speaker.getDetailTextView().getText().toString());
        assertEquals("默认", speed.getDetailTextView().getText().toString());

        Fragment chooser = tap(settings.getView(), R.id.voice_settings_cell_speaker);
        pick((ListView) chooser.getView().findViewById(R.id.speaker_choice_listView), 1);
        // Picking a speaker immediately speaks AppSettings.VOICE_READ_SAMPLE as a preview, before
        // anything is saved.
        assertEquals(AppSettings.VOICE_READ_SAMPLE, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertTrue(toolbarItem(chooser, R.id.action_save) instanceof VoiceSettingsFragment);
        assertEquals("小宇", speaker.getDetailTextView().getText().toString());
        // After Save, the settings cell shows the display name 小宇 and the stored value is
        // "xiaoyu".
        assertEquals("xiaoyu", AppSettings.load(app).getVoiceSpeakerName());

        chooser = tap(settings.getView(), R.id.voice_settings_cell_speed);
        pick((ListView) chooser.getView().findViewById(R.id.speed_choice_listView), 0);
        // Picking speed row 0 previews the sample at rate 200.
        assertEquals(200, rate(ShadowTextToSpeech.getLastTextToSpeechInstance()));
        back();
        assertEquals("默认", speed.getDetailTextView().getText().toString());
        // Going back without saving keeps the stored speed "40", and a later read speaks at rate
        // 80, not at the previewed 200.
        assertEquals("40", AppSettings.load(app).getVoiceSpeedValue());
        back();
        tap(page, R.id.identity_read_button);
        assertEquals(80, rate(ShadowTextToSpeech.getLastTextToSpeechInstance()));
    }

    @Test
    public void moreMenuOpensTranslateAndConverters() {
        type("中国");
        Fragment web = menu(R.id.identity_more_button, 0);
        assertTrue(web instanceof KKWebFragment);
        // Row 0 opens a translation web page whose URL argument ends in the typed text.
        assertEquals("http://fanyi.baidu.com/#zh/en/中国", web.getArguments().getString(KKWebFragment.ARGUMENT_URL_KEY));
        back();
        Fragment converter = menu(R.id.identity_more_button, 1);
        // The exact class is compared here, so a subclass of ChineseConverterFragment would fail;
        // its result shows 中国 in traditional characters.
        assertEquals(ChineseConverterFragment.class, converter.getClass());
        assertEquals("中國", text(converter.getView(), R.id.converter_result_textView));
        back();
        converter = menu(R.id.identity_more_button, 2);
        assertTrue(converter instanceof MarsConverterFragment);
        // Row 2 opens the other converter with the typed text already in its input.
        assertEquals("中国", text(converter.getView(), R.id.converter_input_editText));
    }
}
