/*
 * Shows a placeholder screen: a Scaffold with a large top app bar that collapses as the list below
 * it scrolls, and a LazyColumn that holds one empty item. The scroll behavior's nested scroll
 * connection is attached to the Scaffold, so scroll from the list passes through the bar's
 * behavior as the list scrolls. The title is cut to one line with an ellipsis.
 */
package com.pelveno.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.text.style.TextOverflow
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.theme.spacingAfterInput

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoadingScreen(
    title: String = " Loading Screen "
) {
    // Remembered so the scroll position survives recomposition; only the LazyColumn reads it.
    val listState = rememberLazyListState()
    // The same behavior object must go to both the Scaffold modifier and LargeTopAppBar, or the
    // scroll would not reach the bar; with exitUntilCollapsed the bar shrinks to its collapsed
    // height and expands again only when the list returns to its top.
    val scrollBehavior =
        TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // innerPadding from the Scaffold is passed on as contentPadding, so the first item starts
    // below the top bar.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            LargeTopAppBar(
                title = {
                    Text(
                        text = title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = replyTypography.titleLarge
                    )
                },
                navigationIcon = {},
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.White,
                    scrolledContainerColor = Color.White,
                    titleContentColor = Color.Black
                ),
                scrollBehavior = scrollBehavior
            )

        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = innerPadding,
            verticalArrangement = Arrangement.spacedBy(spacingAfterInput)
        ) {
            // The single item emits nothing, so the list has no content to scroll and the bar
            // stays expanded.
            item {
            }
        }
    }
}
