// Stand-in for Umeng analytics (the served 9.5.6 jar fails the JVM's bytecode verifier): keeps the signed-in profile.
package com.umeng.analytics;

public class MobclickAgent {
    private static String profile;

    public static void onProfileSignIn(String id) {
        profile = id;
    }

    public static void onProfileSignIn(String provider, String id) {
        profile = provider + ":" + id;
    }

    public static void onProfileSignOff() {
        profile = null;
    }
}
