package com.th.yuetan.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexpUtil {
    private static final Pattern TOPIC = Pattern.compile("#([^#\\n]+)#");

    /**
     * The topics written as "#topic#" in the text, in order and without the '#' marks.
     */
    public static List<String> getTopicList(String text) {
        List<String> topics = new ArrayList<>();
        if (text == null) {
            return topics;
        }
        Matcher matcher = TOPIC.matcher(text);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics;
    }
}
