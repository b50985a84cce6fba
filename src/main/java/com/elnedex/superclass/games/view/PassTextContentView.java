/*
 * A results panel that shows a title, a coin change, an optional idiom with its pinyin, and a
 * content text that may be HTML with remote images. init inflates the layout and binds the
 * annotated fields through ViewInjector, and show delegates to showContent with no idiom or
 * pinyin. showContent stores the listener and amounts, renders the content and sets the title and
 * coin views by the sign of gold. It then makes the panel visible. Button clicks go through
 * handleClick to a TextContentListener, and showDouble and hideDoubleViews toggle the
 * double-reward views separately.
 */
package com.elnedex.superclass.games.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.StrictMode;
import android.support.percent.PercentRelativeLayout;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.view.richtext.HtmlTagHandler;

import java.io.InputStream;
import java.net.URL;

/**
 * 闯关视图-------显示文本
 *
 */
public class PassTextContentView extends PercentRelativeLayout {

    private Context context;
    @BindView(viewId = R.id.tv_title)
    TextView titleView;
    @BindView(viewId = R.id.tv_gold)
    TextView goldView;
    @BindView(viewId = R.id.tv_double)
    TextView doubleView;
    @BindView(viewId = R.id.btn_double)
    RelativeLayout doubleLayout;
    @BindView(viewId = R.id.rl_gold)
    RelativeLayout goldLayout;
    @BindView(viewId = R.id.tv_double_tip)
    TextView doubleTipView;
    @BindView(viewId = R.id.tv_content)
    TextView contentView;
    @BindView(viewId = R.id.tv_idiom)
    TextView idiomView;
    @BindView(viewId = R.id.tv_pinyin)
    TextView pinyinView;
    //底部按钮
    @BindView(viewId = R.id.btn_back)
    Button backButton;
    @BindView(viewId = R.id.btn_share)
    Button shareButton;
    @BindView(viewId = R.id.btn_next)
    Button nextButton;
    /**
     * Holds the gold of the last showContent call; showDouble reads it to decide whether the
     * double-reward views may appear.
     */
    private int gold;
    private String content;
    private TextContentListener listener;
    private boolean canDouble;


    public PassTextContentView(Context context) {
        super(context);
        init(context);
    }

    public PassTextContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PassTextContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("WrongViewCast")
    private void init(Context context) {
        this.context = context;
        // Every constructor calls init, so the annotated fields are bound before any show call
        // uses them.
        ViewInjector.bindView(this, LayoutInflater.from(context).inflate(R.layout.dia_gamepass_textcontent, this));
    }

    /**
     * 显示闯关结果
     *
     */
    public void show(Activity activity,String content, int gold, boolean canDouble, TextContentListener listener) {
        showContent(activity,null,null,content,gold,canDouble,listener);
    }

    /**
     * 显示带成语的闯关结果
     *
     */
    public void showContent(Activity activity,String idiom,String pinyin,String content, int gold, boolean canDouble, TextContentListener listener) {
        this.listener = listener;
        this.content = content;
        this.gold = gold;
        this.canDouble=canDouble;

        // Only the local parameter is replaced, so a null content is stored in the field as null
        // but rendered as empty text.
        if(content==null){
            content="";
        }
        // Only these markers switch to HTML rendering, and "<b" also matches tags such as <br;
        // text without any of them, for example with only <i> tags, is shown literally.
        if (content.contains("<img")||content.contains("<b")||content.contains("<p") ||content.contains("<div")) {
            // imageGetter reads each image from the network on this, the main thread.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            contentView.setText(Html.fromHtml(content, imageGetter,
                    new HtmlTagHandler(activity, -1)));
            // LinkMovementMethod makes links in the parsed text respond to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            contentView.setText(content);
        }
        ///设置成语、拼音---------------------------------------------------------------
        if(!TextUtils.isEmpty(idiom)){
            // Idiom and pinyin are each shown only when non-empty, so the plain show call, which
            // passes null for both, hides them.
            idiomView.setText(idiom);
            idiomView.setVisibility(VISIBLE);
        }else{
            idiomView.setVisibility(GONE);
        }
        if(!TextUtils.isEmpty(pinyin)){
            pinyinView.setText(pinyin);
            pinyinView.setVisibility(VISIBLE);
        }else{
            pinyinView.setVisibility(GONE);
        }

        shareButton.setVisibility(INVISIBLE);

        // Zero gold means a correct answer with no coin change, so the whole coin row is hidden
        // and the double button keeps whatever state it had.
        if (gold == 0) {
            //没奖励学币，说明成功通过
            titleView.setText("恭喜答对");
            titleView.setTextColor(Color.WHITE);
            goldLayout.setVisibility(GONE);
            doubleTipView.setVisibility(GONE);
        } else {
            // Any nonzero gold shows the coin row but starts with both double-reward views hidden
            // until showDouble is called.
            goldLayout.setVisibility(VISIBLE);
            doubleLayout.setVisibility(GONE);
            doubleTipView.setVisibility(GONE);
            //其他，奖励学币
            if (gold > 0) {
                //赢了
                titleView.setText("恭喜过关");
                goldView.setText("+" + gold);

                titleView.setTextColor(Color.WHITE);
                goldView.setTextColor(context.getResources().getColor(R.color.themecolor_1));

                // The double button reads 翻倍 after a win and 补回 after a loss, so gold 10 shows +10
                // with 翻倍 and gold -10 shows -10 with 补回.
                doubleView.setText("翻倍");
            } else if (gold < 0) {
                //输了
                titleView.setText("很可惜，答错了");
                goldView.setText("" + gold);
                int color = context.getResources().getColor(R.color.selectanswer_ans_wrong);
                titleView.setTextColor(color);
                goldView.setTextColor(color);

                doubleView.setText("补回");
            }
        }

        this.setVisibility(VISIBLE);
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    public boolean isShowing() {
        return this.getVisibility() == VISIBLE;
    }

    /**
     * 隐藏双倍奖励相关视图
     *
     */
    public void hideDoubleViews() {
        doubleTipView.setVisibility(GONE);
        doubleLayout.setVisibility(GONE);
    }

    /**
     * 显示双倍奖励视图
     *
     */
    public void showDouble() {
        // Reveals the double-reward views only when the last showContent had nonzero gold.
        if (doubleLayout != null && gold != 0) {
            doubleLayout.setVisibility(VISIBLE);
            doubleTipView.setVisibility(VISIBLE);
        } else {
            doubleLayout.setVisibility(GONE);
            doubleTipView.setVisibility(GONE);
        }
    }

    @OnClick(ids = {R.id.btn_back, R.id.btn_share, R.id.btn_next, R.id.btn_double, 2131297542})
    public void handleClick(View view) {
        // Back and next notify the listener and then hide the panel; share and double only notify.
        switch (view.getId()) {
            case R.id.btn_back:
                if (listener != null) {
                    listener.onBack();
                }
                hide();

                break;
            case R.id.btn_share:
                if (listener != null) {
                    listener.onShare();
                }

                break;
            case R.id.btn_next:
                if (listener != null) {
                    listener.onNext();
                }
                hide();

                break;
            case R.id.btn_double:
                if (listener != null) {
                    listener.onDouble();
                }

                break;

        }
    }

    /**
     * Html.fromHtml calls this for each img source: the source is opened as a URL and decoded into
     * a drawable, and a malformed URL, a failed read or an undecodable stream all give null.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {

            Drawable drawable = null;
            URL url;
            try {

                url = new URL(source);
                // try-with-resources closes the stream whether decoding succeeds or throws.
                try (InputStream in = url.openStream()) {
                    drawable = Drawable.createFromStream(in, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (drawable == null) {
                return null;
            }

            int textSize = (int) contentView.getTextSize();
            int width = ScreenUtil.dpToPx(context, drawable.getIntrinsicWidth());

            int height = ScreenUtil.dpToPx(context, drawable.getIntrinsicHeight());
            // The factor is text size over image height, raised to at least 1.3, so the scaling
            // branch below always runs. For text size 42 and height 20 it is 2.1, turning 30 by 20
            // into 63 by 42. For height 60 it is 0.7, raised to 1.3, giving 78 tall.
            float degree = (float) textSize / height;
            if (degree < 1.3f) {
                degree = 1.3f;
            }
            int newWidth = width;
            int newHeight = height;
            if (degree > 1) {
                newWidth = (int) (width * degree);
                newHeight = (int) (height * degree);
            }
            LogUtil.debug("imgGetter width=" + width + "   height=" + height
                    + " newWidth=" + newWidth + "  newHeight=" + newHeight + "  degree=" + degree);

            // The ImageSpan that Html wraps around the drawable sizes the image from these bounds,
            // so the scaled size takes effect here.
            drawable.setBounds(0, 0, newWidth, newHeight);
            return drawable;
        }
    };

    public interface TextContentListener {

        void onShare();

        void onBack();

        void onNext();

        void onDouble();
    }
}
