/*
 * Abstracts fetching pinyin-letter entries whose letter equals a given one, capped at a limit.
 */
package cn.valleria.discovery.dictionaries.pyletter;

import java.util.List;

public interface PyLetterDataSource {
    List<? extends PyLetterEntity> loadPyLettersEqual(String letter, int limit);
}
