/*
 * Renders saved bank and gift card accounts as card-shaped tiles, plus an empty add-card tile and
 * two barcode views used for gift card checkout. Each tile takes its background color, display
 * name and icon from CardBrandUtils, looked up with the code that
 * CardValidator.detectCardBrandCode derives from the account's brand field. Taps leave through
 * callbacks, and the only local state is remembered layout and tooltip state. Both barcode views
 * read the barcode state of a BarcodeGenerator and draw it with BarcodeGenerator.renderBitmap.
 * Only the scan item starts and stops that service; the overlay dialog only reads it.
 */
package com.pelveno.ui.views.components

import com.pelveno.internal.internal.CardValidator

import android.content.Context
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.core.models.BankCardAccount
import com.pelveno.core.models.GiftCardAccount
import com.pelveno.internal.internal.BarcodeGenerator
import com.pelveno.internal.internal.CardBrandUtils
import com.pelveno.ui.theme.cardScanBackground
import com.pelveno.ui.theme.dashedBorder
import com.pelveno.ui.theme.dashedCardBorder
import com.pelveno.ui.theme.legalTextColor
import com.pelveno.ui.theme.NeutralColorNeutral
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.theme.shapes
import com.pelveno.ui.theme.shimmerColor
import com.pelveno.ui.theme.spacingAfterInput
import com.pelveno.ui.theme.superscript
import com.pelveno.ui.theme.TextColor
import java.util.Locale

/**
 * Displays a bank card account item in a list.
 * Shows card brand, last four digits, preferred status, FSA status, and expiration.
 *
 * @param bankCardAccount The bank card account data to display
 * @param onClick Callback when the card item is clicked
 * @param modifier Optional modifier for customization
 * @param showManageText Whether to show "manage" text (default is true)
 * @param onConditionMet Callback invoked with the account when an expired card or one that needs verification is clicked
 */
@Composable
fun BankCardAccountItem(
    bankCardAccount: BankCardAccount,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showManageText: Boolean = true,
    onConditionMet: (BankCardAccount) -> Unit = {}
) {
    // Spoken label for the whole tile: the brand name, then each true flag in a fixed order. For
    // example, a preferred FSA card ending in 1234 reads as the brand name followed by " card
    // ending in 1234, preferred, FSA".
    val accessibilityDescription = buildString {
        append(CardBrandUtils.displayName(CardValidator.detectCardBrandCode(bankCardAccount.cardBrand)))
        append(" card ending in ${bankCardAccount.cardLastFour}")
        if (bankCardAccount.defaultAccountFlag) append(", preferred")
        if (bankCardAccount.fsa) append(", FSA")
        if (bankCardAccount.expired) append(", expired")
        if (bankCardAccount.verifyCvdFlag) append(", needs verification")
    }

    // Height follows from width through aspectRatio(1.586f), so a tile 320dp wide is about 202dp
    // tall. mergeDescendants makes screen readers treat the tile as one node that carries
    // accessibilityDescription.
    Card(
        modifier = modifier
            .border(1.dp, Color.Black.copy(alpha = 0.5f), shapes.large)
            .fillMaxWidth()
            .aspectRatio(1.586f)
            .padding(0.5.dp)
            .semantics(mergeDescendants = true) { contentDescription = accessibilityDescription },
        elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
    ) {
        // Background and click handling sit on the Column that fills the Card, so the brand color
        // and the tappable area cover the whole tile. Padding comes after clickable, so taps on
        // the padded margin still count.
        Column(
            modifier = Modifier
                .background(CardBrandUtils.brandColor(CardValidator.detectCardBrandCode(bankCardAccount.cardBrand)))
                // An expired card or one that needs verification goes to onConditionMet, any
                // other to onClick.
                .clickable(onClick = BankCardAccountItemClickAction(bankCardAccount, onConditionMet, onClick))
                .fillMaxSize()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Brand name, a superscript sign, then four masked dots and the last four digits,
                // for example "•••• 1234".
                Text(
                    text = buildAnnotatedString {
                        append(CardBrandUtils.displayName(CardValidator.detectCardBrandCode(bankCardAccount.cardBrand)))
                        withStyle(superscript) {
                            append("\u00ae")
                        }
                        append(" •••• ${bankCardAccount.cardLastFour}")
                    },
                    color = NeutralColorNeutral,
                    style = replyTypography.titleLarge
                )
                // The null description keeps the icon out of the spoken label, which already names
                // the brand. FillBounds stretches the drawable to the size it is measured at.
                Image(
                    painter = painterResource(CardBrandUtils.brandIcon(CardValidator.detectCardBrandCode(bankCardAccount.cardBrand))),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The row shows the preferred label, then "  |  ", then "FSA". Each piece appears
                // only under its own flag.
                if (bankCardAccount.defaultAccountFlag) {
                    Text(
                        text = stringResource(R.string.pops_preferred_card_label),
                        color = NeutralColorNeutral,
                        maxLines = 1,
                        style = replyTypography.bodyMedium
                    )
                }
                // The separator is drawn only when both labels are. A card with one flag shows
                // that label alone, and a card with neither flag leaves the row empty.
                if (bankCardAccount.defaultAccountFlag && bankCardAccount.fsa) {
                    Text(
                        text = "  |  ",
                        color = NeutralColorNeutral,
                        maxLines = 1,
                        style = replyTypography.bodyLarge
                    )
                }
                if (bankCardAccount.fsa) {
                    Text(
                        text = "FSA",
                        color = NeutralColorNeutral,
                        maxLines = 1,
                        style = replyTypography.bodyLarge
                    )
                }
            }

            // The weighted spacer takes all height left over in the Column. This pushes the
            // description row down to the bottom edge at any tile size.
            Spacer(Modifier.weight(1f))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                // A null description shows as empty text. The 60% width cap leaves the other 40%
                // of the row for the warning icon and the manage text.
                Text(
                    text = bankCardAccount.cardDescription ?: "",
                    modifier = Modifier.fillMaxWidth(0.6f),
                    color = NeutralColorNeutral,
                    maxLines = 3,
                    style = replyTypography.titleMedium.copy(fontSize = 18.sp)
                )

                Row {
                    // One icon covers both conditions. When a card is both expired and needs
                    // verification, its description is "Expired card".
                    if (bankCardAccount.expired || bankCardAccount.verifyCvdFlag) {
                        Image(
                            painter = painterResource(R.drawable.pops_warning1),
                            contentDescription = if (bankCardAccount.expired) "Expired card" else "Verification needed",
                            modifier = Modifier
                                .padding(1.dp)
                                .width(25.dp)
                                .height(20.dp),
                            contentScale = ContentScale.Inside
                        )
                    }

                    // When showManageText is false, the bottom-right corner holds only the warning
                    // icon, if one is shown.
                    if (showManageText) {
                        Text(
                            text = stringResource(R.string.pops_manage),
                            color = NeutralColorNeutral,
                            textDecoration = TextDecoration.Underline,
                            style = replyTypography.titleMedium.copy(fontWeight = FontWeight.Medium)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Overlay dialog that displays a barcode in large format on top of the current screen.
 *
 * @param onDismiss Callback when the overlay is dismissed
 * @param barcodeGeneratorService Service that provides the barcode data
 */
@Composable
fun BarcodeOverlayDialog(
    onDismiss: () -> Unit,
    barcodeGeneratorService: BarcodeGenerator
) {
    ScreenBrightness()
    // Screen size in dp from the current configuration. The renderBitmap call uses the number
    // itself as the size, and here height comes first. For example, a 411 x 891dp screen requests
    // 891 then 411, the reverse order from GiftCardAccountScanItem.
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp

    // Reading the delegated barcode state makes this composable run again when the barcode
    // changes. Without barcode digits, barcodeImage stays null and no bitmap is rendered.
    val barcodeData by barcodeGeneratorService.barcode
    // Generate barcode bitmap at the screen size
    val barcodeImage = barcodeData?.barcodeValue?.let { digits ->
        BarcodeGenerator.renderBitmap(
            digits,
            screenHeight.value.toInt(),
            screenWidth.value.toInt()
        )
    }

    // usePlatformDefaultWidth = false lets the dialog window span the full screen width, so the
    // Box below can fill it. Dismiss requests from the dialog itself also go to onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(cardScanBackground.copy(alpha = 0.8f))
                .pointerInput(Unit) {
                    // A tap on the dimmed backdrop closes the overlay through the same onDismiss
                    // callback.
                    detectTapGestures(onTap = { onDismiss() })
                },
            contentAlignment = Alignment.Center
        ) {
            // The white card takes 60% of the width and 75% of the height, and the Box's alignment
            // centers it.
            Card(
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .fillMaxHeight(0.75f),
                shape = shapes.large,
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
            ) {
                // The checkout label beside the turned barcode; without digits, the label alone.
                BarcodeOverlayCardContent(barcodeImage)
            }
        }
    }
}

/**
 * Card that represents an empty state for adding new cards.
 *
 * @param inputText            The text displayed on the add button
 * @param isLoading            Loading state
 * @param onButtonClick        Callback when the add button is clicked
 * @param modifier             Modifier to be applied to the card
 */
@Composable
fun BlankAddCard(
    inputText: String,
    isLoading: Boolean,
    onButtonClick: () -> Unit,
    modifier: Modifier
) {
    // The card is half as tall as it is wide, so 300dp wide gives 150dp. While isLoading, the
    // shimmer placeholder covers the card and the dashed border shrinks from 1dp to 0.01dp.
    Card(
        modifier = modifier
            .border(0.dp, Color.Transparent, shapes.extraLarge)
            .dashedBorder(if (isLoading) 0.01.dp else 1.dp, dashedCardBorder, 12.dp)
            .fillMaxWidth()
            .aspectRatio(2f)
            .padding(0.5.dp)
            .placeholder(
                visible = isLoading,
                color = shimmerColor,
                shape = shapes.small,
                highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White)
            ),
        elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
    ) {
        // The plus icon and the label are centered both ways in the white area. A tap anywhere in
        // that area calls onButtonClick.
        Column(
            modifier = Modifier
                .background(Color.White)
                .clickable { onButtonClick() }
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.pops_plus),
                contentDescription = null,
                contentScale = ContentScale.Inside
            )
            // The semantics description repeats inputText, so the label is read aloud while the
            // plus icon stays silent with its null description.
            Text(
                text = inputText,
                modifier = Modifier.semantics { contentDescription = inputText },
                color = TextColor,
                style = replyTypography.titleMedium
            )
        }
    }
}

/**
 * Displays a gift card account item in a list.
 * Shows last four digits, balance, description and balance update information on the card brand color.
 *
 * @param giftCardAccount The gift card account data to display
 * @param onClick Callback when the card item is clicked
 * @param modifier Optional modifier for customization
 * @param showManageScanText Whether to show the "manage" or "scan" text
 * @param barcodePilotFlag Whether barcode is enabled
 * @param showTooltip When true, shows the barcode tooltip on top card. Only active if barcodePilotFlag is on
 * @param isTopCard Whether this card is the top card in the list of cards
 */
@Composable
fun GiftCardAccountItem(
    giftCardAccount: GiftCardAccount,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showManageScanText: Boolean = true,
    barcodePilotFlag: Boolean = false,
    showTooltip: Boolean = true,
    isTopCard: Boolean = false,
) {
    // Runs on every composition of the item, so the flags are logged each time it recomposes.
    Log.d("GiftCardAccountItem", "GiftCardAccountItem called with isAdd=$showManageScanText, showTooltip=$showTooltip, barcodePilotFlag=$barcodePilotFlag, isTopCard=$isTopCard")
    // Background color based on card brand - calculated once per brand
    val cardBrandColor = remember(giftCardAccount.cardBrand) {
        CardBrandUtils.brandColor(CardValidator.detectCardBrandCode(giftCardAccount.cardBrand))
    }

    // Format balance string - calculated once per balance change
    val formattedBalance = remember(giftCardAccount.balance) {
        "$ ${String.format(Locale.ROOT, "%.2f", giftCardAccount.balance)}"
    }

    // Stable reference to card description
    val cardDescription = remember(giftCardAccount.cardDescription) {
        giftCardAccount.cardDescription
    }

    // Rebuilt on every composition. For example, card 5678 with balance 25 and the description
    // "Birthday" reads "Gift card ending in 5678, balance $ 25.00, Birthday". An empty description
    // adds nothing.
    val accessibilityDescription = buildString {
        append("Gift card ending in ${giftCardAccount.cardLastFour}")
        append(", balance $ ${String.format("%.2f", giftCardAccount.balance)}")
        if (giftCardAccount.cardDescription.isNotEmpty()) {
            append(", ${giftCardAccount.cardDescription}")
        }
    }

    // Both the Card and the Column inside it call onClick. The Column fills the card, so taps land
    // on the Column's handler.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.586f)
            .padding(0.5.dp)
            .border(1.dp, Color.Black.copy(alpha = 0.5f), shapes.large)
            .clickable { onClick() }
            .semantics(mergeDescendants = true) { contentDescription = accessibilityDescription },
        elevation = CardDefaults.cardElevation(defaultElevation = 5.dp)
    ) {
        Column(
            modifier = Modifier
                .background(cardBrandColor)
                .clickable { onClick() }
                .fillMaxSize()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "•••• ${giftCardAccount.cardLastFour}",
                    color = NeutralColorNeutral,
                    style = replyTypography.titleLarge
                )
                // formattedBalance uses Locale.ROOT, so a balance of 12.5 shows as "$ 12.50" with
                // a point as the decimal separator, whatever the device locale.
                Text(
                    text = formattedBalance,
                    color = NeutralColorNeutral,
                    style = replyTypography.titleLarge
                )
            }

            Spacer(Modifier.weight(1f))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                // The description column takes 70% of the row when the manage or scan text follows
                // it, and the full width otherwise.
                Column(
                    modifier = Modifier.fillMaxWidth(if (showManageScanText) 0.7f else 1.0f),
                    verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Precondition: the remembered description must not be null, because !! throws
                    // on null.
                    Text(
                        text = cardDescription!!,
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = NeutralColorNeutral,
                        maxLines = 3,
                        style = replyTypography.titleMedium.copy(fontSize = 18.sp)
                    )
                    // formatBalanceUpdated can return null. In that case no balance-updated line
                    // is shown under the description.
                    val balance = CardBrandUtils.formatBalanceUpdated(giftCardAccount.balanceUpdatedTimestamp)

                    if (balance != null) {
                        Text(
                            text = balance,
                            color = NeutralColorNeutral,
                            maxLines = 3,
                            style = replyTypography.bodyMedium
                        )
                    }
                }

                if (showManageScanText) {
                    val density = LocalDensity.current
                    // Widths in pixels, reported after layout. balanceTextWidth receives the
                    // tooltip's width and tooltipXOffset receives the manage or scan text's width.
                    // Both stay 0 until the first layout pass sets them, and each update causes a
                    // recomposition.
                    var balanceTextWidth by remember { mutableStateOf(0) }
                    var tooltipXOffset by remember { mutableStateOf(0) }
                    // Remembered only while this item stays in composition. It hides the tooltip
                    // after the user dismisses it. Once the item leaves composition the flag
                    // resets, and only the shared preference check can still keep the tooltip
                    // hidden.
                    var dismissedByInteraction by remember { mutableStateOf(false) }

                    Box(
                        modifier = Modifier
                            .wrapContentWidth()
                            .align(Alignment.Bottom),
                        contentAlignment = Alignment.BottomEnd
                    ) {
                        // The scan label appears only for a positive balance with barcodePilotFlag
                        // on. A zero or negative balance, or the flag off, keeps the manage label.
                        val manageText = if (giftCardAccount.balance.toDouble() > 0.0 && barcodePilotFlag) {
                            stringResource(R.string.pops_scan)
                        } else {
                            stringResource(R.string.pops_manage)
                        }

                        // Display the "manage" or "scan" text
                        Text(
                            text = manageText,
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .onGloballyPositioned { tooltipXOffset = it.size.width },
                            color = NeutralColorNeutral,
                            textDecoration = TextDecoration.Underline,
                            style = replyTypography.titleMedium.copy(fontWeight = FontWeight.Medium)
                        )

                        // Tooltip for barcode functionality, unless it was dismissed before
                        if (giftCardAccount.balance.toDouble() > 0.0 && showTooltip && barcodePilotFlag &&
                            !LocalContext.current.getSharedPreferences("tooltip_preferences", Context.MODE_PRIVATE)
                                .getBoolean("tooltip_dismissed", false) &&
                            isTopCard && !dismissedByInteraction
                        ) {
                            // On the first frame the tooltip has not been measured yet, so the
                            // vertical shift falls back to -40dp. After measuring, it becomes text
                            // width minus tooltip width. Example at density 2, with an 80px label
                            // and a 300px tooltip: -80px first, then 80 - 300 = -220px, each with
                            // 30px of spacing added.
                            val verticalShift = if (balanceTextWidth > 0) {
                                tooltipXOffset - balanceTextWidth
                            } else {
                                with(density) { (-40).dp.roundToPx() }
                            }
                            // Fixed shifts, rounded to whole pixels for the current density: 45dp
                            // to the left and, below, 15dp of downward spacing. At density 2 these
                            // are -90px and 30px.
                            val horizontalShift = with(density) { (-45).dp.roundToPx() }
                            val spacing = with(density) { 15.dp.roundToPx() }
                            // The tooltip appears only when all six tests pass: positive balance,
                            // showTooltip, barcodePilotFlag, no true "tooltip_dismissed" in
                            // "tooltip_preferences" (read on each composition), isTopCard, and no
                            // local dismissal. Its callback sets dismissedByInteraction, which
                            // removes the tooltip on the next recomposition.
                            PelvenoTooltip(
                                Modifier
                                    .align(Alignment.TopCenter)
                                    .onGloballyPositioned { balanceTextWidth = it.size.width }
                                    .offset { IntOffset(horizontalShift, verticalShift + spacing) },
                                { dismissedByInteraction = true },
                                stringResource(R.string.pops_tooltip)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Composable that displays a gift card item with barcode for scanning.
 * Displays the barcode image when available.
 * Includes helper text for checkout.
 *
 * @param onClick Callback when the user wants to expand the barcode
 * @param modifier Modifier for styling the scan item
 * @param service Service that provides barcode data
 */
@Composable
fun GiftCardAccountScanItem(
    onClick: () -> Unit,
    modifier: Modifier,
    service: BarcodeGenerator
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp

    Log.d(
        "GiftCardAccountScanItem",
        "Edit Screen dimensions - 0.9f: width=$screenWidth, height=$screenHeight"
    )
    // Reading the delegated barcode state recomposes the item when new digits arrive. The remember
    // below renders the bitmap again only when the digits or the screen size change, with width
    // first here. It holds null while there are no digits.
    val barcodeData by service.barcode
    // Generate barcode bitmap with specific dimensions for edit screen
    val barcodeImage = remember(barcodeData?.barcodeValue, screenWidth, screenHeight) {
        barcodeData?.barcodeValue?.let { digits ->
            BarcodeGenerator.renderBitmap(
                digits,
                screenWidth.value.toInt(),
                screenHeight.value.toInt()
            )
        }
    }
    val showAtCheckoutText: String = stringResource(R.string.pops_show_at_checkout)
    val expandBarcodeText: String = stringResource(R.string.pops_expand_barcode)
    val troubleScanningText: String = stringResource(R.string.pops_trouble_scanning)
    // Fetch digits when composable composes, cleanup on dispose
    DisposableEffect(service) {
        // Keyed on service: the generator starts when the item enters composition and stops when
        // it leaves. Passing a different service runs the old onDispose, stopping the old one,
        // before the new one starts.
        service.start()
        onDispose {
            service.stop()
        }
    }

    // The top padding equals the height of a card with ratio 1.586 drawn at 18/21 of the screen
    // width. For a 420dp screen: 420 / 21 * 18 = 360, and 360 / 1.586 ≈ 227dp. That band comes
    // after clickable and before the Card's own surface, so it is transparent but still calls
    // onClick. The top corners are square.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { onClick() }
            .padding(top = (screenWidth / 21) * 18 / 1.586f)
            .padding(bottom = 5.dp),
        shape = shapes.large.copy(topStart = CornerSize(0.dp), topEnd = CornerSize(0.dp)),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 5.dp)
    ) {
        Column(
            modifier = Modifier.padding(spacingAfterInput)
        ) {
            Spacer(Modifier.padding(5.dp))
            // Without digits there is no barcode image, and the card shows only the helper texts.
            if (barcodeImage != null) {
                // The barcode box is four times as wide as it is tall, so 320dp wide gives 80dp.
                // FillHeight scales the bitmap to that height. A wider bitmap then runs past the
                // sides and is clipped by the Image.
                Image(
                    bitmap = barcodeImage.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(4f),
                    contentScale = ContentScale.FillHeight
                )
            }
            Spacer(Modifier.height(8.dp))
            Text(
                text = showAtCheckoutText,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = legalTextColor,
                style = replyTypography.bodySmall
            )
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = troubleScanningText,
                    color = legalTextColor,
                    style = replyTypography.bodySmall.copy(fontWeight = FontWeight.Bold)
                )
                Spacer(Modifier.width(4.dp))
                // The expand link calls onClick, the same as the card does. Its description joins
                // all three helper strings, so a single focus reads the full checkout guidance.
                Text(
                    text = expandBarcodeText,
                    modifier = Modifier
                        .clickable { onClick() }
                        .semantics {
                            contentDescription = "$showAtCheckoutText, $expandBarcodeText, $troubleScanningText"
                        },
                    color = Color(0xFF3D7D2E),
                    style = replyTypography.bodySmall.copy(
                        fontWeight = FontWeight.Bold,
                        textDecoration = TextDecoration.Underline
                    )
                )
            }
        }
    }
}
