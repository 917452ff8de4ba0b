/*
 * Builds the "more" screen. It inflates the layout and binds views through ButterKnife. It shows
 * the app logo with rounded corners, sets the membership cell's detail text from the
 * ProMemberHandler service, and wires the feedback cell. Cell taps reach the @OnClick methods:
 * converter, voice settings and about screens go onto the parent fragment, and the membership
 * screen goes onto the root fragment. Taps on the logo are counted, and every sixth tap opens a
 * dialog showing a code built around the device user id.
 */
package cn.valleria.pinyin.fragment.more;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valleria.discovery.converter.ChineseConverterFragment;
import cn.valleria.discovery.converter.LetterCapitalFragment;
import cn.valleria.discovery.converter.MarsConverterFragment;
import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.ca.Valleria;
import cn.valleria.kkcore.utils.KKHelper;
import cn.valleria.kkcore.utils.RandomUtils;
import cn.valleria.kkcore.view.KKListViewCell;
import cn.valleria.member.MemberHomeFragment;
import cn.valleria.member.ProMemberHandler;
import cn.valleria.pinyin.R;
import cn.valleria.pinyin.fragment.voicesettings.VoiceSettingsFragment;
import cn.valleria.pinyin.model.base.ProductConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import me.yokeyword.fragmentation.SupportFragment;

public class MoreFragment extends KKBaseFragment {

    @BindView(R.id.more_cell_member)
    KKListViewCell purchaseMemberCell;

    /**
     * Counts logo taps for the life of this fragment instance and is never reset, so the dialog
     * opens on taps 6, 12, 18 and so on.
     */
    private int clickCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // Binding has to happen before purchaseMemberCell is used further down; until then that
        // field is still null.
        ButterKnife.bind(this, view);

        //app icon image
        ImageView iv = (ImageView) view.findViewById(R.id.about_app_logo_imageview);
        // RoundedBitmapDisplayer(24) rounds the logo's corners with a 24-pixel radius when the
        // image loader draws it.
        DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(24)).build();
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.app_logo, iv, options);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCount ++;
                if (clickCount % 6 == 0) {
                    MoreFragment.this.showInfoDialog();
                }
            }
        });

        // The service is looked up by a string key and cast. The detail text keeps the ad-removal
        // label unless hasProService returns true, in which case it switches to the purchased
        // label. The check runs only here, so a later purchase shows only after the view is
        // created again.
        ProMemberHandler memberHandler = (ProMemberHandler) getService("KK_SERVICE_KEY_ProMemberHandler");
        String info = "去除广告";
        if (memberHandler.hasProService()) {
            info = "已购买";
        }
        purchaseMemberCell.getDetailTextView().setText(info);

        // app name
        TextView tv = (TextView) view.findViewById(R.id.about_app_name_textview);
        String text = String.format("%s", getString(R.string.app_name));
        tv.setText(text);

        KKListViewCell feedbackCell = (KKListViewCell) view.findViewById(R.id.more_cell_feedback);
        feedbackCell.getDetailTextView().setText("feedback@app.example");
        feedbackCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KKHelper.showFeedback(_mActivity);
            }
        });

        return view;
    }

    private void showInfoDialog() {
        Valleria ca = (Valleria) getService(Valleria.KK_SERVICE_KEY_VALLERIA);
        // The code is four random hex characters, then the device user id, then four more, so each
        // opening shows a different code around the same id. It is final so the copy listener
        // below can read it.
        final String infoId = RandomUtils.createRandomHexString(4) + ca.getAppDevice().getUserId() + RandomUtils.createRandomHexString(4);
        String msg = String.format("编号%s", infoId);
        AlertDialog.Builder adb = new AlertDialog.Builder(_mActivity);
        adb.setTitle("提示");
        adb.setMessage(msg);
        adb.setNegativeButton("关闭", null);
        adb.setPositiveButton("复制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The copy button puts only the bare code on the clipboard, without the prefix
                // shown in the message.
                ClipboardManager clipboard = (ClipboardManager) _mActivity.getSystemService(_mActivity.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", infoId);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(_mActivity, "已复制", Toast.LENGTH_SHORT).show();
            }
        });
        adb.show();
    }

    /**
     * The converter, voice settings and about cells all start their screen through the parent
     * fragment, which must be a SupportFragment or this cast throws ClassCastException.
     */
    @OnClick(R.id.more_cell_chinese_converter)
    void didChineseConverterCellClicked() {
        ((SupportFragment)getParentFragment()).start(ChineseConverterFragment.newInstance(null));
    }

    @OnClick(R.id.more_cell_mars_converter)
    void didMarsConverterCellClicked() {
        ((SupportFragment)getParentFragment()).start(MarsConverterFragment.newInstance(null));
    }

    @OnClick(R.id.more_cell_letter_capital)
    void didLetterCapitalCellClicked() {
        ((SupportFragment)getParentFragment()).start(new LetterCapitalFragment());
    }

    @OnClick(R.id.more_cell_speech_settings)
    void didSpeechSettingsCellClicked() {
        ((SupportFragment)getParentFragment()).start(new VoiceSettingsFragment());
    }

    @OnClick(R.id.more_cell_about)
    void didAboutCellClicked() {
        ((SupportFragment)getParentFragment()).start(new AboutFragment());
    }

    /**
     * Unlike the other cells, the membership screen is started from the root fragment and receives
     * the product number list and a terms URL as arguments.
     */
    @OnClick(R.id.more_cell_member)
    void didMemberCellClicked() {
        Bundle args = new Bundle();
        args.putSerializable(MemberHomeFragment.ARGUMENT_PRODUCT_NO_LIST, ProductConfig.getProductNoList());
        args.putString(MemberHomeFragment.ARGUMENT_TERM_URL, "https://terms.example/static/app/color/term.html");
        getRootFragment().start(MemberHomeFragment.newInstance(args));

    }
}
