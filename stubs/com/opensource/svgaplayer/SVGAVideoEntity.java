/* Stand-in for SVGAPlayer's SVGAVideoEntity (SVGA animation player, not served): a decoded animation. */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
