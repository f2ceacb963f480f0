package org.dalrevan.liz;

import android.content.Context;
import android.util.TypedValue;

/**
 * The colours of a context's theme that Themed views paint with.
 */
public class ThemeHelper {

    private final Context context;

    public ThemeHelper(Context context) {
        this.context = context;
    }

    public int getBackgroundColor() {
        return getColor(android.R.attr.colorBackground);
    }

    // Cards float above the background: AppCompat's colour for floating surfaces.
    public int getCardBackgroundColor() {
        return getColor(android.support.v7.appcompat.R.attr.colorBackgroundFloating);
    }

    public int getPrimaryColor() {
        return getColor(android.support.v7.appcompat.R.attr.colorPrimary);
    }

    public int getAccentColor() {
        return getColor(android.support.v7.appcompat.R.attr.colorAccent);
    }

    private int getColor(int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
