/*
 * Stand-in for Matisse (com.zhihu.matisse), an image-picker library no registry serves. It picks
 * nothing by itself: the selection is handed to the system's content picker (ACTION_GET_CONTENT for
 * the chosen image types), and a(Intent) = obtainResult reads the picked uris back from the result.
 * a(Activity) = from starts a selection.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static SelectionCreator a(Activity activity) {
        return new SelectionCreator(new Matisse(activity));
    }

    public static List<Uri> a(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    Activity getActivity() {
        return activity;
    }
}
