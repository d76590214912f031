package com.valreria.setting.features;

import java.util.Arrays;
import java.util.List;

/**
 * The features this build of the app ships with.
 */
public class FeatureFlags {

    static final List<String> ENABLED = Arrays.asList(
            "F-multi-domain", "F-order-scheduling", "F-register", "F-deep-link", "F-dokan",
            "F-google-login", "F-woo-affiliate", "F-woo-wallet");

    /**
     * Exact, case-sensitive match against ENABLED; a null or unlisted name gives false.
     */
    public static boolean isEnabled(String feature) {
        return ENABLED.contains(feature);
    }
}
