/*
 * Each product is stored in Hawk under the prefix plus its number, e.g. number a under
 * KK_PRODUCT_a. A good reply writes every returned product over its entry and tells the single
 * listener on the main thread, which then reads through getCachedProducts. Entries are never
 * removed, so a product the server stops listing keeps its last copy.
 */
package cn.valleria.member;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.valleria.kkcore.app.KKService;
import cn.valleria.kkcore.ca.NetResponse;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the products in Hawk, one entry per product number, and refreshes them from the server.
 */
public class ProductCenter implements KKService {
    private static final String KEY_PRODUCT_PREFIX = "KK_PRODUCT_";

    private ProductService productService;
    private ProductCenterListener listener;

    private ProductCenter(ProductService productService) {
        this.productService = productService;
    }

    public static ProductCenter createProductCenter(Context context, ProductService productService) {
        return new ProductCenter(productService);
    }

    public ProductService getProductService() {
        return productService;
    }

    public void setListener(ProductCenterListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the cached products among the given numbers and starts a refresh from the server;
     * the listener hears when the refreshed products have been stored.
     */
    public List<Product> loadProductsFromCache(List<String> productNoList) {
        // The request is only queued here, so the list below is normally the cache from before
        // this refresh. With an empty cache it is empty, and the rows appear once the listener
        // hears.
        refreshProducts(productNoList);
        return getCachedProducts(productNoList);
    }

    /**
     * The cached products among the given numbers, in their order.
     */
    public List<Product> getCachedProducts(List<String> productNoList) {
        List<Product> products = new ArrayList<>();
        // Numbers with no cached product are skipped, and a repeated number gives a repeated
        // product. For a, b, c with only a and c cached, the result is a, c. A null list throws.
        for (String productNo : productNoList) {
            Product product = Hawk.get(KEY_PRODUCT_PREFIX + productNo);
            if (product != null) {
                products.add(product);
            }
        }
        return products;
    }

    private void refreshProducts(List<String> productNoList) {
        // The numbers go to the server as one comma-joined field, e.g. a and b as "a,b".
        productService.loadProducts(TextUtils.join(",", productNoList)).enqueue(new Callback<NetResponse<List<Product>>>() {
            @Override
            public void onResponse(Call<NetResponse<List<Product>>> call, Response<NetResponse<List<Product>>> response) {
                NetResponse<List<Product>> res = response.body();
                // A bad reply, including a null body from an unsuccessful HTTP status, leaves the
                // cache untouched and the listener is not called.
                if (res == null || res.getCode() != 200 || res.getData() == null) {
                    return;
                }
                for (Product product : res.getData()) {
                    Hawk.put(KEY_PRODUCT_PREFIX + product.getProductNo(), product);
                }
                // Retrofit calls back on the main thread on a device but on a network thread on a
                // plain JVM; the listener always hears on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the runnable runs, not when the reply arrived,
                        // so a listener cleared in between is not called.
                        if (listener != null) {
                            listener.didProductsUpdated();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<NetResponse<List<Product>>> call, Throwable t) {
                // The cache stays as it is until the next load.
            }
        });
    }

    public interface ProductCenterListener {
        void didProductsUpdated();
    }
}
