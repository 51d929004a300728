/*
 * Mutable payment record passed along with payment results; every setter returns this, so a record
 * can be filled in one chained expression, and toString prints all ten fields.
 */
package com.welvolor.android.bean;

/**
 * Payment data with chainable setters, written like BRSdkRole: every string field starts as "0" or
 * "无" rather than null. The product price is in cents, as text.
 */
public class BRSdkPay {

    /**
     * 订单号
     */
    private String orderNum = "0";

    /**
     * 商品名
     */
    private String productName = "无";

    /**
     * 商品价格，单位分
     */
    private String productPrice = "0";

    /**
     * 区服ID
     */
    private String serverId = "0";

    /**
     * 区服
     */
    private String serverName = "无";

    /**
     * 角色ID
     */
    private String roleId = "0";

    /**
     * 角色名
     */
    private String roleName = "无";

    /**
     * 角色等级
     */
    private String roleLevel = "0";

    /**
     * VIP等级
     */
    private String vipLevel = "0";

    /**
     * 账号货币余额
     */
    private String balance = "0";

    public String getOrderNum() {
        return orderNum;
    }

    /**
     * Setters store whatever they receive, null included, so the non-null defaults hold only for
     * fields that are never set.
     */
    public BRSdkPay setOrderNum(String orderNum) {
        this.orderNum = orderNum;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * The return type is BRSdkPay, so a chain started on a QuataVanPay ends typed as the base
     * class.
     */
    public BRSdkPay setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductPrice() {
        return productPrice;
    }

    /**
     * Kept as text in cents: a price of 6.00 is passed as "600", and nothing here parses or checks
     * it.
     */
    public BRSdkPay setProductPrice(String productPrice) {
        this.productPrice = productPrice;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public BRSdkPay setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public BRSdkPay setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public BRSdkPay setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public BRSdkPay setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    /**
     * Levels are text as well, so "10" and "010" count as different values.
     */
    public BRSdkPay setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public BRSdkPay setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public String getBalance() {
        return balance;
    }

    public BRSdkPay setBalance(String balance) {
        this.balance = balance;
        return this;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null'; the output
        // starts with BRSdkPay even for subclasses such as QuataVanPay.
        return new StringBuilder("BRSdkPay{").append("orderNum='").append(orderNum).append("', ").append("productName='").append(productName).append("', ").append("productPrice='").append(productPrice).append("', ").append("serverId='").append(serverId).append("', ").append("serverName='").append(serverName).append("', ").append("roleId='").append(roleId).append("', ").append("roleName='").append(roleName).append("', ").append("roleLevel='").append(roleLevel).append("', ").append("vipLevel='").append(vipLevel).append("', ").append("balance='").append(balance).append("'}").toString();
    }
}
