package loader;

import com.belnetro.projects.clashofclansbaselayouts.tokens.token;
import com.belnetro.projects.clashofclansbaselayouts.tokens.tokens_List;

import java.util.List;

import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for the token list (the ad unit ids among them). The request starts at
 * construction; the callback gets the tokens, or null when the request failed.
 */
public final class AdLoader2 {

    public interface TokensCallback {
        void onTokensLoaded(List<token> tokens);
    }

    public AdLoader2(TokensCallback callback) {
        ApiClient.getInstance().getService()
                .readTokens(ApiClient.serviceUrl(), "readTokens")
                .enqueue(new Callback<tokens_List>() {
                    @Override
                    public void onResponse(Call<tokens_List> call, Response<tokens_List> response) {
                        tokens_List body = response.isSuccessful() ? response.body() : null;
                        callback.onTokensLoaded(body == null ? null : body.getTokensList());
                    }

                    @Override
                    public void onFailure(Call<tokens_List> call, Throwable t) {
                        callback.onTokensLoaded(null);
                    }
                });
    }
}
