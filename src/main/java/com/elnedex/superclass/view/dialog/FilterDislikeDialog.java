/*
 * Provides a custom dislike dialog built on the ad SDK's TTDislikeDialogAbstract that lists filter
 * words and reports the tapped one. The constructor flattens the given words, replacing each word
 * that has second-level options with those options, recursively. FilterWordAdapter shows the flat
 * list as centered text rows in the TTDislikeListView found in onCreate. A tap dismisses the
 * dialog and passes the item to the DislikeCallback set through setCallback.
 */
package com.elnedex.superclass.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.elnedex.superclass.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义过滤选项弹窗，过滤词根据传进来的参数显示
 */
public class FilterDislikeDialog extends TTDislikeDialogAbstract {

    /**
     * Optional; when null, a tap only dismisses the dialog.
     */
    private DislikeCallback callback;

    public interface DislikeCallback{
        void onFilterSelected( FilterWord filterWord);
    }

    final List<FilterWord> filterWords;

    public FilterDislikeDialog(@NonNull Context context, List<FilterWord> filterWords ) {
        super(context);

        // 将拥有二级选项的过滤项展开，其二级选项合并成一级展现
        this.filterWords = flattenWords(filterWords);
    }

    public void setCallback(DislikeCallback callback) {
        this.callback = callback;
    }

    /**
     * Depth-first and order-keeping: [A, B with options b1 and b2, C] becomes [A, b1, b2, C]. A
     * null list gives an empty list, so filterWords is never null.
     */
    private List<FilterWord> flattenWords(List<FilterWord> filterWords){
        List<FilterWord> filterWordList = new ArrayList<>();
        if (filterWords != null) {
            for (FilterWord filterWord : filterWords) {
                if (filterWord.hasSecondOptions()) {
                    List<FilterWord> flatten = flattenWords(filterWord.getOptions());
                    filterWordList.addAll(flatten);
                } else {
                    filterWordList.add(filterWord);
                }
            }
        }
        return filterWordList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TTDislikeListView listView = (TTDislikeListView) findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before reporting; if reading the item fails, the callback still runs,
                // with null.
                dismiss();
                if (callback!= null) {
                    FilterWord curItem = null;
                    try {
                        curItem = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable ignore){}
                    callback.onFilterSelected(curItem);
                }
            }
        });

    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // The same id onCreate looks up; the layout from getLayoutId must contain it.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            // Creates a new TextView for every row, ignoring convertView; padding is 40 px on each
            // side.
            TextView textView = new TextView(getContext());
            textView.setPadding(40 , 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return  textView;
        }
    }

}
