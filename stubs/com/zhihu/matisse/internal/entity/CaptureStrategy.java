/*
 * Stand-in for Matisse (com.zhihu.matisse), an image-picker library no registry serves.
 * CaptureStrategy: where a photo taken from the picker would be stored (public or not, and the
 * FileProvider authority); the system picker takes no photos here, so nothing of it is kept.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
