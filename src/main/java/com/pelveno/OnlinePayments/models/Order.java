package com.pelveno.OnlinePayments.models;

/**
 * Order being paid for at checkout: its id and the amounts shown on the checkout screen.
 */
public class Order {
    private String orderId;
    private double subtotal;
    private double salesTax;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public double getSalesTax() {
        return salesTax;
    }

    public void setSalesTax(double salesTax) {
        this.salesTax = salesTax;
    }
}
