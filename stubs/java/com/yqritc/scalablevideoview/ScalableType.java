// Stand-in for the scalable video view library's ScalableType (not the real library):
// how ScalableVideoView fits the video into the view.
package com.yqritc.scalablevideoview;

/**
 * Only three types; the library's enum has many more, such as CENTER_INSIDE.
 */
public enum ScalableType {
    /** Stretch the video to fill the whole view. */
    FIT_XY,
    /** Keep the aspect ratio and fit the whole video inside the view (letterbox). */
    FIT_CENTER,
    /** Keep the aspect ratio and fill the view, cropping what overflows. */
    CENTER_CROP
}
