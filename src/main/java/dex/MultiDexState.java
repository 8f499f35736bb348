package dex;

import android.content.Context;

import androidx.multidex.MultiDex;

import java.io.File;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the application's multidex start needs: whether the VM loads secondary dex files itself
 * (ART, VM version 2.1 and up, does), and the install of those files for an older VM.
 */
public final class MultiDexState {
    /** The APKs whose secondary dex files are installed in this process. */
    public static final HashSet<File> installedApks = new HashSet<>();
    public static final boolean vmMultidexCapable = isVmMultidexCapable(System.getProperty("java.vm.version"));

    public static void install(Context context, File sourceApk, File dataDir) {
        synchronized (installedApks) {
            if (installedApks.add(sourceApk)) {
                MultiDex.install(context);
            }
        }
    }

    static boolean isVmMultidexCapable(String vmVersion) {
        Matcher matcher = vmVersion == null ? null : Pattern.compile("(\\d+)\\.(\\d+)").matcher(vmVersion);
        if (matcher == null || !matcher.lookingAt()) {
            return false;
        }
        int major = Integer.parseInt(matcher.group(1));
        return major > 2 || (major == 2 && Integer.parseInt(matcher.group(2)) >= 1);
    }

    private MultiDexState() {
    }
}
