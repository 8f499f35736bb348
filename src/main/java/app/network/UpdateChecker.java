package app.network;

import android.content.pm.PackageManager;

import com.belnetro.projects.clashofclansbaselayouts.update_version.update_version;

import app.main.MainApplication;
import loader.Answer;
import network.ApiClient;

/**
 * Asks the server for the newest version code and tells the listener when it is newer than this
 * app's. The request starts at construction; a failed request tells nothing.
 */
public final class UpdateChecker {

    public interface UpdateCheckListener {
        void onUpdateAvailable();
    }

    public UpdateChecker(UpdateCheckListener listener) {
        ApiClient.getInstance().getService()
                .readVersion(ApiClient.serviceUrl(), "readVersion")
                .enqueue(new Answer<update_version, update_version>(version -> version, version -> {
                    if (version != null && version.getNew_version_code() > installedVersionCode()) {
                        listener.onUpdateAvailable();
                    }
                }));
    }

    private static int installedVersionCode() {
        try {
            return MainApplication.appContext.getPackageManager()
                    .getPackageInfo(MainApplication.appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return Integer.MAX_VALUE;
        }
    }
}
