/*
 * Checks that a ThemedLinearLayout's background style attribute decides whether refreshTheme
 * replaces its background colour, and with which colour under the light AppCompat theme.
 */
package org.dalrevan.liz.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;

import org.dalrevan.liz.R;
import org.dalrevan.liz.ThemeHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemedLinearLayoutTest {

    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            android.support.v7.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar);

    /**
     * Builds a layout whose attribute set carries only the style value, refreshes its theme and
     * reads back its background colour; the cast expects the background to still be a plain colour
     * drawable.
     */
    private int paint(String style) {
        ThemedLinearLayout layout = new ThemedLinearLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.liz_background_style, style).build());
        // Magenta is set first, so a style that applies no colour shows up as magenta left in
        // place.
        layout.setBackgroundColor(Color.MAGENTA);
        layout.refreshTheme(new ThemeHelper(context));
        return ((ColorDrawable) layout.getBackground()).getColor();
    }

    @Test
    public void eachStylePaintsItsThemeColourAndOthersLeaveTheBackground() {
        assertEquals(0xFFFAFAFA, paint("1"));
        assertEquals(0xFFFFFFFF, paint("2"));
        assertEquals(0xFF212121, paint("3"));
        assertEquals(0xFF009688, paint("4"));
        assertEquals(Color.MAGENTA, paint("0"));
    }
}
