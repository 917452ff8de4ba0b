/*
 * Turns the query screen's reference cells into navigation. setupViewModel binds the annotated
 * proverb and brain handlers, then attaches a click listener to each of six other cells that
 * starts a fragment of its paired class. Proverb and brain both open AskListFragment, telling it
 * which item handler to use through an argument, and then log an analytics click event. All
 * navigation goes through the weak references held by BaseViewHandler.
 */
package cn.valleria.pinyin.fragment.query;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valleria.discovery.ask.AskListFragment;
import cn.valleria.discovery.ask.BrainItemHandler;
import cn.valleria.discovery.ask.ProverItemHandler;
import cn.valleria.discovery.dictionaries.IdiomSearchFragment;
import cn.valleria.discovery.dictionaries.PolytoneListFragment;
import cn.valleria.discovery.dictionaries.TermSearchFragment;
import cn.valleria.discovery.dictionaries.ZidianSearchFragment;
import cn.valleria.discovery.dictionaries.twister.TwisterListFragment;
import cn.valleria.kkcore.app.KKBaseActivity;
import cn.valleria.kkcore.view.KKListViewCell;
import cn.valleria.lettertable.LetterListFragment;
import cn.valleria.pinyin.R;
import cn.valleria.pinyin.model.vm.BaseViewHandler;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

public class QueryCellHandler extends BaseViewHandler {

    public QueryCellHandler(Activity activity, SupportFragment fragment) {
        super(activity, fragment);
    }

    @Override
    public void setupViewModel(View contentView) {
        super.setupViewModel(contentView);

        ButterKnife.bind(this, contentView);

        // Runs after ButterKnife.bind, so the proverb and brain cells already have their
        // listeners.
        setupSearchCells(contentView);
    }

    /**
     * 谚语
     */
    @OnClick(R.id.pinyin_query_proverb)
    void didProverbCellClicked() {
        AskListFragment ask = new AskListFragment();
        Bundle b = new Bundle();
        // AskListFragment reads this class under the "ArgumentHandlerClass" key. The brain handler
        // below differs only in the class it passes.
        b.putSerializable("ArgumentHandlerClass", ProverItemHandler.class);
        ask.setArguments(b);

        // get() returns null once the fragment has been collected, and it is used here without a
        // check.
        SupportFragment f = fragmentWeakReference.get();
        f.start(ask);

        // Unlike the six search cells, these are not gated by canLoadData.
        logClickEvent(ProverItemHandler.class.getSimpleName());
    }

    /**
     * 脑筋急转弯
     */
    @OnClick(R.id.pinyin_query_brain)
    void didBrainCellClicked() {
        AskListFragment ask = new AskListFragment();
        Bundle b = new Bundle();
        b.putSerializable("ArgumentHandlerClass", BrainItemHandler.class);
        ask.setArguments(b);

        SupportFragment f = fragmentWeakReference.get();
        f.start(ask);

        logClickEvent(BrainItemHandler.class.getSimpleName());
    }

    private void logClickEvent(String className) {
        HashMap<String, String> ps = new HashMap<>();
        ps.put("class", className);
        // Sends the handler's simple class name under the "class" key with the EventReferenceClick
        // event.
        MobclickAgent.onEvent(fragmentWeakReference.get().getActivity(), "EventReferenceClick", ps);
    }

    private void setupSearchCells(View contentView) {
        int[] ids = new int[] {
                R.id.pinyin_query_zidian_search,
                R.id.pinyin_query_ciyu_search,
                R.id.pinyin_query_idiom_search,
                R.id.pinyin_query_polytone_list,
                R.id.pinyin_query_letter_table,
                R.id.pinyin_query_twister
        };

        // Parallel to ids by index: cell i opens clss[i]. The loop runs over ids.length, so an
        // extra id without a class would throw ArrayIndexOutOfBoundsException.
        Class[] clss = new Class[] {
                ZidianSearchFragment.class,
                TermSearchFragment.class,
                IdiomSearchFragment.class,
                PolytoneListFragment.class,
                LetterListFragment.class,
                TwisterListFragment.class
        };
        for (int i = 0; i < ids.length; i++) {
            KKListViewCell cell = (KKListViewCell)contentView.findViewById(ids[i]);
            // Copied into a per-iteration local so that each listener captures its own class.
            Class fragmentClz = clss[i];
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KKBaseActivity.canLoadData(activityWeakReference.get())) {
                        SupportFragment f = fragmentWeakReference.get();
                        try {
                            // Reflective creation needs an accessible no-argument constructor. If
                            // it fails, the stack trace is printed and nothing is started.
                            SupportFragment isf = (SupportFragment)fragmentClz.newInstance();
                            f.start(isf);
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

}
