/*
 * Holds one mutable static switch that callers can set before the channel lookup.
 */
package com.quatavan.android.data;

public class QuataVanConfig {
    /**
     * 1 reads the channel code from the APK; 0 turns that off.
     */
    public static int walleChannel = 1;
}
