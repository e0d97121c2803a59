/*
 * Walks a view tree depth-first. Each view's background, and for an ImageView also its image,
 * first loses its callback and is then removed from the view, and then the same is done for every
 * child.
 */
package com.TorleDor.eyefilter.free.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Releases a destroyed screen's view tree: every drawable is detached from its view, so neither
 * keeps the other alive once the activity is gone.
 */
public class ViewRecycler {

    public static void recycle(View view) {
        // A null view ends that branch, so a null root or child is skipped without error.
        if (view == null)
            return;

        Drawable background = view.getBackground();
        // The callback is cleared first, so the drawable no longer points back at the view.
        if (background != null)
            background.setCallback(null);
        view.setBackground(null);

        if (view instanceof ImageView) {
            Drawable image = ((ImageView) view).getDrawable();
            if (image != null)
                image.setCallback(null);
            ((ImageView) view).setImageDrawable(null);
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recursion goes as deep as the view tree.
            for (int i = 0; i < group.getChildCount(); i++)
                recycle(group.getChildAt(i));
        }
    }
}
