package imageload;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Glide's disk-cache strategies under their shrunk names. */
public final class CacheModes {
    public static final DiskCacheStrategy NONE = DiskCacheStrategy.NONE;
}
