// Stand-in for ML Kit's recognised text (the build has no ML Kit): the whole text.
package com.google.mlkit.vision.text;

public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
