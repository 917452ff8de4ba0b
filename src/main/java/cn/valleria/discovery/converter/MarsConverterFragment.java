/*
 * Reuses the converter page with its own title and a table-driven convert. The table is built once
 * per process from the asset into a static map that every instance shares. Each edit then maps the
 * input char by char through it.
 */
package cn.valleria.discovery.converter;

import android.content.res.AssetManager;
import android.os.Bundle;

import cn.valleria.kkcore.utils.FileUtil;
import cn.valleria.pinyin.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts Chinese text to 火星文 as it is typed, character by character through the table in
 * the converter/mars.txt asset (lines of one character, a tab and its 火星文 form). Characters
 * not in the table pass through.
 */
public class MarsConverterFragment extends ChineseConverterFragment {

    private static Map<Character, Character> marsTable;

    /**
     * This factory is needed because the base newInstance builds a ChineseConverterFragment, not
     * this subclass.
     */
    public static MarsConverterFragment newInstance(Bundle args) {
        MarsConverterFragment fragment = new MarsConverterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.letters_mars_converter_title;
    }

    @Override
    protected String convert(String text) {
        // This runs on every edit. After the first load it is only a null check under the lock.
        Map<Character, Character> table = loadTable(_mActivity.getAssets());
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            Character mars = table.get(text.charAt(i));
            sb.append(mars != null ? mars : text.charAt(i));
        }
        return sb.toString();
    }

    /**
     * Reads the table once per process. On a read error the table stays empty and the text
     * passes through unchanged.
     */
    private static synchronized Map<Character, Character> loadTable(AssetManager assets) {
        if (marsTable == null) {
            marsTable = new HashMap<>();
            try {
                for (String line : FileUtil.loadAssetFileAsString(assets, "converter/mars.txt").split("\n")) {
                    // Each line gives its first char as the key and its third char as the value,
                    // so the tab in second place is skipped. A later line for the same key
                    // replaces an earlier one.
                    marsTable.put(line.charAt(0), line.charAt(2));
                }
            } catch (IOException ignore) {
            }
        }
        return marsTable;
    }
}
