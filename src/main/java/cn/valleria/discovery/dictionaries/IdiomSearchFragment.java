/*
 * Gets its data source from DictionaryRegister under "IdiomDataSource" in onCreate, before the
 * base view setup needs it. Without a loadPage override, the base adds no rows while the search
 * box is empty.
 */
package cn.valleria.discovery.dictionaries;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Idiom search by title or pinyin; a row opens the idiom's detail page.
 */
public class IdiomSearchFragment extends SearchListFragment<IdiomEntity> {
    private IdiomDataSource dataSource;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSource = (IdiomDataSource) DictionaryRegister.newDataSource("IdiomDataSource", _mActivity);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hook runs after super, so the fragment's search box and list already exist when the
        // source receives it.
        dataSource.didIdiomSearchFragmentViewCreated(this);
    }

    @Override
    protected String titleText() {
        return "成语词典";
    }

    @Override
    protected List<? extends IdiomEntity> search(String text) {
        // Typing "一心" queries "%一心%".
        return dataSource.queryIdiomLike("%" + text + "%");
    }

    @Override
    protected void bindRow(IdiomEntity item, TextView titleTextView, TextView detailTextView) {
        titleTextView.setText(item.getTitle());
        detailTextView.setText(item.getPronounce());
    }

    @Override
    protected void didItemClicked(IdiomEntity item) {
        Bundle b = new Bundle();
        // The entity goes in whole, as a Serializable argument under the detail page's key.
        b.putSerializable(IdiomDetailFragment.ARGUMENT_IDIOM_KEY, item);
        start(IdiomDetailFragment.newInstance(b));
    }
}
