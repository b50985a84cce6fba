/*
 * Looks up the stroke-order movie for the character code in the intent. When the movie has data,
 * the screen shows the character and plays the movie as a GIF; otherwise it shows a toast and
 * closes.
 */
package com.elnedex.superclass.function.cdictionary.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.function.cdictionary.database.MovieDatabase;
import com.elnedex.superclass.function.cdictionary.model.db.ZcMovie;

/**
 * Stroke order of one character: plays its animation from the movie pack. Opened by DetailHanziView
 * with the character code as "id".
 */
public class BiShunActivity extends AppBaseActivity {
    public static final String EXTRA_ID = "id";

    @BindView(viewId = R.id.bishun_word_text)
    TextView wordText;
    @BindView(viewId = R.id.bishun_movie_image)
    ImageView movieImage;

    @Override
    protected int getContentView() {
        return R.layout.zc_bishun;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is missing, the default is 0.
        int id = getIntent().getIntExtra(EXTRA_ID, 0);
        ZcMovie movie = MovieDatabase.getInstance().getMovie(id);
        if (movie.data == null) {
            ToastUtil.show(activity, getString(R.string.without_movie));
            // finish does not end onCreate, so the return keeps the text and Glide steps below
            // from running on a closing screen.
            finish();
            return;
        }
        // The id is the character's code, so casting it back gives the character; for example,
        // 22909 gives 好.
        wordText.setText(String.valueOf((char) id));
        // asGif makes Glide decode the byte array as an animated GIF, so the strokes play instead
        // of showing one frame.
        Glide.with(this).asGif().load(movie.data).into(movieImage);
    }
}
