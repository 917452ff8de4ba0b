/*
 * onCreateView wires the screen in order: it reads the product numbers, takes both services by
 * key, shows the status, then shows the cached products while a refresh runs. From then until
 * onDestroyView the fragment is the product center's listener, and each update redraws the rows
 * from the cache. A buy button sends an order through the product service. Every outcome ends in
 * showOrderResult, which redraws the status and shows a toast on the UI thread.
 */
package cn.valleria.member;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.app.KKWebFragment;
import cn.valleria.kkcore.ca.AppDevice;
import cn.valleria.kkcore.ca.NetResponse;
import cn.valleria.kkcore.ca.Valleria;
import cn.valleria.pinyin.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member screen: whether the member is pro, the products with a buy button each, and the
 * terms page.
 */
public class MemberHomeFragment extends KKBaseFragment implements ProductCenter.ProductCenterListener {
    /**
     * The product numbers are stored under this key as a Serializable List of String, and the
     * terms address as a String.
     */
    public static final String ARGUMENT_PRODUCT_NO_LIST = "ARGUMENT_PRODUCT_NO_LIST";
    public static final String ARGUMENT_TERM_URL = "ARGUMENT_TERM_URL";

    private List<String> productNoList;
    private ProductCenter productCenter;
    private ProMemberHandler memberHandler;
    private TextView statusTextView;
    private LinearLayout productContainer;

    public static MemberHomeFragment newInstance(Bundle args) {
        MemberHomeFragment fragment = new MemberHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_home, container, false);
        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle("会员");

        // The unchecked cast needs the caller to have put a List of String under this key. That
        // list decides which products are shown and in what order.
        productNoList = (List<String>) getArguments().getSerializable(ARGUMENT_PRODUCT_NO_LIST);
        // Both services are looked up by key and cast, so each must be registered under exactly
        // this key with this type.
        productCenter = (ProductCenter) getService("KK_SERVICE_KEY_ProductCenter");
        memberHandler = (ProMemberHandler) getService("KK_SERVICE_KEY_ProMemberHandler");

        statusTextView = (TextView) view.findViewById(R.id.member_status_textview);
        productContainer = (LinearLayout) view.findViewById(R.id.member_product_container);
        showMemberStatus();
        // The listener is set before loadProductsFromCache starts the refresh, so a refresh that
        // finishes is always heard and redraws the rows.
        productCenter.setListener(this);
        showProducts(productCenter.loadProductsFromCache(productNoList));

        view.findViewById(R.id.member_term_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString(KKWebFragment.ARGUMENT_URL_KEY, getArguments().getString(ARGUMENT_TERM_URL));
                start(KKWebFragment.getInstance(b));
            }
        });
        return attachToSwipeBack(view);
    }

    @Override
    public void onDestroyView() {
        // The center keeps a single listener; clearing it here stops a late refresh from redrawing
        // the rows of a destroyed view.
        productCenter.setListener(null);
        super.onDestroyView();
    }

    @Override
    public void didProductsUpdated() {
        showProducts(productCenter.getCachedProducts(productNoList));
    }

    private void showMemberStatus() {
        if (memberHandler.hasProService()) {
            // hasProService being true means getMember returned a member, so it is not null here.
            // Its epoch milliseconds are shown as year-month-day in the device's default time
            // zone.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(memberHandler.getMember().getExpireTime()));
            statusTextView.setText("已开通会员，有效期至" + date);
        } else {
            statusTextView.setText("未开通会员");
        }
    }

    private void showProducts(List<Product> products) {
        // Rows are rebuilt from scratch, so each product update replaces the rows rather than
        // adding to them. An empty list leaves the container empty.
        productContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(_mActivity);
        for (final Product product : products) {
            // Each row shows the name and the price with two decimals, e.g. 12.5 becomes ¥12.50.
            // Locale.CHINA keeps the decimal separator a dot.
            View row = inflater.inflate(R.layout.member_product_item, productContainer, false);
            ((TextView) row.findViewById(R.id.member_product_name_textview)).setText(product.getName());
            ((TextView) row.findViewById(R.id.member_product_price_textview)).setText(String.format(Locale.CHINA, "¥%.2f", product.getPrice()));
            row.findViewById(R.id.member_product_buy_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    placeOrder(product);
                }
            });
            productContainer.addView(row);
        }
    }

    /**
     * Billing is not rebuilt in this build: the order is placed with the server, which leaves it
     * unpaid, so the member stays as it is and the user is told. Nothing here stores a member.
     */
    private void placeOrder(Product product) {
        // With no device the order is still sent, with a null user id.
        AppDevice device = ((Valleria) getService(Valleria.KK_SERVICE_KEY_VALLERIA)).getAppDevice();
        String userId = device != null ? device.getUserId() : null;
        productCenter.getProductService().placeOrder(product.getProductNo(), userId).enqueue(new Callback<NetResponse<ProductOrder>>() {
            @Override
            public void onResponse(Call<NetResponse<ProductOrder>> call, Response<NetResponse<ProductOrder>> response) {
                NetResponse<ProductOrder> res = response.body();
                // Only code 200 with order data counts as placed. A null body, which Retrofit
                // gives for an unsuccessful HTTP status, falls to the failure message.
                if (res != null && res.getCode() == 200 && res.getData() != null) {
                    showOrderResult("订单" + res.getData().getOrderNo() + "未支付，会员未开通");
                } else {
                    showOrderResult("下单失败，请稍后再试");
                }
            }

            @Override
            public void onFailure(Call<NetResponse<ProductOrder>> call, Throwable t) {
                showOrderResult("网络错误，请稍后再试");
            }
        });
    }

    /**
     * Retrofit calls back on the main thread on a device but on a network thread on a plain JVM.
     */
    private void showOrderResult(final String message) {
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The status is redrawn after every order, whatever the outcome.
                showMemberStatus();
                Toast.makeText(_mActivity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
