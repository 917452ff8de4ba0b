/*
 * Builds a cached, sectioned list of pinyin-letter entries for an indexable list. For each letter
 * a to z it queries the data source, appends the non-empty results to one flat list, and records
 * each section's title and the offset of its first row in that list. The result is computed on the
 * first getPyListLoadResult call and the same object is returned afterwards.
 */
package cn.valleria.discovery.dictionaries.pyletter;

import java.util.ArrayList;
import java.util.List;

class PyListLoader {
    private PyListLoadResult pyListLoadResult;
    private PyLetterDataSource pyLetterDataSource;
    private static final String[] LETTERS = new String[] {
            "a", "b", "c", "d", "e", "f", "g",
            "h", "i", "j", "k", "l", "m", "n",
            "o", "p", "q", "r", "s", "t", "u",
            "v", "w", "x", "y", "z"};

    public PyListLoader(PyLetterDataSource dataSource) {
        this.pyLetterDataSource = dataSource;
    }

    public PyListLoadResult getPyListLoadResult() {
        // Loads once with a per-letter cap of 10000; later calls return the same object, so
        // changes in the data source after the first call are not seen.
        if (this.pyListLoadResult == null) {
            this.pyListLoadResult = loadPyLettersForEachLetter(10000);
        }
        return this.pyListLoadResult;
    }

    private PyListLoadResult loadPyLettersForEachLetter(int limit) {
        PyListLoadResult result = new PyListLoadResult();

        List<String> titles = new ArrayList<>(LETTERS.length);
        result.loadedPyLetters = new ArrayList<>(30);
        result.loadedSectionFirstRowPositions = new ArrayList<>(LETTERS.length);

        String letter;
        List<? extends PyLetterEntity> pyLetters;

        for (int i = 0; i < LETTERS.length; i++) {
            letter = LETTERS[i];

            pyLetters = this.pyLetterDataSource.loadPyLettersEqual(letter, limit);
            // Letters with no entries get no section, which keeps titles and first-row positions
            // index-aligned.
            if (pyLetters.size() == 0) {
                continue;
            }

            // The offset is the flat list's size before appending: 3 'a' rows then 5 'b' rows give
            // positions 0 and 3.
            result.loadedSectionFirstRowPositions.add(result.loadedPyLetters.size());
            result.loadedPyLetters.addAll(pyLetters);
            titles.add(letter);
        }

        result.loadedSectionTitles = titles.toArray(new String[titles.size()]);
        return result;
    }

    public class PyListLoadResult {

        public List<PyLetterEntity> loadedPyLetters;
        public List<Integer> loadedSectionFirstRowPositions;
        public String[] loadedSectionTitles;

    }
}
