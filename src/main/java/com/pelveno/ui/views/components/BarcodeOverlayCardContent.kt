/*
 * Lays out one row of the barcode overlay card and must be called inside a Column: a narrow
 * leading gap, the checkout label turned upright, and the barcode image turned a quarter and
 * stretched. The label's footprint comes from BarcodeOverlayCenterLayout. The image's turn and
 * stretch come from BarcodeOverlayRotatedLayer and change only how it is drawn, not the space it
 * takes.
 */
package com.pelveno.ui.views.components

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.ui.theme.legalTextColor
import com.pelveno.ui.theme.replyTypography

/**
 * Card content of the barcode overlay: the checkout label beside the barcode image.
 */
@Composable
internal fun ColumnScope.BarcodeOverlayCardContent(barcodeImage: Bitmap?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weights 0.1, 0.5 and 2 split the row's width in that ratio, so 260 px of width gives
        // 10, 50 and 200 px.
        Spacer(modifier = Modifier.weight(0.1f))
        Box(
            modifier = Modifier.fillMaxHeight().weight(0.5f),
            contentAlignment = Alignment.Center,
        ) {
            // The label is kept to one unwrapped line so that measuring it with unbounded width
            // gives its full length, which becomes its height once the layout swaps the two sides.
            Text(
                text = stringResource(R.string.pops_show_at_checkout),
                modifier = Modifier
                    .rotate(90f)
                    .layout(BarcodeOverlayCenterLayout()),
                color = legalTextColor,
                softWrap = false,
                maxLines = 1,
                style = replyTypography.bodySmall
            )
        }
        Box(
            modifier = Modifier.fillMaxHeight().weight(2f),
            contentAlignment = Alignment.Center,
        ) {
            // With a null bitmap the box stays empty but still takes its weighted share of the
            // row.
            barcodeImage?.let {
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = null, // decorative image
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(2.dp)
                        .graphicsLayer(BarcodeOverlayRotatedLayer),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
