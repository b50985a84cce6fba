/*
 * Gives a tab the same two-stage word lookup and history list as the standalone translate screen,
 * but hosted in a fragment. onCreateView inflates the layout, binds the fields, creates the player
 * once, wires up the list and immediately looks up "english". translate tries
 * DictRequests.queryAcbTranslation first. queryFallback retries through DictRequests.queryYoudao
 * when that request fails or its reply cannot be converted. Each success appends an
 * EDTranslateBean to history, refreshes TransListAdapter and clears the input. Unlike the
 * activity, it records no usage counters and always hides the ad container.
 */
package com.elnedex.superclass.function.engdiction.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.elnedex.superclass.activity.fragment.BaseTabFragment;
import com.elnedex.superclass.function.engdiction.helper.DictRequests;
import com.elnedex.superclass.function.engdiction.helper.SpeechPaths;
import com.elnedex.superclass.function.engdiction.helper.TimeAgo;
import com.elnedex.superclass.function.engdiction.model.EDAiCiBaTrans;
import com.elnedex.superclass.function.engdiction.model.EDTranslateBean;
import com.elnedex.superclass.function.engdiction.model.EDYdBaseTranseBean;

import java.util.ArrayList;
import java.util.List;

public class EDTranslateFragment extends BaseTabFragment {
    public static final String KEY_WORD = "key_word";

    @BindView(viewId = R.id.btn_translate)
    Button translateButton;
    @BindView(viewId = R.id.lv_historys)
    ListView historyList;
    @BindView(viewId = R.id.edt_word)
    EditText wordInput;
    /**
     * Part of the shared layout; setupList hides it.
     */
    @BindView(viewId = R.id.img_back)
    ImageView backImage;

    private TransListAdapter adapter;
    protected PlayerControl player;
    /**
     * Belongs to the fragment instance, not its view. Entries therefore survive a view being
     * recreated, and each later onCreateView appends another "english" lookup.
     */
    private List<EDTranslateBean> history = new ArrayList<>();
    View rootView;
    @BindView(viewId = R.id.rl_ad)
    protected RelativeLayout adContainer;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and with attachToRoot set to false; the returned view is what
        // the framework attaches.
        rootView = inflater.inflate(R.layout.activity_translate, null,false);
        // Fields are bound against rootView here, which must happen before setupList touches
        // backImage and historyList.
        ViewInjector.bindView(this,rootView);
        // The null check keeps a single player across repeated onCreateView calls; onDestroy
        // releases it.
        if (player == null) {
            player = new PlayerEngine(getActivity());
        }
        setupList();
        loadInitialWord();
        return rootView;
    }

    private void setupList() {
        backImage.setVisibility(View.GONE);
        adapter = new TransListAdapter();
        historyList.setAdapter(adapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes history directly because entries are only appended. An entry
                // without a translation gets a toast instead of the detail screen.
                EDYdBaseTranseBean trans = history.get(i).getTralate();
                if (trans == null) {
                    ToastUtil.showToast(getActivity(), "未找到查询信息");
                    return;
                }
                // The whole bean travels under "yd_trans" and the queried text under "word".
                Intent intent = new Intent(activity, EDTranseDetailActivity.class);
                intent.putExtra("yd_trans", trans);
                intent.putExtra("word", trans.getRq());
                activity.startActivity(intent);
            }
        });
    }

    private void loadInitialWord() {
        // Every view creation starts with a lookup of "english".
        translate("english");
    }

    @OnClick(viewId = R.id.btn_translate)
    public void onTranslateClick(View view) {
        String content = wordInput.getText().toString();
        translate(content);
    }

    private void translate(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getActivity(), "请输入翻译内容");
            return;
        }
        // The row shows the trimmed text, but both services receive content as typed, including
        // any surrounding spaces.
        final String trimmed = content.trim();
        DictRequests.queryAcbTranslation(content, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                onAiCiBaResult((EDAiCiBaTrans) data);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // Any failure of the first service moves on to the second service rather than
                // showing an error.
                queryFallback(content);
            }

            public void onAiCiBaResult(EDAiCiBaTrans acb) {
                // Exceptions during conversion go to queryFallback, including the one thrown when
                // getContent() is null at the phonetic reads.
                try {
                    EDYdBaseTranseBean youdao = new EDYdBaseTranseBean();
                    youdao.setUksm(acb.getContent().getPh_en());
                    youdao.setUssm(acb.getContent().getPh_am());
                    youdao.setRq(trimmed);
                    // A "zh" source gives type "ce", with the output used as both display text and
                    // the sole basic entry. Any other source gives type "ec".
                    if (acb.getContent() != null && acb.getContent().getFrom() != null&&acb.getContent().getFrom().equals("zh")) {
                        youdao.setMyFormitResult(acb.getContent().getOut());
                        youdao.setLtype("ce");
                        List<String> basic = new ArrayList<>();
                        basic.add(acb.getContent().getOut());
                        youdao.setBasic(basic);
                    } else {
                        youdao.setLtype("ec");
                        String formitResult;
                        // Example: ["adj. red", "n. red"] becomes "adj. red\nadj. red\n"-style
                        // text, with one newline after each meaning; with no meanings, the display
                        // text is "".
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
                    // The time label of each row is computed from this millisecond value by
                    // TimeAgo.formatTimeAgo.
                    bean.setTime(System.currentTimeMillis());
                    history.add(bean);
                    adapter.notifyDataSetChanged();
                    // Scrolls to the entry just added at index size - 1, then empties the input
                    // box.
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
        DictRequests.queryYoudao(content, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                onYdBaseResult((EDYdBaseTranseBean) data);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // Final failure point: a toast is shown, and history is unchanged.
                ToastUtil.showToast(getActivity(),"查询失败，请检查网络");
            }

            public void onYdBaseResult(EDYdBaseTranseBean strInfo) {
                try {
                    // Example: a US phonetic "raed" becomes "美[raed]".
                    strInfo.setUksm("英[" + strInfo.getUksm() + "]");
                    strInfo.setUssm("美[" + strInfo.getUssm() + "]");
                    // A null getLtype() throws into the catch, which shows the "not found" toast.
                    // "ec" joins all meanings with newlines, while other types show only the first
                    // one when basic has any.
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
                    ToastUtil.showToast(getActivity(),"没有查询到相关词语翻译，请重新输入");
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        // The player is released when the fragment itself is destroyed, not when its view is,
        // matching its creation once per instance in onCreateView.
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad container is hidden on every resume; this fragment never asks AdManager for an
        // ad.
        adContainer.setVisibility(View.GONE);
    }

    /**
     * Adapter over the fragment's history list, read at bind time rather than copied.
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
            // Position doubles as id, consistent with the click handler indexing history by
            // position.
            return i;
        }

        @Override
        public View getView(int i, View o, ViewGroup viewGroup) {
            ItemHolder holder;
            View resultView = o;
            // Rows are inflated and given an ItemHolder tag only when the list offers no view to
            // recycle.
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
         * Skips filling the row when the entry lacks a translation or a type.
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

            // "ec" rows get the more icon; any other type gets playIcon.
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
            // Rebound on each getView so the handler captures the entry currently shown in this
            // row.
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
                    // "ce" entries speak basic.get(0), their translated output; every other entry
                    // speaks the queried text.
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

        /**
         * Child views of one row, bound once by ViewInjector and then reused through the row's
         * tag.
         */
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
