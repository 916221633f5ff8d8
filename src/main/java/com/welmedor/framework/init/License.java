/*
 * Declares an empty public class with no fields or methods.
 */
package com.welmedor.framework.init;

public class License {
}
