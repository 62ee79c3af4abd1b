/*
 * Shows onboarding as a full-screen horizontal pager whose pages each draw a bottom background, a
 * focusable title and a central illustration. One PagerState holds the current page. A back button
 * appears from the second page on, and a primary button advances or, on the last page, calls
 * onContinue. Both buttons animate the pager through a coroutine scope tied to the composition.
 * Whichever page the pager reports as current moves focus to its own title.
 */
package com.pelveno.internal.internal

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelveno.pharmacyonline.R
import kotlinx.coroutines.launch

/**
 * Page built from the home title, continue label, vaccine illustration and second onboarding
 * background.
 */
private val defaultPage: OnboardingPage =
  OnboardingPage(
    textResId = R.string.onboarding_home_title,
    buttonTextResId = R.string.continue_text,
    imageResId = R.drawable.onboarding_vaccine,
    backgroundResId = R.drawable.onboarding_background_2
  )

@Composable
fun OnboardingPageContent(onboardingPage: OnboardingPage, isCurrentPage: Boolean) {
  val focusRequester = remember { FocusRequester() }
  // Keyed on isCurrentPage, so the effect reruns whenever this page gains or loses current status,
  // but only gaining it requests focus on the title.
  LaunchedEffect(key1 = isCurrentPage) {
    if (isCurrentPage) {
      focusRequester.requestFocus()
    }
  }
  // The column reserves 80dp plus this 120dp, 200dp in total, at its bottom so content stays clear
  // of the primary button drawn over the pager.
  val buttonAreaHeight = 120.dp
  Box(modifier = Modifier.fillMaxSize()) {
    // Drawn before the column so the title and illustration sit above it, pinned to the bottom and
    // scaled to full width.
    Image(
      painter = painterResource(id = onboardingPage.backgroundResId),
      contentDescription = null,
      modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
      contentScale = ContentScale.FillWidth
    )
    Column(
      modifier =
        Modifier.fillMaxSize()
          .padding(top = 66.dp)
          .padding(bottom = 80.dp + buttonAreaHeight),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Text(
        text = titleText(onboardingPage),
        modifier =
          Modifier.padding(horizontal = 16.dp)
            .focusRequester(focusRequester = focusRequester)
            .focusable(),
        color = Color.White,
        fontSize = 19.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center
      )
      // This spacer and the one after the image share the leftover height equally, which centres
      // the illustration vertically.
      Spacer(modifier = Modifier.weight(1f))
      // The vaccine illustration is recognised by resource id. It gets no side or bottom padding
      // and a 1.08 scale, while other pages get 16dp and 1.1.
      val isVaccinePage = onboardingPage.imageResId == R.drawable.onboarding_vaccine
      val imagePadding = if (isVaccinePage) 0.dp else 16.dp
      val imageScale = if (isVaccinePage) 1.08f else 1.1f
      Image(
        imageVector = ImageVector.vectorResource(id = onboardingPage.imageResId),
        contentDescription = null,
        modifier =
          Modifier.fillMaxWidth()
            .padding(top = 16.dp, bottom = imagePadding)
            .padding(horizontal = imagePadding)
            .scale(imageScale)
            .offset(y = 28.dp)
      )
      Spacer(modifier = Modifier.weight(1f))
    }
  }
}

@Composable
fun OnboardingScreen(
  pages: List<OnboardingPage>,
  currentPageNum: Int = 0,
  onContinue: () -> Unit,
) {
  val pagerState =
    rememberPagerState(currentPageNum) { pages.size }
  val coroutineScope = rememberCoroutineScope()
  Box(
    modifier =
      Modifier
        .fillMaxSize()
        .background(AppColors.onboardingBackground)
        .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Top)),
  ) {
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize(), pageSize = PageSize.Fill) { page ->
      OnboardingPageContent(pages[page], pagerState.currentPage == page)
    }
    // Hidden on page 0, so currentPage - 1 below never goes negative.
    if (pagerState.currentPage > 0) {
      BackButton(
        Modifier
          // Read by accessibility services after the page content
          .semantics { traversalIndex = 99f }
          .align(Alignment.TopStart)
          .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Top))
          .padding(start = 8.dp, top = 12.dp),
        IconColors.primary
      ) {
        // animateScrollToPage suspends, so it runs in the remembered scope, and leaving
        // composition cancels the animation.
        coroutineScope.launch {
          pagerState.animateScrollToPage(pagerState.currentPage - 1)
        }
      }
    }
    // Declared after the pager so it is drawn on top of the page content.
    PrimaryButton(
      buttonText(pages[pagerState.currentPage]),
      {
        // With 3 pages lastIndex is 2, so taps on pages 0 and 1 scroll forward and a tap on page 2
        // calls onContinue.
        if (pagerState.currentPage < pages.lastIndex) {
          coroutineScope.launch {
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
          }
        } else {
          onContinue()
        }
      },
      Modifier
        .align(Alignment.BottomCenter)
        .padding(horizontal = 24.dp)
        .padding(bottom = 32.dp)
        .navigationBarsPadding()
    )
  }
}
