/*
 * Drives the reader settings panel inside a bare Robolectric activity. It clicks the night and
 * font views, picks a text size in the spinner, and checks each change against the value the
 * settings store. The listener only appends a name per callback, so the final list proves both
 * which callbacks fired and their order. The background click comes last because it closes the
 * panel.
 */
package com.elnedex.superclass.function.novel.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;

import com.brinotia.base.util.theme.DayNightUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.novel.reader.NovelCache;
import com.elnedex.superclass.function.novel.reader.ReadingSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Reader settings panel: night mode, font and text size are saved and reported. */
@RunWith(RobolectricTestRunner.class)
public class NovelSetViewTest {

    @Test
    public void panelSavesNightModeFontAndTextSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NovelSetView panel = new NovelSetView(activity);
        activity.setContentView(panel);
        List<String> changes = new ArrayList<>();
        // The callbacks carry no arguments, so the test reads the new values from the settings
        // stores, not from the listener.
        panel.setSetCallBack(new NovelSetView.NovelSetListener() {
            @Override
            public void onNightModeChanged() {
                changes.add("night");
            }

            @Override
            public void onFontSizeChanged() {
                changes.add("size");
            }

            @Override
            public void onFontChanged() {
                changes.add("font");
            }
        });
        // Runs the work queued on the main looper while the panel was set up, so the clicks below
        // act on a settled panel.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Reads the mode before the click, so the check holds whichever mode the run starts in.
        boolean night = DayNightUtil.isNightMode(activity);
        panel.findViewById(R.id.iv_night).performClick();
        assertEquals(!night, DayNightUtil.isNightMode(activity));

        int font = ReadingSettings.getFontType();
        panel.findViewById(R.id.iv_font).performClick();
        // The font type flips between two values: a stored 0 expects 1, and any other value
        // expects 0.
        assertEquals(font == 0 ? 1 : 0, ReadingSettings.getFontType());

        // Picks the next of five levels with wrap-around, so a stored 4 selects 0 and the
        // selection always differs from the current one.
        int level = (ReadingSettings.getTextSizeLevel(activity) + 1) % 5;
        ((Spinner) panel.findViewById(R.id.spinner_font_size)).setSelection(level);
        // The spinner reports its new selection through the main looper, so the stored level is
        // only written after this idle.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The default of -1 is not a valid level, so a missing key cannot pass the check.
        assertEquals(level, (int) NovelCache.loadValue(activity, ReadingSettings.KEY_TEXT_SIZE_LEVEL, Integer.class, -1));
        assertEquals("[night, font, size]", changes.toString());

        panel.findViewById(R.id.iv_bg).performClick();
        assertFalse(panel.isShowing());
    }
}
