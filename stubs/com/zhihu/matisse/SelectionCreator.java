/*
 * Stand-in for Matisse (com.zhihu.matisse), an image-picker library no registry serves.
 * SelectionCreator collects the picker settings under the obfuscated names the code calls:
 * a(Set) = choose, b(boolean) = countable, b(int) = maxSelectable, f(int) = gridExpectedSize,
 * d(int) = restrictOrientation, a(float) = thumbnailScale, a(int) = theme, a(ImageEngine) =
 * imageEngine, c(boolean) = capture, a(CaptureStrategy) = captureStrategy, g(int) = forResult.
 * forResult asks the system picker for the chosen types, allowing several when more than one may
 * be selected; the settings the system picker has no counterpart for are not kept.
 */
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

public final class SelectionCreator {

    private final Matisse matisse;
    private Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse) {
        this.matisse = matisse;
    }

    public SelectionCreator a(Set<MimeType> types) {
        this.mimeTypes = types;
        return this;
    }

    public SelectionCreator b(boolean countable) {
        return this;
    }

    public SelectionCreator b(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator f(int size) {
        return this;
    }

    public SelectionCreator d(int orientation) {
        return this;
    }

    public SelectionCreator a(float scale) {
        return this;
    }

    public SelectionCreator a(int themeId) {
        return this;
    }

    public SelectionCreator a(ImageEngine engine) {
        return this;
    }

    public SelectionCreator c(boolean enable) {
        return this;
    }

    public SelectionCreator a(CaptureStrategy strategy) {
        return this;
    }

    public void g(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeTypes == null || mimeTypes.isEmpty()) {
            intent.setType("image/*");
        } else {
            String[] types = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType type : mimeTypes) {
                types[i++] = type.toString();
            }
            intent.setType(types.length == 1 ? types[0] : "image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        matisse.getActivity().startActivityForResult(intent, requestCode);
    }
}
