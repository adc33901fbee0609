// Stand-in for Crashlytics' fetched app settings.
package settings;

public final class AppSettings {
}
