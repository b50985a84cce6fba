package com.elnedex.superclass.function.circle.common;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits article content, text with <img ... src="..."/> tags between it, into its text and image
 * parts, and reads the image addresses out of the tags.
 */
public class ArticleContentParser {

    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*?src=[\"'][^\"']*[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG_SRC = Pattern.compile("src=[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

    /**
     * The parts in document order: each image tag is one part, and the text between tags is one
     * part. For example "a<img src=\"x\"/>b" gives ["a", "<img src=\"x\"/>", "b"].
     */
    public static List<String> splitContent(String html) {
        List<String> parts = new ArrayList<>();
        Matcher matcher = IMG_TAG.matcher(html);
        int last = 0;
        while (matcher.find()) {
            if (matcher.start() > last) {
                parts.add(html.substring(last, matcher.start()));
            }
            parts.add(matcher.group());
            last = matcher.end();
        }
        if (last < html.length()) {
            parts.add(html.substring(last));
        }
        return parts;
    }

    public static List<String> splitContentParts(String html) {
        return splitContent(html);
    }

    /**
     * The src of the (last) image tag in this part, or null when it has none.
     */
    public static String extractImageSrc(String imgTag) {
        String src = null;
        Matcher matcher = IMG_SRC.matcher(imgTag);
        while (matcher.find()) {
            src = matcher.group(1);
        }
        return src;
    }

    /**
     * Whether this part is a whole image tag, in any letter case.
     */
    public static boolean isImageTag(String part) {
        return IMG_TAG.matcher(part).matches();
    }

    public static String convertImageTags(String imgTag) {
        return extractImageSrc(imgTag);
    }

    /**
     * With images true, the address of every image in document order; otherwise every text part.
     */
    public static ArrayList<String> parseImageUrls(String html, boolean images) {
        ArrayList<String> result = new ArrayList<>();
        for (String part : splitContent(html)) {
            boolean isImage = isImageTag(part);
            if (isImage && images) {
                result.add(extractImageSrc(part));
            } else if (!isImage && !images) {
                result.add(part);
            }
        }
        return result;
    }

    public static List<String> parseImagePaths(String html, boolean images) {
        return parseImageUrls(html, images);
    }
}
