/*
 * Holds the color ints that FlowLayoutUtil reads when drawing a tag: background and text colors
 * for the checked (pressed) and unchecked states, plus a stroke color for each state.
 */
package com.evreto.view.flowlayout;

public class TagRecourse {
    /**
     * Text color of an unchecked tag; initTextView gives it to every new view and toggleTagChecked
     * restores it when a tag is cleared.
     */
    private int colorTxtUnPressed;
    private int colorUnPressed;
    /**
     * Fill of a checked tag; when FlowLayoutUtil builds its own instance this starts as
     * Color.BLUE, otherwise any field left unset is 0, which Android reads as fully transparent.
     */
    private int colorPressed;
    private int colorTxtPressed;
    private int strokeColorUnPressed;
    private int strokeColorPressed;

    public int getColorTxtUnPressed() {
        return colorTxtUnPressed;
    }

    public void setColorTxtUnPressed(int colorTxtUnPressed) {
        this.colorTxtUnPressed = colorTxtUnPressed;
    }

    public int getColorTxtPressed() {
        return colorTxtPressed;
    }

    public void setColorTxtPressed(int colorTxtPressed) {
        this.colorTxtPressed = colorTxtPressed;
    }

    public int getColorUnPressed() {
        return colorUnPressed;
    }

    public void setColorUnPressed(int colorUnPressed) {
        this.colorUnPressed = colorUnPressed;
    }

    public int getColorPressed() {
        return colorPressed;
    }

    public void setColorPressed(int colorPressed) {
        this.colorPressed = colorPressed;
    }

    public int getStrokeColorUnPressed() {
        return strokeColorUnPressed;
    }

    public void setStrokeColorUnPressed(int strokeColorUnPressed) {
        this.strokeColorUnPressed = strokeColorUnPressed;
    }

    public int getStrokeColorPressed() {
        return strokeColorPressed;
    }

    public void setStrokeColorPressed(int strokeColorPressed) {
        this.strokeColorPressed = strokeColorPressed;
    }
}
