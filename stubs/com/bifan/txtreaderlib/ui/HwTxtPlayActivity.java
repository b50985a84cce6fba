/*
 * Stand-in for TxtReaderLib's reading screen (com.bifan.txtreaderlib.ui.HwTxtPlayActivity), a
 * txt-file reader library no registry serves. An AppCompatActivity that sets its own content view
 * (layout activity_hwtxtpaly) and shows a txt file page by page: d() = loadFile reads the file at
 * v (FilePath) when b_3 (FileExist) is set, as UTF-8 or, when that does not decode, GBK; a tap on
 * the right half of the page turns to the next page, on the left half to the previous one, and
 * every turn calls the hook l().
 */
package com.bifan.txtreaderlib.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.elnedex.superclass.R;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class HwTxtPlayActivity extends AppCompatActivity {

    private static final int PAGE_CHARS = 800;

    /** FilePath: the txt file to show. */
    protected String v;
    /** FileExist: whether the file at v exists. */
    protected boolean b_3;

    private final List<String> pages = new ArrayList<>();
    private int pageIndex;
    private TextView textView;
    private TextView pageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwtxtpaly);
        textView = findViewById(R.id.txt_reader_text);
        pageView = findViewById(R.id.txt_reader_page);
        textView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (event.getX() > view.getWidth() / 2f) {
                    turnTo(pageIndex + 1);
                } else {
                    turnTo(pageIndex - 1);
                }
            }
            return true;
        });
    }

    /** loadFile */
    protected void d() {
        pages.clear();
        pageIndex = 0;
        if (!b_3 || v == null) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            showPage();
            return;
        }
        String text;
        try {
            text = decode(Files.readAllBytes(new File(v).toPath()));
            if (text.startsWith("\uFEFF")) {
                text = text.substring(1);
            }
        } catch (IOException e) {
            Toast.makeText(this, "文件读取失败", Toast.LENGTH_SHORT).show();
            showPage();
            return;
        }
        for (int start = 0; start < text.length(); start += PAGE_CHARS) {
            pages.add(text.substring(start, Math.min(text.length(), start + PAGE_CHARS)));
        }
        showPage();
    }

    /** Called each time the reader turns to another page. */
    protected void l() {
    }

    private void turnTo(int index) {
        if (index < 0 || index >= pages.size() || index == pageIndex) {
            return;
        }
        pageIndex = index;
        showPage();
        l();
    }

    private void showPage() {
        if (pages.isEmpty()) {
            textView.setText("");
            pageView.setText("");
            return;
        }
        textView.setText(pages.get(pageIndex));
        pageView.setText((pageIndex + 1) + "/" + pages.size());
    }

    private static String decode(byte[] bytes) {
        try {
            return StandardCharsets.UTF_8.newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return new String(bytes, Charset.forName("GBK"));
        }
    }
}
