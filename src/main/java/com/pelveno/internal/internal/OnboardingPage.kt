package com.pelveno.internal.internal

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * One page of the onboarding pager: title, button text, picture and background.
 */
data class OnboardingPage(
    @StringRes val textResId: Int,
    @StringRes val buttonTextResId: Int,
    @DrawableRes val imageResId: Int,
    @DrawableRes val backgroundResId: Int
)

@Composable
fun titleText(onboardingPage: OnboardingPage): String = stringResource(onboardingPage.textResId)

@Composable
fun buttonText(onboardingPage: OnboardingPage): String = stringResource(onboardingPage.buttonTextResId)
