package loader;

import com.belnetro.projects.clashofclansbaselayouts.News.News;
import com.belnetro.projects.clashofclansbaselayouts.News.NewsList;

import java.util.List;

import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for the news. The request starts at construction; the callback gets the news,
 * or null when the request failed.
 */
public final class NewsLoader {

    public interface Callback {
        void onNewsLoaded(List<News> news);
    }

    public NewsLoader(NewsLoader.Callback callback) {
        ApiClient.getInstance().getService()
                .readNews(ApiClient.serviceUrl(), "readNews")
                .enqueue(new retrofit2.Callback<NewsList>() {
                    @Override
                    public void onResponse(Call<NewsList> call, Response<NewsList> response) {
                        NewsList body = response.isSuccessful() ? response.body() : null;
                        callback.onNewsLoaded(body == null ? null : body.getNewsList());
                    }

                    @Override
                    public void onFailure(Call<NewsList> call, Throwable t) {
                        callback.onNewsLoaded(null);
                    }
                });
    }
}
