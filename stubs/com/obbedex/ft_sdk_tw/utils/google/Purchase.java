/*
 * Stand-in for the Google Play billing purchase record. Billing is not rebuilt and no purchase is
 * ever made: the type only completes GooglePayCallBack's signature.
 */
package com.obbedex.ft_sdk_tw.utils.google;

public class Purchase {
}
