/*
 * Hosts the main screen: a toolbar, a four-page ViewPager and a bottom tab bar kept in step with
 * it. onCreateView binds the views, sets up the toolbar and initializes the shared image loader.
 * It then builds the pages and tabs and registers for EventBus events, and onDestroyView
 * unregisters. Tab taps move the pager, and pager swipes move the selected tab. A
 * RequestQueryEvent switches to the first page and hands its text to the query fragment, which is
 * fetched from the pager adapter.
 */
package cn.valleria.pinyin.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.discovery.dictionaries.pyletter.PinyinListFragment;
import cn.valleria.kkcore.utils.ChannelHelper;
import cn.valleria.kkcore.view.KKFragmentPagerAdapter;
import cn.valleria.pinyin.R;
import cn.valleria.pinyin.controller.discovery.DiscoveryController;
import cn.valleria.pinyin.fragment.more.MoreFragment;
import cn.valleria.pinyin.fragment.query.PinyinQueryFragment;
import cn.valleria.pinyin.model.entity.PyQuery;
import cn.valleria.pinyin.model.event.RequestQueryEvent;

import com.blankj.utilcode.util.AppUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.TabEntity;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.typeface.IIcon;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends SupportFragment implements Toolbar.OnMenuItemClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.pager) ViewPager viewPager;
    @BindView(R.id.bottom_tab_layout) CommonTabLayout tabLayout;
    @BindColor(R.color.toolbar_text) int toolbarTextColor;

    /**
     * Created in setupTabs. getPinyinQueryController reads fragments back from it, so it is null
     * until the view has been built.
     */
    private KKFragmentPagerAdapter pagerAdapter;

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);

        // Only when ChannelHelper says so, the window is set not to adjust when the soft keyboard
        // opens.
        if (ChannelHelper.useSoftInputAdjustNothing(_mActivity)) {
            _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(AppUtils.getAppName());
        toolbar.setTitleTextColor(toolbarTextColor);
        toolbar.setOnMenuItemClickListener(this);

        // ImageLoader is a singleton. Initializing it here makes it usable by other screens, such
        // as the logo in AboutFragment's header.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(_mActivity).build();
        ImageLoader.getInstance().init(config);

        setupTabs();
        // Registered last, after the pager and adapter exist, because onRequestQueryEvent uses
        // both.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView. Events stop arriving before the bound views
        // go away, and a recreated view can register again without a duplicate subscription.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread because it changes the pager and a text view. Events with no
     * query are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestQueryEvent(RequestQueryEvent event) {
        PyQuery query = event.getQuery();
        if (query != null) {
            // Jumps without animation to page 0, which holds PinyinQueryFragment in setupTabs.
            viewPager.setCurrentItem(0, false);
            getPinyinQueryController().setText(query.getContent());
        }
    }

    private void setupTabs() {
        // Titles, fragment classes and icons are matched by index, so reordering one list means
        // reordering the others. getPinyinQueryController also assumes the query fragment stays
        // first.
        List<String> tabTitles = Arrays.asList(
                "汉字查拼音", "发现","拼音查汉字", "更多"
        );
        List<Class<?>> fragmentClazzs = Arrays.asList(
                PinyinQueryFragment.class,
                DiscoveryController.class,
                PinyinListFragment.class,
                MoreFragment.class
        );
        pagerAdapter = new KKFragmentPagerAdapter(getChildFragmentManager(), tabTitles, fragmentClazzs);
        viewPager.setAdapter(pagerAdapter);
        // With four pages the limit is 3, so every page is kept rather than destroyed while off
        // screen.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        viewPager.addOnPageChangeListener(this);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        int tintColor = ContextCompat.getColor(_mActivity, R.color.kk_tabBlue);
        IIcon[] icons = {
                GoogleMaterial.Icon.gmd_search,
                GoogleMaterial.Icon.gmd_camera,
                FontAwesome.Icon.faw_font,
                GoogleMaterial.Icon.gmd_more_horiz
        };
        for (int i = 0; i < tabTitles.size(); ++i) {
            // Each tab gets two icons: the blue tint when selected, and the tab layout's
            // unselected text color otherwise.
            Drawable selected = new IconicsDrawable(_mActivity, icons[i]).actionBar().color(tintColor);
            Drawable unselected = new IconicsDrawable(_mActivity, icons[i]).actionBar().color(tabLayout.getTextUnselectColor());
            TabEntity tabEntity = new TabEntity(tabTitles.get(i), selected, unselected);
            tabEntities.add(tabEntity);
        }
        tabLayout.setTextSelectColor(tintColor);
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap switches pages without animation. The resulting onPageSelected then
                // sets the same tab again.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Starts on the first tab to match the pager's default page.
        tabLayout.setCurrentTab(0);
    }

    public PinyinQueryFragment getPinyinQueryController() {
        // The cast holds only while PinyinQueryFragment stays at index 0 of fragmentClazzs.
        return (PinyinQueryFragment) pagerAdapter.getFragmentAtPosition(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the bottom bar in step when the user swipes between pages.
        tabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // Toolbar's item on-click
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false, so menu clicks are reported as not handled.
        return false;
    }
}
