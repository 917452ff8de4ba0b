/*
 * Shows saved pinyin queries from the application's history cache in a list and lets the user
 * rerun, delete or clear them. loadHistoryItems copies each PyQuery into a title/detail map in
 * dataList, and the SimpleAdapter renders that list. List positions are used as indexes into both
 * dataList and the cache, so the two must stay in the same order. A tap posts a RequestQueryEvent
 * on the default EventBus and closes the screen, while deleting or clearing changes the cache and
 * dataList together and then refreshes through notifiyDataChanged.
 */
package cn.valleria.pinyin.fragment.query;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.R;
import cn.valleria.pinyin.model.entity.PyQuery;
import cn.valleria.pinyin.model.event.RequestQueryEvent;
import cn.valleria.pinyin.model.history.PyQueryHistoryCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryQueryFragment extends KKBaseFragment implements Toolbar.OnMenuItemClickListener {

    public static final String INTENT_RESULT_QUERY = "INTENT_RESULT_QUERY";

    //title
    public static final String ITEM_TITLE = "ItemTitle";
    //content
    public static final String ITEM_TEXT = "ItemText";

    @BindView(R.id.idiom_list_info_textview) TextView topInfoTextView;
    @BindView(R.id.idiom_list) ListView listView;

    private PyQueryHistoryCache historyCache;

    /**
     * Each map holds the query text under ITEM_TITLE and its pinyin under ITEM_TEXT. The adapter
     * keeps this list by reference, so it is cleared and refilled in place, never replaced.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

    private SimpleAdapter simpleAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query_history, container, false);
        ButterKnife.bind(this, view);

        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.title_history_list));
        mToolbar.inflateMenu(R.menu.menu_history);
        mToolbar.setOnMenuItemClickListener(this);

        // Retrieve history cache from MainApplication instance.
        MainApplication ma = (MainApplication) _mActivity.getApplicationContext();
        // The cache belongs to MainApplication, not to this fragment, so every change made here is
        // made on that shared object.
        historyCache = ma.getHistoryCache();

        // The key and id arrays are paired by position: ITEM_TITLE fills title_textView and
        // ITEM_TEXT fills detail_textView.
        simpleAdapter = new SimpleAdapter(_mActivity,dataList,//数据来源
                R.layout.pinyin_history_list_item,//item的XML实现
                //动态数组与XML文件对应的子项
                new String[] { ITEM_TITLE, ITEM_TEXT },
                //XML文件里面的的TextView ID
                new int[] { R.id.title_textView,R.id.detail_textView });

        listView.setAdapter(simpleAdapter);

        // Loading after the adapter is set lets notifiyDataChanged refresh the list and show or
        // hide the empty-list text on first display.
        loadHistoryItems();

        return attachToSwipeBack(view);
    }

    @OnItemClick(R.id.idiom_list)
    void didListViewItemClicked(AdapterView<?> adapterView, View view, int index, long id) {
        // The row position is used directly as the cache index, which relies on dataList mirroring
        // the cache order; for example, tapping row 2 reruns the third stored query.
        PyQuery query = historyCache.getHistoryItems().get(index);
        RequestQueryEvent event = new RequestQueryEvent(query);
        EventBus.getDefault().post(event);
        pop();
    }

    @OnItemLongClick(R.id.idiom_list)
    boolean didListViewItemLongClicked(AdapterView<?> adapterView, View view, final int index, long id) {
        AlertDialog.Builder adb = new AlertDialog.Builder(_mActivity);
        adb.setTitle("删除");
        adb.setMessage("是否删除该条历史记录？");
        adb.setNegativeButton("取消", null);
        adb.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The same index is removed from the cache and from dataList, so the two stay
                // aligned for later taps.
                historyCache.removeHistoryItemAtIndex(index);
                dataList.remove(index);
                notifiyDataChanged();
            }
        });
        adb.show();
        // Returning true consumes the long press, so it is not also handled as a normal item
        // click.
        return true;
    }

    public void loadHistoryItems() {
        dataList.clear();
        List<PyQuery> queries = historyCache.getHistoryItems();
        int i, size = queries.size();
        for (i = 0; i < size; i++) {
            PyQuery q = queries.get(i);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(ITEM_TITLE, q.getContent());
            map.put(ITEM_TEXT, q.getPinyinContent());
            dataList.add(map);
        }
        this.notifiyDataChanged();
    }

    private void notifiyDataChanged() {
        // The info text is visible only while the list is empty and hidden otherwise.
        topInfoTextView.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
        simpleAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only the clear-history item is handled here; any other menu id returns false.
        boolean handled = false;
        //menu
        if (menuItem.getItemId() == R.id.action_clear_history) {
            AlertDialog.Builder adb = new AlertDialog.Builder(_mActivity);
            adb.setTitle("拼音查询记录");
            adb.setMessage("是否清空历史查询记录？");
            adb.setNegativeButton("取消", null);
            adb.setPositiveButton("清空", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The cache and dataList are both emptied, and the refresh then shows the
                    // empty-list text.
                    historyCache.clearAll();
                    dataList.clear();
                    notifiyDataChanged();
                }
            });
            adb.show();
            handled = true;
        }
        return handled;
    }
}
