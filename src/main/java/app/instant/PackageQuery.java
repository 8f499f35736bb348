/*
 * Wraps a Context's PackageManager to look up application info, labels and package info, and to
 * tell whether the process calling in through Binder is an Instant App. The lookup methods pass
 * NameNotFoundException on to the caller.
 */
package app.instant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.core.os.BuildCompat;

public final class PackageQuery {
    public final Context context;

    public PackageQuery(Context context) {
        this.context = context;
    }

    public final ApplicationInfo queryApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public final CharSequence queryAppLabel(String name) throws PackageManager.NameNotFoundException {
        // Looks up the application info with flags 0, only to read its label.
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(name, 0));
    }

    public final PackageInfo queryPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * When the caller is this same process, it uses the cached InstantAppCheck answer. For another
     * uid it returns false before Android 8.1 or when the uid has no package name; otherwise it
     * asks PackageManager about that package.
     */
    public final boolean isCallerInstantApp() {
        String nameForUid;
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppCheck.isInstantApp(context);
        }
        if (!BuildCompat.isAtLeastOMR1() || (nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid())) == null) {
            return false;
        }
        return context.getPackageManager().isInstantApp(nameForUid);
    }
}
