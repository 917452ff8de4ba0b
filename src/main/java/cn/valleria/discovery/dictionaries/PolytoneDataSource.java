/*
 * PolytoneListFragment calls the letter query with a limit of 1000 and the search query with the
 * trimmed typed text. The detail page uses the character query.
 */
package cn.valleria.discovery.dictionaries;

import java.util.List;

/**
 * Polyphonic character lookups: by index letter, by character and by a search text.
 */
public interface PolytoneDataSource {
    List<? extends DuoyinziEntity> queryPolytoneLetterEqual(String letter, int limit);

    List<? extends DuoyinziEntity> queryPolytoneHanziEqual(String hanzi);

    List<? extends DuoyinziEntity> queryPolytoneLike(String searchText);
}
