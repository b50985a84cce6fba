/*
 * Stand-in for ImageWatcher (com.github.ielse.imagewatcher), a full-screen picture viewer no
 * registry serves. The viewer covers the activity in black and shows the pictures of a list one
 * page each, swiping between them; a tap closes it, a long press is reported to the long-press
 * listener. Pictures come from the loader the helper was made with.
 * The code names the nested types both ways: Loader/f (load = a), LoadCallback/e (a = ready,
 * b = failed, c = started), h = OnPictureLongPressListener (a = onPictureLongPress).
 */
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    /** Loads a picture into the callback (obfuscated form of Loader). */
    public interface f {
        void a(Context context, Uri uri, e callback);
    }

    /** Loads a picture into the callback. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback callback);
    }

    /** Receives a loaded picture: a = resource ready, b = load failed, c = load started. */
    public interface e {
        void a(Drawable resource);

        void b(Drawable errorDrawable);

        void c(Drawable placeholder);
    }

    /** The callback handed to a Loader; the same three calls as e. */
    public interface LoadCallback extends e {
    }

    /** Told when a shown picture is long-pressed. */
    public interface h {
        void a(ImageView imageView, Uri uri, int position);
    }

    private final ViewPager pager;
    private final List<Uri> uris = new ArrayList<>();
    private f loaderF;
    private Loader loader;
    private h longPressListener;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    void setLoader(f loaderF, Loader loader) {
        this.loaderF = loaderF;
        this.loader = loader;
    }

    void setOnPictureLongPressListener(h listener) {
        this.longPressListener = listener;
    }

    void show(List<Uri> list, int position) {
        uris.clear();
        if (list != null) {
            uris.addAll(list);
        }
        pager.setAdapter(new Adapter());
        if (position >= 0 && position < uris.size()) {
            pager.setCurrentItem(position, false);
        }
        setVisibility(VISIBLE);
        bringToFront();
    }

    boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    void dismiss() {
        setVisibility(GONE);
        pager.setAdapter(null);
        uris.clear();
    }

    private void load(final ImageView imageView, Uri uri) {
        LoadCallback callback = new LoadCallback() {
            @Override
            public void a(Drawable resource) {
                imageView.setImageDrawable(resource);
            }

            @Override
            public void b(Drawable errorDrawable) {
                imageView.setImageDrawable(errorDrawable);
            }

            @Override
            public void c(Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }
        };
        if (loaderF != null) {
            loaderF.a(getContext(), uri, callback);
        } else if (loader != null) {
            loader.load(getContext(), uri, callback);
        }
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final Uri uri = uris.get(position);
            imageView.setOnClickListener(v -> dismiss());
            imageView.setOnLongClickListener(v -> {
                if (longPressListener != null) {
                    longPressListener.a(imageView, uri, position);
                }
                return true;
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            load(imageView, uri);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
