/*
 * Turns an HTML tutorial from the app's assets into one styled Spanned. render() reads the file
 * for the device language, falling back to English, after substituting every key in the static
 * replacements map, which is shared by all instances and filled through addReplacement. It parses
 * the text with jsoup and renders each element child of the body. renderElement recurses
 * depth-first, collecting text, and hands each element's result to applyTagStyle, which adds spans
 * and trailing newlines per tag. An element with an unhandled tag drops its whole subtree.
 */
package nl.dorrivik.dorrivik.activities.tutorial;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import nl.malert.mobile.R;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

/**
 * Class to render a HTML tutorial asset to a spanned object.
 *
 * The HTML is parsed with JSoup and every element is rendered with its own span styling.
 */
public class TutorialHtmlRenderer {

    private static final String TAG = "b";
    private final Context context;
    /**
     * Static, so entries persist across instances and calls; iteration order of a HashMap is
     * unspecified, which matters only if one value contains another key.
     */
    private final static HashMap<String,String> replacements = new HashMap<>();

    public TutorialHtmlRenderer (Context context) {
        this.context = context;
    }

    public static void addReplacement(String key, String value) {
        replacements.put(key, value);
    }

    public final Spanned render(String asset) {

        // Parse the document, then build spanned text from the children of the body.
        String input = readAsset(asset);
        Document document = org.jsoup.Jsoup.parse(input, "", org.jsoup.parser.Parser.htmlParser());
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        Element body = document.body();
        // children() holds only elements, so bare text placed directly in the body is not
        // rendered.
        org.jsoup.select.Elements actualChildren = new org.jsoup.select.Elements(body.children());
        for (Element child : actualChildren) {
            builder.append(renderElement(child));
        }
        return builder;
    }

    private String readAsset(String asset) {

        BufferedReader reader = null;

        try {
            // For a Dutch locale and asset "intro.html" this yields "tutorials/nl/intro.html".
            String lang_path = String.format("%s/%s/%s", "tutorials", Locale.getDefault().getLanguage(), asset);
            AssetManager assets = context.getAssets();
            try {
                reader = new BufferedReader(new InputStreamReader(assets.open(lang_path), Charset.forName("UTF-8")));
            } catch (IOException fileNotFound) {
                // Fall back to the English tutorial.
                String en_path = String.format("%s/%s/%s", "tutorials", "en", asset);
                // If the English file is missing too, this IOException reaches the outer catch, is
                // logged, and the method returns null.
                reader = new BufferedReader(new InputStreamReader(assets.open(en_path), Charset.forName("UTF-8")));
            }

            // Read the whole file line by line.
            String mLine;
            StringBuilder builder = new StringBuilder();
            // readLine strips line breaks, so a newline is added back after each line to keep
            // "end\nstart" from becoming "endstart".
            while ((mLine = reader.readLine()) != null) {
                builder.append(mLine);
                builder.append('\n');
            }

            // Inject the replacements here.
            String output = builder.toString();
            // Each key is replaced at every occurrence in the text, e.g. every "%appname%" becomes
            // the app_name string.
            for (Map.Entry<String, String> replacement : replacements.entrySet()) {
                output = output.replace(replacement.getKey(), replacement.getValue());
            }
            return output;
        } catch (IOException e) {
            Log.e(TAG, "IO Exception occurred", e);
        } finally {
            // The reader is closed on both success and failure; an error while closing is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    private Spanned renderElement(Element element) {

        SpannableStringBuilder builder = new SpannableStringBuilder("");
        // Children of type TextNode add text and children of type Element recurse. Any other node type is
        // skipped.
        for(Node child : element.childNodes()){
            if (child instanceof TextNode) {
                String output = ((TextNode) child).text();
                // Whitespace-only nodes, such as indentation between tags, add nothing. Other text
                // is reduced to plain characters through Html.fromHtml. One leading space is kept
                // when the node starts with whitespace, so "<b>Hi</b> there" does not become
                // "Hithere".
                if (output.trim().length() != 0) {
                    if (Character.isWhitespace(output.charAt(0))) {
                        builder.append(" " + Html.fromHtml(output).toString());
                    } else {
                        builder.append(Html.fromHtml(output).toString());
                    }
                }
            } else if (child instanceof Element) {
                // The child's already-styled result is appended, so its spans nest inside whatever
                // this element applies.
                builder.append(renderElement((Element) child));
            }
        }
        return applyTagStyle(builder, element.tagName());
    }

    private Spanned applyTagStyle(SpannableStringBuilder builder, String tag) {
        Spanned output = builder;
        SpannableString styled;
        switch (tag) {
            case "strong":
            case "b":
                // Copying into a SpannableString keeps inner spans and lets the bold span cover
                // the element's full length.
                styled = new SpannableString(builder);
                styled.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        0, styled.length(),
                        SPAN_EXCLUSIVE_EXCLUSIVE);
                output = styled;
                break;
            case "i":
                styled = new SpannableString(builder);
                styled.setSpan(
                        new StyleSpan(Typeface.ITALIC),
                        0, styled.length(),
                        SPAN_EXCLUSIVE_EXCLUSIVE);
                output = styled;
                break;
            // Every span element gets the accent colour, whatever its attributes.
            case "span":
                styled = new SpannableString(builder);
                styled.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.comfortabiliy_text_accent)),
                        0, styled.length(),
                        SPAN_EXCLUSIVE_EXCLUSIVE);
                output = styled;
                break;
            case "br":
                // Content of a br is discarded; it contributes only a line break.
                output = new SpannableString("\n");
                break;
            case "ul":
                // A list adds no styling of its own; each li supplies its bullet and line break.
                break;
            case "li":
                // The newline is appended before the spans are set, so the bullet and text
                // appearance cover the item's line break too.
                builder.append("\n");
                builder.setSpan(
                        new BulletSpan(50), /* gap width of the bullet */
                        0, builder.length(),
                        0);
                builder.setSpan(
                        new TextAppearanceSpan(context, R.style.Dorrivik_TextAppearance),
                        0, builder.length(),
                        SPAN_EXCLUSIVE_EXCLUSIVE);
                output = builder;
                break;
            case "h1":
                // The header style is set before the two newlines are appended, so with exclusive
                // flags "Intro" is styled on 0–5 and the blank line after it stays unstyled.
                builder.setSpan(
                        new TextAppearanceSpan(context, R.style.Dorrivik_TextAppearance_Header_Blue),
                        0, builder.length(),
                        SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append("\n");
                builder.append("\n");
                output = builder;
                break;
            case "h2":
            case "h3":
            case "h4":
            case "h5":
            case "h6":
                builder.setSpan(
                        new TextAppearanceSpan(context, R.style.Dorrivik_TextAppearance_Header2_Blue),
                        0, builder.length(),
                        SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append("\n");
                builder.append("\n");
                output = builder;
                break;
            case "p":
                builder.setSpan(
                        new TextAppearanceSpan(context, R.style.Dorrivik_TextAppearance),
                        0, builder.length(),
                        SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append("\n");
                builder.append("\n");
                output = builder;
                break;
            // An unhandled tag such as div or a returns empty text, discarding nested supported
            // tags as well.
            default:
                // Unsupported tags render nothing.
                return new SpannableString("");
        }

        // Construct a new Spannable from the text of the output and copy the original spans
        // onto it, from last to first.
        Object[] spans = output.getSpans(0, output.length(), Object.class);
        Spannable spannableString = Spannable.Factory.getInstance().newSpannable(output.toString());
        // With no spans, the plain-text copy is returned as is.
        if (spans != null && spans.length > 0) {
            for (int j = spans.length - 1; j >= 0; j--) {
                spannableString.setSpan(spans[j], output.getSpanStart(spans[j]), output.getSpanEnd(spans[j]), output.getSpanFlags(spans[j]));
            }
        }
        return spannableString;
    }
}
