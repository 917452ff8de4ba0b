/*
 * Both fields are set only in the constructor and have no setters. expireTime is compared with
 * System.currentTimeMillis to decide pro status.
 */
package cn.valleria.member;

/**
 * A member's purchase: the product bought and the time (epoch milliseconds) its service ends.
 */
public class ProMember {
    private String productNo;
    private long expireTime;

    public ProMember(String productNo, long expireTime) {
        this.productNo = productNo;
        this.expireTime = expireTime;
    }

    public String getProductNo() {
        return productNo;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
