/*
 * Installs a LayoutTransition on a ViewGroup. Added children fade in and removed children fade
 * out. Siblings whose bounds change because of an add or a removal move to their new left, top,
 * right and bottom, with a 30 ms stagger between them. Each animator takes the transition's
 * default duration for its own phase.
 */
package com.cz.library.util;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.ViewGroup;

public class ViewCompat {

    public static void setDefaultViewTranslation(ViewGroup viewGroup) {
        LayoutTransition transition = new LayoutTransition();

        // The target is null because LayoutTransition gives a copy of this animator to each
        // appearing child.
        ObjectAnimator appearAnimator = ObjectAnimator.ofFloat(null, "alpha", 0, 1)
                .setDuration(transition.getDuration(LayoutTransition.APPEARING));
        transition.setAnimator(LayoutTransition.APPEARING, appearAnimator);

        ObjectAnimator disappearAnimator = ObjectAnimator.ofFloat(null, "alpha", 1, 0)
                .setDuration(transition.getDuration(LayoutTransition.DISAPPEARING));
        transition.setAnimator(LayoutTransition.DISAPPEARING, disappearAnimator);
        // Delays each moving sibling 30 ms after the previous one, so they start one after
        // another.
        transition.setStagger(LayoutTransition.CHANGE_APPEARING, 30);
        transition.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 30);
        //画面布局变化时，使布局有动画变化
        PropertyValuesHolder pvhLeft = PropertyValuesHolder.ofInt("left", 0, 1);
        PropertyValuesHolder pvhTop = PropertyValuesHolder.ofInt("top", 0, 1);
        PropertyValuesHolder pvhRight = PropertyValuesHolder.ofInt("right", 0, 1);
        PropertyValuesHolder pvhBottom = PropertyValuesHolder.ofInt("bottom", 0, 1);
        // Both change animators share the same four property holders, and the transition applies
        // them to each moved child.
        ObjectAnimator changeAppearAnimator = ObjectAnimator.ofPropertyValuesHolder(viewGroup, pvhLeft, pvhTop,
                pvhRight, pvhBottom).setDuration(transition.getDuration(LayoutTransition.CHANGE_APPEARING));
        transition.setAnimator(LayoutTransition.CHANGE_APPEARING, changeAppearAnimator);

        ObjectAnimator changeDisappearAnimator = ObjectAnimator
                .ofPropertyValuesHolder(viewGroup, pvhLeft, pvhTop, pvhRight, pvhBottom)
                .setDuration(transition.getDuration(LayoutTransition.CHANGE_DISAPPEARING));
        transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, changeDisappearAnimator);
        // Replaces any transition the group already had.
        viewGroup.setLayoutTransition(transition);
    }

}
