/*
 * Shows a grid of theme colours, lets the user pick one, and saves it as the theme colour on
 * confirm. showThemeColorsDialog inflates the layout, and the setContentView override loads
 * ThemeColor.getThemeColors into a StudyListAdapter and marks the current theme colour as
 * selected. Tapping a cell only moves the highlight. The submit button saves the adapter's
 * selectedColor through ThemeColor.setThemeColor, dismisses the dialog and then calls the
 * listener. The adapter alone holds the pending choice, with 0 meaning no choice.
 */
package com.elnedex.superclass.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.util.preferences.ThemeColor;

import java.util.List;

public class ThemeColorsDialogUtil {

    /**
     * Returns null without showing anything when context is null.
     */
    public static Dialog showThemeColorsDialog(Context context, ThemeColorsListener listener) {
        if (context == null) {
            return null;
        }
        ThemeColorsDialog dialog = new ThemeColorsDialog(context, R.style.baseMydialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_themcolor, null);
        dialog.setContentView(view);
        dialog.callback = listener;
        try {
            dialog.titleLayout.setBackgroundResource(R.drawable.shape_bg_dialog_title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width is 76 percent of the screen width, multiplied first so integer division keeps
        // precision: 1080 px gives 1080 * 76 / 100 = 820 px, with 820.8 truncated.
        lp.width = ScreenUtil.getScreenWidth(context) * 76 / 100;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        // Dismissing by the back key or an outside tap skips submitSelection, so the picked colour
        // is discarded and the listener is not called.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.onDialogReady();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 主題顏色選擇對話框
     */
    public static class ThemeColorsDialog extends Dialog {


        /**
         * 确定回调
         */
        public ThemeColorsListener callback;

        private Context context;

        RelativeLayout titleLayout;

        public GridView colorGrid;
        public Button submitButton;
        private StudyListAdapter adapter;
        private List<Integer> colors;


        public ThemeColorsDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
        }

        public void onDialogReady() {

        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            titleLayout = (RelativeLayout) findViewById(R.id.rl_dialog_title);
            colorGrid = (GridView) view.findViewById(R.id.gv_colors);
            submitButton = (Button) view.findViewById(R.id.btn_submit);
            // The list is kept in colors so the item click can map a grid position to its colour
            // value.
            colors = ThemeColor.getThemeColors();
            adapter=new StudyListAdapter(context, colors);
            // Seeding the adapter with the current theme colour highlights that colour before any
            // tap.
            adapter.setSelectedColor(ThemeColor.getThemeColor());
            colorGrid.setAdapter(adapter);
            colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap only updates the adapter's pending colour and redraws the grid;
                    // nothing is saved until submit.
                    adapter.setSelectedColor(colors.get(position));
                }
            });


            submitButton.setOnClickListener(this::onSubmitClick);
        }



        private void onSubmitClick(View view) {
            submitSelection();
        }


        private void submitSelection() {
            // 0 stands for no choice, so a pending colour of 0 leaves the saved theme colour
            // unchanged. As a result, a colour whose int value is 0 can never be saved.
            if (adapter.selectedColor!=0) {
                ThemeColor.setThemeColor(adapter.selectedColor);
            }
            // The dialog is dismissed before the listener runs, so the listener sees the dialog
            // closed and the new colour already saved.
            dismiss();
            if (callback != null) {
                callback.OnSubmit();
            }
        }

    }


    /**
     * Called with no arguments after the dialog closes on submit; the new colour is read from
     * ThemeColor.
     */
    public interface ThemeColorsListener {
        void OnSubmit();
    }


    /**
     * Grid adapter that shows one swatch per colour int. It highlights the cell matching
     * selectedColor, or the saved theme colour while selectedColor is 0.
     */
    public static class StudyListAdapter extends BaseAdapter {

        private Context context;
        private List<Integer> colors;
        /**
         * Pending choice, where 0 means none. setSelectedColor redraws every cell so the highlight
         * moves.
         */
        public int selectedColor=0;


        public StudyListAdapter(Context context, List<Integer> colors) {
            this.context = context;
            this.colors = colors;
        }

        public void setColors(List<Integer> colors) {
            this.colors = colors;
            notifyDataSetChanged();
        }

        public void setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list shows an empty grid.
            return colors == null ? 0 : colors.size();
        }

        @Override
        public Object getItem(int p) {
            return colors == null ? null : colors.get(p);
        }

        @Override
        public long getItemId(int p) {
            return p;
        }

        @Override
        public View getView(int p, View view, ViewGroup parent) {

            ColorViewHolder holder;

            // Cell views are recycled. A new view is inflated with its holder stored as a tag, and
            // a reused view gets its holder back from that tag.
            if (view == null) {

                view = LayoutInflater.from(context).inflate(R.layout.item_theme_color, parent, false);
                holder = new ColorViewHolder();

               holder.colorLayout = (RelativeLayout) view.findViewById(R.id.rl_color);
               holder.colorImage = (ImageView) view.findViewById(R.id.iv_color);

                view.setTag(holder);


            } else {
                holder = (ColorViewHolder) view.getTag();
            }

            int color = colors.get(p);
            boolean isSelected=false;
            // Example: with selectedColor 0 and a saved theme colour equal to colors[2], only cell
            // 2 is highlighted. After tapping cell 5, selectedColor equals colors[5] and only cell
            // 5 is highlighted.
            if (selectedColor==0){
                isSelected=color==(ThemeColor.getThemeColor());
            }else {
                isSelected=color==(selectedColor);
            }
            if (isSelected) {
                holder.colorLayout.setBackgroundResource(R.drawable.bg_theme_color);
            }else {
                // Resource 0 clears the background. This is needed because a recycled view may
                // still carry another cell's highlight.
                holder.colorLayout.setBackgroundResource(0);
            }
            // The swatch is a plain ColorDrawable filled with the colour int.
            ColorDrawable drawable=new ColorDrawable(color);
            holder.colorImage.setImageDrawable(drawable);
            return view;
        }

        class ColorViewHolder {
            RelativeLayout colorLayout;
            ImageView colorImage;
        }

    }
}
