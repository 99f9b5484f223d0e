package listener;

import result.Result;

import androidx.annotation.NonNull;

/**
 * Callback that receives a {@link Result}.
 */
public interface ResultListener {

    /**
     * Called with the delivered result, which must never be null.
     */
    void onResult(@NonNull Result result);

}
