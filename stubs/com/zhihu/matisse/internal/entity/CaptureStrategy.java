/*
 * Stand-in for Matisse (com.zhihu.matisse), an image-picker library no registry serves.
 * CaptureStrategy: where a photo taken from the picker would be stored (public or not, and the
 * FileProvider authority).
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
