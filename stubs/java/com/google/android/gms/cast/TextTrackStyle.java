/*
 * Values sit in final package-private fields with no getters or setters, unlike
 * play-services-cast's class, which reads and sets them through methods.
 */
package com.google.android.gms.cast;

/**
 * Stand-in for play-services-cast's TextTrackStyle (the served 18.1.0 ships other internals that can't host this
 * library's files): the style of text tracks, read from a parcel.
 */
public final class TextTrackStyle {
    final float fontScale;
    final int foregroundColor;
    final int backgroundColor;
    final int edgeType;
    final int edgeColor;
    final int windowType;
    final int windowColor;
    final int windowCornerRadius;
    final String fontFamily;
    final int fontGenericFamily;
    final int fontStyle;
    final String customData;

    public TextTrackStyle(float fontScale, int foregroundColor, int backgroundColor, int edgeType, int edgeColor, int windowType, int windowColor, int windowCornerRadius, String fontFamily, int fontGenericFamily, int fontStyle, String customData) {
        this.fontScale = fontScale;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.windowType = windowType;
        this.windowColor = windowColor;
        this.windowCornerRadius = windowCornerRadius;
        this.fontFamily = fontFamily;
        this.fontGenericFamily = fontGenericFamily;
        this.fontStyle = fontStyle;
        this.customData = customData;
    }
}
