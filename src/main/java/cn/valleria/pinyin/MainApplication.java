/*
 * Sets up process-wide services when the app starts and hands them to the rest of the app. A
 * Valleria client is built first, and its Retrofit instance backs the product center. A member
 * handler's status decides both isPro and banner removal. A greenDAO session over
 * PinyinDatabaseHelper's database is what the discovery widgets read through getDaoSession.
 * onCreate registers shared objects with the service center under string keys, maps dictionary
 * data-source classes by name and points the splash screen at MainActivity, while settings and
 * query history are created lazily on first request.
 */
package cn.valleria.pinyin;

import android.database.sqlite.SQLiteDatabase;

import cn.valleria.discovery.dictionaries.DictionaryRegister;
import cn.valleria.discovery.dictionaries.IdiomDetailFragment;
import cn.valleria.discovery.idiom.IdiomDataHandler;
import cn.valleria.discovery.idiom.XunfeiSpeaker;
import cn.valleria.discovery.polytone.PolytoneDataHandler;
import cn.valleria.discovery.term.PyLetterDataHandler;
import cn.valleria.discovery.term.TermDataHandler;
import cn.valleria.discovery.term.ZidianDataHandler;
import cn.valleria.discovery.twister.TwisterDataHandler;
import cn.valleria.greendao.gen.DaoMaster;
import cn.valleria.greendao.gen.DaoSession;
import cn.valleria.kkcore.ad.KKBannerAd;
import cn.valleria.kkcore.ad.KKSplashActivity;
import cn.valleria.kkcore.app.KKBaseApplication;
import cn.valleria.kkcore.app.KKServiceCenter;
import cn.valleria.kkcore.ca.Valleria;
import cn.valleria.member.ProMember;
import cn.valleria.member.ProMemberHandler;
import cn.valleria.member.ProductCenter;
import cn.valleria.member.ProductService;
import cn.valleria.pinyin.jni.Pinyin_JNI;
import cn.valleria.pinyin.model.base.AppSettings;
import cn.valleria.pinyin.model.base.ProductConfig;
import cn.valleria.pinyin.model.db.PinyinDatabaseHelper;
import cn.valleria.pinyin.model.history.PyQueryHistoryCache;

import com.iflytek.cloud.SpeechUtility;

import java.util.List;

import me.yokeyword.fragmentation.Fragmentation;

public class MainApplication extends KKBaseApplication implements ProMemberHandler.ProMemberHandlerListener {

    private Valleria valleria;
    private ProductCenter productCenter;
    private ProMemberHandler memberHandler;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private PinyinDatabaseHelper database;
    private AppSettings appSettings;
    private PyQueryHistoryCache historyCache;

    /**
     * Starts true and is cleared only when the native key lookup returns "error"
     * (case-insensitive); startup continues either way, and the result is only exposed through
     * isApkSignSuccess.
     */
    private boolean isApkSignSuccess = true;

    @Override
    public void onCreate() {
        super.onCreate();

        // Installed at the start of onCreate, so the fragment stack library has bubble mode and
        // debug logging (BuildConfig.DEBUG, false here) configured before any screen opens.
        Fragmentation.builder()
                .stackViewMode(Fragmentation.BUBBLE)
                .debug(BuildConfig.DEBUG)
                .install();

        // The native key feeds both the sign-check flag and the tail of the HTTP signing key built
        // below, so this call has to come before setHttpSignKey.
        String nativeKey = Pinyin_JNI.getSignKey(this);
        if("error".equalsIgnoreCase(nativeKey)) {
            isApkSignSuccess = false;
        }


        KKServiceCenter serviceCenter = getServiceCenter();

        // Valleria is built and registered before the product center because that center is
        // created from valleria.getRetrofit(), and the signing key is set on it before report is
        // called.
        Valleria.Builder builder = new Valleria.Builder(this).serverBaseUrl(getString(R.string.valleria_server_base_url));
        valleria = builder.build();
        serviceCenter.registerService(Valleria.KK_SERVICE_KEY_VALLERIA, valleria);

        String keyHeader = "YOUR_HTTP_SIGN_KEY_HEADER";
        String keyFooter = getString(R.string.http_sign_key);
        // The key is the three parts joined in fixed order: header string, then the http_sign_key
        // resource, then the native key.
        String httpSignKey = keyHeader + keyFooter + nativeKey;
        valleria.setHttpSignKey(httpSignKey);

        valleria.report();

        ProductService productService = valleria.getRetrofit().create(ProductService.class);
        productCenter = ProductCenter.createProductCenter(this, productService);
        serviceCenter.registerService("KK_SERVICE_KEY_ProductCenter", productCenter);
        // Only the product numbers listed by ProductConfig are loaded, and they come from cache
        // rather than a network call here.
        List<String> productNoList = ProductConfig.getProductNoList();
        productCenter.loadProductsFromCache(productNoList);

        // The application registers itself as listener, so didMemberUpdated runs on membership
        // changes; from here on isPro answers from this handler.
        memberHandler = ProMemberHandler.createHandler(this);
        memberHandler.setListener(this);
        serviceCenter.registerService("KK_SERVICE_KEY_ProMemberHandler", memberHandler);

        database = new PinyinDatabaseHelper(this);
        // The session wraps the database opened by getReadableDatabase, and the widgets in this
        // app only load rows through it.
        SQLiteDatabase db = database.getReadableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();

        // Each call maps a string key to a class in DictionaryRegister; the text-speaker key comes
        // from IdiomDetailFragment's constant, while the others are literals that must match
        // whatever looks them up.
        DictionaryRegister.registerDataSourceClass("TERM_SOURCE_CLASS", TermDataHandler.class);

        DictionaryRegister.registerDataSourceClass("ZIDIAN_SOURCE_CLASS", ZidianDataHandler.class);

        DictionaryRegister.registerDataSourceClass("IdiomDataSource", IdiomDataHandler.class);

        DictionaryRegister.registerDataSourceClass("PolytoneDataSource", PolytoneDataHandler.class);

        DictionaryRegister.registerDataSourceClass(IdiomDetailFragment.ARGUMENT_TEXT_SPEAKER_IMPL_CLASS, XunfeiSpeaker.class);

        DictionaryRegister.registerDataSourceClass("TwisterDataSource", TwisterDataHandler.class);

        DictionaryRegister.registerDataSourceClass("PY_LETTER_DATA_SOURCE", PyLetterDataHandler.class);

        KKSplashActivity.sMainActivityClass = MainActivity.class;
        // The chained assignment first sets KKBannerAd.DEFAULT_AGENT_KEY to "baidu", then uses
        // that same value as the splash default, so both start with one agent.
        KKSplashActivity.sDefaultSplashAgentKey = KKBannerAd.DEFAULT_AGENT_KEY = "baidu";

        // 以下语句用于初始化创建语音配置应用
        SpeechUtility.createUtility(this, "appid=YOUR_XUNFEI_APP_ID");
    }

    /**
     * Null until onCreate has created the session.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    public boolean isApkSignSuccess() {
        return isApkSignSuccess;
    }

    @Override
    public boolean isPro() {
        // Uses the base class answer only while memberHandler is still null, that is before
        // onCreate reaches its creation.
        return memberHandler != null ? memberHandler.hasProService() : super.isPro();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Loaded on the first call and cached; later calls return the same instance.
     */
    public AppSettings getAppSettings() {
        if(appSettings == null) {
            appSettings = AppSettings.load(this);
        }
        return appSettings;
    }

    /**
     * Same lazy pattern as getAppSettings: created on first call, then reused.
     */
    public PyQueryHistoryCache getHistoryCache() {
        if(historyCache == null) {
            historyCache = new PyQueryHistoryCache(this);
        }
        return historyCache;
    }

    @Override
    public void didMemberUpdated(ProMember member) {
        // The banner is only removed when the member has the pro service; losing pro does not
        // bring a banner back here.
        KKBannerAd bannerAd = getBannerAd();
        if(bannerAd != null) {
            if(memberHandler.hasProService()) {
                bannerAd.removeBanner();
            }
        }
    }
}
