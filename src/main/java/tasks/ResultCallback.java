package tasks;

/** Told when an image load given to the Glide facade ends. */
public interface ResultCallback<T> {
    void onResult(Object resource);

    void onFailure();
}
