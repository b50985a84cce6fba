/*
 * Lists the simple class names of the AVLoadingIndicatorView indicators as plain strings, so a
 * caller can pick one by its position. The result can fill AppConfig.loadingIndicator, which holds
 * an indicator class name.
 */
package com.brinotia.base.constant;

/**
 * Names of the AVLoadingIndicatorView indicators, in the library's order.
 */
public class BaseConstants {

    /**
     * 28 entries, at indexes 0 to 27. Reordering or inserting entries changes which indicator
     * every stored index picks.
     */
    public static final String[] TAGS = {
            "BallPulseIndicator", "BallGridPulseIndicator", "BallClipRotateIndicator",
            "BallClipRotatePulseIndicator", "SquareSpinIndicator", "BallClipRotateMultipleIndicator",
            "BallPulseRiseIndicator", "BallRotateIndicator", "CubeTransitionIndicator",
            "BallZigZagIndicator", "BallZigZagDeflectIndicator", "BallTrianglePathIndicator",
            "BallScaleIndicator", "LineScaleIndicator", "LineScalePartyIndicator",
            "BallScaleMultipleIndicator", "BallPulseSyncIndicator", "BallBeatIndicator",
            "LineScalePulseOutIndicator", "LineScalePulseOutRapidIndicator", "BallScaleRippleIndicator",
            "BallScaleRippleMultipleIndicator", "BallSpinFadeLoaderIndicator",
            "LineSpinFadeLoaderIndicator", "TriangleSkewSpinIndicator", "PacmanIndicator",
            "BallGridBeatIndicator", "SemiCircleSpinIndicator"
    };
}
