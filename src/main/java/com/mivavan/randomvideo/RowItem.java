package com.mivavan.randomvideo;

public class RowItem {
    boolean selected = false;
    String title;

    public RowItem(boolean select, String title2) {
        this.selected = select;
        this.title = title2;
    }
}
