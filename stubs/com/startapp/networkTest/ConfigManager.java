// Stand-in for the outside StartApp SDK helper ConfigManager; written for this project.
package com.startapp.networkTest;

public class ConfigManager {
    /** System property holding the API base URL (ending in '/'). */
    public static final String API_BASE_URL_PROPERTY = "isp.api.base.url";
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getApiBaseUrl() {
        return System.getProperty(API_BASE_URL_PROPERTY, "");
    }
}
