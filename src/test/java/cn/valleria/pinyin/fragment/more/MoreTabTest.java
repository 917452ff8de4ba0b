/*
 * Tests the "more" tab: the text converters, the about page, membership, feedback mail and the
 * logo's hidden device-number dialog. Each test starts from a fresh launch with tab 3 shown; open
 * taps a cell and returns the new top fragment. Work that finishes on other threads, such as image
 * loading, product lists and device registration, is awaited by polling with real sleeps while the
 * main looper runs. Results that leave the app are read from Robolectric's shadows: the next
 * started activity, toasts, dialogs and the clipboard.
 */
package cn.valleria.pinyin.fragment.more;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valleria.kkcore.ca.Valleria;
import cn.valleria.kkcore.view.KKListViewCell;
import cn.valleria.member.MemberHomeFragment;
import cn.valleria.member.ProMember;
import cn.valleria.member.ProMemberHandler;
import cn.valleria.member.ProductCenter;
import cn.valleria.pinyin.AppScreens;
import cn.valleria.pinyin.BuildConfig;
import cn.valleria.pinyin.MainActivity;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.R;
import cn.valleria.pinyin.model.base.ProductConfig;

import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    /**
     * Both fields are set before each test; memberScreen and proMember tests replace them after a
     * relaunch.
     */
    private MainActivity main;
    private View more;

    @Before
    public void showMoreTab() throws Exception {
        main = AppScreens.launch();
        more = AppScreens.tab(main, 3).getView();
    }

    private Fragment open(int cellId) {
        tap(more, cellId);
        return AppScreens.top(main);
    }

    /** Taps and idles: ButterKnife's debouncing takes no second tap before the looper runs. */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        AppScreens.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String detail(View root, int cellId) {
        return ((KKListViewCell) root.findViewById(cellId)).getDetailTextView().getText().toString();
    }

    private MainApplication app() {
        return (MainApplication) main.getApplication();
    }

    /**
     * Reads the first item of the primary clip; with nothing copied, getPrimaryClip returns null
     * and this throws.
     */
    private String clipboard() {
        return ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Polls up to 50 times with 100 ms sleeps, about five seconds, running the main looper after
     * each sleep so work posted from background threads lands. A last idle runs what follows, and
     * the final assert fails if the condition never held.
     */
    private static void await(Callable<Boolean> arrived) throws Exception {
        for (int i = 0; i < 50 && !arrived.call(); ++i) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppScreens.idle();
        assertTrue(arrived.call());
    }

    /** Waits for the image loader to show the app's logo. */
    private static View awaitLogo(View root) throws Exception {
        final ImageView logo = (ImageView) root.findViewById(R.id.about_app_logo_imageview);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return logo.getDrawable() != null;
            }
        });
        return logo;
    }

    @Test
    public void convertersConvertAsTypedAndCopyAndClear() {
        View page = open(R.id.more_cell_chinese_converter).getView();
        EditText input = (EditText) page.findViewById(R.id.converter_input_editText);
        // Results appear as soon as the text is set, without idling.
        input.setText("简体中文");
        assertEquals("簡體中文", text(page, R.id.converter_result_textView));
        tap(page, R.id.converter_copy_button);
        assertEquals("簡體中文", clipboard());
        tap(page, R.id.converter_clear_button);
        assertEquals("", input.getText().toString());
        assertEquals("", text(page, R.id.converter_result_textView));
        main.onBackPressed();
        AppScreens.idle();

        page = open(R.id.more_cell_mars_converter).getView();
        ((EditText) page.findViewById(R.id.converter_input_editText)).setText("我爱你abc");
        // The second converter changes the Chinese characters but leaves the ASCII letters
        // unchanged.
        assertEquals("莪嬡伱abc", text(page, R.id.converter_result_textView));
        main.onBackPressed();
        AppScreens.idle();

        page = open(R.id.more_cell_letter_capital).getView();
        EditText small = (EditText) page.findViewById(R.id.letter_capital_small_editText);
        small.setText("nǐ hǎo lǜ");
        // Upper-casing keeps tone marks, so ǐ becomes Ǐ and ǜ becomes Ǜ.
        assertEquals("NǏ HǍO LǛ", text(page, R.id.letter_capital_result_textView));
        tap(page, R.id.letter_capital_big_copy_button);
        assertEquals("NǏ HǍO LǛ", clipboard());
        // Each copy button copies its own field: the big one the result, the small one the input.
        tap(page, R.id.letter_capital_small_copy_button);
        assertEquals("nǐ hǎo lǜ", clipboard());
        tap(page, R.id.letter_capital_small_clear_button);
        assertEquals("", small.getText().toString());
        assertEquals("", text(page, R.id.letter_capital_result_textView));
    }

    @Test
    public void aboutShowsVersionSharesRatesAndChecksForUpdates() throws Exception {
        View page = open(R.id.more_cell_about).getView();
        awaitLogo(page);
        assertEquals(BuildConfig.VERSION_NAME, detail(page, R.id.about_cell_version));

        // Share goes through a chooser, so the send intent is the chooser's EXTRA_INTENT.
        tap(page, R.id.about_cell_share_app);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.app_name) + "，很好用的拼音查询学习应用。"));

        tap(page, R.id.about_cell_rate);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        // With no answer set, an update check shows the up-to-date toast, and the latest dialog is
        // not showing.
        tap(page, R.id.about_cell_update);
        assertEquals("已是最新版", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        UpdateResponse info = new UpdateResponse();
        info.versionName = "4.0.0";
        info.updateLog = "新功能";
        // 5242880 bytes is 5 × 1024 × 1024, which the dialog shows as 5.0MB.
        info.apkSize = 5242880;
        XiaomiUpdateAgent.setNextAnswer(0, info);
        tap(page, R.id.about_cell_update);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("推荐您升级到最新的4.0.0版。\n新功能\n大小：5.0MB", shadowOf(dialog).getMessage().toString());
        // Accepting the dialog starts the download and shows a toast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
        assertEquals("正在下载新版本...", ShadowToast.getTextOfLatestToast());

        // From here, starting an activity that nothing resolves fails, so rating shows the
        // no-market toast.
        shadowOf(main.getApplication()).checkActivities(true);
        tap(page, R.id.about_cell_rate);
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberScreenListsProductsAndAnOrderStaysUnpaid() throws Exception {
        // Before buying, the member cell's detail shows the remove-ads offer.
        assertEquals("去除广告", detail(more, R.id.more_cell_member));
        final View page = open(R.id.more_cell_member).getView();
        final ProductCenter center = (ProductCenter) app().getServiceCenter().getService("KK_SERVICE_KEY_ProductCenter");
        // The product list loads off the main thread; the screen is read only once the product
        // center has cached products.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !center.getCachedProducts(ProductConfig.getProductNoList()).isEmpty();
            }
        });
        assertEquals("未开通会员", text(page, R.id.member_status_textview));
        LinearLayout products = (LinearLayout) page.findViewById(R.id.member_product_container);
        assertEquals(1, products.getChildCount());
        assertEquals("去除广告一年", text(products, R.id.member_product_name_textview));
        assertEquals("¥6.00", text(products, R.id.member_product_price_textview));

        // Buying leaves the order unpaid: the toast ends with the unpaid message and the status
        // stays unchanged.
        tap(products, R.id.member_product_buy_button);
        await(new Callable<Boolean>() {
            public Boolean call() {
                String toast = ShadowToast.getTextOfLatestToast();
                return toast != null && toast.endsWith("未支付，会员未开通");
            }
        });
        assertEquals("未开通会员", text(page, R.id.member_status_textview));

        // The terms URL passed to the member screen must be the URL its WebView loads, and it must
        // be https.
        String termUrl = AppScreens.top(main).getArguments().getString(MemberHomeFragment.ARGUMENT_TERM_URL);
        tap(page, R.id.member_term_textview);
        WebView terms = (WebView) AppScreens.top(main).getView().findViewById(R.id.kk_web_webView);
        assertEquals(termUrl, shadowOf(terms).getLastLoadedUrl());
        assertTrue(termUrl.startsWith("https://"));
    }

    @Test
    public void onlyAProMemberLosesTheBannerAndIsLabelledBought() throws Exception {
        MainApplication app = app();
        ProMemberHandler handler = (ProMemberHandler) app.getServiceCenter().getService("KK_SERVICE_KEY_ProMemberHandler");
        assertSame(main, app.getBannerAd().getActivity());
        // A membership that ended one second ago does not make the user pro, and the banner keeps
        // its activity.
        handler.updateMember(new ProMember("android.pinyin.iap.member1year", System.currentTimeMillis() - 1000));
        assertFalse(app.isPro());
        assertSame(main, app.getBannerAd().getActivity());

        // A membership valid one more day (86400000 ms) detaches the banner at once, and it stays
        // detached after a relaunch, while the member cell and status show it as bought.
        handler.updateMember(new ProMember("android.pinyin.iap.member1year", System.currentTimeMillis() + 86400000L));
        assertNull(app.getBannerAd().getActivity());
        main = AppScreens.launch();
        more = AppScreens.tab(main, 3).getView();
        assertNull(app.getBannerAd().getActivity());
        assertEquals("已购买", detail(more, R.id.more_cell_member));
        assertTrue(text(open(R.id.more_cell_member).getView(), R.id.member_status_textview).startsWith("已开通会员，有效期至"));
    }

    @Test
    public void feedbackMailsTheShownAddressWithAppNameAndVersion() {
        // The address shown in the cell must be the mailto address, and the subject joins app
        // name, version and a fixed suffix.
        assertEquals("feedback@app.example", detail(more, R.id.more_cell_feedback));
        tap(more, R.id.more_cell_feedback);
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@app.example", mail.getDataString());
        assertEquals(main.getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME + " 意见反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void sixLogoTapsShowTheDeviceNumberToCopy() throws Exception {
        final Valleria valleria = (Valleria) app().getServiceCenter().getService(Valleria.KK_SERVICE_KEY_VALLERIA);
        // The device's user id comes from registration off the main thread, so it is awaited
        // before the logo is tapped.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return valleria.getAppDevice() != null && valleria.getAppDevice().getUserId() != null;
            }
        });
        String userId = valleria.getAppDevice().getUserId();
        View logo = awaitLogo(more);
        // Five taps show no dialog; the sixth shows it. This relies on no dialog having been shown
        // earlier in this test.
        for (int i = 0; i < 5; ++i) {
            logo.performClick();
        }
        assertNull(ShadowDialog.getLatestDialog());
        logo.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // The message is a two-character prefix, four hex digits, the user id, and four more hex
        // digits.
        assertTrue(message, message.matches("编号[0-9a-f]{4}" + userId + "[0-9a-f]{4}"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
        // Confirming copies the message without its two-character prefix.
        assertEquals(message.substring(2), clipboard());
    }
}
