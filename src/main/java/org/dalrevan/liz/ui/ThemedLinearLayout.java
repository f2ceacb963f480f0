/*
 * A LinearLayoutCompat that reads a background-style code from its XML attributes when it is
 * built. When refreshTheme is called with a ThemeHelper, it paints its background with the theme
 * color that matches that code.
 */
package org.dalrevan.liz.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;

import org.dalrevan.liz.R;
import org.dalrevan.liz.ThemeHelper;
import org.dalrevan.liz.Themed;

public class ThemedLinearLayout extends LinearLayoutCompat implements Themed {

    int backgroundStyle;

    public ThemedLinearLayout(Context context) {
        this(context, null);
    }

    public ThemedLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemedLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ThemedLinearLayout, 0, 0);

        // Style codes are 1 for background, 2 for card background, 3 for primary and 4 for accent.
        // Code 1 is also the default when the attribute is missing.
        backgroundStyle = a.getInt(R.styleable.ThemedLinearLayout_liz_background_style, 1);

        a.recycle();
    }

    @Override
    public void refreshTheme(ThemeHelper theme) {
        int color;

        switch (backgroundStyle) {
            case 1: color = theme.getBackgroundColor(); break;
            case 2: color = theme.getCardBackgroundColor(); break;
            case 3: color = theme.getPrimaryColor(); break;
            case 4: color = theme.getAccentColor(); break;
            // Any other code, such as 0, returns without touching the current background.
            default: return;
        }

        setBackgroundColor(color);
    }
}
