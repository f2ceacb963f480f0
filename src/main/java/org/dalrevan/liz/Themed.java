package org.dalrevan.liz;

/**
 * A view that repaints itself from the colours of a ThemeHelper.
 */
public interface Themed {

    void refreshTheme(ThemeHelper theme);
}
