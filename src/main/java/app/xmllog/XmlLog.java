package app.xmllog;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App facts kept for the logs: the install day (yyMMdd, cached here) and the version name.
 */
public class XmlLog {

    public static String installTime;

    /**
     * "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
