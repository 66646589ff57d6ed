// Stands in for the ad SDK's bundled media player (ProgressiveMediaSource); no media is played in this build.
package com.applovin.exoplayer2.h;

import com.applovin.exoplayer2.e.ExtractorsFactory;

public final class ProgressiveMediaSource {
    public static final class Factory {
        /** The extractor that reads media with the given factory's extractors. */
        public static ProgressiveMediaExtractor b(ExtractorsFactory extractorsFactory) {
            return new ProgressiveMediaExtractor() {
            };
        }
    }
}
