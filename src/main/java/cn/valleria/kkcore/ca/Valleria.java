/*
 * Reports this device to a server and keeps the server's reply state. The constructor builds one
 * Retrofit client whose OkHttp client signs form requests through a shared RequestInterceptor, and
 * whose Gson reads dates as epoch milliseconds. report() starts a thread that builds the device
 * record once, flattens it to a form map and posts it asynchronously. A successful reply fills in
 * the user id and records the clock offset. A failed one schedules another report() on the main
 * looper after a growing delay.
 */
package cn.valleria.kkcore.ca;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.valleria.kkcore.app.KKService;
import cn.valleria.kkcore.utils.ChannelHelper;
import cn.valleria.kkcore.utils.ReflectBeanUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Valleria implements KKService {
    public final static String KK_SERVICE_KEY_VALLERIA = "SERVICE_KEY_VALLERIA";

    public final static String USER_ID = "ValleriaUserId";

    private Context context;

    private AppDevice appDevice;
    private String serverBaseUrl;
    private AppService appService;
    /**
     * Server time minus local time in milliseconds; stays 0 until a successful reply carries a
     * server time.
     */
    private long serverTimeInterval;
    private Retrofit retrofit;
    /**
     * Counts failed reports over the object's whole life and is only ever incremented, so retries
     * stop for good after the tenth failure.
     */
    private int reportFailureCount;
    private Handler reportReshootHandler;
    private RequestInterceptor interceptor;

    private Valleria(Context context, String baseUrl) {
        this.context = context;
        interceptor = new RequestInterceptor();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
        serverBaseUrl = baseUrl;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>()
        {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException
            {
                // The JSON value must be a number; any other form throws instead of producing a
                // Date.
                return new Date(json.getAsJsonPrimitive().getAsLong());
            }
        });
        Gson gson = gsonBuilder.create();
        retrofit = new Retrofit.Builder()
                .baseUrl(serverBaseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        appService = retrofit.create(AppService.class);
    }

    /**
     * Updates only the stored field; the Retrofit instance keeps the URL it was built with in the
     * constructor.
     */
    void setServerBaseUrl(String url) {
        serverBaseUrl = url;
    }

    public long getServerTimeInterval() {
        return serverTimeInterval;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public AppDevice getAppDevice() {
        return appDevice;
    }

    public void setHttpSignKey(String key) {
        // The interceptor is shared by every call from this client, so the new key applies to
        // requests sent afterwards.
        interceptor.setSecret(key);
    }

    private void doReport() {
        if (appDevice == null) {
            // The device record is built on the first report and reused, so later reports resend
            // the same values plus any user id learned since.
            appDevice = buildAppDevice();
        }
        Map<String, String> m;
        try {
            m = ReflectBeanUtils.objectToMap(appDevice);
        } catch (Exception e) {
            // If reflection cannot flatten the record, nothing is sent and no retry is scheduled.
            return;
        }
        Call<NetResponse<AppDevice>> report = appService.report(m);
        report.enqueue(new Callback<NetResponse<AppDevice>>() {
            @Override
            public void onResponse(Call<NetResponse<AppDevice>> call, Response<NetResponse<AppDevice>> response) {
                NetResponse<AppDevice> res = response.body();
                if (res != null) {
                    if (res.getCode() == 200) {
                        AppDevice serverDevice = res.getData();
                        // A server user id is adopted only when none is known locally, and it is
                        // persisted so later builds of the record start with it.
                        if (TextUtils.isEmpty(appDevice.getUserId())) {
                            String userId = serverDevice.getUserId();
                            appDevice.setUserId(userId);
                            Hawk.put(USER_ID, userId);
                        }
                        if (serverDevice.getServerTime() != null)
                            serverTimeInterval = serverDevice.getServerTime().getTime() - new Date().getTime();
                    }
                }
            }

            @Override
            public void onFailure(Call<NetResponse<AppDevice>> call, Throwable t) {
                reportFailureCount++;
                if (reportFailureCount < 10) {
                    // OkHttp calls back on a thread without a looper, so the retry waits on the main one.
                    reportReshootHandler = new Handler(Looper.getMainLooper());
                    // The delay grows linearly: 3 s after the first failure, up to 27 s after the
                    // ninth.
                    int delayMillis = reportFailureCount * 3000;
                    reportReshootHandler.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // report() starts a fresh thread, so the retried report also
                                    // runs off the main thread.
                                    report();
                                }
                            }, delayMillis);
                }
            }
        });
    }

    @NonNull
    AppDevice buildAppDevice() {
        AppDevice ad = new AppDevice();
        String bundleId = AppUtils.getAppPackageName();
        ad.setAppBundleId(bundleId);
        ad.setPlatform("android");
        ad.setJailbreakFlag(DeviceUtils.isDeviceRooted() ? 1 : 0);
        ad.setAppVersionName(AppUtils.getAppVersionName());
        ad.setAppVersionCode("" + AppUtils.getAppVersionCode());
        ad.setChannelId(ChannelHelper.getAppChannelName(context));
        ad.setManufacturer(DeviceUtils.getManufacturer());
        ad.setPhoneModel(DeviceUtils.getModel());
        ad.setOsVersion(DeviceUtils.getSDKVersionName());
        ad.setOperatorName(NetworkUtils.getNetworkOperatorName());
        String deviceId = DeviceUtils.getAndroidID();
        // Android ID is used unless it is null or shorter than two characters, in which case the
        // IMEI is read instead.
        if (deviceId == null || deviceId.length() < 2) {
            deviceId = PhoneUtils.getIMEI();
        }
        ad.setDeviceId(deviceId);
        // Null until a successful report has stored a server user id.
        String userId = Hawk.get(USER_ID);
        ad.setUserId(userId);
        ad.setApiVersionCode(1);
        return ad;
    }

    public void report() {
        Runnable reportRunnable = new Runnable() {
            @Override
            public void run() {
                doReport();
            }
        };
        // Each call starts its own thread, so overlapping calls can send concurrent reports.
        Thread reportThread = new Thread(reportRunnable);
        reportThread.start();
    }

    public static class Builder {
        private Context context;
        private String serverBaseUrl = "https://service.example/api/";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder serverBaseUrl(String serverBaseUrl) {
            this.serverBaseUrl = serverBaseUrl;
            return this;
        }

        public Valleria build() {
            // The constructor already receives the URL, so the extra setter call stores the same
            // value again.
            Valleria ca = new Valleria(this.context, this.serverBaseUrl);
            ca.setServerBaseUrl(this.serverBaseUrl);
            return ca;
        }

    }
}
