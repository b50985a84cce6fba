/*
 * Looks up a word or phrase, typed by the user or passed in the launching intent, and appends each
 * result to an on-screen history list. translate first sends the text to
 * DictRequests.queryAcbTranslation. If that request fails, or turning its reply into an
 * EDYdBaseTranseBean throws, queryFallback repeats the lookup through DictRequests.queryYoudao.
 * Both paths build an EDTranslateBean, add it to the shared history list, refresh TransListAdapter
 * and clear the input box. Rows can open a detail screen or play speech through the player created
 * in onCreate and released in onDestroy, while onResume and onPause show and clear a native ad.
 */
package com.elnedex.superclass.function.engdiction.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.player.engine.PlayerControl;
import com.brinotia.base.player.engine.PlayerEngine;
import com.brinotia.base.util.ToastUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.function.engdiction.helper.DictRequests;
import com.elnedex.superclass.function.engdiction.helper.SpeechPaths;
import com.elnedex.superclass.function.engdiction.helper.TimeAgo;
import com.elnedex.superclass.function.engdiction.model.EDAiCiBaTrans;
import com.elnedex.superclass.function.engdiction.model.EDTranslateBean;
import com.elnedex.superclass.function.engdiction.model.EDYdBaseTranseBean;
import com.elnedex.superclass.util.appstore.ASUserValidFunction;
import com.elnedex.superclass.util.appstore.AppStoreUtils;
import com.elnedex.superclass.util.aumeng.FunctionUsageReporter;
import com.elnedex.superclass.util.aumeng.UMUseFunction;

import java.util.ArrayList;
import java.util.List;

public class EDTranslateActivity extends AppBaseActivity {
    /**
     * Intent extra read by loadInitialWord; when it is absent or empty, the screen starts by
     * translating "english".
     */
    public static final String KEY_WORD = "key_word";

    @BindView(viewId = R.id.btn_translate)
    Button translateButton;
    @BindView(viewId = R.id.lv_historys)
    ListView historyList;
    @BindView(viewId = R.id.edt_word)
    EditText wordInput;

    private TransListAdapter adapter;
    /**
     * Created in onCreate, so it exists before any row's play buttons can be tapped; stopped and
     * destroyed in onDestroy.
     */
    protected PlayerControl player;
    /**
     * Lookups in the order their replies arrived, oldest first. The adapter and the item click
     * handler both index straight into this list, so list position i is history index i.
     */
    private List<EDTranslateBean> history = new ArrayList<>();
    @BindView(viewId = R.id.rl_ad)
    protected RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new PlayerEngine(this);
        // setupList runs before loadInitialWord so that adapter is set before the first lookup's
        // reply calls notifyDataSetChanged on it.
        setupList();
        loadInitialWord();
    }

    private void setupList() {
        adapter = new TransListAdapter();
        historyList.setAdapter(adapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Entries are only ever appended here, so position i still matches history index
                // i. An entry without a translation shows a toast instead of opening the detail
                // screen.
                EDYdBaseTranseBean trans = history.get(i).getTralate();
                if (trans == null) {
                    showShortToast("未找到查询信息");
                    return;
                }
                // The detail screen receives the whole bean under "yd_trans" and the queried text
                // under "word".
                Intent intent = new Intent(activity, EDTranseDetailActivity.class);
                intent.putExtra("yd_trans", trans);
                intent.putExtra("word", trans.getRq());
                activity.startActivity(intent);
            }
        });
    }

    private void loadInitialWord() {
        String word = getIntent().getStringExtra(KEY_WORD);
        // Example: launched without KEY_WORD, or with an empty value, the first lookup is for
        // "english"; launched with "apple", it is for "apple".
        String text = TextUtils.isEmpty(word) ? "english" : word;
        translate(text);
    }

    @OnClick(viewId = R.id.btn_translate)
    public void onClick(View view) {
        String content = wordInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showShortToast("请输入翻译内容");
        } else {
            translate(content);
            // Counted only for button-triggered lookups, not for the initial word sent by
            // loadInitialWord.
            AppStoreUtils.addFunctionUse(ASUserValidFunction.eng_translate_click, 1);
            FunctionUsageReporter.reportFunctionUse(UMUseFunction.eng_translate_click.getLabel(), 0);
        }
    }

    /**
     * Shared entry point for the button and the initial word; it rejects empty text before any
     * request is made.
     */
    private void translate(String content) {
        if (TextUtils.isEmpty(content)) {
            showShortToast("请输入翻译内容");
            return;
        }
        // The trimmed text is what the history row shows as the queried word, while the untrimmed
        // content is what both services receive. For example, " cat " is requested as " cat " and
        // listed as "cat".
        final String trimmed = content.trim();
        DictRequests.queryAcbTranslation(content, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                onAiCiBaResult((EDAiCiBaTrans) data);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A failure of the first service goes straight to the second. The user sees an
                // error toast only if that one fails as well.
                queryFallback(content);
            }

            public void onAiCiBaResult(EDAiCiBaTrans acb) {
                // Any exception during the conversion lands in the catch and hands the query to
                // queryFallback, so the input is not dropped. This includes getContent() returning
                // null at the first phonetic read.
                try {
                    EDYdBaseTranseBean youdao = new EDYdBaseTranseBean();
                    youdao.setUksm(acb.getContent().getPh_en());
                    youdao.setUssm(acb.getContent().getPh_am());
                    youdao.setRq(trimmed);
                    // A reply whose source language is "zh" is stored as type "ce". Its single
                    // output string becomes both the display text and a one-element basic list,
                    // which readBtn later speaks. Any other source language is stored as "ec".
                    if (acb.getContent() != null && acb.getContent().getFrom() != null && acb.getContent().getFrom().equals("zh")) {
                        youdao.setMyFormitResult(acb.getContent().getOut());
                        youdao.setLtype("ce");
                        List<String> basic = new ArrayList<>();
                        basic.add(acb.getContent().getOut());
                        youdao.setBasic(basic);
                    } else {
                        youdao.setLtype("ec");
                        String formitResult;
                        // Each meaning is followed by a newline, so ["n. cat", "v. hunt"] gives
                        // "n. cat\nv. hunt\n". Without meanings the display text is empty and
                        // basic is left unset.
                        if (acb.getContent() != null && acb.getContent().getWord_mean() != null) {
                            StringBuilder sb = new StringBuilder();
                            for (String show : acb.getContent().getWord_mean()) {
                                sb.append(show + "\n");
                            }
                            formitResult = sb.toString();
                            youdao.setBasic(acb.getContent().getWord_mean());
                        } else {
                            formitResult = "";
                        }
                        youdao.setMyFormitResult(formitResult);
                    }

                    EDTranslateBean bean = new EDTranslateBean();
                    bean.setTralate(youdao);
                    // This millisecond timestamp is what TimeAgo.formatTimeAgo turns into the
                    // row's time label.
                    bean.setTime(System.currentTimeMillis());
                    history.add(bean);
                    adapter.notifyDataSetChanged();
                    // history.size() - 1 is the new entry's position, and it is at least 0 because
                    // an item was just added. Clearing the input readies the box for the next
                    // word.
                    historyList.smoothScrollToPosition(history.size() - 1);
                    wordInput.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                    queryFallback(content);
                }
            }
        });
    }

    private void queryFallback(String content) {
        // Second lookup, reached only from translate when the first service fails or its reply
        // cannot be converted.
        DictRequests.queryYoudao(content, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                onYdBaseResult((EDYdBaseTranseBean) data);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A failure here ends the chain with a long toast and adds nothing to history.
                showLongToast("查询失败，请检查网络");
            }

            public void onYdBaseResult(EDYdBaseTranseBean strInfo) {
                try {
                    // The service's phonetics are wrapped in labelled brackets, so a UK value of
                    // "kaet" becomes "英[kaet]".
                    strInfo.setUksm("英[" + strInfo.getUksm() + "]");
                    strInfo.setUssm("美[" + strInfo.getUssm() + "]");
                    // getLtype() must be non-null; a null type throws, and the catch turns that
                    // into the "not found" toast. For "ec", every basic meaning is joined with
                    // trailing newlines, giving an empty string when basic is null. For other
                    // types the first meaning is shown; if basic is null or empty, the display
                    // text keeps whatever the service returned.
                    if (strInfo.getLtype().equals("ec")) {
                        StringBuilder sb = new StringBuilder();
                        if (strInfo.getBasic() != null) {
                            for (String show : strInfo.getBasic()) {
                                sb.append(show + "\n");
                            }
                        }
                        strInfo.setMyFormitResult(sb.toString());
                    } else if (strInfo.getBasic() != null && strInfo.getBasic().size() > 0) {
                        strInfo.setMyFormitResult(strInfo.getBasic().get(0));
                    }

                    EDTranslateBean bean = new EDTranslateBean();
                    bean.setTralate(strInfo);
                    bean.setTime(System.currentTimeMillis());
                    history.add(bean);
                    adapter.notifyDataSetChanged();
                    historyList.smoothScrollToPosition(history.size() - 1);
                    wordInput.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                    showLongToast("没有查询到相关词语翻译，请重新输入");
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_translate;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // showNativeExpressView reports whether an ad was placed, and the container is hidden when
        // it was not. The listener registered next hides the container later, whenever AdManager
        // invokes it.
        final boolean adSuccess = AdManager.getInstance().showNativeExpressView(activity, adContainer);
        adContainer.setVisibility(adSuccess ? View.VISIBLE : View.GONE);
        AdManager.getInstance().setAdListener(this::hideAd);
    }

    private void hideAd() {
        adContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The ad view is cleared on every pause and shown again by onResume.
        AdManager.getInstance().cleanNativeExpressView(activity);
    }

    /**
     * Adapter over the activity's history list; it keeps no data of its own.
     */
    public class TransListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return history == null ? 0 : history.size();
        }

        @Override
        public Object getItem(int i) {
            return history == null ? null : history.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is the position itself, which matches how the click handler indexes history.
            return i;
        }

        @Override
        public View getView(int i, View o, ViewGroup viewGroup) {
            ItemHolder holder;
            View resultView = o;
            // A new row is inflated and bound into an ItemHolder only when no old row is offered.
            // A recycled row reuses the holder stored in its tag.
            if (resultView == null) {
                resultView = LayoutInflater.from(activity).inflate(R.layout.item_acb_trans, viewGroup, false);
                holder = new ItemHolder(resultView);
                resultView.setTag(holder);
            } else {
                holder = (ItemHolder) resultView.getTag();
            }
            bindItem(i, holder, resultView);
            return resultView;
        }

        private void setVisible(View v, boolean visible) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * Rows whose entry has no translation or no type are returned without being filled in.
         */
        private void bindItem(int i, ItemHolder holder, View view) {
            EDTranslateBean tran = (EDTranslateBean) getItem(i);
            EDYdBaseTranseBean trans = tran.getTralate();
            if (trans == null) {
                return;
            }

            if (trans.getLtype() == null) {
                return;
            }

            // "ec" rows show the more icon and hide playIcon; every other type shows playIcon
            // instead.
            if (tran.getTralate().getLtype().equals("ec")) {
                setVisible(holder.moreIcon, true);
                setVisible(holder.playIcon, false);
            } else {
                setVisible(holder.moreIcon, false);
                setVisible(holder.playIcon, true);
            }
            holder.wordText.setText(trans.getRq());
            holder.translateText.setText(trans.getMyFormitResult());
            holder.timeText.setText(TimeAgo.formatTimeAgo(tran.getTime()));
            // Listeners are set on every bind, so a recycled row speaks the entry it currently
            // shows rather than the one it was first bound to.
            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String playUrl = SpeechPaths.getTtsUrl(trans.getRq(), true, false);
                    player.setDataSource(playUrl);
                    player.playFromStart();
                    ToastUtil.showTip(activity, "正在发音...");
                }
            });

            holder.readBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String word = trans.getRq();
                    // For "ce" entries readBtn speaks the first basic item, which holds the
                    // translated output; for other types it speaks the queried text.
                    if (trans.getLtype().equals("ce") && trans.getBasic() != null && trans.getBasic().size() > 0) {
                        word = trans.getBasic().get(0);
                    }
                    String playUrl = SpeechPaths.getTtsUrl(word, false, false);
                    player.setDataSource(playUrl);
                    player.playFromStart();
                    ToastUtil.showTip(activity, "正在发音...");
                }
            });
        }

        class ItemHolder {
            @BindView(viewId = R.id.traseword)
            TextView wordText;
            @BindView(viewId = R.id.translateText)
            TextView translateText;
            @BindView(viewId = R.id.commentItemTime)
            TextView timeText;
            @BindView(viewId = R.id.wordBtn)
            RelativeLayout wordBtn;
            @BindView(viewId = R.id.playIcon)
            ImageView playIcon;
            @BindView(viewId = R.id.more)
            ImageView moreIcon;
            @BindView(viewId = R.id.playContainer)
            LinearLayout playContainer;
            @BindView(viewId = R.id.readBtn)
            ImageView readBtn;

            ItemHolder(View view) {
                ViewInjector.bindView(this, view);
            }
        }
    }
}
