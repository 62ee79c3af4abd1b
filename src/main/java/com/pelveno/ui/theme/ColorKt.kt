/*
 * Holds the app's fixed palette as top-level Color values: card brand colors, general UI colors,
 * info, error and warning message colors, and a set of light theme role colors. Hex literals are
 * ARGB, so the leading FF makes each color opaque.
 */
package com.pelveno.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Background colors for each card type, with DefaultCardColor used for any other type.
 */
val MasterCardColor = Color(0XFF1D2F28)
val DiscoverColor = Color(0XFF4D4D4D)
val AmericanExpressColor = Color(0XFF006FCF)
val GiftCardColor = Color(0XFF2D810E)
val VisaCardColor = Color(0XFF224DBA)
val DefaultCardColor = Color.LightGray
/**
 * Same value as GiftCardColor, GreenColor and primaryContainerLight.
 */
val PrimaryColor = Color(0XFF2D810E)
val PrimaryRedColor = Color(0XFFCCCCCC)
/**
 * The integer constructor takes red, green and blue from 0 to 255, and alpha defaults to opaque.
 */
val greyDark = Color(84, 84, 84)
val greyLight = Color(162, 162, 162)
val shimmerColor = Color(0xFFE6E6E6)
val isOptionalTextColor = Color(0xFF666666)
val legalTextColor = Color(0xFF666666)
/**
 * 45, 129 and 14 are 0x2D, 0x81 and 0x0E, which makes this the same color as GreenColor.
 */
val hyperLink = Color(45, 129, 14)
val TextColor = Color(0XFF24670B)
val GreenColor = Color(0XFF2D810E)
val NeutralColorNeutral = Color(0XFFFFFFFF)
val TextBox = Color(0XFF808080)
val CardBorderLine = Color(0XFFCCCCCC)
/**
 * This is a var, so it can be reassigned at runtime. As a plain property it is not Compose state,
 * so a new value does not by itself cause recomposition.
 */
var CardBackground = Color(0XFFF3F3F3)
val dashedCardBorder = Color(0XFF999999)
val cardBorder = Color(0XFFB3B3B3)
val toolTipColor = Color(0XFF333333)
val cardScanBackground = Color(0XFF1D2F28)
val cardScanBurron = Color(0XFFD5E6CF)
val infoTextTitle = Color(0XFF322A10)
val infoBackground = Color(0XFFFFFBEE)
val infoBorder = Color(0XFFFEECB9)
val errorTextTitle = Color(0XFFB60022)
val errorTextBox = Color(0XFFE3002B)
val warningTextTitle = Color(0XFF5B0011)
val warningTextBody = Color(0XFFB60022)
val warningBackground = Color(0XFFFCE6EA)
val warningBorder = Color(0XFFF499AA)
/**
 * These are light theme role colors, with each role paired with its on-color for content drawn on
 * it.
 */
val primaryLight = Color(0xFF175800)
val onPrimaryLight = Color(0xFFFFFFFF)
val primaryContainerLight = Color(0xFF2D810E)
val onPrimaryContainerLight = Color(0xFFFFFFFF)
val secondaryLight = Color(0xFF456737)
val onSecondaryLight = Color(0xFFFFFFFF)
val secondaryContainerLight = Color(0xFFCAF2B5)
val onSecondaryContainerLight = Color(0xFF325225)
val tertiaryLight = Color(0xFF6A5E36)
val onTertiaryLight = Color(0xFFFFFFFF)
val tertiaryContainerLight = Color(0xFFFFEFC3)
val onTertiaryContainerLight = Color(0xFF5B4F29)
val errorLight = Color(0xFF914757)
val onErrorLight = Color(0xFFFFFFFF)
val errorContainerLight = Color(0xFFFEA2B3)
val onErrorContainerLight = Color(0xFF551828)
val backgroundLight = Color(0xFFF6FBED)
val onBackgroundLight = Color(0xFF181D15)
val surfaceLight = Color(0xFFF6FBED)
val onSurfaceLight = Color(0xFF181D15)
val surfaceVariantLight = Color(0xFFDCE6D1)
val onSurfaceVariantLight = Color(0xFF404A3A)
val outlineLight = Color(0xFF707A69)
val outlineVariantLight = Color(0xFFBFCAB6)
val scrimLight = Color(0xFF000000)
val inverseSurfaceLight = Color(0xFF2D3229)
val inverseOnSurfaceLight = Color(0xFFEDF3E5)
val inversePrimaryLight = Color(0xFF84DC62)
val surfaceDimLight = Color(0xFFD7DCCE)
val surfaceBrightLight = Color(0xFFF6FBED)
val surfaceContainerLowestLight = Color(0xFFFFFFFF)
val surfaceContainerLowLight = Color(0xFFF0F6E7)
val surfaceContainerLight = Color(0xFFEBF0E2)
val surfaceContainerHighLight = Color(0xFFE5EADC)
val surfaceContainerHighestLight = Color(0xFFDFE4D7)
