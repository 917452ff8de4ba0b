package cn.valleria.discovery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ListAdapter;

import cn.valleria.discovery.ask.AskListFragment;
import cn.valleria.discovery.ask.BrainItemHandler;
import cn.valleria.discovery.ask.ProverItemHandler;
import cn.valleria.discovery.dictionaries.*;
import cn.valleria.discovery.dictionaries.twister.*;
import cn.valleria.pinyin.AppScreens;
import cn.valleria.pinyin.MainActivity;
import cn.valleria.pinyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.yokeyword.fragmentation.SupportFragment;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryScratchTest {

    private MainActivity main;

    private SupportFragment top() {
        java.util.List<Fragment> fs = main.getSupportFragmentManager().getFragments();
        return (SupportFragment) fs.get(fs.size() - 1);
    }

    private void show(String label) {
        AppScreens.idle();
        System.out.println("===== " + label + " top=" + top().getClass().getSimpleName());
        System.out.println(AppScreens.dump(main));
    }

    private void type(String s) {
        ((EditText) top().getView().findViewById(R.id.dict_search_editText)).setText(s);
        AppScreens.idle();
    }

    private void tap(int pos) {
        ListView lv = (ListView) top().getView().findViewById(R.id.dict_search_listView);
        lv.performItemClick(lv.getChildAt(pos), pos, lv.getItemIdAtPosition(pos));
        AppScreens.idle();
    }

    private void back() {
        main.onBackPressed();
        AppScreens.idle();
    }

    @Test
    public void screens() throws Exception {
        main = AppScreens.launch();
        SupportFragment root = top();
        System.out.println("root " + root);

        root.start(new ZidianSearchFragment());
        type("好"); show("zidian 好"); tap(0); show("zidian web"); back();
        type("hao"); show("zidian hao"); back();

        Bundle b = new Bundle(); b.putString("SearchText", "hǎo"); b.putBoolean("SearchPrecise", true);
        root.start(ZidianSearchFragment.newInstance(b)); show("zidian precise"); back();

        root.start(new TermSearchFragment()); type("中"); show("term 中"); type("zhong"); show("term zhong"); back();
        root.start(new IdiomSearchFragment()); type("一"); show("idiom"); tap(0); show("idiom detail"); back(); back();
        root.start(new PolytoneListFragment()); show("polytone a"); tap(0); show("polytone detail"); back();
        type("行"); show("polytone 行"); back();
        root.start(new TwisterListFragment()); show("twister"); tap(0); show("twister web"); back(); type("吃"); show("twister search"); back();

        AskListFragment ask = new AskListFragment();
        Bundle ab = new Bundle(); ab.putSerializable("ArgumentHandlerClass", BrainItemHandler.class); ask.setArguments(ab);
        root.start(ask); show("brain"); tap(0); show("brain revealed"); type("什么"); show("brain search"); back();
        ask = new AskListFragment();
        ab = new Bundle(); ab.putSerializable("ArgumentHandlerClass", ProverItemHandler.class); ask.setArguments(ab);
        root.start(ask); show("proverb"); back();
    }
}
