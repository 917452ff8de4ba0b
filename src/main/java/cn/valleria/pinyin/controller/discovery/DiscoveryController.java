/*
 * Once the view is inflated, builds one widget per card, each holding the parent fragment, and
 * connects each widget to its card by id. Fresh widgets are built every time the view is created.
 */
package cn.valleria.pinyin.controller.discovery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.valleria.pinyin.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The discovery tab: a scrolling column of widget cards. The widgets start their detail screens
 * on the parent MainFragment, so those screens cover the whole tab bar.
 */
public class DiscoveryController extends SupportFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discovery, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The widgets get the parent rather than this fragment; when this fragment has no parent,
        // they get null.
        Fragment parent = getParentFragment();
        setupWidget(view, new HanziWidget(parent), R.id.discovery_hanzi_widget);
        setupWidget(view, new IdiomWidget(parent), R.id.discovery_idiom_widget);
        setupWidget(view, new PolytoneWidget(parent), R.id.discovery_polytone_widget);
        setupWidget(view, new ProverbWidget(parent), R.id.discovery_proverb_widget);
        setupWidget(view, new BrainWidget(parent), R.id.discovery_brain_widget);
        setupWidget(view, new TwisterWidget(parent), R.id.discovery_twister_widget);
    }

    /**
     * The id is set before the widget gets its view. The cast needs each card in the layout to be
     * a DiscoveryWidgetView, and an id not in the layout hands the widget a null view.
     */
    private void setupWidget(View view, DiscoveryWidget widget, int viewResId) {
        widget.setViewResId(viewResId);
        widget.onViewCreated((DiscoveryWidgetView) view.findViewById(viewResId));
    }
}
