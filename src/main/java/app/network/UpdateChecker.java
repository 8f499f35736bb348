package app.network;

import android.content.pm.PackageManager;

import com.belnetro.projects.clashofclansbaselayouts.update_version.update_version;

import app.main.MainApplication;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
                .enqueue(new Callback<update_version>() {
                    @Override
                    public void onResponse(Call<update_version> call, Response<update_version> response) {
                        update_version version = response.isSuccessful() ? response.body() : null;
                        if (version != null && version.getNew_version_code() > installedVersionCode()) {
                            listener.onUpdateAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<update_version> call, Throwable t) {
                    }
                });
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
