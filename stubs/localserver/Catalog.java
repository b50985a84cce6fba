/*
 * Made-up starting content of the local server replacement (see LocalServer): a few novels with
 * their chapters and categories, a few dictionary words, two articles of the article circle, and
 * the rows of the Chinese dictionary's resource packs.
 * Every answer the server gives is computed from these and from what later calls changed.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalog {

    private Catalog() {
    }

    /** One made-up novel: id, name, author, intro, version, watch count, chapter titles and texts. */
    static final class Book {
        final String id;
        final String name;
        final String author;
        final String intro;
        final int version;
        int watchNumber;
        final String[] chapterTitles;
        final String[] chapterTexts;

        Book(String id, String name, String author, String intro, int version, int watchNumber,
             String[] chapterTitles, String[] chapterTexts) {
            this.id = id;
            this.name = name;
            this.author = author;
            this.intro = intro;
            this.version = version;
            this.watchNumber = watchNumber;
            this.chapterTitles = chapterTitles;
            this.chapterTexts = chapterTexts;
        }

        String fullText() {
            StringBuilder sb = new StringBuilder(name).append("\n\n");
            for (int i = 0; i < chapterTitles.length; i++) {
                sb.append(chapterTitles[i]).append("\n").append(chapterTexts[i]).append("\n\n");
            }
            return sb.toString();
        }
    }

    /** One made-up dictionary word, with both phonetics, meanings, related words and examples. */
    static final class Word {
        final String word;
        final String zh;
        final String ukPhonetic;
        final String usPhonetic;
        final String[] means;
        final String[] related;
        final String[][] examples;

        Word(String word, String zh, String ukPhonetic, String usPhonetic, String[] means,
             String[] related, String[][] examples) {
            this.word = word;
            this.zh = zh;
            this.ukPhonetic = ukPhonetic;
            this.usPhonetic = usPhonetic;
            this.means = means;
            this.related = related;
            this.examples = examples;
        }
    }

    static Map<String, Book> books() {
        Map<String, Book> books = new LinkedHashMap<>();
        add(books, new Book("1001", "小狐狸的森林日记", "林间", "一只小狐狸把每天在森林里遇到的事写进日记。", 1, 120,
                new String[]{"第一章 新的本子", "第二章 迷路的刺猬", "第三章 下雪了"},
                new String[]{"小狐狸在树洞里找到一本空白的本子，决定每天写一页。",
                        "傍晚，小狐狸遇见一只迷路的刺猬，陪它一起找回了家。",
                        "第一场雪落下来，森林变得安静，小狐狸写下了这一年的最后一页。"}));
        add(books, new Book("1002", "星星港的灯塔", "海默", "守灯人的女儿在灯塔上度过了一个夏天。", 2, 86,
                new String[]{"第一章 上岛", "第二章 雾夜"},
                new String[]{"渡船靠岸时，阿禾第一次看见那座白色的灯塔。",
                        "大雾的夜里，灯塔的光一圈一圈扫过海面，远处传来了船笛声。"}));
        add(books, new Book("1003", "七年级阅读：山谷回声", "石青", "几篇关于山谷和村庄的短文。", 1, 45,
                new String[]{"第一篇 回声", "第二篇 晒谷场"},
                new String[]{"孩子们对着山谷大喊，山谷把每个名字都还了回来。",
                        "秋天的晒谷场上，金色的稻谷铺了一地。"}));
        add(books, new Book("1004", "会说话的石头(上)", "木禾", "河边的一块石头记得一百年来的故事。", 1, 30,
                new String[]{"第一章 河边"},
                new String[]{"河水绕过石头，石头慢慢讲起了第一个故事。"}));
        return books;
    }

    private static void add(Map<String, Book> books, Book book) {
        books.put(book.id, book);
    }

    /** Category ids and names with the ids of their books; "wode" is filled by the app itself. */
    static List<String[]> categories() {
        List<String[]> list = new ArrayList<>();
        list.add(new String[]{"tuijian", "推荐", "1001", "1002", "1003"});
        list.add(new String[]{"wode", "我的"});
        list.add(new String[]{"tonghua", "童话", "1001", "1004"});
        list.add(new String[]{"qinianji", "七年级阅读", "1003"});
        return list;
    }

    static Map<String, Word> words() {
        Map<String, Word> words = new LinkedHashMap<>();
        add(words, new Word("apple", "苹果", "ˈæpl", "ˈæpəl", new String[]{"n. 苹果", "n. 苹果树"},
                new String[]{"apple tree", "apple pie"},
                new String[][]{{"She ate an apple after lunch.", "她午饭后吃了一个苹果。"}}));
        add(words, new Word("book", "书", "bʊk", "bʊk", new String[]{"n. 书；本子", "v. 预订"},
                new String[]{"bookshelf"},
                new String[][]{{"I borrowed a book from the library.", "我从图书馆借了一本书。"},
                        {"We booked a table for two.", "我们订了一张两人桌。"}}));
        add(words, new Word("english", "英语", "ˈɪŋɡlɪʃ", "ˈɪŋɡlɪʃ", new String[]{"n. 英语", "adj. 英国的"},
                new String[]{"English class", "English teacher"},
                new String[][]{{"We have English every morning.", "我们每天早上都有英语课。"}}));
        add(words, new Word("study", "学习", "ˈstʌdi", "ˈstʌdi", new String[]{"v. 学习；研究", "n. 书房"},
                new String[]{"student"},
                new String[][]{{"He studies hard every day.", "他每天都努力学习。"}}));
        add(words, new Word("water", "水", "ˈwɔːtə", "ˈwɔːtər", new String[]{"n. 水", "v. 浇水"},
                new String[]{},
                new String[][]{{"Please water the flowers.", "请给花浇水。"}}));
        return words;
    }

    private static void add(Map<String, Word> words, Word word) {
        words.put(word.word, word);
    }

    /**
     * One dictionary resource pack: the user version its reader checks, its tables, and made-up
     * rows (table, columns, values). Encrypted columns (the detail definitions) stay empty.
     */
    static final class Pack {
        final int version;
        final String[] tables;
        final List<Object[]> rows = new ArrayList<>();

        Pack(int version, String... tables) {
            this.version = version;
            this.tables = tables;
        }

        Pack row(String table, String columns, Object... values) {
            rows.add(new Object[]{table, columns, values});
            return this;
        }
    }

    /** The packs DetailDatabase, MovieDatabase and VoiceDatabase read, by resource name. */
    static Map<String, Pack> packs() {
        Map<String, Pack> packs = new LinkedHashMap<>();
        Pack detail = new Pack(1, "CREATE TABLE detail (_id INTEGER PRIMARY KEY, word TEXT, zhujie BLOB, wys BLOB)",
                "CREATE TABLE style_zi (_id INTEGER PRIMARY KEY, css TEXT)",
                "CREATE TABLE style_cizu (_id INTEGER PRIMARY KEY, css TEXT)");
        for (String word : new String[]{"人", "大", "好", "学", "好人", "大人", "学习", "人民", "大学"}) {
            detail.row("detail", "word", word);
        }
        for (int mode = 1; mode <= 3; mode++) {
            String css = "<style type=\"text/css\">body { font-size: " + (14 + 2 * mode) + "px; }</style>";
            detail.row("style_zi", "_id, css", mode, css).row("style_cizu", "_id, css", mode, css);
        }
        packs.put("detail_yuwen", detail);
        // stroke order: a one-colour GIF for three characters of res/raw's zidian_yuwen (人 has none)
        Pack movie = new Pack(2, "CREATE TABLE movie (_id INTEGER PRIMARY KEY, data BLOB)");
        byte[] gif = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0x33, 0x33, 0x33,
                (byte) 0xff, (byte) 0xff, (byte) 0xff, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, ';'};
        for (char zi : "大好学".toCharArray()) {
            movie.row("movie", "_id, data", (int) zi, gif);
        }
        packs.put("movie", movie);
        Pack voice = new Pack(1, "CREATE TABLE voice (_id INTEGER PRIMARY KEY, pinyin TEXT, data BLOB)");
        for (String pinyin : new String[]{"ren2", "da4", "hao3", "xue2"}) {
            // Each clip is silence rather than the spoken syllable: 800 * 4 = 3200 samples at 8000
            // Hz last 0.4 s, written by silence() after a 44-byte header.
            voice.row("voice", "pinyin, data", pinyin, silence(800 * 4));
        }
        packs.put("voice", voice);
        return packs;
    }

    /** A silent 8 kHz mono 8-bit WAV of this many samples. */
    private static byte[] silence(int samples) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        out.write(1);
        out.write(0);
        out.write(1);
        out.write(0);
        writeInt(out, 8000);
        writeInt(out, 8000);
        out.write(1);
        out.write(0);
        out.write(8);
        out.write(0);
        writeAscii(out, "data");
        writeInt(out, samples);
        for (int i = 0; i < samples; i++) {
            out.write(128);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
        out.write((v >> 16) & 0xff);
        out.write((v >> 24) & 0xff);
    }

    /** Two articles of the circle, by two made-up authors, that the app may act on. */
    static List<JsonObject> articles() {
        List<JsonObject> list = new ArrayList<>();
        list.add(article("art-1", "u-author-1", "春天的校园", "<p>操场边的桃花开了。</p>", "qi_ta", "gong_kai"));
        list.add(article("art-2", "u-author-2", "我的周末", "<p>周末去爷爷家摘了橘子。</p>", "qi_ta", "gong_kai"));
        return list;
    }

    static JsonObject article(String oid, String userId, String title, String content, String type, String viewType) {
        JsonObject a = new JsonObject();
        a.addProperty("oid", oid);
        a.addProperty("userId", userId);
        a.addProperty("articleTitle", title);
        a.addProperty("articleContent", content);
        a.addProperty("articleType", type);
        a.addProperty("viewType", viewType);
        a.addProperty("articleStatus", 1);
        a.addProperty("issueTime", System.currentTimeMillis());
        a.add("imgUrlList", new JsonArray());
        a.add("praisers", new JsonArray());
        a.add("comments", new JsonArray());
        return a;
    }
}
