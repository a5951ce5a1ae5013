/*
 * Stand-in for the Google Play billing purchase record. Billing is not rebuilt: no purchase is
 * ever made by main code, so this only carries the product id for test code that switches
 * GooglePayUtils to paid.
 */
package com.obbedex.ft_sdk_tw.utils.google;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
