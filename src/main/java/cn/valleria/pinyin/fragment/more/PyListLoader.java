/*
 * Builds a sectioned alphabetical list of PyLetter rows: one database query per letter a–z,
 * ordered by Sort, merged into one flat list. Each non-empty letter becomes a section title,
 * paired with the flat-list index where its rows start. The result is computed on first request
 * and reused afterwards.
 */
package cn.valleria.pinyin.fragment.more;

import cn.valleria.greendao.gen.PyLetterDao;
import cn.valleria.pinyin.model.entity.PyLetter;

import java.util.ArrayList;
import java.util.List;

class PyListLoader {
	/**
	 * Fixed section order; letters are queried in this sequence.
	 */
	private static final String[] LETTERS = new String[] {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
														"k", "l", "m", "n", "o", "p", "q", "r", "s", "t",
														"u", "v", "w", "x", "y", "z"};
	
	/**
	 * loadedSectionTitles[k] and loadedSectionFirstRowPositions.get(k) describe the same section.
	 */
	public class PyListLoadResult {
		public String[] loadedSectionTitles;
		public List<Integer> loadedSectionFirstRowPositions;
		public List<PyLetter> loadedPyLetters;
	}
	
	private PyLetterDao pyLetterDao;
	private PyListLoadResult pyListLoadResult;
	
	public PyListLoader(PyLetterDao dao) {
		pyLetterDao = dao;
	}


	public PyListLoadResult getPyListLoadResult() {
		if (pyListLoadResult == null) {
			// Caps each letter at 10000 rows.
			pyListLoadResult = loadPyLettersForEachLetter(10000);
		}

		return pyListLoadResult;
	}

	private PyListLoadResult loadPyLettersForEachLetter(int limit) {
		PyListLoadResult result = new PyListLoadResult();
		List<String> titles = new ArrayList<>(LETTERS.length);
		result.loadedPyLetters = new ArrayList<>(30);
		result.loadedSectionFirstRowPositions = new ArrayList<>(LETTERS.length);
		
		for (int i = 0; i < LETTERS.length; i++) {
			String letter = LETTERS[i];
			List<PyLetter> pyLetters = pyLetterDao.queryBuilder().
					where(PyLetterDao.Properties.Letter.eq(letter))
					.limit(limit)
					.orderAsc(PyLetterDao.Properties.Sort)
					.list();

			// Empty letters add neither a title nor a position, keeping both aligned; if "a" has 3
			// rows, "b" none and "c" 2, titles are [a, c] and positions [0, 3].
			if (pyLetters.size() == 0) continue;
			// Recorded before addAll, so it is the index of the section's first row.
			result.loadedSectionFirstRowPositions.add(result.loadedPyLetters.size());
			result.loadedPyLetters.addAll(pyLetters);
			titles.add(letter);
		}

		result.loadedSectionTitles = titles.toArray(new String[titles.size()]);
		return result;
	}
	
}
