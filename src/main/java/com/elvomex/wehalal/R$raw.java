/*
 * Holds the int identifier for the raw resource named alarm.
 */
package com.elvomex.wehalal;

public final class R$raw {
    public static final int alarm = 2131034112;
}
