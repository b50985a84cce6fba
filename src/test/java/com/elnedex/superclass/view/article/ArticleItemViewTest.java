/*
 * Builds ArticleItemView rows from the result of b.a with a GlideImageLoader, then fills each
 * through updateData with a mostly empty ArticleInfo. One test checks that optional badges stay
 * hidden and the more button opens a popup. The other checks how the content text is separated
 * from its image tags.
 */
package com.elnedex.superclass.view.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.function.circle.common.GlideImageLoader;
import com.elnedex.superclass.function.circle.model.ArticleInfo;
import com.elnedex.superclass.function.circle.model.SearchType;
import com.github.ielse.imagewatcher.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One row of an article list, with the article's text and no image tags. */
@RunWith(RobolectricTestRunner.class)
public class ArticleItemViewTest {

    @Test
    public void anArticleWithoutAuthorIsShownAndItsMenuOpens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItemView row = new ArticleItemView(activity, b.a(activity, new GlideImageLoader()), null);
        ArticleInfo article = new ArticleInfo();
        article.setArticleTitle("学习方法");
        row.updateData(article, SearchType.USER);
        // Only a title is set, so every other field is left empty, and the VIP tag and the lock
        // icon both stay gone.
        assertEquals(View.GONE, row.findViewById(R.id.tv_is_vip).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_lock).getVisibility());
        row.findViewById(R.id.btn_more).performClick();
        // The popup is looked up on the application shadow, where Robolectric records each
        // PopupWindow shown.
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void theRowShowsAllTheTextAroundTheImages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItemView row = new ArticleItemView(activity, b.a(activity, new GlideImageLoader()), null);
        ArticleInfo article = new ArticleInfo();
        article.setArticleContent("春<br/>天<img src=\"http://img/a.png\"/>来了");
        row.updateData(article, SearchType.USER);
        // The img tag is dropped and the text on both sides joined, while the <br/> stays as
        // literal text in the view.
        assertEquals("春<br/>天来了", ((TextView) row.findViewById(R.id.tv_article_content)).getText().toString());
    }
}
