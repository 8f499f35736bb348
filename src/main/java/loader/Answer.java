package loader;

import java.util.function.Consumer;
import java.util.function.Function;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the end of a request on: the part of the answer's body that is asked for, or null when
 * the request failed or its answer was an error.
 */
public class Answer<B, T> implements Callback<B> {
    private final Function<B, T> part;
    private final Consumer<T> then;

    public Answer(Function<B, T> part, Consumer<T> then) {
        this.part = part;
        this.then = then;
    }

    @Override
    public void onResponse(Call<B> call, Response<B> response) {
        B body = response.isSuccessful() ? response.body() : null;
        then.accept(body == null ? null : part.apply(body));
    }

    @Override
    public void onFailure(Call<B> call, Throwable t) {
        then.accept(null);
    }
}
