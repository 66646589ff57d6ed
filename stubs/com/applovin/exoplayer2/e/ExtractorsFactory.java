// Stands in for the ad SDK's bundled media player (ExtractorsFactory); no media is played in this build.
package com.applovin.exoplayer2.e;

public interface ExtractorsFactory {
}
