// Stands in for the ad SDK's bundled media player (ProgressiveMediaExtractor); no media is played in this build.
package com.applovin.exoplayer2.h;

public interface ProgressiveMediaExtractor {
    interface Factory {
        ProgressiveMediaExtractor createProgressiveMediaExtractor();
    }
}
