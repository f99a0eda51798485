/*
 * Stand-in for the install attribution of the ad network: publishes nothing.
 */
package com.facebook;

import android.content.Context;

public class Settings {
    public static void publishInstallAsync(Context context, String applicationId) {
    }
}
