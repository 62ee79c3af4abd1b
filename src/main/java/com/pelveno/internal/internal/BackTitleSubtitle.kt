/*
 * A Material 3 top app bar for Compose screens, showing a title and a back arrow that calls
 * onBack.
 */
package com.pelveno.internal.internal

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

/**
 * Top bar of the Compose screens: a back arrow and the screen title.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackTitleSubtitle(title: String, onBack: () -> Unit) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                // With a null content description, the arrow gives screen readers no label of its
                // own.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }
    )
}
