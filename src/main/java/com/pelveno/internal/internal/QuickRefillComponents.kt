/*
 * Provides the quick refill screens' colour palettes, text styles and reusable composables. Most
 * colour objects reuse AppColors values under different names, so changing AppColors recolours all
 * of them; the rest are fixed ARGB literals. The composables hold no state. Each receives its
 * text, validity and selection from the caller and reports clicks, typing, focus and keyboard
 * actions back through lambdas, so the caller owns all state and decides what is valid.
 */
package com.pelveno.internal.internal

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelveno.pharmacyonline.R

// Shared pieces of the quick refill Compose screens: colours, text styles, top bars, option
// cards and input fields, written from their callers.

object BrandColors {
    val primary = AppColors.primary
    /**
     * Colour literals are 0xAARRGGBB, so the leading FF makes them fully opaque. This is the same
     * value as AppBrandColors.cardBackground, and RefillOptionCard uses it as a selected card's
     * background.
     */
    val background = Color(0xFFE8F0F8)
}

/**
 * These are the values of BrandColors and NeutralColors under other names; when changing one
 * object, keep the other in step.
 */
object AppBrandColors {
    val cardBackground = Color(0xFFE8F0F8)
    val checkedColor = AppColors.primary
    val linkColor = AppColors.primary
}

object NeutralColors {
    val textPrimary = AppColors.headingText
    val textSecondary = AppColors.bodyText
    val border = Color(0xFFD6D6D6)
    val outline = Color(0xFF8A8A8A)
    /**
     * Tertiary has the same value as outline and AppNeutralColors.uncheckedColor.
     */
    val Tertiary = Color(0xFF8A8A8A)
}

object AppNeutralColors {
    val primaryTextColor = AppColors.headingText
    val secondaryTextColor = AppColors.bodyText
    val borderColor = Color(0xFFD6D6D6)
    val uncheckedColor = Color(0xFF8A8A8A)
}

object TextColors {
    val title = AppColors.headingText
    val primary = AppColors.headingText
    val body = AppColors.bodyText
}

object SuccessColors {
    val text = Color(0xFF1E7B34)
    val link = AppColors.primary
}

object ErrorColors {
    /**
     * Title, text and border share one red so that error elements match; background is a separate,
     * lighter colour.
     */
    val title = Color(0xFFB3261E)
    val text = Color(0xFFB3261E)
    val border = Color(0xFFB3261E)
    val background = Color(0xFFFCEEEE)
}

object ThemeColors {
    val HeaderText = AppColors.headingText
    val buttonText = AppColors.primary
}

/**
 * Each style fixes size and colour; a color argument passed to Text overrides the style's colour.
 */
val DefaultTextStyle = TextStyle(fontSize = 14.sp, color = AppColors.bodyText)
val defaultSansRegularSS = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, color = AppColors.bodyText)
val ErrorTextStyle = TextStyle(fontSize = 12.sp, color = ErrorColors.text)
/**
 * linkTextStyle sets no colour, so the Text using it takes its colour from its color argument or
 * the surrounding content colour.
 */
val linkTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, textDecoration = TextDecoration.Underline)

/** Top bar with a back arrow. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBar(title: String, onBackClicked: () -> Unit) {
    // BackButton receives the primary colour and the back callback; the title is plain Text in the
    // bar's default style.
    TopAppBar(
        title = { Text(title) },
        navigationIcon = { BackButton(Modifier, AppColors.primary, onBackClicked) }
    )
}

/** Top bar of the quick refill steps: back, and Cancel to leave the refill. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuickRefillTopBar(title: String, onBackClicked: () -> Unit, onCancelClicked: () -> Unit) {
    // Cancel is a text button in the primary colour, shown in the bar's action area.
    TopAppBar(
        title = { Text(title) },
        navigationIcon = { BackButton(Modifier, AppColors.primary, onBackClicked) },
        actions = { TextButton(onClick = onCancelClicked) { Text(stringResource(R.string.cancel), color = AppColors.primary) } }
    )
}

/** Top bar with back and home. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Header3(title: String, onBackButtonClick: () -> Unit, onHomeButtonClick: () -> Unit) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = { BackButton(Modifier, AppColors.primary, onBackButtonClick) },
        actions = { TextButton(onClick = onHomeButtonClick) { Text(stringResource(R.string.title_home), color = AppColors.primary) } }
    )
}

@Composable
fun SecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // A size modifier placed earlier in the chain constrains later ones. A height set in the
    // caller's modifier therefore wins, and without one the button is 48dp tall.
    OutlinedButton(onClick = onClick, modifier = modifier.height(48.dp)) {
        Text(text = text)
    }
}

@Composable
fun ProgressIndicator() {
    // It fills all available space and centres the spinner, so place it in a container it is meant
    // to cover.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AppColors.primary)
    }
}

/** A selectable card of one refill way (existing Rx, scan, manual entry). */
@Composable
fun RefillOptionCard(text: String, iconRes: Int, onClick: () -> Unit, selected: Boolean, modifier: Modifier = Modifier) {
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = if (selected) BrandColors.background else Color.White),
        border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) AppColors.primary else NeutralColors.border)
    ) {
        Row(
            Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color.Unspecified leaves the drawable's own colours unchanged. contentDescription is
            // null because the text next to it carries the meaning.
            Icon(painterResource(iconRes), contentDescription = null, tint = Color.Unspecified, modifier = Modifier.size(32.dp))
            Text(text = text, color = NeutralColors.textPrimary)
        }
    }
}

/** The 11-digit prescription number field; shows its error while [isValid] is false. */
@Composable
fun RxNumberField(
    value: String,
    isValid: Boolean,
    onValueChange: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit,
    imeAction: ImeAction,
    onNext: () -> Unit
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(stringResource(R.string.rx_transfer_prescription_number)) },
        isError = !isValid,
        supportingText = if (isValid) null else ({ Text(stringResource(R.string.rx_transfer_prescription_number_error)) }),
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = imeAction),
        keyboardActions = KeyboardActions(onNext = { onNext() }),
        modifier = Modifier.fillMaxWidth().onFocusChanged { onFocusChange(it.isFocused) }
    )
}

@Composable
fun LastNameField(
    label: String,
    value: String,
    supportingText: String,
    isValid: Boolean,
    keyboardActions: KeyboardActions,
    onValueChange: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        isError = !isValid,
        supportingText = { Text(supportingText) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = keyboardActions,
        modifier = Modifier.fillMaxWidth().onFocusChanged { onFocusChange(it.isFocused) }
    )
}

/** The theme's values read by name, as `AppTheme.typography.buttonLabel`. */
object AppTheme {
    /**
     * This points at the AppTypography object, so AppTheme.typography.buttonLabel and
     * AppTypography.buttonLabel are the same style.
     */
    val typography = AppTypography
}

object AppTypography {
    /**
     * No colour is set, so text using this style takes the button's content colour.
     */
    val buttonLabel = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
}
