/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.pellerex.video.effect.aftereffect.editor;

public class CustomSeekbar {
}
