/*
 * Checks the default layout transition. ViewCompat.setDefaultViewTranslation installs it on a
 * FrameLayout, while new FlowLayout and IndicateLayout instances must already carry the same
 * transition without that call.
 */
package com.cz.library.widget;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cz.library.util.ViewCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ViewCompatTest {

    /** Runs the group's animator of that type on a child, from its first frame to its last. */
    private static String alphas(ViewGroup group, int type, View child) {
        // Setting the fraction to 0 and then 1 applies the animator's first and last values, so
        // the result reads start>end alpha, for example 0.0>1.0 for a fade-in.
        ObjectAnimator animator = (ObjectAnimator) group.getLayoutTransition().getAnimator(type);
        animator.setTarget(child);
        animator.setCurrentFraction(0f);
        float first = child.getAlpha();
        animator.setCurrentFraction(1f);
        return first + ">" + child.getAlpha();
    }

    @Test
    public void childrenFadeInAndOutAndMovedSiblingsAnimateTheirBounds() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout frame = new FrameLayout(context);
        ViewCompat.setDefaultViewTranslation(frame);
        for (ViewGroup group : new ViewGroup[]{frame, new FlowLayout(context), new IndicateLayout<>(context)}) {
            View child = new View(context);
            assertEquals("0.0>1.0", alphas(group, LayoutTransition.APPEARING, child));
            assertEquals("1.0>0.0", alphas(group, LayoutTransition.DISAPPEARING, child));
            // Siblings moved by an add or a remove animate left, top, right and bottom, in that
            // order, and nothing else.
            for (int type : new int[]{LayoutTransition.CHANGE_APPEARING, LayoutTransition.CHANGE_DISAPPEARING}) {
                StringBuilder names = new StringBuilder();
                for (PropertyValuesHolder values : ((ObjectAnimator) group.getLayoutTransition().getAnimator(type)).getValues()) {
                    names.append(values.getPropertyName()).append(' ');
                }
                assertEquals("left top right bottom ", names.toString());
            }
        }
    }
}
