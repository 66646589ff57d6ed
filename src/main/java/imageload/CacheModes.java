package imageload;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Glide's disk-cache strategies under their shrunk names. */
public final class CacheModes {
    public static final DiskCacheStrategy NONE = DiskCacheStrategy.NONE;
    /** Glide's own choice per source: remote data is kept, local data is not. */
    public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.AUTOMATIC;
}
