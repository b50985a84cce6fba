/*
 * Inflates one dialog layout and binds holder objects to it with ViewInjector.bindView. One test
 * checks that each field gets the view with its id under every annotation spelling, and that
 * clicks reach the annotated methods in the order they happen. The other checks that an id absent
 * from the layout throws a NullPointerException whose message names that id.
 */
package com.brinotia.base.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnedex.superclass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The reflective binder behind every screen and list row: a view id may be given to @BindView as
 * viewId, id or value, and to @OnClick as ids, value or viewId.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewInjectorTest {

    /**
     * Each field and method uses a different spelling, so every annotation path is covered.
     * onOther lists two ids, one of them a view also bound as a field.
     */
    static class Holder {
        @BindView(viewId = R.id.tv_title)
        TextView title;
        @BindView(id = R.id.tv_detail)
        TextView detail;
        @BindView(R.id.btn_submit)
        Button submit;

        /**
         * Each handler records the id of the clicked view, so the list shows both which handler
         * ran and for which view.
         */
        final List<Integer> clicked = new ArrayList<>();

        @OnClick(ids = {R.id.btn_submit})
        void onSubmit(View v) {
            clicked.add(v.getId());
        }

        @OnClick({R.id.btn_cancel, R.id.tv_title})
        void onOther(View v) {
            clicked.add(v.getId());
        }

        @OnClick(viewId = R.id.tv_detail)
        void onDetail(View v) {
            clicked.add(v.getId());
        }
    }

    /**
     * loadingView is an id that base_dialog_tipalert does not contain, so binding this holder must
     * fail.
     */
    static class WrongHolder {
        @BindView(viewId = R.id.loadingView)
        View missing;
    }

    private View inflate() {
        return LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.base_dialog_tipalert, null);
    }

    @Test
    public void bindsFieldsAndClicksUnderEverySpelling() {
        View root = inflate();
        Holder holder = new Holder();
        ViewInjector.bindView(holder, root);

        assertSame(root.findViewById(R.id.tv_title), holder.title);
        assertSame(root.findViewById(R.id.tv_detail), holder.detail);
        assertSame(root.findViewById(R.id.btn_submit), holder.submit);

        holder.submit.performClick();
        root.findViewById(R.id.btn_cancel).performClick();
        holder.title.performClick();
        holder.detail.performClick();
        List<Integer> expected = new ArrayList<>();
        expected.add(R.id.btn_submit);
        expected.add(R.id.btn_cancel);
        expected.add(R.id.tv_title);
        expected.add(R.id.tv_detail);
        // The expected order is the order of the performClick calls, since each listener runs at
        // once inside performClick.
        assertEquals(expected, holder.clicked);
    }

    @Test
    public void anIdMissingFromTheLayoutStopsTheBinding() {
        try {
            ViewInjector.bindView(new WrongHolder(), inflate());
            fail("expected NullPointerException");
        } catch (NullPointerException e) {
            // The message carries the id's resource entry name, so a failed binding says which id
            // is not on the page.
            assertEquals("ButterKnife有绑定BindView的id不属于该页面，id名称：loadingView", e.getMessage());
        }
    }
}
