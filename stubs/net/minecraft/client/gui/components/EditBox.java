// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/** A text field whose cursor stays at the end. */
public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        if (filter.test(text)) {
            change(text.length() > maxLength ? text.substring(0, maxLength) : text);
        }
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setFilter(Predicate<String> filter) {
        this.filter = filter;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    /** The host's typing: what fits the max length, kept only when the filter takes the result. */
    public void insertText(String text) {
        // Text always goes at the end and no characters are filtered out, while the game's
        // insertText inserts at the cursor and drops characters that are not allowed.
        String typed = value + text.substring(0, Math.min(text.length(), maxLength - value.length()));
        if (filter.test(typed)) {
            change(typed);
        }
    }

    /** The host's backspace, count times. */
    public void deleteChars(int count) {
        String left = value.substring(0, Math.max(0, value.length() - count));
        if (filter.test(left)) {
            change(left);
        }
    }

    private void change(String text) {
        value = text;
        if (responder != null) {
            responder.accept(text);
        }
    }
}
