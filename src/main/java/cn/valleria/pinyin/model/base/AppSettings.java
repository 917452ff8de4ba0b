/*
 * Keeps the voice speaker, voice speed and pinyin format settings, stored with Java serialization
 * in a private app file. load reads that file and falls back to a fresh instance with default
 * values when reading fails; save writes the whole object back. The static lists pair stored codes
 * with display texts by position, so each text getter finds a stored code's index and returns the
 * text at that index. The context is transient, so an instance must come from load or the private
 * constructor for save to work.
 */
package cn.valleria.pinyin.model.base;

import android.content.Context;

import cn.valleria.pinyin.model.handler.KKPinyinFormat;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.Arrays;
import java.util.List;

public class AppSettings implements Serializable {
    private static final String FILE_NAME = "appsettings";
    public static final String VOICE_READ_SAMPLE = "你好，很高兴认识你。欢迎和我一起学习汉语拼音。";

    /**
     * Parallel to sSpeakerNames: the text at index i is the label for the code at index i.
     */
    public static List<String> sSpeakerNameTexts = Arrays.asList("小燕", "小宇", "楠楠", "老孙");
    public static List<String> sSpeakerNames = Arrays.asList("xiaoyan", "xiaoyu", "vinn", "vils");

    /**
     * Parallel to sSpeedValues by index, for example "40" at index 3 pairs with "默认".
     */
    public static List<String> sSpeedValueTexts = Arrays.asList("最快", "较快", "快速",
            "默认", "慢速", "较慢", "最慢");
    public static List<String> sSpeedValues = Arrays.asList("100", "70", "50",
            "40", "26", "13", "0");
    public static final long serialVersionUID = 1L;

    private KKPinyinFormat pinyinFormat;

    /**
     * Defaults to the first speaker code; fresh instances start at the "40" speed.
     */
    private String voiceSpeakerName = sSpeakerNames.get(0);
    private String voiceSpeedValue = "40";

    /**
     * Not serialized, so after deserialization it is null until load assigns it again.
     */
    private transient Context context;

    /**
     * Private, so instances come from load, which uses this constructor when nothing could be
     * read.
     */
    private AppSettings(Context context) {
        this.context = context;
        this.pinyinFormat = new KKPinyinFormat();
    }

    public String getVoiceSpeakerName() {
        return voiceSpeakerName;
    }

    public String getVoiceSpeakerNameText() {
        // A stored "vinn" gives index 2 and the text "楠楠"; a name missing from the list gives -1,
        // and get then throws.
        int index = sSpeakerNames.indexOf(voiceSpeakerName);
        return sSpeakerNameTexts.get(index);
    }

    public void setVoiceSpeakerName(String voiceSpeakerName) {
        this.voiceSpeakerName = voiceSpeakerName;
    }

    public String getVoiceSpeedText() {
        // Same positional lookup as the speaker text: "26" gives index 4, "慢速"; an unlisted value
        // gives -1 and get throws.
        int index = sSpeedValues.indexOf(voiceSpeedValue);
        return sSpeedValueTexts.get(index);
    }

    public String getVoiceSpeedValue() {
        return voiceSpeedValue;
    }

    public void setVoiceSpeedValue(String voiceSpeedValue) {
        this.voiceSpeedValue = voiceSpeedValue;
    }

    public KKPinyinFormat getPinyinFormat() {
        return pinyinFormat;
    }

    public void setPinyinFormat(KKPinyinFormat pinyinFormat) {
        this.pinyinFormat = pinyinFormat;
    }

    public static AppSettings load(Context context) {
        AppSettings settings = null;
        try (FileInputStream fis = context.openFileInput(FILE_NAME);// 从文件读取序列化对象
             ObjectInputStream is = new ObjectInputStream(fis)) {
            settings = (AppSettings) is.readObject();
            // Restores the transient context, which save needs to open the output file.
            settings.context = context;
            // A stored object whose pinyinFormat was null comes back null; a default format is put
            // in its place.
            if (settings.pinyinFormat == null) {
                settings.pinyinFormat = new KKPinyinFormat();
            }
        } catch (FileNotFoundException | OptionalDataException | StreamCorruptedException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
        }

        // Any failed read leaves settings null: a missing file, a corrupt stream or an unknown
        // class is swallowed, other IOExceptions are printed, and a default instance is returned
        // instead.
        if (settings == null) {
            settings = new AppSettings(context);
        }

        return settings;
    }

    public void save() {
        // MODE_PRIVATE replaces any earlier file, so each save stores only the current state;
        // write errors are printed and not rethrown.
        try (FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            os.writeObject(this);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
