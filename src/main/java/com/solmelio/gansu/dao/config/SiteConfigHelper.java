/*
 * Keeps the site settings from the classpath resource site.properties in one static Properties,
 * loaded on first use. getSiteId loads only while that set is empty, so a failed or empty load is
 * retried on every call.
 */
package com.solmelio.gansu.dao.config;

import com.solmelio.gansu.common.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SiteConfigHelper {
    private static final Properties SITE = new Properties();

    public static void loadSiteConfig() {
        // A relative resource name resolves against this class's package, so the file must sit
        // beside it in the resources.
        try (InputStream in = SiteConfigHelper.class.getResourceAsStream("site.properties")) {
            SITE.load(in);
        } catch (IOException e) {
            LogUtil.log("SiteConfigHelper " + e.getMessage());
        }
    }

    public static String getSiteId() {
        if (SITE.isEmpty()) {
            loadSiteConfig();
        }
        // Null when the key is missing.
        return SITE.getProperty("siteId");
    }
}
