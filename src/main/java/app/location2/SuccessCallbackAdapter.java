/*
 * Adapts a task success listener to a FetchLocationCallback. The callback is held as Object and
 * cast on each success, so any other type fails with a ClassCastException at that point.
 */
package app.location2;

public final class SuccessCallbackAdapter implements com.google.android.gms.tasks.OnSuccessListener<Object> {
    public final Object callback;

    public SuccessCallbackAdapter(Object callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        ((FetchLocationCallback) this.callback).invoke(result);
    }
}
