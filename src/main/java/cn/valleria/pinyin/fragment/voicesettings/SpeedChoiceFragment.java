/*
 * Lets the user pick a reading speed from a list and hear each speed in a spoken sample. It
 * follows the same flow as the voice chooser, but uses the synthesizer's SPEED parameter and the
 * sSpeedValues and sSpeedValueTexts lists. The starting speed comes from the arguments. A new pick
 * is applied to the synthesizer and previewed right away, and Save is enabled only while the pick
 * differs from the start. Save returns the value with result code 100. Leaving without saving
 * resets SPEED to the starting value.
 */
package cn.valleria.pinyin.fragment.voicesettings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.pinyin.R;
import cn.valleria.pinyin.model.base.AppSettings;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;

public class SpeedChoiceFragment extends KKBaseFragment
    implements AdapterView.OnItemClickListener, Toolbar.OnMenuItemClickListener {
    public final static int INTENT_RESULT_CODE_SAVE = 100;

    public final static String INTENT_SPEED_VALUE = "speedValue";
    /**
     * Has the same text as INTENT_SPEED_VALUE, but the two sit in separate bundles, arguments and
     * result, so they do not clash.
     */
    public final static String INTENT_RESULT_SPEED_VALUE = "speedValue";

    private ListView speedListView;
    private SpeechSynthesizer speechSynthesizer;
    /**
     * Speed string the screen opened with. Save is compared against it, and the unsaved-exit
     * restore uses it.
     */
    private String selectedSpeed;
    private int selectingSpeedIndex;
    private MenuItem saveMenuItem;
    private boolean hasSaved = false;

    public static SpeedChoiceFragment newInstance(Bundle args) {
        SpeedChoiceFragment fragment = new SpeedChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed_choice, container, false);
        ButterKnife.bind(this, view);

        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle("朗读速度");
        mToolbar.inflateMenu(R.menu.menu_save);
        setupMenu(mToolbar.getMenu());
        mToolbar.setOnMenuItemClickListener(this);

        speechSynthesizer = SpeechSynthesizer.createSynthesizer(_mActivity, null);
        selectedSpeed = getArguments().getString(INTENT_SPEED_VALUE);
        // Stays -1 when the starting speed is missing from sSpeedValues, so any first click then
        // counts as a change.
        selectingSpeedIndex = AppSettings.sSpeedValues.indexOf(selectedSpeed);

        setupListView(view);

        return attachToSwipeBack(view);
    }

    private void setupListView(View view) {
        speedListView = (ListView) view.findViewById(R.id.speed_choice_listView);

        // Labels come from sSpeedValueTexts while the values come from sSpeedValues by the same
        // position, so the two lists must line up.
        ArrayAdapter adapter = new ArrayAdapter<>(_mActivity,
                android.R.layout.simple_list_item_multiple_choice, AppSettings.sSpeedValueTexts);
        speedListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        speedListView.setAdapter(adapter);
        speedListView.setItemChecked(selectingSpeedIndex, true);

        speedListView.setOnItemClickListener(this);
        speedListView.setDividerHeight(1);
    }

    @Override
    public void onDestroyView() {
        if (speechSynthesizer.isSpeaking()) {
            speechSynthesizer.stopSpeaking();
        }
        // Restore the original speed if the choice was changed but not saved
        if (!hasSaved && saveMenuItem.isEnabled()) {
            speechSynthesizer.setParameter(SpeechConstant.SPEED, selectedSpeed);
        }
        speechSynthesizer = null;
        super.onDestroyView();
    }

    public void setupMenu(Menu menu) {
        saveMenuItem = menu.findItem(R.id.action_save);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a different row triggers an update. Picking the starting row again disables Save,
        // because its value then equals selectedSpeed ignoring case.
        if (selectingSpeedIndex != position) {
            selectingSpeedIndex = position;
            String updatedSpeedValue = AppSettings.sSpeedValues.get(selectingSpeedIndex);
            saveMenuItem.setEnabled(!updatedSpeedValue.equalsIgnoreCase(selectedSpeed));
            // Ends any sample still playing before the new speed is set and the sentence is spoken
            // again.
            speechSynthesizer.stopSpeaking();
            speechSynthesizer.setParameter(SpeechConstant.SPEED, updatedSpeedValue);
            speechSynthesizer.startSpeaking("你好，很高兴认识你。欢迎和我一起学习汉语拼音。", null);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = true;

        if (item.getItemId() == R.id.action_save) {
            // Marks the exit as saved before pop, so onDestroyView does not undo the chosen speed.
            hasSaved = true;
            String selectingSpeedValue = AppSettings.sSpeedValues.get(selectingSpeedIndex);
            Bundle bundle = new Bundle();
            bundle.putString(INTENT_RESULT_SPEED_VALUE, selectingSpeedValue);
            setFragmentResult(INTENT_RESULT_CODE_SAVE, bundle);

            pop();

        } else {
            // Other menu items are reported as unhandled.
            handled = false;
        }

        return handled;
    }
}
