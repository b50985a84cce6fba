/*
 * Stand-in for XXPermissions (com.hjq.permissions), a permission-request library no registry
 * serves. It grants nothing by itself: permissions Android already reports as granted are answered
 * at once; the others are asked of Android through a headless fragment of the activity, and the
 * answer is what Android reports back. With a context that is not an activity nothing can be
 * asked, so the missing permissions are reported as denied.
 * The code calls it by its real names (with, permission, request) and by the obfuscated ones
 * (a(Context), a(String...), a(b)); class h is the obfuscated name of this class.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XXPermissions {

    private static final String FRAGMENT_TAG = "com.hjq.permissions.request";

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions a(Context context) {
        return with(context);
    }

    public XXPermissions permission(String... names) {
        if (names != null) {
            permissions.addAll(Arrays.asList(names));
        }
        return this;
    }

    public XXPermissions a(String... names) {
        return permission(names);
    }

    public void request(b callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.a(granted, true);
            return;
        }
        if (!(context instanceof Activity)) {
            callback.b(denied, false);
            if (!granted.isEmpty()) {
                callback.a(granted, false);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callback = callback;
        FragmentManager manager = ((Activity) context).getFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public void a(b callback) {
        request(callback);
    }

    static boolean isGranted(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks Android for the permissions once it is attached and hands Android's answer to the
     * callback, then removes itself.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5a5a;

        String[] permissions;
        b callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || callback == null) {
                // Recreated by the system without its request: nothing to ask.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                }
            }
            b result = callback;
            callback = null;
            if (denied.isEmpty()) {
                result.a(granted, true);
            } else {
                boolean never = false;
                for (String name : denied) {
                    if (!shouldShowRequestPermissionRationale(name)) {
                        never = true;
                        break;
                    }
                }
                result.b(denied, never);
                if (!granted.isEmpty()) {
                    result.a(granted, false);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
