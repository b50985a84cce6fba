/*
 * A reader settings panel that shows and flips night mode and font type, and picks a text size
 * level from a spinner. Each constructor calls init, which inflates the layout into this view,
 * binds the annotated fields through ViewInjector and then calls refresh; the fields stay null
 * until that binding has run. Each change is stored in DayNightUtil or ReadingSettings first and
 * only then reported to the optional NovelSetListener, so the listener always reads the new state.
 */
package com.elnedex.superclass.function.novel.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.theme.DayNightUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.novel.reader.ReadingSettings;

public class NovelSetView extends RelativeLayout {
    @BindView(viewId = R.id.iv_night)
    ImageView nightIcon;
    @BindView(viewId = R.id.iv_bg)
    ImageView bgIcon;
    @BindView(viewId = R.id.iv_font)
    ImageView fontIcon;
    @BindView(viewId = R.id.spinner_font_size)
    Spinner fontSizeSpinner;



    /**
     * Callbacks fire after the setting has been stored, and each call is skipped when no listener
     * is set.
     */
    public interface NovelSetListener {
        void onNightModeChanged();
        void onFontSizeChanged();
        void onFontChanged();
    }

    public NovelSetListener callback;
    public NovelSetView(Context context) {
        super(context);
        init();
    }

    public NovelSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NovelSetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Passing true attaches the inflated layout to this RelativeLayout and returns this view,
        // so binding searches the whole panel.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_novel_setting, this, true);
        ViewInjector.bindView(this, root);
        this.refresh();
    }

    public void setSetCallBack(NovelSetListener callback) {
        this.callback = callback;
    }

    /**
     * Refreshing on each show makes the icons and spinner match settings that were changed
     * elsewhere while the panel was hidden.
     */
    public void show() {
        this.setVisibility(View.VISIBLE);
        this.refresh();
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return this.getVisibility() == View.VISIBLE;
    }

    /**
     * Re-reads night mode, font type and text size level and redraws the controls, and installs a
     * fresh spinner listener on every call that replaces the previous one.
     */
    public void refresh() {
        boolean night = DayNightUtil.isNightMode(getContext());
        nightIcon.setImageResource(night ?R.drawable.novel_night_switch_on: R.drawable.novel_night_switch_off);
        int font = ReadingSettings.getFontType() == 0 ? 1 : 0;
        fontIcon.setImageResource(font == 0 ?
                R.drawable.novel_night_switch_off: R.drawable.novel_night_switch_on);
        int fontSize = ReadingSettings.getTextSizeLevel(getContext());
		// The stored level is used directly as the spinner position, so levels and spinner entries
		// must line up; for example, level 2 selects the third entry.
		fontSizeSpinner.setSelection(fontSize);
		fontSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                LogUtil.debug("Spinner onItemClick " + arg2);
                // setSelection and the first layout can report the position that is already
                // stored, and comparing against ReadingSettings.textSizeLevel stops those reports
                // from showing a toast or firing the callback.
                if (ReadingSettings.textSizeLevel != arg2) {
                    ReadingSettings.setTextSizeLevel(
                            NovelSetView.this.getContext(), arg2);
                    ToastUtil.showShort(NovelSetView.this.getContext(),
                            "字体更改成功");
                    if (NovelSetView.this.callback != null) {
                        NovelSetView.this.callback.onFontSizeChanged();
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
    /**
     * The bg icon only hides the panel and changes no setting.
     */
    @OnClick(ids = {R.id.iv_night, R.id.iv_bg, R.id.iv_font})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_night:
                // The mode is toggled first and then read back, so the icon shows the stored state
                // rather than an assumed flip.
                DayNightUtil.toggleNightMode(getContext());
                boolean night = DayNightUtil.isNightMode(getContext());
                nightIcon.setImageResource(night ?R.drawable.novel_night_switch_on: R.drawable.novel_night_switch_off);
                if (this.callback != null) {
                    this.callback.onNightModeChanged();
                }
                break;
            case R.id.iv_bg:
                this.hide();
                break;
            case R.id.iv_font:
                // Switches between font types 0 and 1: a stored 0 becomes 1, and any other value
                // becomes 0.
                int font = ReadingSettings.getFontType() == 0 ? 1 : 0;
                ReadingSettings.setFontType(font);
                int nweFont = ReadingSettings.getFontType() != 0 ? 0 : 1;
                fontIcon.setImageResource(nweFont == 0 ?
                        R.drawable.novel_night_switch_off: R.drawable.novel_night_switch_on);
                if (this.callback != null) {
                    this.callback.onFontChanged();
                }
                break;
        }
    }
}
