/*
 * Shows one polyphonic character's readings on the shared search layout with its search box
 * hidden. The character comes from the "Polytone" argument, and a source is made from
 * DictionaryRegister each time the view is created. Each reading's buildItemDetail becomes one
 * plain list row.
 */
package cn.valleria.discovery.dictionaries;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.valleria.kkcore.app.KKBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Every reading of the polyphonic character passed as "Polytone".
 */
public class PolytoneDetailFragment extends KKBaseFragment {

    public static PolytoneDetailFragment newInstance(Bundle args) {
        PolytoneDetailFragment fragment = new PolytoneDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dict_search, container, false);
        // The layout is reused only for its list, so the unused search box is hidden.
        view.findViewById(R.id.dict_search_editText).setVisibility(View.GONE);

        DuoyinziEntity polytone = (DuoyinziEntity) getArguments().getSerializable("Polytone");
        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle(polytone.getHanzi());

        PolytoneDataSource dataSource = (PolytoneDataSource) DictionaryRegister.newDataSource("PolytoneDataSource", _mActivity);
        // Readings are queried by the character text, not taken from the passed entity.
        List<? extends DuoyinziEntity> readings = dataSource.queryPolytoneHanziEqual(polytone.getHanzi());
        List<String> rows = new ArrayList<>(readings.size());
        for (int i = 0; i < readings.size(); i++) {
            rows.add(readings.get(i).buildItemDetail());
        }
        ListView listView = (ListView) view.findViewById(R.id.dict_search_listView);
        // Rows are plain strings in a one-line built-in row, and no tap handling is set.
        listView.setAdapter(new ArrayAdapter<String>(_mActivity, android.R.layout.simple_list_item_1, rows));
        return attachToSwipeBack(view);
    }
}
