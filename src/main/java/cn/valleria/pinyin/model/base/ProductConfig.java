/*
 * Holds the in-app product identifier and the terms page address; getProductNoList returns a new
 * mutable list containing only the yearly membership identifier.
 */
package cn.valleria.pinyin.model.base;

import java.util.ArrayList;

public class ProductConfig {
    private static final String PRODUCT_PRO_SERVICE_1_YEAR = "android.pinyin.iap.member1year";

    public static final String TERM_URL = "https://www.maker.example/static/app/color/term.html";

    public static ArrayList<String> getProductNoList() {
        ArrayList<String> productNoList = new ArrayList<String>(2);
        productNoList.add(PRODUCT_PRO_SERVICE_1_YEAR);
        return productNoList;
    }
}
