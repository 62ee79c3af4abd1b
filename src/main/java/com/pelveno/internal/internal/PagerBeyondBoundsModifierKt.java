/*
 * Returns a PagerBoundsState for a pager state and page count. It builds a new one when either
 * argument is marked changed, and otherwise reuses the value from composer.F() unless it equals
 * qx0.a_4.a().
 */
package com.pelveno.internal.internal;

public abstract class PagerBeyondBoundsModifierKt {

    public static final BoundsState rememberPagerBeyondBoundsState(PagerController pagerState, int beyondBoundsPageCount, qx0 composer, int changed) {
        if (cy0.L()) {
            cy0.U(373558254, changed, -1, "androidx.compose.foundation.pager.rememberPagerBeyondBoundsState (PagerBeyondBoundsModifier.kt:25)");
        }

        // When (changed & 6) is 4, pagerState counts as changed. Otherwise composer.X is consulted
        // only when (changed & 14) ^ 6 exceeds 4, as for 0 or 8 but not for 2 or 6.
        boolean pagerStateChanged = (changed & 14 ^ 6) > 4 && composer.X(pagerState);
        if ((changed & 6) == 4) {
            pagerStateChanged = true;
        }

        // The page count follows the same scheme with masks 48 and 112: 32 forces changed, while 0
        // or 64 consult composer.d and 16 or 48 do not.
        boolean pageCountChanged = (changed & 112 ^ 48) > 32 && composer.d(beyondBoundsPageCount);
        if ((changed & 48) == 32) {
            pageCountChanged = true;
        }

        Object rememberedValue = composer.F();
        if (!pagerStateChanged && !pageCountChanged) {
            if (rememberedValue == qx0.a_4.a()) {
                Object newState = new PagerBoundsState(pagerState, beyondBoundsPageCount);
                composer.v(newState);
                rememberedValue = newState;
            }
        } else {
            Object newState = new PagerBoundsState(pagerState, beyondBoundsPageCount);
            composer.v(newState);
            rememberedValue = newState;
        }

        PagerBoundsState state = (PagerBoundsState) rememberedValue;
        if (cy0.L()) {
            cy0.T();
        }

        return state;
    }
}
