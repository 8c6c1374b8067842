/*
 * Inherits every PlatformAd method unchanged, so each call only logs.
 */
package com.sq.ads;

public class GdtAd extends PlatformAd {
}
