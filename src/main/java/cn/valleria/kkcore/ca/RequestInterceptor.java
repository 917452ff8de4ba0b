/*
 * Signs every outgoing form request: an OkHttp interceptor copies each form field into a new body
 * and appends a "sign" field. The sign is the lowercase MD5 of the fields sorted by name, joined
 * as "key=value" with "&", followed by the secret. setSecret changes the secret for requests made
 * after it.
 */
package cn.valleria.kkcore.ca;

import com.blankj.utilcode.util.EncryptUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {

    private String secret = "YOUR_SIGN_SECRET";

    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // The request must carry a FormBody; any other body type fails this cast.
        FormBody fb = (FormBody) request.body();
        Map<String, String> ps = new HashMap<>(fb.size());
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < fb.size(); i++) {
            String name = fb.name(i);
            String value = fb.value(i);
            // For a repeated field name only its last value is signed, while the rebuilt body
            // keeps every pair.
            ps.put(name, value);
            builder.add(name, value);
        }
        // sign = md5 of the key-sorted "key=value&..." string followed by the secret
        List<String> keys = new ArrayList<String>(ps.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(key).append("=").append(ps.get(key)).append("&");
        }
        String linkString = sb.toString();
        // Drops the trailing "&", so fields a=1 and b=2 with secret s sign "a=1&b=2s"; an empty
        // form signs the secret alone.
        if (linkString.length() > 0)
            linkString = linkString.substring(0, linkString.length() - 1);
        builder.add("sign", EncryptUtils.encryptMD5ToString(linkString + this.secret).toLowerCase());
        request = request.newBuilder().post(builder.build()).build();
        return chain.proceed(request);
    }
}
