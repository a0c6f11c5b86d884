package com.mivavan.randomvideo;

public class RowItem {
    boolean selected = false;
    String title;

    public RowItem(boolean selected, String title) {
        this.selected = selected;
        this.title = title;
    }
}
