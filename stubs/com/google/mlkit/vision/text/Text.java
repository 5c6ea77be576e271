// Stand-in for ML Kit's recognised text (the build has no ML Kit): the whole text and its blocks.
package com.google.mlkit.vision.text;

import java.util.List;

public class Text {
    private final String text;
    private final List<TextBlock> textBlocks;

    public Text(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = textBlocks;
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static class TextBlock {
        private final String text;

        public TextBlock(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
