/*
 * Shows a network image in a centered dialog that covers most of the screen and holds a
 * MatrixImageView, which receives the bitmap once Universal Image Loader has fetched it. The
 * factory builds and sizes the dialog, starts the load and then shows it, so the image can appear
 * after the dialog is already visible.
 */
package com.elnedex.superclass.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.view.MatrixImageView;

/**
 * 图片放大显示弹框
 */

public class MatrixImageDialogs {

    public static Dialog showMatrixImageDialog(Context activity, String imageUrl) {
        // Passes 0 as the background color, which loadImage2 treats as leaving the view's
        // background untouched.
        return showMatrixImageDialog(activity, imageUrl, 0);
    }

    public static Dialog showMatrixImageDialog(Context activity, String imageUrl, int bgColor) {
        if (activity == null) {
            return null;
        }
        MatrixImageDialog dialog2 = new MatrixImageDialog(activity, R.style.baseMydialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_matrix_image, null);
        dialog2.setContentView(view);
        Window dialogWindow2 = dialog2.getWindow();
        WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
        lp2.gravity = Gravity.CENTER;
        // A 1080 by 1920 screen gives a 1026 by 1440 window: 95 percent of the width and 75
        // percent of the height, in integer math.
        lp2.width = ScreenUtil.getScreenWidth(activity) * 95 / 100;
        lp2.height = ScreenUtil.getScreenHeight(activity) * 75 / 100;
        dialog2.getWindow().setAttributes(lp2);
        dialog2.setCancelable(true);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.loadImage2(imageUrl, bgColor);

        try {
            dialog2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog2;
    }


    public static class MatrixImageDialog extends Dialog {
        /**
         * 可缩放的图片视图
         */
        public MatrixImageView imageView;
        public Context context;

        public MatrixImageDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            imageView = (MatrixImageView) findViewById(R.id.matrix_image_view);
        }

        /**
         * Requires setContentView first, since imageView is only found there; a nonzero bgColor is
         * applied as the image view's background before loading starts.
         */
        public void loadImage2(String imageUrl, int bgColor) {
            if (bgColor != 0) {
                imageView.setBackgroundColor(bgColor);
            }
            ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String arg0, View arg1) {

                }

                @Override
                public void onLoadingComplete(String url, View arg1, Bitmap bitmap) {
                    // The bitmap goes both to the standard ImageView setter and to
                    // MatrixImageView.setBitmap; failed or cancelled loads do nothing, which
                    // leaves the view empty.
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                        imageView.setBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                }

                @Override
                public void onLoadingCancelled(String arg0, View arg1) {
                }

            });
        }
    }
}
