package loader;

import com.belnetro.projects.clashofclansbaselayouts.tokens.token;
import com.belnetro.projects.clashofclansbaselayouts.tokens.tokens_List;

import java.util.List;

import network.ApiClient;

/**
 * Asks the server for the token list (the ad unit ids among them). The request starts at
 * construction; the callback gets the tokens, or null when the request failed.
 */
public final class TokensLoader {

    public interface TokensCallback {
        void onTokensLoaded(List<token> tokens);
    }

    public TokensLoader(TokensCallback callback) {
        ApiClient.getInstance().getService()
                .readTokens(ApiClient.serviceUrl(), "readTokens")
                .enqueue(new Answer<>(tokens_List::getTokensList, callback::onTokensLoaded));
    }
}
