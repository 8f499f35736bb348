package loader;

import com.belnetro.projects.clashofclansbaselayouts.News.News;
import com.belnetro.projects.clashofclansbaselayouts.News.NewsList;

import java.util.List;

import network.ApiClient;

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
                .enqueue(new Answer<>(NewsList::getNewsList, callback::onNewsLoaded));
    }
}
