/*
 * Prints, for a light and a dark AppCompat theme, the background colour a ThemedLinearLayout ends
 * up with for each liz_background_style value 0 to 4, after refreshTheme runs with a ThemeHelper
 * over that theme.
 */
package org.dalrevan.liz;

import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;

import org.dalrevan.liz.ui.ThemedLinearLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Example: the background a ThemedLinearLayout gets from each liz_background_style under two themes. */
@RunWith(RobolectricTestRunner.class)
public class LizExample {

    /**
     * Labels indexed by the style value, so their order must follow the values 0 to 4 that the
     * loop in show(String, int) visits.
     */
    private static final String[] NAMES = {"none (opts out)", "background", "card background", "primary", "accent"};

    @Test
    public void show() {
        show("Theme.AppCompat.Light.DarkActionBar",
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar);
        show("Theme.AppCompat", android.support.v7.appcompat.R.style.Theme_AppCompat);
    }

    private void show(String themeName, int theme) {
        // The wrapper applies the given theme, so ThemeHelper resolves colours from it rather than
        // from the application's own theme.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
        System.out.println(themeName + ":");
        for (int style = 0; style <= 4; style++) {
            ThemedLinearLayout layout = new ThemedLinearLayout(context, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.liz_background_style, String.valueOf(style)).build());
            layout.refreshTheme(new ThemeHelper(context));
            // The cast expects the background to be a ColorDrawable or null.
            ColorDrawable background = (ColorDrawable) layout.getBackground();
            // %08X keeps all eight ARGB hex digits, so opaque white prints as #FFFFFFFF.
            System.out.printf("  liz_background_style=%d %-16s -> %s%n", style, NAMES[style],
                    background == null ? "background left as it was (none)" : String.format("#%08X", background.getColor()));
        }
    }
}
