/* Stand-in for MobSDK (ShareSDK's base, not served): the privacy-grant call; nothing is sent anywhere. */
package com.mob;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
