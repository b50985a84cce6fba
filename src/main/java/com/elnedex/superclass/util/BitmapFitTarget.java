package com.elnedex.superclass.util;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Glide target that shows the loaded bitmap, then resizes the ImageView to full parent width. The
 * new height keeps the bitmap's aspect ratio at the view's current width, and the view gets
 * RelativeLayout parameters with a 10-pixel bottom margin.
 */
public class BitmapFitTarget extends ImageViewTarget<Bitmap> {


    private ImageView imageView;
    public BitmapFitTarget(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;

    }

    @Override
    protected void setResource(Bitmap resource) {
        // The bitmap is set before the null check, so a null resource clears the image but leaves
        // the layout untouched.
        imageView.setImageBitmap(resource);
        if (resource!=null) {
            int bitmapHeight = resource.getHeight();
            int bitmapWidth = resource.getWidth();
            double imgViewWidth = ((double) imageView.getWidth())*0.1;
            double scaledBitmapWidth = bitmapWidth*0.1;
            // The two 0.1 factors cancel, so the scale is view width over bitmap width. A
            // 1080-wide view and a 540x300 bitmap give a scale of 2 and a height of 600; a view
            // not yet measured has width 0 and gets height 0.
            float scale = (float) imgViewWidth / (float) scaledBitmapWidth;
            bitmapHeight = (int) (bitmapHeight * scale);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bitmapHeight);
            params.bottomMargin = 10;
            imageView.setLayoutParams(params);
        }
    }
}
