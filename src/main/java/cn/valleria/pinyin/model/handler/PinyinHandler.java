/*
 * Turns a string into annotated pinyin text for display. Each character is looked up with pinyin4j
 * using the format's output settings. When characters are shown, output looks like 好(hǎo,hào)
 * followed by a space, and each such group gets a clickable span and a colour span. Characters
 * without pinyin are copied through bare when characters are shown, and dropped otherwise.
 */
package cn.valleria.pinyin.model.handler;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.valleria.kkcore.view.CharacterClickableSpan;
import cn.valleria.pinyin.R;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinHandler {
    public static SpannableString pinyin4Text(Context context, String text, KKPinyinFormat kkformat,
                                              CharacterClickableSpan.OnCharacterClickListener listener) {
        SpannableString pinyinText;
        if (text != null && text.length() != 0) {
            List<CharacterClickableSpan> spans = new ArrayList<>(text.length());
            StringBuilder sb = new StringBuilder();
            // start and end bound the character plus its bracketed readings. They stay -1 when
            // characters are hidden, so that mode produces no clickable spans.
            int start = -1;
            int end = -1;
            for (int i = 0; i < text.length(); ++i) {
                char c = text.charAt(i);
                if (kkformat.isUseHanzi()) {
                    start = sb.length();
                    sb.append(c);
                }
                String[] pychs = null;
                try {
                    // The character has already been appended by this point, so a character whose
                    // conversion throws stays in the output without readings.
                    pychs = PinyinHelper.toHanyuPinyinStringArray(c, kkformat.getOutputFormat());
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // 这种字符进行拼音转码的时候出错了，直接忽略
                    continue;
                }
                // A null or empty result means the character has no pinyin, and nothing is added
                // after it.
                if (pychs != null && pychs.length != 0) {
                    if (kkformat.isUseHanzi()) {
                        sb.append("(");
                    }

                    for (int t = 0; t < pychs.length; ++t) {
                        if (t != 0) {
                            sb.append(",");
                        }

                        String pytext = pychs[t];
                        if (kkformat.isUseCapital()) {
                            pytext = pytext.toUpperCase();
                        }

                        sb.append(pytext);
                        // With polytone off, only the first reading is kept.
                        if (!kkformat.isUsePolytone()) {
                            break;
                        }
                    }

                    if (kkformat.isUseHanzi()) {
                        sb.append(")");
                        end = sb.length();
                    }
                    sb.append(" ");
                    if (start != -1 && end != -1) {

                        // Example with "好" and all readings shown: the builder holds "好(hǎo,hào)
                        // ", start is 0 and end is 10, so the span covers everything except the
                        // trailing space.
                        CharacterClickableSpan span = new CharacterClickableSpan(context, start, end, c);
                        span.setListener(listener);
                        spans.add(span);
                    }
                }
                start = -1;
                end = -1;
            }
            pinyinText = new SpannableString(sb.toString());

            for (int t = 0; t < spans.size(); ++t) {
                CharacterClickableSpan span = spans.get(t);
                // Both spans cover the same range. EXCLUSIVE_EXCLUSIVE keeps text inserted at
                // either edge out of the span.
                pinyinText.setSpan(span, span.getStartIndex(), span.getEndIndex(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context,
                        R.color.pinyin_clickable_span));
                pinyinText.setSpan(colorSpan, span.getStartIndex(), span.getEndIndex(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            // A null or empty input gives an empty SpannableString, and the context, format and
            // listener go unused.
            pinyinText = new SpannableString("");
        }

        return pinyinText;
    }
}
