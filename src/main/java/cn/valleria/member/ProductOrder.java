package cn.valleria.member;

/**
 * An order as the server answers it; status is "unpaid" until a payment is made.
 */
public class ProductOrder {
    private String orderNo;
    private String productNo;
    private String status;

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductNo() {
        return productNo;
    }

    public String getStatus() {
        return status;
    }
}
