/*
 * Tests the first-run privacy consent flow. Agreeing stores consent, marks the dialog as shown and
 * closes it. Refusing clears consent but keeps the dialog open. The separate refusal dialog either
 * cancels back or finishes the activity. The agreement dialog shows either the privacy policy or
 * the user agreement, chosen by a flag. Each test starts from a fresh activity, and the callback
 * records answers into a list so the exact sequence can be asserted.
 */
package com.elnedex.superclass.function.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.elnedex.superclass.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** First-run privacy consent: agree stores the choice, refuse leads to the refusal dialog. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogsTest {
    /**
     * Rebuilt before every test in setUp, so the finishing state of one test never reaches
     * another.
     */
    private Activity activity;
    /**
     * JUnit makes a new test instance per method, so this list starts empty in each test.
     */
    private final List<String> answers = new ArrayList<>();
    private final PolicyDialog.PolicyCallback callback = new PolicyDialog.PolicyCallback() {
        @Override
        public void onAgree() {
            answers.add("agree");
        }

        @Override
        public void onDisagree() {
            answers.add("disagree");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void agreeStoresConsentAndCloses() {
        // Relies on stored consent starting as false in each test's fresh application.
        assertFalse(PrivacyPolicy.isAgree());
        Dialog dialog = PolicyDialog.show(activity, callback);
        // The body must contain the linked title of the privacy policy, not only the separate link
        // views checked below.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("《隐私政策》"));
        assertEquals("用户协议与隐私政策", text(dialog, R.id.tv_title));
        assertEquals("同意", text(dialog, R.id.tv_agree));
        assertEquals("不同意", text(dialog, R.id.tv_disagree));
        assertEquals("隐私政策", text(dialog, R.id.tv_yinsizhengce));
        assertEquals("用户协议", text(dialog, R.id.tv_yonghuxieyi));

        dialog.findViewById(R.id.tv_agree).performClick();

        assertTrue(PrivacyPolicy.isAgree());
        assertTrue(PrivacyPolicy.isPrivacyDialogShowed());
        assertEquals("[agree]", answers.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refuseStoresNoConsentAndRefuseDialogExits() {
        // Consent is set to true first, so the check below proves that refusing clears it rather
        // than leaving a default.
        PrivacyPolicy.setAgree(true);
        Dialog policy = PolicyDialog.show(activity, callback);
        policy.findViewById(R.id.tv_disagree).performClick();

        assertFalse(PrivacyPolicy.isAgree());
        assertTrue(PrivacyPolicy.isPrivacyDialogShowed());
        assertEquals("[disagree]", answers.toString());
        // the consent dialog stays up; the refusal notice (shown by the splash's hidden handler)
        // only closes on cancel and leaves the app on exit
        assertTrue(policy.isShowing());
        // The refusal dialog reuses the agree and disagree ids: the agree view is its cancel
        // button and the disagree view is its exit button.
        Dialog refuse = RefuseDialog.show(activity);
        assertEquals(RefuseDialog.MESSAGE, ((TextView) refuse.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("取消", text(refuse, R.id.tv_agree));
        assertEquals("退出", text(refuse, R.id.tv_disagree));
        refuse.findViewById(R.id.tv_agree).performClick();
        assertFalse(refuse.isShowing());
        // Cancel only dismisses the dialog and leaves the activity running.
        assertFalse(activity.isFinishing());

        // A new dialog is shown because the first one was dismissed by cancel.
        refuse = RefuseDialog.show(activity);
        refuse.findViewById(R.id.tv_disagree).performClick();
        assertFalse(refuse.isShowing());
        // Exit both dismisses the dialog and finishes the hosting activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementDialogShowsPolicyOrAgreement() {
        // true selects the privacy policy and false selects the user agreement, as the titles
        // show.
        Dialog privacy = AgreementDialog.show(activity, true);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        Dialog agreement = AgreementDialog.show(activity, false);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(PrivacyPolicy.getUserAgreementContent(),
                ((TextView) agreement.findViewById(R.id.tv_content)).getText().toString());
        // The agreement dialog reuses the agree view as its single close button.
        assertEquals("关闭", text(agreement, R.id.tv_agree));
        agreement.findViewById(R.id.tv_agree).performClick();
        assertFalse(agreement.isShowing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
