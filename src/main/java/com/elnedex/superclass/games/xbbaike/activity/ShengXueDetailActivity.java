/*
 * Shows the questions of a finished round one per page for review. onCreate reads the list from
 * the intent, leaves at once if it is empty, and then binds a ViewPager through the inner
 * QuestionPagerAdapter. Each page shows the question, the four answers, a status line and right or
 * wrong marks on the options, all worked out from getRight and myAnswer. The previous and next
 * buttons post a target index to pageHandler. Page changes update the button visibility and the
 * "(n/total)" counter through getCurrentIndex, which clamps the pager position to the list. An
 * Html.ImageGetter loads a drawable from a URL and enlarges it by at least 1.3.
 */
package com.elnedex.superclass.games.xbbaike.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.games.xbbaike.model.XueBaQuestion;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class ShengXueDetailActivity extends AppBaseActivity {
    /**
     * Extra key for the question list. The value must be a List of XueBaQuestion passed as a
     * Serializable, since onCreate casts it without a type check.
     */
    public static final String KEY_QUESTION_LIST = "key_question_list";
    /**
     * What-code for pageHandler. It is handled only by that handler, so sharing the value 101 with
     * the game activity causes no clash.
     */
    private final static int MSG_PAGE_CHANGE = 101;

    @BindView(viewId = R.id.view_pager)
    ViewPager   viewPager;
    @BindView(viewId = R.id.btn_pre)
    Button      preButton;
    @BindView(viewId = R.id.btn_next)
    Button      nextButton;
    @BindView(viewId = R.id.tv_index)
    TextView    indexView;

    List<XueBaQuestion> questions;

    private QuestionPagerAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questions = (List<XueBaQuestion>) getIntent().getSerializableExtra(KEY_QUESTION_LIST);

        // For an empty or absent list the activity shows a toast and finishes, and the return
        // skips setupPager so no adapter is built.
        if (CollectionUtils.isEmpty(questions)) {
            showShortToast("题目列表数据异常，请重试");
            this.finish();
            return;
        }
        setupPager();
        initData();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setupPager() {
        // permitAll switches off every StrictMode thread check on this thread, so blocking disk or
        // network calls made on it are neither reported nor penalised.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll().build());
        adapter = new QuestionPagerAdapter(questions);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                // Hides next on the last page and previous on the first. With a single question
                // both buttons are hidden.
                nextButton.setVisibility(getCurrentIndex() == questions.size() - 1 ? View.INVISIBLE : View.VISIBLE);
                preButton.setVisibility(getCurrentIndex() == 0 ? View.INVISIBLE : View.VISIBLE);
                updateIndex();
            }
        });
    }

    private void initData() {
        // Passes the same list the constructor received. notifyDataSetChanged then rebuilds the
        // pages, because getItemPosition returns POSITION_NONE.
        adapter.setQuestions(questions);
        nextButton.setVisibility(getCurrentIndex() == questions.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        preButton.setVisibility(getCurrentIndex() == 0 ? View.INVISIBLE : View.VISIBLE);
        updateIndex();
    }

    private void updateIndex() {
        // Converts the 0-based page to a 1-based counter: the third of 10 questions shows
        // "(3/10)".
        int selectPage = getCurrentIndex() + 1;
        indexView.setText("(" + selectPage + "/" + questions.size() + ")");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_shengxue_detail;
    }

    class QuestionPagerAdapter extends PagerAdapter {
        /**
         * Option codes are strings, but getOptionState parses them to 1 through 4, the same
         * numbers that getRight, myAnswer and letterOf use. 0 means no option.
         */
        public static final String OPTION_NONE = "0";// 无
        private static final String OPTION_A = "1";// a,
        private static final String OPTION_B = "2";// b,
        private static final String OPTION_C = "3";// c,
        private static final String OPTION_D = "4";// d

        /**
         * Display states that getOptionState returns and applyOptionStyle turns into an icon and
         * colours.
         */
        private static final int STATE_NONE = 0;
        private static final int STATE_RIGHT = 1;
        private static final int STATE_WRONG = 2;
        private List<XueBaQuestion>              questions = new ArrayList<>();
        private Map<XueBaQuestion, View> viewCache = new HashMap<>();

        public QuestionPagerAdapter(List<XueBaQuestion> sts) {
            this.questions = sts;
        }

        public void setQuestions(List<XueBaQuestion> questions) {
            this.questions = questions;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of an exception.
            return questions == null ? 0 : questions.size();
        }

        @Override
        public int getItemPosition(Object object) {
            LogUtil.debug(TAG + "   getItemPosition object=" + object);
            // POSITION_NONE marks every page as stale. After notifyDataSetChanged each visible
            // page is destroyed and rebuilt through instantiateItem and bindItem.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LogUtil.debug(TAG + "   destroyItem position=" + position);
            // The key object is the page view, so it is removed from the container directly.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            XueBaQuestion shengXue = questions.get(position);
            View view = viewCache.get(shengXue);
            QuestionViewHolder viewHolder;
            // A view found in viewCache for this question is reused with the holder stored in its
            // tag. Otherwise a page is inflated without a parent and given a new
            // QuestionViewHolder as its tag.
            if (view == null) {
                LayoutInflater mInflater = LayoutInflater.from(activity);
                view = mInflater.inflate(R.layout.page_qa_shengxue, null, false);
                viewHolder = new QuestionViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (QuestionViewHolder) view.getTag();
            }
            // Both paths bind before addView, so the page shows the question's current answer
            // state.
            bindItem(viewHolder, position);

            container.addView(view);

            return view;
        }

        public void bindItem(QuestionViewHolder viewHolder, int position) {
            XueBaQuestion shengXue = questions.get(position);
            viewHolder.questionView.setText(shengXue.getQuestion());
            viewHolder.answerAView.setText(shengXue.getAnswerA());
            viewHolder.answerBView.setText(shengXue.getAnswerB());
            viewHolder.answerCView.setText(shengXue.getAnswerC());
            viewHolder.answerDView.setText(shengXue.getAnswerD());

            // myAnswer 0 is shown as unanswered. For example, right answer 2 and myAnswer 3 give
            // "回答错误：正确答案B 您的答案C".
            if (shengXue.myAnswer == 0) {
                viewHolder.stateView.setText("未作答：正确答案" + letterOf(shengXue.getRight()));
                viewHolder.stateView.setTextColor(Color.WHITE);
            } else if (shengXue.myAnswer == shengXue.getRight()) {
                viewHolder.stateView.setText("回答正确：正确答案" + letterOf(shengXue.getRight()));
                viewHolder.stateView.setTextColor(Color.WHITE);
            } else {
                viewHolder.stateView.setText("回答错误：正确答案" + letterOf(shengXue.getRight()) + " 您的答案" + letterOf(shengXue.myAnswer));
                viewHolder.stateView.setTextColor(Color.WHITE);
            }
            // 选项A
            int stateA = getOptionState(shengXue, OPTION_A);
            bindOptionState(viewHolder, stateA, OPTION_A);
            // 选项B
            int stateB = getOptionState(shengXue, OPTION_B);
            bindOptionState(viewHolder, stateB, OPTION_B);
            // 选项C
            int stateC = getOptionState(shengXue, OPTION_C);
            bindOptionState(viewHolder, stateC, OPTION_C);
            // 选项D
            int stateD = getOptionState(shengXue, OPTION_D);
            bindOptionState(viewHolder, stateD, OPTION_D);
        }

        /**
         * 获取各个选项的状态
         */
        private int getOptionState(XueBaQuestion xueBaQuestion, String optionType) {
            int option = Integer.parseInt(optionType);
            int rightAns = xueBaQuestion.getRight();
            int myAns = xueBaQuestion.myAnswer;
            // 选项类型
            int optionState = STATE_NONE;
            // The right option takes precedence over the player's pick, so a correct answer shows
            // only the right mark. With myAnswer 0, only the right option is marked.
            if (rightAns == option || myAns == option) {
                if (rightAns == option) {
                    optionState = STATE_RIGHT;
                } else {
                    optionState = STATE_WRONG;
                }
            }
            return optionState;
        }

        private void bindOptionState(QuestionViewHolder viewHolder, int optionState, String optionType) {
            if (optionType.equals(OPTION_A)) {
                applyOptionStyle(optionState, viewHolder.state1Icon, viewHolder.indexAView, viewHolder.answerAView);
            } else if (optionType.equals(OPTION_B)) {
                applyOptionStyle(optionState, viewHolder.state2Icon, viewHolder.indexBView, viewHolder.answerBView);
            } else if (optionType.equals(OPTION_C)) {
                applyOptionStyle(optionState, viewHolder.state3Icon, viewHolder.indexCView, viewHolder.answerCView);
            } else if (optionType.equals(OPTION_D)) {
                applyOptionStyle(optionState, viewHolder.state4Icon, viewHolder.indexDView, viewHolder.answerDView);
            } else if (optionType.equals(OPTION_NONE)) {

            }
        }

        private void applyOptionStyle(int optionState, ImageView optionIcon, TextView indexView, TextView textView) {
            // Only the plain branch resets the index label colour. The right and wrong branches
            // leave that label as it was.
            if (optionState == STATE_WRONG) {
                optionIcon.setVisibility(View.VISIBLE);
                optionIcon.setImageResource(R.drawable.icon_baikeqa_wrong);
                textView.setTextColor(context.getResources().getColor(R.color.text_qa_ans_wrong));
            } else if (optionState == STATE_RIGHT) {
                optionIcon.setVisibility(View.VISIBLE);
                optionIcon.setImageResource(R.drawable.icon_baikeqa_right);
                textView.setTextColor(context.getResources().getColor(R.color.text_qa_ans_right));
            } else {
                optionIcon.setVisibility(View.INVISIBLE);
                indexView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setTextColor(context.getResources().getColor(R.color.text_baikeqa_answer));
            }
        }

        /**
         * Maps answer codes 1 to 4 to the letters A to D. Any other value, 0 included, gives an
         * empty string.
         */
        private String letterOf(int index) {
            if (index == 1) {
                return "A";
            } else if (index == 2) {
                return "B";
            } else if (index == 3) {
                return "C";
            } else if (index == 4) {
                return "D";
            }
            return "";
        }

        /**
         * Holds the page's views, looked up once at inflation, so binding a page again needs no
         * findViewById calls.
         */
        public class QuestionViewHolder {
            TextView questionView;
            TextView stateView;

            ImageView  state1Icon;
            ImageView  state2Icon;
            ImageView  state3Icon;
            ImageView  state4Icon;

            TextView indexAView;
            TextView indexBView;
            TextView indexCView;
            TextView indexDView;

            TextView answerAView;
            TextView answerBView;
            TextView answerCView;
            TextView answerDView;

            RelativeLayout rowAView;
            RelativeLayout rowBView;
            RelativeLayout rowCView;
            RelativeLayout rowDView;

            public QuestionViewHolder(View itemView) {
                questionView = (TextView) itemView.findViewById(R.id.tv_question);
                stateView = (TextView) itemView.findViewById(R.id.tv_answer_state);

                state1Icon = (ImageView) itemView.findViewById(R.id.iv_state1);
                indexAView = (TextView) itemView.findViewById(R.id.tv_index_a);
                answerAView = (TextView) itemView.findViewById(R.id.tv_answer_a);
                rowAView = (RelativeLayout) itemView.findViewById(R.id.rl_answer_a);

                state2Icon = (ImageView) itemView.findViewById(R.id.iv_state2);
                indexBView = (TextView) itemView.findViewById(R.id.tv_index_b);
                answerBView = (TextView) itemView.findViewById(R.id.tv_answer_b);
                rowBView = (RelativeLayout) itemView.findViewById(R.id.rl_answer_b);

                state3Icon = (ImageView) itemView.findViewById(R.id.iv_state3);
                indexCView = (TextView) itemView.findViewById(R.id.tv_index_c);
                answerCView = (TextView) itemView.findViewById(R.id.tv_answer_c);
                rowCView = (RelativeLayout) itemView.findViewById(R.id.rl_answer_c);

                state4Icon = (ImageView) itemView.findViewById(R.id.iv_state4);
                indexDView = (TextView) itemView.findViewById(R.id.tv_index_d);
                answerDView = (TextView) itemView.findViewById(R.id.tv_answer_d);
                rowDView = (RelativeLayout) itemView.findViewById(R.id.rl_answer_d);
            }
        }

    }

    @OnClick({R.id.btn_pre, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                goNext();
                break;
            case R.id.btn_pre:
                goPrev();
                break;
        }
    }

    public int getCurrentIndex() {
        int selectedIndex = viewPager.getCurrentItem();
        // The pager position is clamped to the last index, so the button and counter logic stay
        // within the list.
        if (selectedIndex >= questions.size()) {
            selectedIndex = questions.size() - 1;
        }
        return selectedIndex;
    }

    private void goNext() {
        int selectedIndex = getCurrentIndex() + 1;
        // On the last question the target stays on that question, so next selects the current page
        // again.
        if (selectedIndex >= questions.size()) {
            selectedIndex = questions.size() - 1;

        }
        Message message = pageHandler.obtainMessage(MSG_PAGE_CHANGE);
        message.arg1 = selectedIndex;
        // The page change is posted to pageHandler with no delay, so it runs on a later pass of
        // the main looper instead of inside the click callback.
        pageHandler.sendMessageDelayed(message, 0);
    }

    private void goPrev() {
        int selectedIndex = getCurrentIndex() - 1;
        // Going back from the first page clamps the target to 0.
        if (selectedIndex <= 0) {
            selectedIndex = 0;
        }

        Message message = pageHandler.obtainMessage(MSG_PAGE_CHANGE);
        message.arg1 = selectedIndex;
        pageHandler.sendMessageDelayed(message, 0);
    }

    Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PAGE_CHANGE) {
                // Smooth-scrolls to the target and refreshes the counter. onPageSelected also
                // refreshes it when the page actually changes.
                viewPager.setCurrentItem(msg.arg1, true);
                updateIndex();
            }
        }
    };

    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String url) {
            Drawable drawable = null;
            URL logoUrl = null;
            InputStream is = null;
            try {
                // Opens the URL and decodes the stream on the calling thread. Any exception,
                // including a malformed URL, returns null, and the finally block closes the stream
                // if it was opened.
                logoUrl = new URL(url);
                is = logoUrl.openStream();
                drawable = Drawable.createFromStream(is, "");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            if (drawable == null) {
                return null;
            } else {

                // The scale factor is the 18dp limit divided by the converted height, with a floor
                // of 1.3. If dpToPx doubles values, an intrinsic height of 20 becomes 40, and
                // 36/40 = 0.9 is raised to 1.3, giving a height of 52. An intrinsic height of 5
                // becomes 10, giving a factor of 3.6 and a height of 36.
                int maxWidht = ScreenUtil.dpToPx(ShengXueDetailActivity.this.activity, 18);
                int width = ScreenUtil.dpToPx(context, drawable.getIntrinsicWidth());
                int height = ScreenUtil.dpToPx(context, drawable.getIntrinsicHeight());

                // 设置显示大小
                int newWidth = width;
                int newHeight = height;

                float degree = ((float) maxWidht / (float) height);
                if (degree < 1.3f) {
                    degree = 1.3f;
                }
                // After the floor, degree is at least 1.3, so this branch is always taken.
                if (degree > 1) {
                    newWidth = (int) (width * degree);
                    newHeight = (int) (height * degree);
                }

                LogUtil.debug("imgGetter width=" + width + "   height=" + height + " newWidth=" + newWidth + "  newHeight="
                        + newHeight
                        + "  degree=" + degree);

                // Html uses these bounds to size the image in the text; a Drawable's bounds are
                // empty until they are set.
                drawable.setBounds(0, 0, newWidth, newHeight);

                return drawable;
            }
        }
    };

}
