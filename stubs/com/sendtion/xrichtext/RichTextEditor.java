/*
 * Stand-in for XRichText's editor (com.sendtion.xrichtext.RichTextEditor), a rich-text editor
 * library no registry serves. It is a scrolling column of text boxes and pictures: text is typed
 * into the boxes, a picture is inserted where the cursor is (splitting that box), and each picture
 * has a delete button. Obfuscated names the code calls: a() = clearAllLayout,
 * a(index, text) = addEditTextAtIndex, a(index, path) = addImageViewAtIndex, a(path) = insertImage,
 * c() = buildEditData (EditData.a = inputStr, EditData.b = imagePath).
 */
package com.sendtion.xrichtext;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RichTextEditor extends ScrollView {

    private static final int IMAGE_HEIGHT = 500;

    public interface OnRtImageDeleteListener {
        void onRtImageDelete(String imagePath);
    }

    public interface OnRtImageClickListener {
        void onRtImageClick(View view, String imagePath);
    }

    /** One piece of the edited content: a = the text of a text box, b = the path of a picture. */
    public static class EditData {
        public String a;
        public String b;
    }

    private final LinearLayout allLayout;
    private EditText lastFocusEdit;
    private OnRtImageDeleteListener deleteListener;
    private OnRtImageClickListener clickListener;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lastFocusEdit = createEditText();
        allLayout.addView(lastFocusEdit);
    }

    public void setOnRtImageDeleteListener(OnRtImageDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setOnRtImageClickListener(OnRtImageClickListener listener) {
        this.clickListener = listener;
    }

    public int getLastIndex() {
        return allLayout.getChildCount();
    }

    public void a() {
        allLayout.removeAllViews();
        lastFocusEdit = null;
    }

    public void a(int index, CharSequence text) {
        EditText editText = createEditText();
        editText.setText(text);
        allLayout.addView(editText, clamp(index));
        lastFocusEdit = editText;
    }

    public void a(int index, String imagePath) {
        allLayout.addView(createImageLayout(imagePath), clamp(index));
    }

    public void a(String imagePath) {
        if (lastFocusEdit == null || lastFocusEdit.getParent() != allLayout) {
            int index = getLastIndex();
            a(index, imagePath);
            a(index + 1, (CharSequence) "");
            return;
        }
        Editable text = lastFocusEdit.getText();
        int cursor = Math.max(0, Math.min(lastFocusEdit.getSelectionStart(), text.length()));
        String before = text.subSequence(0, cursor).toString();
        String after = text.subSequence(cursor, text.length()).toString();
        int index = allLayout.indexOfChild(lastFocusEdit);
        if (text.length() > 0 && before.isEmpty()) {
            // cursor at the front: the picture goes above the text box
            a(index, imagePath);
        } else if (after.isEmpty()) {
            // empty box or cursor at the end: the picture goes below it, with a new box to write on
            a(index + 1, imagePath);
            a(index + 2, (CharSequence) "");
        } else {
            // cursor inside the text: the box is split around the picture
            lastFocusEdit.setText(before);
            a(index + 1, imagePath);
            a(index + 2, (CharSequence) after);
        }
    }

    public List<EditData> c() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.a = ((EditText) child).getText().toString();
            } else {
                data.b = (String) child.getTag();
            }
            list.add(data);
        }
        return list;
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, allLayout.getChildCount()));
    }

    private EditText createEditText() {
        EditText editText = new EditText(getContext());
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setBackground(null);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                lastFocusEdit = (EditText) v;
            }
        });
        return editText;
    }

    private View createImageLayout(final String imagePath) {
        final RelativeLayout layout = new RelativeLayout(getContext());
        layout.setTag(imagePath);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onRtImageClick(v, imagePath);
            }
        });
        layout.addView(imageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IMAGE_HEIGHT));
        ImageView close = new ImageView(getContext());
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setOnClickListener(v -> {
            allLayout.removeView(layout);
            if (deleteListener != null) {
                deleteListener.onRtImageDelete(imagePath);
            }
        });
        layout.addView(close, closeParams);
        d.a().loadImage(imagePath, imageView, IMAGE_HEIGHT);
        return layout;
    }
}
