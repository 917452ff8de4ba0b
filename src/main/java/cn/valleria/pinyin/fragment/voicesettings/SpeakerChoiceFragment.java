/*
 * Lets the user pick a speech voice from a single-choice list and hear each pick through an
 * iFlytek SpeechSynthesizer. onCreateView checks the row of the voice passed in the arguments.
 * Each click on a new row applies that voice and speaks a sample, and Save is enabled only when
 * the pick differs from the starting voice. Save returns the chosen name with result code 100 and
 * pops the screen. Leaving without saving puts the starting voice back in onDestroyView.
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

public class SpeakerChoiceFragment extends KKBaseFragment
    implements AdapterView.OnItemClickListener, Toolbar.OnMenuItemClickListener {
    public final static int INTENT_RESULT_CODE_SAVE = 100;

    public final static String INTENT_SPEAKER_NAME = "speakerName";
    public final static String INTENT_RESULT_SPEAKER_NAME = "speakerName";

    private ListView speakerListView;
    private SpeechSynthesizer speechSynthesizer;
    /**
     * Voice the screen opened with. It never changes afterwards, so Save is judged against it and
     * onDestroyView restores it.
     */
    private String selectedSpeakerName;
    /**
     * Row of the current pick. indexOf gives -1 when the starting name is not in sSpeakerNames, so
     * the first click on any row then counts as a change.
     */
    private int selectingNameIndex;
    private MenuItem saveMenuItem;
    private boolean hasSaved = false;

    public static SpeakerChoiceFragment newInstance(Bundle args) {
        SpeakerChoiceFragment fragment = new SpeakerChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speaker_choice, container, false);
        ButterKnife.bind(this, view);

        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle("演讲者");
        mToolbar.inflateMenu(R.menu.menu_save);
        setupMenu(mToolbar.getMenu());
        mToolbar.setOnMenuItemClickListener(this);

        speechSynthesizer = SpeechSynthesizer.createSynthesizer(_mActivity, null);
        selectedSpeakerName = getArguments().getString(INTENT_SPEAKER_NAME);
        selectingNameIndex = AppSettings.sSpeakerNames.indexOf(selectedSpeakerName);

        setupListView(view);

        return attachToSwipeBack(view);
    }

    private void setupListView(View view) {
        speakerListView = (ListView) view.findViewById(R.id.speaker_choice_listView);

        // Rows show sSpeakerNameTexts, but a click position indexes sSpeakerNames, so both lists
        // must keep the same length and order.
        ArrayAdapter adapter = new ArrayAdapter<>(_mActivity,
                android.R.layout.simple_list_item_multiple_choice, AppSettings.sSpeakerNameTexts);
        speakerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        speakerListView.setAdapter(adapter);
        speakerListView.setItemChecked(selectingNameIndex, true);

        speakerListView.setOnItemClickListener(this);
        speakerListView.setDividerHeight(1);
    }

    @Override
    public void onDestroyView() {
        if (speechSynthesizer.isSpeaking()) {
            speechSynthesizer.stopSpeaking();
        }
        // Restore the original speaker if the choice was changed but not saved
        if (!hasSaved && saveMenuItem.isEnabled()) {
            speechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, selectedSpeakerName);
        }
        speechSynthesizer = null;
        super.onDestroyView();
    }

    public void setupMenu(Menu menu) {
        saveMenuItem = menu.findItem(R.id.action_save);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicking the row already picked does nothing and does not replay the sample. Example:
        // opening on index 2, clicking 0 enables Save and speaks in voice 0; clicking 2 then
        // disables Save, since the names match ignoring case.
        if (selectingNameIndex != position) {
            selectingNameIndex = position;
            String updatedSpeakerName = AppSettings.sSpeakerNames.get(selectingNameIndex);
            saveMenuItem.setEnabled(!updatedSpeakerName.equalsIgnoreCase(selectedSpeakerName));
            // Stopping first ends any earlier sample, so the new voice is heard from the start of
            // the sentence.
            speechSynthesizer.stopSpeaking();
            speechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, updatedSpeakerName);
            speechSynthesizer.startSpeaking("你好，很高兴认识你。欢迎和我一起学习汉语拼音。", null);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = true;

        if (item.getItemId() == R.id.action_save) {
            // Set before pop, so that onDestroyView keeps the chosen voice instead of restoring
            // the old one.
            hasSaved = true;
            String selectingSpeakerName = AppSettings.sSpeakerNames.get(selectingNameIndex);
            Bundle bundle = new Bundle();
            bundle.putString(INTENT_RESULT_SPEAKER_NAME, selectingSpeakerName);
            // VoiceSettingsFragment matches this code in onFragmentResult and stores the name.
            setFragmentResult(INTENT_RESULT_CODE_SAVE, bundle);

            pop();

        } else {
            handled = false;
        }

        return handled;
    }
}
