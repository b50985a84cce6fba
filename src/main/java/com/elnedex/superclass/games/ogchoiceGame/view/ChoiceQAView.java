/*
 * Shows a list of multiple-choice questions, each with up to five HTML options, and steps through
 * them as the user taps. setQuestions stores the list, activity and listener, resets curIndex and
 * calls showCurrentQuestion. That method resets the option styles, renders the HTML through
 * imageGetter, and reveals the rows one by one through hideHandler. A tap on a row goes through
 * onClick to chooseAnswer, which locks the rows, records myAnswer, marks the pick and notifies the
 * listener. It then posts delayed messages to messageHandler that mark the right answer, show the
 * next question or report the score. The rows stay GONE until a question is shown, so taps only
 * arrive after setQuestions.
 */
package com.elnedex.superclass.games.ogchoiceGame.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.github.a.a.e;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.ogchoiceGame.model.ChoiceQuestion;
import com.elnedex.superclass.view.richtext.HtmlTagHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ChoiceQAView extends RelativeLayout {
	private Context context;
	public Activity activity;

	/**
	 * These values are also sent as arg1 of MSG_SHOW_RIGHT_ANSWER and passed straight to
	 * applyStyle, which treats any value other than 1 or 2 as normal.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_RIGHT = 1;
	private static final int STATE_WRONG = 2;
	/**
	 * A picked letter is stored in myAnswer and compared with equals against getRightAnswer(), so
	 * the right answer must use these same uppercase letters to count as a match.
	 */
	private static final String OPTION_A = "A";
	private static final String OPTION_B = "B";
	private static final String OPTION_C = "C";
	private static final String OPTION_D = "D";
	private static final String OPTION_E = "E";

	/**
	 * These codes are handled by messageHandler. hideHandler uses its own codes 101 to 105, which
	 * do not clash because each Handler receives only the messages sent to it.
	 */
	private static final int MSG_SHOW_RIGHT_ANSWER = 101;
	private static final int MSG_NEXT_QUESTION = 102;
	private static final int MSG_FINISHED = 103;



	/**
	 * This list is the caller's own list, returned as is by getQuestionInfos. chooseAnswer writes
	 * myAnswer into these same objects, and getRightAnswerNum and onFinished read them back.
	 */
	public List<ChoiceQuestion> questions;
	/**
	 * After an answer this index points at the next question. chooseAnswer increments it before
	 * the delayed MSG_NEXT_QUESTION makes showCurrentQuestion display that question.
	 */
	public int curIndex = 0;
	private ChoiceQuestion currentQuestion;
	@BindView(viewId = R.id.tv_question)
	TextView tvQuestion;
	@BindView(viewId = R.id.tv_index_a)
	TextView tvIndexA;
	@BindView(viewId = R.id.tv_answer_a)
	TextView tvAnswerA;
	@BindView(viewId = R.id.rl_answer_a)
	RelativeLayout rlAnswerA;
	@BindView(viewId = R.id.tv_index_b)
	TextView tvIndexB;
	@BindView(viewId = R.id.tv_answer_b)
	TextView tvAnswerB;
	@BindView(viewId = R.id.rl_answer_b)
	RelativeLayout rlAnswerB;
	@BindView(viewId = R.id.tv_index_c)
	TextView tvIndexC;
	@BindView(viewId = R.id.tv_answer_c)
	TextView tvAnswerC;
	@BindView(viewId = R.id.rl_answer_c)
	RelativeLayout rlAnswerC;
	@BindView(viewId = R.id.tv_index_d)
	TextView tvIndexD;
	@BindView(viewId = R.id.tv_answer_d)
	TextView tvAnswerD;
	@BindView(viewId = R.id.rl_answer_d)
	RelativeLayout rlAnswerD;

	@BindView(viewId = R.id.tv_index_e)
	TextView tvIndexE;
	@BindView(viewId = R.id.tv_answer_e)
	TextView tvAnswerE;
	@BindView(viewId = R.id.rl_answer_e)
	RelativeLayout rlAnswerE;


	@BindView(viewId = R.id.iv_state_a)
	ImageView ivStateA;
	@BindView(viewId = R.id.iv_state_b)
	ImageView ivStateB;
	@BindView(viewId = R.id.iv_state_c)
	ImageView ivStateC;
	@BindView(viewId = R.id.iv_state_d)
	ImageView ivStateD;
	@BindView(viewId = R.id.iv_state_e)
	ImageView ivStateE;

	// 免费额度tip
	@BindView(viewId = R.id.tv_videoad_tip)
	TextView tvVideoAdTip;

	@BindView(viewId = R.id.btn_help)
	Button btnHelp;
	@BindView(viewId = R.id.btn_free)
	Button btnFree;
	@BindView(viewId = R.id.btn_tishi)
	Button btnTip;

	private AnswerListener listener;

	public ChoiceQAView(Context context) {
		super(context);
		init(context);
	}

	public ChoiceQAView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChoiceQAView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * The layout is attached to this view as its child, then the fields are bound. Only the three
	 * buttons get listeners here; the answer rows go through the annotated onClick.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_choiceqa, this, true);
		ViewInjector.bindView(this, view);

		rlAnswerA.setVisibility(GONE);
		rlAnswerB.setVisibility(GONE);
		rlAnswerC.setVisibility(GONE);
		rlAnswerD.setVisibility(GONE);
		rlAnswerE.setVisibility(GONE);

		btnHelp.setOnClickListener(v -> onHelpClick(v));
		btnFree.setOnClickListener(v -> onFreeClick(v));
		btnTip.setOnClickListener(v -> onTipClick(v));
	}

	/**
	 * A button tap is forwarded only when a listener is set, so taps before setQuestions are
	 * ignored.
	 */
	private void onHelpClick(View v) {
		if (listener != null)
			listener.onHelpClick();
	}

	private void onFreeClick(View v) {
		if (listener != null)
			listener.onFreeClick();
	}

	private void onTipClick(View v) {
		if (listener != null)
			listener.onTipClick();
	}

	/**
	 * 设置问题
	 *
	 * @param activity
	 * @param question
	 * @param listener
	 */
	public void setQuestion(Activity activity, ChoiceQuestion question, AnswerListener listener) {
		// The single question is wrapped in a one-element list. Its first answer moves curIndex to
		// 1, which equals the size, so MSG_FINISHED follows instead of a next question.
		List<ChoiceQuestion> questions = new ArrayList<ChoiceQuestion>();
		questions.add(question);
		setQuestions(activity, questions, listener);
	}

	/**
	 * 设置问题
	 *
	 * @param activity
	 * @param questions
	 * @param listener
	 */
	public void setQuestions(Activity activity, List<ChoiceQuestion> questions, AnswerListener listener) {
		this.activity = activity;
		this.listener = listener;
		this.questions = questions;
		// The index is reset before the empty check so a reused view starts from the first
		// question. On a null or empty list the method returns and the previously shown question
		// stays on screen.
		curIndex = 0;

		if (CollectionUtils.isEmpty(questions))
			return;

		showCurrentQuestion();
	}

	public List<ChoiceQuestion> getQuestionInfos() {
		return this.questions;
	}

	public int getCurIndex() {
		return this.curIndex;
	}


	/**
	 * 设置是否显示免费按钮
	 *
	 * @param show
	 */
	public Button setFreeButtonVisible(boolean show) {
		// The advert tip follows the free button's visibility, and the button is returned so the
		// caller can configure it further.
		btnFree.setVisibility(show ? VISIBLE : GONE);
		tvVideoAdTip.setVisibility(show ? VISIBLE : GONE); // 只有设置显示免费按钮的时候，一块显示广告tip提示
		return btnFree;
	}

	private void showCurrentQuestion() {
		// If curIndex has run past the end, the last question is shown again instead of throwing.
		// For example, with 3 questions and curIndex 3, index 2 is shown.
		if (curIndex >= questions.size())
			curIndex = questions.size() - 1; // 防止越界

		currentQuestion = questions.get(curIndex);
		// 答案
		applyOptionState(STATE_NORMAL, OPTION_A);
		// All five rows go back to normal colours with no state icon, so marks from the previous
		// answer do not carry over. Clicks that chooseAnswer disabled are then re-enabled.
		applyOptionState(STATE_NORMAL, OPTION_B);
		applyOptionState(STATE_NORMAL, OPTION_C);
		applyOptionState(STATE_NORMAL, OPTION_D);
		applyOptionState(STATE_NORMAL, OPTION_E);
		// 可点击
		rlAnswerA.setClickable(true);
		rlAnswerB.setClickable(true);
		rlAnswerC.setClickable(true);
		rlAnswerD.setClickable(true);
		rlAnswerE.setClickable(true);
		// 问题. imageGetter reads each image from the network on this, the main thread.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		tvQuestion.setText(Html.fromHtml(currentQuestion.getQuestion(), imageGetter, new HtmlTagHandler(activity, -1)));
		tvQuestion.setMovementMethod(LinkMovementMethod.getInstance());
		// 选项
		LogUtil.debug("getAnswerA==" + currentQuestion.getAnswerA());
		LogUtil.debug("getAnswerA==" + currentQuestion.toString());
		// An empty A or B hides only its text and leaves the row to be revealed later. An empty C,
		// D or E makes the whole row INVISIBLE, which hideOptionsAnimated then skips.
		if (!TextUtils.isEmpty(currentQuestion.getAnswerA())) {
			rlAnswerA.setVisibility(VISIBLE);
			tvAnswerA.setVisibility(VISIBLE);
			tvAnswerA.setText(Html.fromHtml(currentQuestion.getAnswerA(), imageGetter, new HtmlTagHandler(activity, -1)));
		} else
			tvAnswerA.setVisibility(INVISIBLE);
		if (!TextUtils.isEmpty(currentQuestion.getAnswerB())) {
			rlAnswerB.setVisibility(VISIBLE);
			tvAnswerB.setVisibility(VISIBLE);
			tvAnswerB.setText(Html.fromHtml(currentQuestion.getAnswerB(), imageGetter, null));
		} else
			tvAnswerB.setVisibility(INVISIBLE);

		if (!TextUtils.isEmpty(currentQuestion.getAnswerC())) {
			rlAnswerC.setVisibility(VISIBLE);
			tvAnswerC.setText(Html.fromHtml(currentQuestion.getAnswerC(), imageGetter, null));
		} else
			rlAnswerC.setVisibility(INVISIBLE);

		if (!TextUtils.isEmpty(currentQuestion.getAnswerD())) {
			rlAnswerD.setVisibility(VISIBLE);
			tvAnswerD.setText(Html.fromHtml(currentQuestion.getAnswerD(), imageGetter, null));
		} else
			rlAnswerD.setVisibility(INVISIBLE);

		if (!TextUtils.isEmpty(currentQuestion.getAnswerE())) {
			rlAnswerE.setVisibility(VISIBLE);
			tvAnswerE.setText(Html.fromHtml(currentQuestion.getAnswerE(), imageGetter, null));
		} else
			rlAnswerE.setVisibility(INVISIBLE);

		// This must run after the branches above, because it checks which rows they made VISIBLE.
		hideOptionsAnimated();
	}

	public ChoiceQuestion getCurQuestionInfo() {
		return currentQuestion;
	}

	/**
	 * The letter picks the four views of one row; a letter outside A to E changes nothing.
	 */
	private void applyOptionState(int state, String optionIndex) {
		if (optionIndex.equals(OPTION_A))
			applyStyle(state, rlAnswerA, tvIndexA, tvAnswerA, ivStateA);
		else if (optionIndex.equals(OPTION_B))
			applyStyle(state, rlAnswerB, tvIndexB, tvAnswerB, ivStateB);
		else if (optionIndex.equals(OPTION_C))
			applyStyle(state, rlAnswerC, tvIndexC, tvAnswerC, ivStateC);
		else if (optionIndex.equals(OPTION_D))
			applyStyle(state, rlAnswerD, tvIndexD, tvAnswerD, ivStateD);
		else if (optionIndex.equals(OPTION_E))
			applyStyle(state, rlAnswerE, tvIndexE, tvAnswerE, ivStateE);
	}

	/**
	 * Index and text share one colour per state. The normal state clears the icon with resource 0
	 * and uses INVISIBLE, so the row keeps its space.
	 */
	private void applyStyle(int state, RelativeLayout rlBg, TextView tvIndex, TextView tvContent, ImageView ivState) {
		if (state == STATE_WRONG) {
			tvIndex.setTextColor(context.getResources().getColor(R.color.selectanswer_ans_wrong));
			tvContent.setTextColor(context.getResources().getColor(R.color.selectanswer_ans_wrong));
			ivState.setImageResource(R.drawable.icon_choiceqa_wrong);
			ivState.setVisibility(VISIBLE);
		} else if (state == STATE_RIGHT) {
			tvIndex.setTextColor(context.getResources().getColor(R.color.selectanswer_ans_right));
			tvContent.setTextColor(context.getResources().getColor(R.color.selectanswer_ans_right));
			ivState.setImageResource(R.drawable.icon_choiceqa_right);
			ivState.setVisibility(VISIBLE);
		} else {
			tvIndex.setTextColor(context.getResources().getColor(R.color.selectanswer_ans_normal));
			tvContent.setTextColor(context.getResources().getColor(R.color.selectanswer_ans_normal));
			ivState.setImageResource(0);
			ivState.setVisibility(INVISIBLE);
		}
	}

	@OnClick(ids = {R.id.rl_answer_a, R.id.rl_answer_b, R.id.rl_answer_c, R.id.rl_answer_d, R.id.rl_answer_e})
	public void onClick(View view) {
		// The row's view id is turned into its option letter; any other id is ignored.
		switch (view.getId()) {
		case R.id.rl_answer_a:
			chooseAnswer(OPTION_A);
			break;
		case R.id.rl_answer_b:
			chooseAnswer(OPTION_B);
			break;
		case R.id.rl_answer_c:
			chooseAnswer(OPTION_C);
			break;
		case R.id.rl_answer_d:
			chooseAnswer(OPTION_D);
			break;
		case R.id.rl_answer_e:
			chooseAnswer(OPTION_E);
			break;
		default:
			break;
		}
	}

	/**
	 * 答题
	 *
	 * @param opt 选择的答案
	 */
	private void chooseAnswer(String opt) {
		// 答案不可连续点击
		rlAnswerA.setClickable(false);
		rlAnswerB.setClickable(false);
		rlAnswerC.setClickable(false);
		rlAnswerD.setClickable(false);
		rlAnswerE.setClickable(false);

		// The right answer must be non-null here, since equals is called on it. myAnswer is set
		// before the listener is called, so the listener sees the recorded pick.
		String ans = currentQuestion.getRightAnswer();
		currentQuestion.myAnswer = opt;
		boolean isRight = ans.equals(opt);
		applyOptionState(isRight ? STATE_RIGHT : STATE_WRONG, opt);

		// On a wrong pick, after 400 ms the correct letter's row is drawn with arg1 1
		// (STATE_RIGHT). The wrong and right marks then show together until the next question at
		// 1000 ms.
		if (!isRight) {
			Message msg = new Message();
			msg.what = MSG_SHOW_RIGHT_ANSWER;
			msg.arg1 = 1;
			msg.obj = ans;
			messageHandler.sendMessageDelayed(msg, 400);
		}

		// The increment comes before the size check. With 3 questions, answering index 2 makes
		// curIndex 3, which is not below 3, so MSG_FINISHED is sent.
		curIndex++;

		LogUtil.debug("ChoiceQAView onAnsClick ansIndex=" + opt + " isRight=" + isRight + " curIndex=" + curIndex + "  size=" + getQuestionSize());
		// A listener is required here. It is called right away, before either delayed message
		// fires.
		listener.onAnswered(currentQuestion, isRight);

		// 1 秒后下一题
		if (curIndex < getQuestionSize())
			messageHandler.sendEmptyMessageDelayed(MSG_NEXT_QUESTION, 1000); // 下一题
		else
			messageHandler.sendEmptyMessageDelayed(MSG_FINISHED, 1000);

	}

	/**
	 * Gives 0 for a null or empty list instead of throwing.
	 */
	private int getQuestionSize() {
		return CollectionUtils.isEmpty(questions) ? 0 : questions.size();
	}

	/**
	 * 获取做对的题目数量
	 *
	 * @return
	 */
	public int getRightAnswerNum() {
		// Only questions whose myAnswer is non-empty and equals the right answer are counted;
		// unanswered questions add nothing. The loop reads questions directly, so the list must be
		// non-null.
		int num = 0;
		for (ChoiceQuestion q : questions)
			if (!TextUtils.isEmpty(q.myAnswer)) {
				if (q.myAnswer.equals(q.getRightAnswer())) {
					num++;
				}
			}
		return num;
	}

	/**
	 * Html.fromHtml calls this for each image tag, on the calling thread. It opens the source URL,
	 * decodes the stream into a drawable, and returns null if any exception occurs or nothing can
	 * be decoded.
	 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {

		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			URL url;
			InputStream is = null;
			try {
				url = new URL(source);
				is = url.openStream();
				drawable = Drawable.createFromStream(is, ""); // 获取网路图片
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				// The stream is closed on both the success and the failure path, and a failing
				// close is ignored.
				if (is != null) {
					try {
						is.close();
					} catch (IOException ignored) {
					}
				}
			}
			if (drawable == null) {
				return null;
			}
			// The image is scaled to the question's text size. Its height is compared with
			// textSizePx, and the scale factor never drops below 1.3.
			int textSizePx = (int) tvQuestion.getTextSize();
			LogUtil.debug("imgGetter tvQuestion width=" + tvQuestion.getMeasuredWidth() + " tvAnswerAW=" + tvAnswerA.getMeasuredWidth() + " height="
					+ tvAnswerA.getMeasuredHeight() + " textSizePx=" + textSizePx);
			// 以宽 高 放大图片
			int width = ScreenUtil.dp2px(context, drawable.getIntrinsicWidth());
			int height = ScreenUtil.dp2px(context, drawable.getIntrinsicHeight());

			int newWidth = width;
			int newHeight = height;
			float degree;
			// For example, if dp2px gives 60 by 40 and textSizePx is 42, the degree is 1.05, which
			// is raised to 1.3, giving 78 by 52. With textSizePx 100 the degree is 2.5, giving 150
			// by 100.
			degree = textSizePx / (float) (height);
			if (degree < 1.3f) // 过小的 图片设置为 1.3
				degree = 1.3f;
			if (degree > 1.0) {
				newWidth = (int) (width * degree);
				newHeight = (int) (height * degree);
			}
			LogUtil.debug("imgGetter width=" + width + "   height=" + height + " newWidth=" + newWidth + "  newHeight=" + newHeight + "  degree=" + degree);
			// The image span draws the drawable inside these bounds, so they set its displayed
			// size.
			drawable.setBounds(0, 0, newWidth, newHeight); // 设置边界
			return drawable;
		}
	};

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the view, so delayed
	 * steps run on that thread in time order.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_SHOW_RIGHT_ANSWER:
				// arg1 carries the state and obj carries the option letter.
				applyOptionState(msg.arg1, (String) msg.obj);
				break;
			case MSG_NEXT_QUESTION:
				showCurrentQuestion();
				break;
			case MSG_FINISHED:
				// The score is counted when this message fires, from the myAnswer values stored so
				// far.
				listener.onFinished(getRightAnswerNum(), questions);

				break;
			}
		}
	};

	/**
	 * Each row is hidden and then revealed again with a delay of 0, 100, 200, 300 or 400 ms, which
	 * staggers the rows. A and B are always scheduled. C to E are scheduled only if
	 * showCurrentQuestion made them VISIBLE, so rows for empty options stay hidden.
	 */
	private void hideOptionsAnimated() {
		// 动画
		rlAnswerA.setVisibility(INVISIBLE);
		hideHandler.sendEmptyMessageDelayed(101, 0);
		rlAnswerB.setVisibility(INVISIBLE);
		hideHandler.sendEmptyMessageDelayed(102, 100);
		if (rlAnswerC.getVisibility() == VISIBLE) {
			rlAnswerC.setVisibility(INVISIBLE);
			hideHandler.sendEmptyMessageDelayed(103, 200);
		}
		if (rlAnswerD.getVisibility() == VISIBLE) {
			rlAnswerD.setVisibility(INVISIBLE);
			hideHandler.sendEmptyMessageDelayed(104, 300);
		}
		if (rlAnswerE.getVisibility() == VISIBLE) {
			rlAnswerE.setVisibility(INVISIBLE);
			hideHandler.sendEmptyMessageDelayed(105, 400);
		}

	}

	/**
	 * Each code reveals one row: 101 is A and 105 is E.
	 */
	private Handler hideHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case 101:
				showWithAnimation(rlAnswerA);
				break;
			case 102:
				showWithAnimation(rlAnswerB);
				break;
			case 103:
				showWithAnimation(rlAnswerC);
				break;
			case 104:
				showWithAnimation(rlAnswerD);
				break;
			case 105:
				showWithAnimation(rlAnswerE);
				break;
			}

		}
	};

	/**
	 * The row is made VISIBLE first, then handed to the animation call.
	 */
	private void showWithAnimation(View view) {
		view.setVisibility(VISIBLE);
		e.a(view).a(700).l().g();
	}

	/*
	 * 客户点界面的回调
	 */
	public interface AnswerListener {

		/**
		 * 回答一个问题时回调
		 *
		 * @param cInfo
		 * @param isRight
		 */
		void onAnswered(ChoiceQuestion cInfo, boolean isRight);

		/**
		 * 答题完毕
		 *
		 * @param rightNum
		 * @param questions
		 */
		void onFinished(int rightNum, List<ChoiceQuestion> questions);

		/**
		 * 求助
		 */
		void onHelpClick();

		/**
		 * 提示
		 */
		void onTipClick();

		/**
		 * 免费领取
		 */
		void onFreeClick();
	}

}
