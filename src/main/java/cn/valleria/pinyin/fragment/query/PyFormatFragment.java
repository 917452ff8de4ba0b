/*
 * Lets the user choose pinyin output options for one query's text and preview the result live.
 * onCreateView reads the query and the current format from the arguments and clones the format
 * into an editing copy. Each list tap changes only that copy and then calls notifyFormatUpdated,
 * which re-renders the preview and enables Save only while the copy differs from the original.
 * Save posts the copy on the EventBus and pops the fragment. Copy and share send the preview text
 * elsewhere, and tapping a character in the preview opens a dictionary page for it.
 */
package cn.valleria.pinyin.fragment.query;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.valleria.discovery.dictionaries.ZidianWebFragment;
import cn.valleria.kkcore.app.KKBaseActivity;
import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.view.CharacterClickableSpan;
import cn.valleria.pinyin.R;
import cn.valleria.pinyin.model.entity.PyQuery;
import cn.valleria.pinyin.model.event.SavePinyinFormatEvent;
import cn.valleria.pinyin.model.handler.KKPinyinFormat;
import cn.valleria.pinyin.model.handler.LinkScrollingMovementMethod;
import cn.valleria.pinyin.model.handler.PinyinHandler;

import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import org.greenrobot.eventbus.EventBus;

public class PyFormatFragment
        extends KKBaseFragment
    implements Toolbar.OnMenuItemClickListener, CharacterClickableSpan.OnCharacterClickListener {

    /**
     * Argument keys read in onCreateView: this one holds the starting KKPinyinFormat, and the next
     * holds the PyQuery whose content is rendered. Without the format, the clone call throws
     * NullPointerException.
     */
    public static final String INTENT_PINYIN_FORMAT = "INTENT_PINYIN_FORMAT";
    public static final String INTENT_FORMAT_PY_QUERY = "INTENT_FORMAT_PY_QUERY";

    public static PyFormatFragment newInstance(Bundle args) {
        PyFormatFragment fragment = new PyFormatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.pinyin_format_listView) ListView formatListView;
    @BindView(R.id.pinyin_format_textView) TextView hanziTextView;

    private KKPinyinFormat pinyinFormat;
    /**
     * Working copy changed by list taps; pinyinFormat is left as passed in, so comparing the two
     * tells whether there is anything to save.
     */
    private KKPinyinFormat editingFormat;
    private PyQuery pyQuery;
    /**
     * Row order fixes the positions used by didFormatListViewItemClicked and setItemChecked: 0–2
     * are the exclusive tone choices, 4–6 are on/off toggles, and the LIST_SECTION entries at 3
     * and 7 are drawn as section headers.
     */
    private String[] cellTexts = new String[] {
            "声调音标",
            "数字音标",
            "无音标",
            PyFormatAdapter.LIST_SECTION,
            "显示多种读音",
            "显示汉字",
            "使用大写字母",
            PyFormatAdapter.LIST_SECTION
    };

    private MenuItem saveMenuItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pinyin_format, container, false);
        ButterKnife.bind(this, view);

        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.title_pinyin_format));
        mToolbar.inflateMenu(R.menu.menu_save);
        // Must follow inflateMenu so that findItem can locate the save item; otherwise
        // notifyFormatUpdated skips the enable check.
        setupMenu(mToolbar.getMenu());
        mToolbar.setOnMenuItemClickListener(this);

        hanziTextView.setMovementMethod(new LinkScrollingMovementMethod(_mActivity));

        // The adapter and multiple-choice mode must be in place before the setItemChecked calls
        // below; otherwise the checks do not show.
        setupListViews();

        pyQuery = (PyQuery)getArguments().getSerializable(INTENT_FORMAT_PY_QUERY);
        pinyinFormat = (KKPinyinFormat)getArguments().getSerializable(INTENT_PINYIN_FORMAT);
        // Cloned so that edits never reach pinyinFormat. Save therefore stays disabled until the
        // copy stops being equal to it.
        editingFormat = (KKPinyinFormat)pinyinFormat.clone();

        // First render of the preview, which also sets the initial Save state before the
        // checkmarks are synced from the copy.
        notifyFormatUpdated();
        updateToneItem();
        formatListView.setItemChecked(4, editingFormat.isUsePolytone());
        formatListView.setItemChecked(5, editingFormat.isUseHanzi());
        formatListView.setItemChecked(6, editingFormat.isUseCapital());
        formatListView.setDividerHeight(1);

        return attachToSwipeBack(view);
    }

    @OnItemClick(R.id.pinyin_format_listView)
    void didFormatListViewItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0–2 map by index into the array below; for example, tapping row 1 picks
        // WITH_TONE_NUMBER. Header rows 3 and 7 match no branch and only trigger a re-render.
        if (position < 3) {
            HanyuPinyinToneType[] types = new HanyuPinyinToneType[] {
                    HanyuPinyinToneType.WITH_TONE_MARK,
                    HanyuPinyinToneType.WITH_TONE_NUMBER,
                    HanyuPinyinToneType.WITHOUT_TONE
            };
            HanyuPinyinToneType type = types[position];
            editingFormat.getOutputFormat().setToneType(type);
            // The list is in multiple-choice mode, so the tap toggled just that row. This resets
            // all three tone rows so only the chosen one stays checked.
            updateToneItem();
        } else if (position == 4) {
            // The ListView already toggled this row's checkmark, so flipping the flag keeps the
            // two in step, as long as they matched in onCreateView.
            editingFormat.setUsePolytone(!editingFormat.isUsePolytone());
        } else if (position == 5) {
            editingFormat.setUseHanzi(!editingFormat.isUseHanzi());
        } else if (position == 6) {
            editingFormat.setUseCapital(!editingFormat.isUseCapital());
        }

        notifyFormatUpdated();
    }

    /**
     * Matches the tone type by name, ignoring case. A type matching none of the three leaves the
     * checkmarks unchanged.
     */
    private void updateToneItem() {
        String toneTypeName = editingFormat.getOutputFormat().getToneType().getName();
        if (toneTypeName.equalsIgnoreCase(HanyuPinyinToneType.WITH_TONE_MARK.getName())) {
            formatListView.setItemChecked(0, true);
            formatListView.setItemChecked(1, false);
            formatListView.setItemChecked(2, false);
        } else if (toneTypeName.equalsIgnoreCase(HanyuPinyinToneType.WITH_TONE_NUMBER.getName())) {
            formatListView.setItemChecked(0, false);
            formatListView.setItemChecked(1, true);
            formatListView.setItemChecked(2, false);
        } else if (toneTypeName.equalsIgnoreCase(HanyuPinyinToneType.WITHOUT_TONE.getName())) {
            formatListView.setItemChecked(0, false);
            formatListView.setItemChecked(1, false);
            formatListView.setItemChecked(2, true);
        }
    }

    @OnClick(R.id.pinyin_format_share_button)
    void didShareButtonClicked() {
        doShare();
    }

    @OnClick(R.id.pinyin_format_copy_button)
    void didCopyButtonClicked() {
        doCopy();
    }

    /**
     * Copies whatever the preview currently shows as a plain-text clip, then shows a short centred
     * toast.
     */
    private void doCopy() {
        ClipboardManager clipboard = (ClipboardManager)_mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", hanziTextView.getText());
        clipboard.setPrimaryClip(clip);
        Toast toast = Toast.makeText(_mActivity, "已复制", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void setupListViews() {
        PyFormatAdapter<String> adapter = new PyFormatAdapter<>(
                _mActivity,
                android.R.layout.simple_list_item_multiple_choice,
                cellTexts);
        formatListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        formatListView.setAdapter(adapter);
    }

    private void setupMenu(Menu menu) {
        saveMenuItem = menu.findItem(R.id.action_save);
    }

    /**
     * Shares the preview as a plain string through the system chooser, using the app name as both
     * subject and chooser title.
     */
    private void doShare() {
        String title = getResources().getString(R.string.app_name);
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, hanziTextView.getText().toString());
        startActivity(Intent.createChooser(sharingIntent, title));
    }

    private void notifyFormatUpdated() {
        // Null only if the inflated menu has no action_save item.
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(!pinyinFormat.equals(editingFormat));
        }

        // The whole text is re-rendered on every change. Passing this as the listener routes taps
        // on rendered characters to didCharacterClicked.
        SpannableString ssPinyin = PinyinHandler.pinyin4Text(_mActivity, pyQuery.getContent(), editingFormat, this);
        hanziTextView.setText(ssPinyin);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            SavePinyinFormatEvent event = new SavePinyinFormatEvent(editingFormat);
            EventBus.getDefault().post(event);
            pop();
        }
        // Returns false even when the save item was handled.
        return false;
    }

    @Override
    public void didCharacterClicked(CharacterClickableSpan characterSpan) {
        // Does nothing when canLoadData refuses. Adding an empty string turns getHanzi's result
        // into a String whatever its type.
        if (!KKBaseActivity.canLoadData(_mActivity)) return;

        Bundle b = new Bundle();
        b.putString("HanZi", characterSpan.getHanzi() + "");
        start(ZidianWebFragment.newInstance(b));
    }

    /**
     * Serves two row kinds from one array: header views for LIST_SECTION entries and
     * ArrayAdapter's normal rows for the rest. Because only one view type is declared, the
     * ListView can hand back either kind for reuse. The tags tell them apart.
     */
    private static class PyFormatAdapter<T> extends ArrayAdapter<T> {
        static final String LIST_SECTION = "Section";
        static final String TAG_ITEM = "TagItem";
        static final String TAG_SECTION = "TagSection";

        private LayoutInflater inflater;

        public PyFormatAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull T[] objects) {
            super(context, resource, objects);
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            T obj = getItem(position);
            if (LIST_SECTION.equals(obj)) {
                // Reuses a recycled view only if it was tagged as a header; otherwise it inflates
                // a new header.
                if (convertView == null || !TAG_SECTION.equals(convertView.getTag())) {
                    convertView = inflater.inflate(R.layout.section_header_view, null);
                }
                convertView.setTag(TAG_SECTION);
                return convertView;
            }

            // A recycled header is discarded so that ArrayAdapter inflates a fresh row instead of
            // binding text into the wrong layout.
            if (convertView != null && !TAG_ITEM.equals(convertView.getTag())) {
                convertView = null;
            }
            convertView = super.getView(position, convertView, parent);
            convertView.setTag(TAG_ITEM);
            return convertView;
        }
    }
}
