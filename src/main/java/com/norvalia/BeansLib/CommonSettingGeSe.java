package com.norvalia.BeansLib;

/**
 * Process-wide app settings that the app sets once at start (LoginActivity) and the library reads:
 * server base URL, app name and icon, version, database name and path, application id.
 */
public class CommonSettingGeSe {

    private static String URL = "";
    private static String AppName = "";
    private static int AppIcon;
    private static String Version = "";
    private static String DatabaseName = "";
    private static String DatabasePath = "";
    private static String ApplicationID = "";

    public static String getURL() {
        return URL;
    }

    public static void setURL(String URL) {
        CommonSettingGeSe.URL = URL;
    }

    public static String getAppName() {
        return AppName;
    }

    public static void setAppName(String appName) {
        AppName = appName;
    }

    public static int getAppIcon() {
        return AppIcon;
    }

    public static void setAppIcon(int appIcon) {
        AppIcon = appIcon;
    }

    public static String getVersion() {
        return Version;
    }

    public static void setVersion(String version) {
        Version = version;
    }

    public static String getDatabaseName() {
        return DatabaseName;
    }

    public static void setDatabaseName(String databaseName) {
        DatabaseName = databaseName;
    }

    public static String getDatabasePath() {
        return DatabasePath;
    }

    public static void setDatabasePath(String databasePath) {
        DatabasePath = databasePath;
    }

    public static String getApplicationID() {
        return ApplicationID;
    }

    public static void setApplicationID(String applicationID) {
        ApplicationID = applicationID;
    }
}
