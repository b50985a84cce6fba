/*
 * Loads view images from encrypted files under assets/drawable rather than from the drawable
 * resources. Each setter uses the resource id only to look up its entry name, then reads the asset
 * with that name plus .png. decryptBitmap decrypts the file with an AES key derived from a config
 * value and decodes the bytes into a Bitmap. The result is set on an ImageView, as a view
 * background, or as the normal and pressed states of a state list.
 */
package com.elnedex.superclass.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import com.brinotia.base.util.crypto.KeyDerivation;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p/>
 * <pre>
 * desc: 按钮样式
 * </pre>
 */
public class ButtonStyler {

    private static final boolean ENABLED = true;

    public static void setEncryptedImage(ImageView imageView, int drawableResId) {
        Context appContext = MyApplication.getAppContext();
        // For an id whose entry name is icon, the asset read is drawable/icon.png. The id must
        // exist, or getResourceEntryName throws.
        String resName = MyApplication.getAppContext().getResources().getResourceEntryName(drawableResId);
        // assets/drawable目录下存储的是加密后的 资源文件名字.png
        Bitmap bitmap = decryptBitmap(appContext, resName+".png");
        // decryptBitmap returns null on any failure, and that null is passed on to the view as it
        // is.
        imageView.setImageBitmap(bitmap);
    }

    //设置背景
    public static void setEncryptedBackground(View view, int drawableResId) {
        Context appContext = MyApplication.getAppContext();
        String resName = MyApplication.getAppContext().getResources().getResourceEntryName(drawableResId);
        // assets/drawable目录下存储的是加密后的 资源文件名字.png
        Bitmap bitmap = decryptBitmap(appContext, resName+".png");
        //Bitmap转换为Drawable
        BitmapDrawable bd = new BitmapDrawable(appContext.getResources(),bitmap);
        view.setBackground(bd);
    }

    //根据按钮状态设置背景
    public static void setEncryptedStateBackground(View view, int normalDrawableResId,int pressStateDrawableResId) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        Context appContext = MyApplication.getAppContext();
        String resName = MyApplication.getAppContext().getResources().getResourceEntryName(normalDrawableResId);
        // assets/drawable目录下存储的是加密后的 资源文件名字.png
        Bitmap bitmap = decryptBitmap(appContext, resName+".png");
        //Bitmap转换为Drawable
        BitmapDrawable bd = new BitmapDrawable(appContext.getResources(),bitmap);

        String resName2 = MyApplication.getAppContext().getResources().getResourceEntryName(pressStateDrawableResId);
        Bitmap bitmap2 = decryptBitmap(appContext, resName2+".png");
        //Bitmap转换为Drawable
        BitmapDrawable bd2 = new BitmapDrawable(appContext.getResources(),bitmap2);


        // The pressed state is added first because a StateListDrawable uses the first entry that
        // matches. The empty state set matches every state, so if the order were reversed the
        // pressed image would never show.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, bd2);
        stateListDrawable.addState(new int[]{}, bd);
        view.setBackground(stateListDrawable);

    }


    /**
     * 解密图片
     * @param context 普通上下文
     * @param filePath 源加密文件路径
     * @return bitmap
     */
    public static Bitmap decryptBitmap(Context context, String filePath) {
        try {
            String path = "drawable/" + filePath;
            InputStream is = context.getAssets().open(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);

            // The key string from KeyDerivation is turned into bytes with the default charset. Its
            // byte length must be a valid AES key size, or init throws and the method returns
            // null.
            SecretKeySpec sks = new SecretKeySpec(KeyDerivation.getKey(AppConfig.textOne).getBytes(), "AES");

            // Create cipher
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, sks);

            CipherInputStream cis = new CipherInputStream(is, cipher);
            byte[] buffer = new byte[1024];
            int r;
            // The stream decrypts as it is read, copying plain bytes in 1 KB chunks into memory so
            // the image can be decoded in one call.
            while ((r = cis.read(buffer)) != -1) {
                bos.write(buffer, 0, r);
            }

            bos.flush();
            bos.close();
            cis.close();

            byte[] bitmapBytes = bos.toByteArray();
            // decodeByteArray itself returns null when the bytes are not an image format it can
            // read.
            return BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void main(String[] args) {
    }
}
