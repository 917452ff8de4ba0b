/*
 * Shows the current voice and reading speed from the app-wide AppSettings and opens a chooser
 * screen for each. Each cell click passes the stored raw value to its chooser with its own request
 * code. onFragmentResult tells the choosers apart by that request code, since both answer with
 * result code 100. A saved choice is written into settings, save() is called, and the cell label
 * is refreshed from settings.
 */
package cn.valleria.pinyin.fragment.voicesettings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.view.KKListViewCell;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.R;
import cn.valleria.pinyin.model.base.AppSettings;

public class VoiceSettingsFragment extends KKBaseFragment {
    private static final int INTENT_REQUEST_CODE_SPEAKER_CHOICE = 10;
    private static final int INTENT_REQUEST_CODE_VOICE_SPEED = 11;
    private KKListViewCell speakerNameCell;
    private KKListViewCell speedValueCell;
    /**
     * Taken from MainApplication in onCreateView. Both cells and both result branches read and
     * write this one object.
     */
    private AppSettings settings;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_settings, container, false);
        ButterKnife.bind(this, view);

        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle("语音朗读设置");

        MainApplication ma = (MainApplication) _mActivity.getApplication();
        settings = ma.getAppSettings();
        setupCells(view);

        return attachToSwipeBack(view);
    }

    private void setupCells(View view) {
        speakerNameCell = (KKListViewCell) view.findViewById(R.id.voice_settings_cell_speaker);
        // Cells show display text, while the click handlers pass the raw name or value that the
        // choosers look up in their own lists.
        speakerNameCell.getDetailTextView().setText(settings.getVoiceSpeakerNameText());
        speedValueCell = (KKListViewCell) view.findViewById(R.id.voice_settings_cell_speed);
        speedValueCell.getDetailTextView().setText(settings.getVoiceSpeedText());

        speakerNameCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(SpeakerChoiceFragment.INTENT_SPEAKER_NAME, settings.getVoiceSpeakerName());
                // Request code 10 routes this chooser's result to the speaker branch of
                // onFragmentResult.
                startForResult(SpeakerChoiceFragment.newInstance(bundle), INTENT_REQUEST_CODE_SPEAKER_CHOICE);
            }
        });
        speedValueCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(SpeedChoiceFragment.INTENT_SPEED_VALUE, settings.getVoiceSpeedValue());
                startForResult(SpeedChoiceFragment.newInstance(bundle), INTENT_REQUEST_CODE_VOICE_SPEED);
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Request codes other than 10 and 11 match no case and are ignored.
        switch (requestCode) {
            case INTENT_REQUEST_CODE_SPEAKER_CHOICE: {
                // Any result code other than the save code leaves the settings and the label
                // unchanged.
                if (resultCode == SpeakerChoiceFragment.INTENT_RESULT_CODE_SAVE) {
                    String updatingSpeakerName = data.getString(SpeakerChoiceFragment.INTENT_RESULT_SPEAKER_NAME);
                    settings.setVoiceSpeakerName(updatingSpeakerName);
                    settings.save();
                    // The label is read back after the setter, so it shows the text for the newly
                    // saved voice.
                    speakerNameCell.getDetailTextView().setText(settings.getVoiceSpeakerNameText());
                }
            }
            break;
            case INTENT_REQUEST_CODE_VOICE_SPEED: {
                if (resultCode == SpeedChoiceFragment.INTENT_RESULT_CODE_SAVE) {
                    String updatingSpeedValue = data.getString(SpeedChoiceFragment.INTENT_RESULT_SPEED_VALUE);
                    // Same steps as the speaker branch: set the value, call save(), then refresh
                    // the label from settings.
                    settings.setVoiceSpeedValue(updatingSpeedValue);
                    settings.save();
                    speedValueCell.getDetailTextView().setText(settings.getVoiceSpeedText());
                }
            }
            break;
        }
    }
}
