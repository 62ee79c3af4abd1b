package com.pelveno.OnlinePayments.models;

/**
 * Request object to prompt user with Add Card UI and then send checkout data directly to checkout orchestration
 */
public class CheckoutRequest {

    private Order order;
    private String productType;
    private String systemId;
    /**
     * Defaults to false when never set.
     */
    private boolean appendList = false;

    /**
     * Named getAppendList here, whereas MultiIntentToPayRequest uses isAppendList.
     */
    public boolean getAppendList(){ return appendList; }

    public Order getOrder() {
        return order;
    }

    public String getProductType() {
        return productType;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setAppendList(boolean appendList) { this.appendList = appendList; }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
}
