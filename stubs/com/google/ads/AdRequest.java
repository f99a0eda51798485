/*
 * Stand-in for the ad service's request: carries nothing, as no ad is fetched.
 */
package com.google.ads;

public class AdRequest {
    /**
     * Empty here; the ad service's ErrorCode names failure causes such as NO_FILL.
     */
    public enum ErrorCode {
    }
}
