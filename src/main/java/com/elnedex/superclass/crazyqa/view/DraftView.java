/*
 * Provides a scratch-paper drawing overlay: it inflates its own layout, binds the FreeDrawView and
 * the button rows, and sends taps on close, clear, the two history buttons and save either to the
 * draw view or to saveDraft. The saved flag ties the draw view's listener to saveDraft. Every
 * callback from that listener clears the flag, and each save attempt sets it, so a second save of
 * an unchanged drawing is refused. Saving renders the drawing cache over a white background and
 * writes it to the gallery. When storage permission is not held, a confirmation dialog and a
 * permission request come first.
 */
package com.elnedex.superclass.crazyqa.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.PermissionUtils;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.image.ImageUtils;
import com.brinotia.base.view.dialog.DialogResult;
import com.hjq.permissions.b;
import com.hjq.permissions.h;
import com.rm.freedrawview.FreeDrawView;
import com.rm.freedrawview.d;
import com.elnedex.superclass.R;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;

import java.util.List;

public class DraftView extends RelativeLayout {
    @BindView(viewId = R.id.free_draw_view)
    FreeDrawView drawView;
    @BindView(viewId = R.id.rl_close)
    RelativeLayout closeLayout;
    @BindView(viewId = R.id.rl_clear)
    RelativeLayout clearLayout;
    @BindView(viewId = R.id.rl_redo)
    RelativeLayout redoLayout;
    @BindView(viewId = R.id.rl_reback)
    RelativeLayout rebackLayout;

    /**
     * Kept for the toasts, the dialog and the gallery writes, including those made from callbacks
     * that run long after init.
     */
    private Context context;
    /**
     * True from a save attempt until the drawing reports a change or the attempt is abandoned
     * through cancel, refusal or a missing bitmap.
     */
    private boolean saved = false;

    public DraftView(Context context) {
        super(context);
        this.init(context);
    }

    public DraftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public DraftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * All three constructors funnel here. Binding has to follow the inflate with attachToRoot
     * true, because drawView stays null until ViewInjector has found it in the inflated tree, and
     * the listener and paint setup below depend on it.
     */
    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_draft,this,true);
        ViewInjector.bindView(this, view);
        this.drawView.setPathRedoUndoCountChangeListener(this.pathChangeListener);
        this.drawView.setPaintColor(getResources().getColor(R.color.black));
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }

    /**
     * Only visibility changes, so the drawing is kept and reappears on the next show.
     */
    public void hide() {
        this.setVisibility(GONE);
    }

    public void clear() {
        this.drawView.c();
    }

    /**
     * Each id listed in the annotation is routed to this method.
     */
    @OnClick(ids = {R.id.rl_clear,R.id.rl_close,R.id.rl_redo,R.id.rl_reback,R.id.rl_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clear:
                this.clear();
                break;
            case R.id.rl_close:
                hide();
                break;
            case R.id.rl_redo:
                drawView.b();
                break;
            case R.id.rl_reback:
                drawView.a();
                break;
            case R.id.rl_save:
                saveDraft();
                break;
            default:
                break;

        }
    }

    /**
     * Both callbacks ignore their argument and reset saved, so any change the draw view reports
     * lets the next save go through.
     */
    private d pathChangeListener = new d() {
        @Override
        public void a(int i) {
            saved = false;
        }

        @Override
        public void b(int i) {
            saved = false;
        }
    };

    private void saveDraft() {
        // An undo count of zero is treated as an empty drawing, and the toast says there is
        // nothing on the scratch paper to save.
        if (drawView.getUndoCount() == 0) {
            ToastUtil.show(getContext(),"草稿纸上空空如也，无法保存");
            return;
        }

        // Blocks a repeat save of the same drawing; the toast says this image was already saved.
        if (saved) {
            ToastUtil.show(getContext(),"您已经保存过同样的图片了");
            return;
        }

        // Capture the drawing on a white background, then restore the transparent one
        this.drawView.setBackgroundColor(Color.WHITE);
        drawView.setDrawingCacheEnabled(true);
        Bitmap bitmap = drawView.getDrawingCache();
        drawView.setBackgroundResource(0);
        // With no cache bitmap, the cache is switched off and saved stays false, so save can
        // simply be tapped again.
        if (bitmap == null) {
            drawView.setDrawingCacheEnabled(false);
            return;
        }
        // This is set before either save path runs. The dialog's cancel and the permission
        // callback's second method set it back to false.
        this.saved = true;
        if (PermissionUtils.hasStoragePermission(getContext())) {
            String filePath = ImageUtils.saveBitmapToGallery(context, bitmap, null);
            // saveBitmapToGallery reports failure by returning text that starts with "error", and that text
            // is shown as the error code.
            if (!filePath.startsWith("error")) {
                ToastUtil.showLong(context, "图片已保存到目录：" + filePath);
            }else{
                ToastUtil.showLong(context,"保存失败，错误码："+filePath);
            }
            // Each path that ends a save attempt switches the drawing cache off once the bitmap
            // has been written or given up.
            drawView.setDrawingCacheEnabled(false);
        }else{
            // The dialog explains that saving needs storage access and that the user must confirm
            // before the permission request is made.
            AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions("保存图片功能需要存储空间访问权限\n为了保护您的隐私需要您点击‘确定’后同意权限申请我们才有权保存哟。",true,true, new DialogActionListener() {
                @Override
                public void onSubmit(DialogResult dialogResult) {
                    // Requests WRITE_EXTERNAL_STORAGE. The first callback method saves the
                    // captured bitmap exactly as the direct path does. The second one toasts that
                    // the image cannot be saved without storage permission, then resets saved.
                    h.a(context).a(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).a(new b() {
                        @Override
                        public void a(List<String> list, boolean b) {
                            String filePath = ImageUtils.saveBitmapToGallery(context, bitmap, null);
                            if (!filePath.startsWith("error")) {
                                ToastUtil.showLong(context, "图片已保存到目录：" + filePath);
                            }else{
                                ToastUtil.showLong(context,"保存失败，错误码："+filePath);
                            }
                            drawView.setDrawingCacheEnabled(false);
                        }

                        @Override
                        public void b(List<String> list, boolean b) {
                            ToastUtil.show(context,"没打开存储权限我们无法保存图片");
                            saved = false;
                            drawView.setDrawingCacheEnabled(false);
                        }
                    });
                }

                @Override
                public void onCancel(DialogResult dialogResult) {
                    // Declining the dialog resets saved, so a later save tap asks again.
                    saved = false;
                    drawView.setDrawingCacheEnabled(false);
                }
            });
            AlertDialogHelper.showAlert(context,options);
        }


    }
}
