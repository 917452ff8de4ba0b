/*
 * Keeps a most-recent-first list of PyQuery items, capped at 80, and after each change made
 * through its methods it writes the whole list by Java serialization to a private app file. The
 * constructor loads that file. If the file is missing or unreadable, it reads the list from a
 * DiskLruCache entry in the cache directory instead, and on success writes the list to the file
 * and deletes the entry. getHistoryItems returns the live list, so edits made directly to it are
 * saved only with the next add, remove or clear.
 */
package cn.valleria.pinyin.model.history;

import android.content.Context;

import cn.valleria.pinyin.model.entity.PyQuery;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;
import java.util.List;

public class PyQueryHistoryCache {
    private Context context;
    private List<PyQuery> historyItems;

    private static final int MAX_HISTORY_ITEM_COUNT = 80;
    private static final String CACHE_KEY_HISTORY_ITEMS = "pyqueryhistorycache-items";

    private static final String SAVE_FILE_NAME = "PyQueryHistoryCache.o";

    public PyQueryHistoryCache(Context context) {
        historyItems = new LinkedList<PyQuery>();
        this.context = context;
        load();
    }

    public List<PyQuery> getHistoryItems() {
        return historyItems;
    }

    /**
     * An equal item already at the front means nothing changes and nothing is saved. Otherwise an
     * equal copy elsewhere is removed and the item moves to the front, keeping each query once.
     * For example, adding B to [A, B, C] gives [B, A, C]. Matching relies on PyQuery.equals.
     */
    public void addHistoryItem(PyQuery pyQuery) {
        if (historyItems.size() > 0) {
            PyQuery first = historyItems.get(0);
            if (first.equals(pyQuery)) {
                return;
            }
        }
        int existIndex = historyItems.indexOf(pyQuery);
        if (existIndex != -1) {
            historyItems.remove(existIndex);
        }
        historyItems.add(0, pyQuery);

        // The oldest entries are dropped from the tail until at most 80 remain.
        while (historyItems.size() > MAX_HISTORY_ITEM_COUNT) {
            historyItems.remove(historyItems.size() - 1);
        }
        save();
    }

    private void load() {
        List<PyQuery> successHistory = null;
        try (FileInputStream fis = context.openFileInput(SAVE_FILE_NAME);
             ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(fis))) {
            successHistory = (List<PyQuery>) ois.readObject();
        } catch (FileNotFoundException fe) {
            // handled in finally
        } catch (IOException e) {
            // handled in finally
        } catch (ClassNotFoundException e) {
            // handled in finally
        } finally {
            // Any failure leaves successHistory null and falls back to the DiskLruCache entry, so
            // the list stays empty if both sources fail.
            if (successHistory != null) {
                historyItems = successHistory;
            } else {
                loadFromLegacyCache();
            }
        }
    }

    private void loadFromLegacyCache() {
        try {
            File cacheDir = context.getCacheDir();
            DiskLruCache cache = null;
            DiskLruCache.Snapshot snapshot = null;
            try {
                // Opens cache version 0 with one value per entry and a 2 MB limit. If open fails,
                // snapshot stays null and nothing is read.
                cache = DiskLruCache.open(cacheDir, 0, 1, 2 * 1024 * 1024);
                snapshot = cache.get(CACHE_KEY_HISTORY_ITEMS);
            } catch (IOException e) {

            }
            if (snapshot != null) {
                ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(snapshot.getInputStream(0)));
                historyItems = (List<PyQuery>) ois.readObject();

                ois.close();
                // The list is saved to the file before the cache entry is removed, so if the
                // removal fails the data still exists in one of the two places.
                save();
                cache.remove(CACHE_KEY_HISTORY_ITEMS);
            }
            if (cache != null) {
                cache.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void save() {
        try (FileOutputStream fos = context.openFileOutput(SAVE_FILE_NAME, Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(fos))) {
            oos.writeObject(historyItems);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void clearAll() {
        this.historyItems.clear();
        save();
    }

    public void removeHistoryItemAtIndex(int index){
        // An index outside the list throws IndexOutOfBoundsException before anything is saved.
        this.historyItems.remove(index);
        save();
    }
}
