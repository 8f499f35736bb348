package network;

import android.os.Handler;
import android.os.Looper;

import api.ClashApiService;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit client of the app. Answers are handed to the callbacks on the main thread;
 * text answers are read as plain strings, the others as JSON.
 */
public final class ApiClient {
    /** The service's address unless the system property clash.server names another. */
    public static final String SERVICE_URL = "http://www.base-layouts.example/service-clash.php/";

    private static ApiClient instance;
    private final ClashApiService service;

    private ApiClient() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        service = new Retrofit.Builder()
                .baseUrl(serviceUrl())
                .callbackExecutor(mainThread::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ClashApiService.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** The one setting for the server's address: every request goes to it. */
    public static String serviceUrl() {
        return System.getProperty("clash.server", SERVICE_URL);
    }

    public ClashApiService getService() {
        return service;
    }
}
