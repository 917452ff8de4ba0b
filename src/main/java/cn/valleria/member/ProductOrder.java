/*
 * Only the order number is read, for the message shown after ordering.
 */
package cn.valleria.member;

/**
 * An order as the server answers it; it stays unpaid, as billing is not part of this build.
 */
public class ProductOrder {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
