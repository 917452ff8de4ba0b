/*
 * Holds the settings for rendering pinyin: a pinyin4j output format for letter case, tone style
 * and ü spelling, plus flags for listing every reading of a character, showing the Chinese
 * character itself, and uppercasing the pinyin. Java serialization is custom. writeObject stores
 * the three flags and the names of the three format types rather than the format object, and
 * readObject maps those names back onto the library's constants. clone gives the copy its own
 * output format so the two can be changed independently, and equals compares the same six
 * settings.
 */
package cn.valleria.pinyin.model.handler;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉语拼音的格式定义，该类的extension相当于与HanyuPinyinOutputFormat
 */
public class KKPinyinFormat implements Cloneable, Serializable {

    /**
     * Serialized instances stay readable only while this value is left unchanged.
     */
    public static final long serialVersionUID = 1;
    private HanyuPinyinOutputFormat outputFormat;
    //是否显示多音字
    private boolean usePolytone = true;
    //是否显示汉字
    private boolean useHanzi = true;
    //是否用大写拼音
    private boolean useCapital = false;

    /**
     * Defaults to lowercase letters, tone marks over the vowels, and ü written as the Unicode
     * character.
     */
    public KKPinyinFormat() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);

        setOutputFormat(format);
    }

    /**
     * No default field data is written, so the stream holds only these raw values, and readObject
     * must read them in exactly this order. Because useCapital is written last, readObject can
     * fall back to false when a stream ends before it.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeBoolean(useHanzi);
        oos.writeBoolean(usePolytone);
        oos.writeUTF(outputFormat.getCaseType().getName());
        oos.writeUTF(outputFormat.getToneType().getName());
        oos.writeUTF(outputFormat.getVCharType().getName());
        oos.writeBoolean(useCapital);
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        useHanzi = ois.readBoolean();
        usePolytone = ois.readBoolean();

        // Deserialization skips this class's constructor and field initialisers, so outputFormat
        // starts null here and gets the library's default settings until the names below override
        // them.
        if (outputFormat == null) {
            outputFormat = new HanyuPinyinOutputFormat();
        }

        String casename = ois.readUTF();
        String tonename = ois.readUTF();
        String vcharname = ois.readUTF();


        if (casename != null) {
            HanyuPinyinCaseType[] casearr = new HanyuPinyinCaseType[]{
                    HanyuPinyinCaseType.LOWERCASE,
                    HanyuPinyinCaseType.UPPERCASE,
            };

            // A name that matches none of the listed constants leaves the setting at the fresh
            // format's default.
            for (int i = 0; i < casearr.length; ++i) {
                HanyuPinyinCaseType casetype = casearr[i];
                if (casename.equals(casetype.getName())) {
                    outputFormat.setCaseType(casetype);
                    break;
                }
            }
        }

        if (tonename != null) {
            HanyuPinyinToneType[] tonearr = new HanyuPinyinToneType[]{
                    HanyuPinyinToneType.WITH_TONE_MARK,
                    HanyuPinyinToneType.WITH_TONE_NUMBER,
                    HanyuPinyinToneType.WITHOUT_TONE,
            };

            for (int i = 0; i < tonearr.length; ++i) {
                HanyuPinyinToneType tonetype = tonearr[i];
                if (tonename.equals(tonetype.getName())) {
                    outputFormat.setToneType(tonetype);
                    break;
                }
            }
        }

        if (vcharname != null) {
            HanyuPinyinVCharType[] vchararr = new HanyuPinyinVCharType[]{
                    HanyuPinyinVCharType.WITH_U_AND_COLON,
                    HanyuPinyinVCharType.WITH_U_UNICODE,
                    HanyuPinyinVCharType.WITH_V,
            };

            for (int i = 0; i < vchararr.length; ++i) {
                HanyuPinyinVCharType vchartype = vchararr[i];
                if (vcharname.equals(vchartype.getName())) {
                    outputFormat.setVCharType(vchartype);
                    break;
                }
            }
        }

        // If the stream ends before this boolean, the EOFException is caught and uppercase output
        // is switched off.
        try {
            useCapital = ois.readBoolean();
        } catch (EOFException e) {
            useCapital = false;
        }

    }

    @Override
    public boolean equals(Object o) {
        boolean ret = false;

        if (o instanceof KKPinyinFormat) {
            KKPinyinFormat other = (KKPinyinFormat)o;
            // Format types are compared by identity. Deserialized instances still compare equal
            // because readObject assigns the library's shared constants, not new objects. A null
            // argument fails instanceof and gives false.
            if (this.outputFormat.getCaseType() == other.outputFormat.getCaseType()
                    && this.outputFormat.getToneType() == other.outputFormat.getToneType()
                    && this.outputFormat.getVCharType() == other.outputFormat.getVCharType()
                    && this.useHanzi == other.useHanzi
                    && this.usePolytone == other.usePolytone
                    && this.useCapital == other.useCapital) {
                ret = true;
            }
        }

        return ret;
    }

    @Override
    public Object clone() {
        KKPinyinFormat newInstance = null;
        try {
            // super.clone copies the three booleans but shares the outputFormat reference.
            newInstance = (KKPinyinFormat) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable is implemented, so this cannot happen
        }

        // shallow copy not workable
        newInstance.outputFormat = new HanyuPinyinOutputFormat();
        // A fresh format is rebuilt from the three type values, so setters called on the clone's
        // format do not alter the original.
        newInstance.outputFormat.setCaseType(this.outputFormat.getCaseType());
        newInstance.outputFormat.setToneType(this.outputFormat.getToneType());
        newInstance.outputFormat.setVCharType(this.outputFormat.getVCharType());

        return newInstance;
    }

// getters and setters

    public HanyuPinyinOutputFormat getOutputFormat() {
        return outputFormat;
    }

    /**
     * Keeps the given object itself rather than a copy, so later changes made through that
     * reference alter this format. equals, clone and writeObject dereference it, so it is expected
     * to be non-null.
     */
    public void setOutputFormat(HanyuPinyinOutputFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    public boolean isUsePolytone() {
        return usePolytone;
    }

    public void setUsePolytone(boolean usePolytone) {
        this.usePolytone = usePolytone;
    }

    public boolean isUseHanzi() {
        return useHanzi;
    }

    public void setUseHanzi(boolean useHanzi) {
        this.useHanzi = useHanzi;
    }

    public boolean isUseCapital() {
        return useCapital;
    }

    public void setUseCapital(boolean useCapital) {
        this.useCapital = useCapital;
    }
}
