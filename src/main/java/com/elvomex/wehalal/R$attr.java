/*
 * Declares an attribute id holder that defines no constants.
 */
package com.elvomex.wehalal;

public final class R$attr {
}
