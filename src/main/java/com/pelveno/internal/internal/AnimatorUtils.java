/*
 * Makes an AnimatorSet last as long as its longest member, counting start delays, by adding a
 * filler animator.
 */
package com.pelveno.internal.internal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

public abstract class AnimatorUtils {

    public static void playTogetherWithDelay(AnimatorSet set, List<Animator> animators) {
        Animator valueAnim;
        int animatorsCount = animators.size();

        // The result is the latest end time over all animators, so delays 100 and 0 with durations
        // 300 and 250 give 400, and an empty list gives 0.
        long animationsDuration = 0L;
        for (int i = 0; i < animatorsCount; i++) {
            Animator animator = animators.get(i);
            animationsDuration = Math.max(animationsDuration, animator.getStartDelay() + animator.getDuration());
        }

        valueAnim = ValueAnimator.ofInt(0, 0);
        valueAnim.setDuration(animationsDuration);
        // The zero-valued filler spans the whole computed time; inserting it changes the caller's
        // list, so that list must be modifiable.
        animators.add(0, valueAnim);
        set.playTogether(animators);
    }
}
