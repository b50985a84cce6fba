/*
 * Shows word groups as list rows of up to four word buttons and, when a button is tapped, looks
 * the word up in the dictionary database on a worker thread, then opens a detail screen. getView
 * fills a recycled row from its WordGroup and stores each shown word as its button's tag. onClick
 * reads that tag back and calls loadCizu, whose background task posts the result to ResultHandler,
 * which starts the detail activity on the handler's thread. The busy flag is set on click and
 * cleared by the handler, so only one lookup runs at a time.
 */
package com.elnedex.superclass.function.cdictionary.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.geek.thread.ThreadUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.cdictionary.activity.CizuDetailActivity;
import com.elnedex.superclass.function.cdictionary.activity.CizuResultActivity;
import com.elnedex.superclass.function.cdictionary.database.DictionaryDb;
import com.elnedex.superclass.function.cdictionary.model.ZcWord;
import com.elnedex.superclass.function.cdictionary.model.db.ZcCiZu;

import java.util.List;

public class CizuRowInfoAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Message code for a finished lookup; ResultHandler acts only on messages carrying it.
     */
    private static final int MSG_DETAIL = 200;

    /**
     * Created in the constructor with no Looper argument, so it posts to the Looper of the thread
     * that builds the adapter. The adapter must therefore be built on a Looper thread, normally
     * the UI thread, for handleMessage to start activities and update busy there.
     */
    private ResultHandler handler;
    private Context context;
    private LayoutInflater inflater;

    private List<CizuResultActivity.WordGroup> items;
    /**
     * True from a click until ResultHandler gets the lookup result; while it is set, further taps
     * are ignored, so two quick taps cannot open the detail screen twice.
     */
    private boolean busy;
    /**
     * Passed unchanged to every detail screen the adapter opens.
     */
    private ZcWord dictation;

    public CizuRowInfoAdapter(Context context, List<CizuResultActivity.WordGroup> items, ZcWord dictation) {
        this.context = context;
        this.items = items;
        this.dictation = dictation;
        handler = new ResultHandler();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list reference rather than a copy, then asks the list view to redraw.
     */
    public void setItems(List<CizuResultActivity.WordGroup> items){
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids; the position is used instead.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RowHolder holder;
        // First use inflates the row and keeps its RowHolder in the view's tag. A recycled view
        // reuses that holder, so every button state below must be reset for the new row.
        if (view == null) {
            view = inflater.inflate(R.layout.ciyu_online_result_listview_item, parent, false);
            holder = new RowHolder(view);
            view.setTag(holder);
        } else {
            holder = (RowHolder) view.getTag();
        }

        CizuResultActivity.WordGroup row = items.get(position);
        // The adapter is the listener for all four buttons; the word to look up travels in each
        // button's tag, not in the listener.
        holder.button1.setOnClickListener(this);
        holder.button2.setOnClickListener(this);
        holder.button3.setOnClickListener(this);
        holder.button4.setOnClickListener(this);
        // row.size says how many entries of words are used. Slots below size show their word,
        // while slots at or above size are set to GONE with their text cleared, so a recycled view
        // shows nothing left over. A used slot with empty text is made INVISIBLE, which keeps its
        // space in the row. Example: size 2 with words "ab" and "" shows button1 as "ab", leaves
        // an empty gap for button2, and removes button3 and button4.
        switch (row.size) {
            case 1:
                if (TextUtils.isEmpty(row.words[0].text)) {
                    holder.button1.setVisibility(View.INVISIBLE);
                    // The empty-string tag marks a slot with no word; an invisible button receives
                    // no taps.
                    holder.button1.setTag("");
                } else {
                    holder.button1.setText(row.words[0].text);
                    holder.button1.setVisibility(View.VISIBLE);
                    // The word object itself is the tag that onClick reads back.
                    holder.button1.setTag(row.words[0]);
                }

                holder.button2.setText("");
                holder.button3.setText("");
                holder.button4.setText("");

                holder.button2.setVisibility(View.GONE);
                holder.button3.setVisibility(View.GONE);
                holder.button4.setVisibility(View.GONE);
                break;

            case 2:
                if (TextUtils.isEmpty(row.words[0].text)) {
                    holder.button1.setVisibility(View.INVISIBLE);
                    holder.button1.setTag("");
                } else {
                    holder.button1.setText(row.words[0].text);
                    holder.button1.setVisibility(View.VISIBLE);
                    holder.button1.setTag(row.words[0]);
                }

                if (TextUtils.isEmpty(row.words[1].text)) {
                    holder.button2.setVisibility(View.INVISIBLE);
                    holder.button2.setTag("");
                } else {
                    holder.button2.setText(row.words[1].text);
                    holder.button2.setVisibility(View.VISIBLE);
                    holder.button2.setTag(row.words[1]);
                }

                holder.button3.setText("");
                holder.button4.setText("");

                holder.button3.setVisibility(View.GONE);
                holder.button4.setVisibility(View.GONE);
                break;

            case 3:
                if (TextUtils.isEmpty(row.words[0].text)) {
                    holder.button1.setVisibility(View.INVISIBLE);
                    holder.button1.setTag("");
                } else {
                    holder.button1.setText(row.words[0].text);
                    holder.button1.setVisibility(View.VISIBLE);
                    holder.button1.setTag(row.words[0]);
                }

                if (TextUtils.isEmpty(row.words[1].text)) {
                    holder.button2.setVisibility(View.INVISIBLE);
                    holder.button2.setTag("");
                } else {
                    holder.button2.setText(row.words[1].text);
                    holder.button2.setVisibility(View.VISIBLE);
                    holder.button2.setTag(row.words[1]);
                }

                if (TextUtils.isEmpty(row.words[2].text)) {
                    holder.button3.setVisibility(View.INVISIBLE);
                    holder.button3.setTag("");
                } else {
                    holder.button3.setText(row.words[2].text);
                    holder.button3.setVisibility(View.VISIBLE);
                    holder.button3.setTag(row.words[2]);
                }

                holder.button4.setText("");
                holder.button4.setVisibility(View.GONE);
                break;

            case 4:
                if (TextUtils.isEmpty(row.words[0].text)) {
                    holder.button1.setVisibility(View.INVISIBLE);
                    holder.button1.setTag("");
                } else {
                    holder.button1.setText(row.words[0].text);
                    holder.button1.setVisibility(View.VISIBLE);
                    holder.button1.setTag(row.words[0]);
                }

                if (TextUtils.isEmpty(row.words[1].text)) {
                    holder.button2.setVisibility(View.INVISIBLE);
                    holder.button2.setTag("");
                } else {
                    holder.button2.setText(row.words[1].text);
                    holder.button2.setVisibility(View.VISIBLE);
                    holder.button2.setTag(row.words[1]);
                }

                if (TextUtils.isEmpty(row.words[2].text)) {
                    holder.button3.setVisibility(View.INVISIBLE);
                    holder.button3.setTag("");
                } else {
                    holder.button3.setText(row.words[2].text);
                    holder.button3.setVisibility(View.VISIBLE);
                    holder.button3.setTag(row.words[2]);
                }

                if (TextUtils.isEmpty(row.words[3].text)) {
                    holder.button4.setVisibility(View.INVISIBLE);
                    holder.button4.setTag("");
                } else {
                    holder.button4.setText(row.words[3].text);
                    holder.button4.setVisibility(View.VISIBLE);
                    holder.button4.setTag(row.words[3]);
                }
                break;
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        // Reads back the word stored by getView; a null tag or a word with empty text does
        // nothing.
        CizuResultActivity.WordItem2 item = (CizuResultActivity.WordItem2) view.getTag();
        if (item == null) {
            return;
        }

        if (TextUtils.isEmpty(item.text)) {
            return;
        }

        // While a lookup is pending, taps are dropped, not queued.
        if (busy) {
            return;
        }

        loadCizu(item.text);
        // When the adapter is built on the UI thread, both this method and ResultHandler run
        // there, so the result message cannot be handled before this flag is set.
        busy = true;
    }

    /**
     * Runs the database query off the calling thread and hands the result, possibly null, back
     * through handler.
     */
    private void loadCizu(final String word) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                DictionaryDb db = DictionaryDb.getInstance();
                // Looks the word up under a fixed unit id; null comes back, for one, when the
                // database file cannot be opened.
                ZcCiZu cizu = db.findCizu(word, 231L);
                // The ZcCiZu travels in msg.obj, and sendMessage queues it for handleMessage on
                // the handler's thread.
                Message msg = new Message();
                msg.what = MSG_DETAIL;
                msg.obj = cizu;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Runs on the thread whose Looper the handler was bound to and turns a lookup result into a
     * detail screen.
     */
    class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DETAIL) {
                ZcCiZu cizu = (ZcCiZu) msg.obj;
                // No match opens nothing, but busy must still be cleared, or every later tap would
                // be ignored.
                if (cizu == null) {
                    busy = false;
                    return;
                }
                Intent intent = new Intent(context, CizuDetailActivity.class);
                // Each field of the found entry goes in its own extra; the detail activity has to
                // read them under these same keys.
                intent.putExtra("text", cizu.ci);
                intent.putExtra("tongyici", cizu.tongyici);
                intent.putExtra("fanyici", cizu.fanyici);
                intent.putExtra("pinyin", cizu.pinyin);
                intent.putExtra("cizu_type", cizu.type);
                // The cast needs the ZcWord object to be Parcelable at run time, otherwise a
                // ClassCastException is thrown here.
                intent.putExtra("dictation", (Parcelable) dictation);
                context.startActivity(intent);
                // Cleared only after startActivity has been called, so no second lookup can start
                // until this one has opened its screen.
                busy = false;
            }
        }
    }

    /**
     * Keeps the four buttons of one row so getView does not look them up again for each recycled
     * view.
     */
    class RowHolder {
        @BindView(viewId = R.id.ciyu_online_result_item_button_1)
        Button button1;
        @BindView(viewId = R.id.ciyu_online_result_item_button_2)
        Button button2;
        @BindView(viewId = R.id.ciyu_online_result_item_button_3)
        Button button3;
        @BindView(viewId = R.id.ciyu_online_result_item_button_4)
        Button button4;

        /**
         * Fills the annotated Button fields from the row view by their view ids.
         */
        RowHolder(View view) {
            ViewInjector.bindView(this, view);
        }
    }
}
