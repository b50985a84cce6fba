/*
 * Shows the dictionary entry for one word: spelling rows, basic meanings, up to two related words,
 * example sentences and a longer explanation. onCreate takes the word and an optional ready-made
 * queryYoudao result from the intent. loadData then fills the basic section from that result or
 * from a fresh queryYoudao request, and it separately issues a queryNiujin request for single
 * English words to fill the examples and explanation. Tapping a related word replaces word, clears
 * ydTrans and reruns loadData, so the same views are refilled for the new entry. Pronunciation is
 * played through a PlayerEngine that onCreate creates and onDestroy releases, while onResume and
 * onPause show and clear a native ad in adLayout.
 */
package com.elnedex.superclass.function.engdiction.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.player.engine.PlayerControl;
import com.brinotia.base.player.engine.PlayerEngine;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.InvalidValueChecker;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.net.NetworkUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.function.engdiction.helper.DictRequests;
import com.elnedex.superclass.function.engdiction.helper.SpeechPaths;
import com.elnedex.superclass.function.engdiction.model.EDNiujin;
import com.elnedex.superclass.function.engdiction.model.EDYdBaseTranseBean;

/**
 * 单词释义
 */
public class EDTranseDetailActivity extends AppBaseActivity {
    public static final String WORD_EXTRA = "word";
    public static final String YD_TRANS_EXTRA = "yd_trans";

    @BindView(viewId = R.id.tv_wordname)
    TextView wordName;
    @BindView(viewId = R.id.wordSpell_en)
    TextView spellEn;
    @BindView(viewId = R.id.ltspell_en)
    LinearLayout spellEnLayout;
    @BindView(viewId = R.id.wordSpell_us)
    TextView spellUs;
    @BindView(viewId = R.id.ltspell_us)
    LinearLayout spellUsLayout;
    @BindView(viewId = R.id.wordMeans)
    TextView meaning;
    @BindView(viewId = R.id.lt_about)
    LinearLayout aboutLayout;
    @BindView(viewId = R.id.tv_about1)
    TextView about1;
    @BindView(viewId = R.id.tv_about2)
    TextView about2;
    @BindView(viewId = R.id.lv_examples)
    LinearLayout examplesLayout;
    @BindView(viewId = R.id.tv_means)
    TextView meansText;
    @BindView(viewId = R.id.tv_means_title)
    TextView meansTitle;
    @BindView(viewId = R.id.tv_example_title)
    TextView exampleTitle;
    @BindView(viewId = R.id.view_seprateline1)
    ImageView separatorLine1;
    @BindView(viewId = R.id.view_seprateline2)
    ImageView separatorLine2;
    /**
     * Created in onCreate, then stopped and destroyed in onDestroy; speakWord reuses it for every
     * playback.
     */
    protected PlayerControl player;
    @BindView(viewId = R.id.rl_ad)
    protected RelativeLayout adLayout;

    private String word;
    /**
     * Basic result from queryYoudao; when it arrives through YD_TRANS_EXTRA, the request is
     * skipped.
     */
    private EDYdBaseTranseBean ydTrans;
    /**
     * Result of queryNiujin; it is set to null for words that do not qualify for that query.
     */
    private EDNiujin niujin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        word = getIntent().getStringExtra(WORD_EXTRA);
        ydTrans = (EDYdBaseTranseBean) getIntent().getSerializableExtra(YD_TRANS_EXTRA);
        initPlayer();
        loadData();
    }

    private void initPlayer() {
        player = new PlayerEngine(activity);
    }

    /**
     * The two lookups run independently, and each shows the loading dialog and dismisses it on
     * both success and failure, so either one can finish first.
     */
    private void loadData() {
        wordName.setText(word);
        // A result passed in through the intent is shown straight away, without a network request.
        if (ydTrans != null) {
            showYdBase();
        } else {
            showLoadingDialog();
            DictRequests.queryYoudao(word, new RequestCallback<EDYdBaseTranseBean>() {
                @Override
                public void onSuccess(EDYdBaseTranseBean obj) {
                    onYdTransLoaded(obj);
                }

                public void onYdTransLoaded(EDYdBaseTranseBean ydTrans) {
                    EDTranseDetailActivity.this.ydTrans = ydTrans;
                    showYdBase();
                    disMissLoadingDialog();
                }

                @Override
                public void onFailed(String code, String msg) {
                    EDTranseDetailActivity.this.disMissLoadingDialog();
                    // The failure toast says the network is not connected when there is no
                    // connection; otherwise it includes the error code.
                    String text = !NetworkUtil.isConnected(activity) ? ("单词查询失败，网络未连接") : ("单词查询失败，错误码：" + code);
                    ToastUtil.show(activity, text);
                }
            });
        }

        // Only a non-null English word with no spaces is looked up with queryNiujin, so a phrase
        // such as "ice cream" or a Chinese word skips it.
        if (word != null && InvalidValueChecker.isEnglish(word) && !word.contains(" ")) {
            showLoadingDialog();
            DictRequests.queryNiujin(word, new RequestCallback<EDNiujin>() {
                @Override
                public void onSuccess(EDNiujin obj) {
                    onNiujinLoaded(obj);
                }

                public void onNiujinLoaded(EDNiujin niujin) {
                    EDTranseDetailActivity.this.disMissLoadingDialog();
                    LogUtil.info(TAG + " getWordByNiujin=" + niujin);
                    EDTranseDetailActivity.this.niujin = niujin;
                    showNiujin();
                }

                @Override
                public void onFailed(String code, String msg) {
                    EDTranseDetailActivity.this.disMissLoadingDialog();
                    showLongToast("字典查询失败，错误码：" + code);
                }
            });
        } else {
            LogUtil.debug(TAG + " getWordByNiujin not english word =" + word);
            // Clearing niujin and the examples, and hiding their titles and separators, keeps an
            // earlier word's sections from staying on screen after a related-word tap.
            niujin = null;
            examplesLayout.removeAllViews();
            meansText.setText("");
            exampleTitle.setVisibility(View.GONE);
            separatorLine1.setVisibility(View.GONE);
            meansTitle.setVisibility(View.GONE);
            separatorLine2.setVisibility(View.GONE);
        }
    }

    private void showYdBase() {
        if (ydTrans == null) {
            return;
        }
        // The spellings are wrapped as 英[...] and 美[...] for the two pronunciation rows.
        spellEn.setText("英[" + ydTrans.getUksm() + "]");
        spellUs.setText("美[" + ydTrans.getUssm() + "]");
        // Each basic meaning goes on its own line, so two meanings give "m1\nm2\n" with a trailing
        // newline.
        StringBuilder sb = new StringBuilder();
        if (ydTrans != null && ydTrans.getBasic() != null) {
            for (String s : ydTrans.getBasic()) {
                sb.append(s + "\n");
            }
        }
        meaning.setText(sb.toString());

        // The related-words section appears only when getRec has at least one entry; when there is
        // just one, the second slot is cleared so that text from an earlier word does not remain.
        if (ydTrans != null && ydTrans.getRec() != null && ydTrans.getRec().size() > 0) {

            aboutLayout.setVisibility(View.VISIBLE);
            about1.setText(ydTrans.getRec().get(0));
            if (ydTrans.getRec().size() > 1) {
                about2.setText(ydTrans.getRec().get(1));
            } else {
                about2.setText("");
            }
        } else {
            aboutLayout.setVisibility(View.GONE);
        }
    }

    private void showNiujin() {
        if (niujin == null) {
            return;
        }
        // Old example rows are removed first, so reloading for a new word replaces them instead of
        // appending to them.
        examplesLayout.removeAllViews();
        if (!CollectionUtils.isEmpty(niujin.getExamples())) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (int i = 0; i < niujin.getExamples().size(); i++) {
                View view = inflater.inflate(R.layout.item_transexample, null);
                TextView tvEnglish = (TextView) view.findViewById(R.id.tv_english);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                TextView tvChinese = (TextView) view.findViewById(R.id.tv_chinese);
                // Only the first example row shows its title, giving one heading for the whole
                // list.
                if (i == 0) {
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
                tvEnglish.setText(niujin.getExamples().get(i).getEnExample());
                tvChinese.setText(niujin.getExamples().get(i).getChExample());
                examplesLayout.addView(view);
            }

            exampleTitle.setVisibility(View.VISIBLE);
            separatorLine1.setVisibility(View.VISIBLE);
        } else {
            exampleTitle.setVisibility(View.GONE);
            separatorLine1.setVisibility(View.GONE);
        }

        if (niujin.getMeans() != null) {
            // The first newline is dropped and the rest become <br>, because Html.fromHtml
            // collapses plain newlines; "\nn. apple\nv. pick" becomes "n. apple<br>v. pick".
            String means = niujin.getMeans().replaceFirst("\n", "");

            means = means.replace("\n", "<br>");

            meansText.setText(Html.fromHtml(means));

            meansTitle.setVisibility(View.VISIBLE);
            separatorLine2.setVisibility(View.VISIBLE);
        } else {
            meansTitle.setVisibility(View.GONE);
            separatorLine2.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_transedetail;
    }

    @OnClick(ids = {R.id.ltspell_en, R.id.ltspell_us, R.id.tv_about1, R.id.tv_about2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ltspell_en:
                speakWord(word, false);
                break;
            case R.id.ltspell_us:
                speakWord(word, true);
                break;
            case R.id.tv_about1:
                word = about1.getText().toString().trim();
                // Clearing ydTrans makes loadData request a fresh queryYoudao result instead of
                // showing the old one.
                ydTrans = null;
                loadData();
                break;
            case R.id.tv_about2:
                String about = about2.getText().toString().trim();
                // An empty second slot, as left when getRec has only one entry, is ignored.
                if (about.isEmpty()) {
                    break;
                }
                word = about;
                ydTrans = null;
                loadData();
                break;
        }
    }

    /**
     * 发音
     */
    private void speakWord(String text, boolean isUs) {
        // For non-English text, the first basic meaning from ydTrans is spoken when there is one;
        // otherwise the original text is sent.
        if (!InvalidValueChecker.isEnglish(text)) {
            //非英文单词;优先使用有道翻译
            if (ydTrans != null && !CollectionUtils.isEmpty(ydTrans.getBasic())) {
                text = ydTrans.getBasic().get(0);
            }
        }
        // isZh is false here, so the URL is always the British or American variant, chosen by
        // isUs.
        String url = SpeechPaths.getTtsUrl(text, false, isUs);
        player.setDataSource(url);
        player.playFromStart();
        ToastUtil.show(activity, "正在发音...");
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
        // The ad container is shown only when AdManager reports that an ad was displayed, and the
        // listener hides it again when AdManager calls back.
        boolean result = AdManager.getInstance().showNativeExpressView(activity, adLayout);
        adLayout.setVisibility(result ? View.VISIBLE : View.GONE);
        AdManager.getInstance().setAdListener(() -> {
            hideAd();
        });
    }

    private void hideAd() {
        adLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The native ad is cleared on every pause, and onResume shows it again each time the
        // screen returns.
        AdManager.getInstance().cleanNativeExpressView(activity);
    }
}
