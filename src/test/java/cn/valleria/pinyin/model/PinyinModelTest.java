/*
 * Robolectric tests of the model layer: PinyinHandler's conversion of text into pinyin with
 * clickable character spans under various KKPinyinFormat switches, KKPinyinFormat's Java
 * serialization including streams that lack the capital flag, AppSettings saving and loading its
 * file, and PyQueryHistoryCache ordering, capping, persisting and de-duplicating entries.
 */
package cn.valleria.pinyin.model;

import android.content.Context;
import android.text.SpannableString;

import cn.valleria.kkcore.view.CharacterClickableSpan;
import cn.valleria.pinyin.model.base.AppSettings;
import cn.valleria.pinyin.model.entity.PyQuery;
import cn.valleria.pinyin.model.handler.KKPinyinFormat;
import cn.valleria.pinyin.model.handler.PinyinHandler;
import cn.valleria.pinyin.model.history.PyQueryHistoryCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PinyinModelTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static CharacterClickableSpan[] spans(SpannableString s) {
        return s.getSpans(0, s.length(), CharacterClickableSpan.class);
    }

    @Test
    public void textToPinyinWithTheDefaultFormat() {
        SpannableString s = PinyinHandler.pinyin4Text(context, "中国a", new KKPinyinFormat(), null);
        // A non-Chinese character is copied as it is, with no parentheses, no trailing space and
        // no span.
        assertEquals("中(zhōng,zhòng) 国(guó) a", s.toString());
        CharacterClickableSpan[] spans = spans(s);
        assertEquals(2, spans.length);
        assertEquals('国', spans[1].getHanzi());
        // A span covers the character and its bracketed readings but not the space after them.
        assertEquals("国(guó)", s.subSequence(s.getSpanStart(spans[1]), s.getSpanEnd(spans[1])).toString());
    }

    @Test
    public void switchesChangeTheText() {
        KKPinyinFormat format = new KKPinyinFormat();
        format.setUsePolytone(false);
        format.setUseHanzi(false);
        format.setUseCapital(true);
        SpannableString s = PinyinHandler.pinyin4Text(context, "中国", format, null);
        // With hanzi and polytone off and capitals on, only the upper-case first readings remain,
        // each followed by a space, and no spans are attached.
        assertEquals("ZHŌNG GUÓ ", s.toString());
        assertEquals(0, spans(s).length);

        // The format's output format is changed in place, and the next conversion uses the tone
        // numbers.
        format.getOutputFormat().setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
        format.setUseCapital(false);
        format.setUseHanzi(true);
        assertEquals("中(zhong1) 国(guo2) ", PinyinHandler.pinyin4Text(context, "中国", format, null).toString());
        // Empty input gives empty output.
        assertEquals("", PinyinHandler.pinyin4Text(context, "", format, null).toString());
    }

    @Test
    public void formatSurvivesSerializationAndAStreamWithoutTheCapitalFlag() throws Exception {
        KKPinyinFormat format = new KKPinyinFormat();
        format.setUseCapital(true);
        format.setUsePolytone(false);
        format.getOutputFormat().setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bytes);
        oos.writeObject(format);
        oos.close();
        byte[] data = bytes.toByteArray();
        assertEquals(format, read(data));

        // An older stream: the block of custom data ends before the capital flag.
        int end = data.length - 1;
        // 0x78 is TC_ENDBLOCKDATA in the Java serialization protocol, closing the custom data that
        // the format writes.
        assertEquals(0x78, data[end] & 0xff);
        byte[] old = new byte[data.length - 1];
        // old drops the byte just before the end marker, the last custom value, and copies the
        // marker after the rest; for a stream of n bytes, bytes 0 to n-3 are kept and old[n-2]
        // becomes 0x78.
        System.arraycopy(data, 0, old, 0, end - 1);
        old[end - 1] = data[end];
        for (int i = end - 2; i >= 0; --i) {
            // 0x77 is TC_BLOCKDATA followed by a one-byte length; the header whose data reaches
            // exactly to the end marker (i + 2 + length == end) is the one around the dropped
            // byte, so its length is reduced by one to match. The length check skips 0x77 bytes
            // that are only data.
            if ((data[i] & 0xff) == 0x77 && i + 2 + (data[i + 1] & 0xff) == end) {
                old[i + 1]--;
                break;
            }
        }
        KKPinyinFormat loaded = read(old);
        // The missing capital flag reads as false while the earlier fields still load.
        assertFalse(loaded.isUseCapital());
        assertFalse(loaded.isUsePolytone());
        assertEquals(HanyuPinyinToneType.WITHOUT_TONE, loaded.getOutputFormat().getToneType());
    }

    private static KKPinyinFormat read(byte[] data) throws Exception {
        return (KKPinyinFormat) new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
    }

    @Test
    public void settingsAreSavedAndLoadedBack() throws Exception {
        AppSettings settings = AppSettings.load(context);
        // Speed value "70" is shown as 较快 and speaker "xiaoyu" as 小宇.
        assertEquals("默认", settings.getVoiceSpeedText());
        KKPinyinFormat format = new KKPinyinFormat();
        format.setUseHanzi(false);
        settings.setPinyinFormat(format);
        settings.setVoiceSpeakerName("xiaoyu");
        settings.setVoiceSpeedValue("70");
        settings.save();

        AppSettings loaded = AppSettings.load(context);
        assertEquals(format, loaded.getPinyinFormat());
        assertEquals("小宇", loaded.getVoiceSpeakerNameText());
        assertEquals("较快", loaded.getVoiceSpeedText());

        // Three junk bytes in the "appsettings" file make load return the default format instead
        // of throwing.
        context.openFileOutput("appsettings", Context.MODE_PRIVATE).write(new byte[] {1, 2, 3});
        assertEquals(new KKPinyinFormat(), AppSettings.load(context).getPinyinFormat());
    }

    @Test
    public void historyKeepsNewestFirstCappedAndSurvivesAReload() {
        PyQueryHistoryCache cache = new PyQueryHistoryCache(context);
        // 85 distinct entries are capped at the newest 80, 字84 down to 字5. Re-adding 字50 moves it
        // to the front without adding a copy, so the size stays 80 and 字5 is still the oldest.
        for (int i = 0; i < 85; ++i) {
            cache.addHistoryItem(new PyQuery("字" + i));
        }
        cache.addHistoryItem(new PyQuery("字50"));
        assertEquals(80, cache.getHistoryItems().size());
        assertEquals("字50", cache.getHistoryItems().get(0).getContent());
        assertEquals("字84", cache.getHistoryItems().get(1).getContent());
        assertEquals("字5", cache.getHistoryItems().get(79).getContent());
        cache.removeHistoryItemAtIndex(0);

        // A new cache built on the same context reads back the removal, leaving 79 entries with
        // 字84 first.
        PyQueryHistoryCache reloaded = new PyQueryHistoryCache(context);
        assertEquals(79, reloaded.getHistoryItems().size());
        assertEquals("字84", reloaded.getHistoryItems().get(0).getContent());
        reloaded.clearAll();
        assertTrue(new PyQueryHistoryCache(context).getHistoryItems().isEmpty());
        // Two queries that differ only in letter case count as one element of a HashSet.
        assertEquals(1, new HashSet<>(Arrays.asList(new PyQuery("Ni hao"), new PyQuery("ni HAO"))).size());
    }
}
