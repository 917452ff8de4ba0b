/*
 * Has no setters: every instance comes from a server reply or from Hawk, as ProductCenter reads
 * them.
 */
package cn.valleria.member;

/**
 * A product as the server lists it; price in yuan.
 */
public class Product {
    private String productNo;
    private String name;
    private double price;

    public String getProductNo() {
        return productNo;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
