/*
 * Shows one query's text converted to pinyin in a full-screen view, with share and copy buttons
 * and characters that respond to taps. onCreateView reads the PyQuery from the arguments and
 * formats it through PinyinHandler using the app's pinyin format. It also registers this fragment
 * as the character click listener, so a tapped character reaches didCharacterClicked, which opens
 * a dictionary page for it. Share and copy both use the text currently shown in pinyinTextView.
 */
package cn.valleria.pinyin.fragment.query;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.valleria.discovery.dictionaries.ZidianWebFragment;
import cn.valleria.kkcore.app.KKBaseActivity;
import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.view.CharacterClickableSpan;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.R;
import cn.valleria.pinyin.model.entity.PyQuery;
import cn.valleria.pinyin.model.handler.KKPinyinFormat;
import cn.valleria.pinyin.model.handler.LinkScrollingMovementMethod;
import cn.valleria.pinyin.model.handler.PinyinHandler;

public class PinyinFullscreenFragment extends KKBaseFragment implements CharacterClickableSpan.OnCharacterClickListener {

    /**
     * Argument key for the query; callers of newInstance must put a Serializable PyQuery under it.
     */
    public static final String INTENT_PY_QUERY = "PyQuery";

    /**
     * Kept as a field because share and copy read its text after onCreateView has returned.
     */
    private TextView pinyinTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pinyin_fullscreen, container, false);
        ButterKnife.bind(this, view);

        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle("拼音详情");

        pinyinTextView = (TextView) view.findViewById(R.id.pinyin_fullscreen_textView);
        // configure textView
        PyQuery pyQuery = (PyQuery) getArguments().getSerializable(INTENT_PY_QUERY);
        KKPinyinFormat pinyinFormat = ((MainApplication)_mActivity.getApplicationContext()).getAppSettings().getPinyinFormat();
        // Passing this as the listener is what links the clickable characters in the result to
        // didCharacterClicked.
        SpannableString ssPinyin = PinyinHandler.pinyin4Text(_mActivity, pyQuery.getContent(), pinyinFormat, this);
        pinyinTextView.setText(ssPinyin);
        // A TextView's clickable spans react to taps only when a movement method is set, so this
        // line is needed for character taps to work.
        pinyinTextView.setMovementMethod(new LinkScrollingMovementMethod(_mActivity));
        // setup buttons
        setupButtons(view);
        return attachToSwipeBack(view);
    }

    public static PinyinFullscreenFragment newInstance(Bundle args) {
        PinyinFullscreenFragment fragment = new PinyinFullscreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupButtons(View view) {
        Button shareButton = (Button) view.findViewById(R.id.pinyin_fullscreen_share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PinyinFullscreenFragment.this.doShare();
            }
        });

        Button copyButton = (Button) view.findViewById(R.id.pinyin_fullscreen_copy_button);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PinyinFullscreenFragment.this.doCopy();
            }
        });
    }

    private void doShare() {
        String title = getResources().getString(R.string.app_name);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        // toString drops the spans, so only the plain characters go into the share intent.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, pinyinTextView.getText().toString());
        startActivity(Intent.createChooser(sharingIntent, title));
    }

    private void doCopy() {
        ClipboardManager clipboard = (ClipboardManager) _mActivity.getSystemService(_mActivity.CLIPBOARD_SERVICE);
        // Unlike doShare, this passes the CharSequence itself rather than its toString result.
        ClipData clip = ClipData.newPlainText("label", pinyinTextView.getText());
        clipboard.setPrimaryClip(clip);
        Toast toast = Toast.makeText(_mActivity, "已复制", Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero offsets places the toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    // CharacterClickableSpan.OnCharacterClickListener
    @Override
    public void didCharacterClicked(CharacterClickableSpan characterSpan) {
        // The dictionary page opens only when canLoadData allows it for this activity; otherwise
        // the tap does nothing.
        if (KKBaseActivity.canLoadData(_mActivity)) {
            Bundle b = new Bundle();
            // Concatenating with an empty string turns whatever getHanzi returns into a String for
            // putString.
            b.putString("HanZi", "" + characterSpan.getHanzi());
            start(ZidianWebFragment.newInstance(b));
        }
    }
}
