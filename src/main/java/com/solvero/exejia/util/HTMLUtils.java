package com.solvero.exejia.util;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * Plain-text helpers for server texts that carry HTML.
 */
public class HTMLUtils {

    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    /** Removes script and style blocks and every other tag, and trims the result. Null gives "". */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        String text = SCRIPT.matcher(html).replaceAll("");
        text = STYLE.matcher(text).replaceAll("");
        text = TAG.matcher(text).replaceAll("");
        return text.trim();
    }

    /**
     * Breaks the text view's text into the lines it takes at the view's current width and paint,
     * and joins them with "<br>" so the breaks survive Html.fromHtml. Existing line breaks are
     * kept. A view that has no width yet gives its text unchanged.
     */
    public static String autoSplitText(TextView textView) {
        String rawText = textView.getText().toString();
        Paint paint = textView.getPaint();
        float width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0 || TextUtils.isEmpty(rawText)) {
            return rawText;
        }
        String[] rawLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();
        for (int l = 0; l < rawLines.length; l++) {
            String line = rawLines[l];
            if (l > 0) {
                sb.append("<br>");
            }
            float lineWidth = 0;
            for (int i = 0; i < line.length(); i++) {
                char ch = line.charAt(i);
                float w = paint.measureText(String.valueOf(ch));
                if (lineWidth + w > width && lineWidth > 0) {
                    sb.append("<br>");
                    lineWidth = 0;
                }
                sb.append(ch);
                lineWidth += w;
            }
        }
        return sb.toString();
    }
}
