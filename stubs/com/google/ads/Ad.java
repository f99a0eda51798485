/*
 * Stand-in for the ad service's ad: names the ad that an AdListener hears of.
 */
package com.google.ads;

public interface Ad {
}
