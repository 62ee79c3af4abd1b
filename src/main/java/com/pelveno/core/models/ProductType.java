/*
 * Wraps a single product type string with a getter and a setter.
 */
package com.pelveno.core.models;

public class ProductType {
    private String Type;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
