/*
 * Stand-in for SVGAPlayer's SVGAParser (SVGA animation player, not served; plain stand-in): nothing is fetched here,
 * so decodeFromURL reports onError.
 */
package com.opensource.svgaplayer;

import java.net.URL;

public class SVGAParser {
    /** Kotlin 伴生对象, Java 里写作 SVGAParser.Companion.shareParser() */
    public static final Companion Companion = new Companion();
    private static final SVGAParser SHARED = new SVGAParser();

    public static final class Companion {
        public SVGAParser shareParser() {
            return SHARED;
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        callback.onError();
    }
}
