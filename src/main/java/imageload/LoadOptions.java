package imageload;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/** Glide's RequestOptions factories under their shrunk names, for RequestBuilder.apply. */
public final class LoadOptions {
    /** new RequestOptions() */
    public static RequestOptions basic() {
        return new RequestOptions();
    }

    /** RequestOptions.diskCacheStrategyOf(strategy) */
    public static RequestOptions withCacheMode(DiskCacheStrategy strategy) {
        return RequestOptions.diskCacheStrategyOf(strategy);
    }
}
