/*
 * Maps two XML resource names, both accessory filters, to consecutive integer ids.
 */
package com.neusoft.ssp.qdriver.assistant;

public final class R$xml {
    public static final int accessory_filter = 2131034112;
    public static final int usb_accessory_filter = 2131034113;
}
