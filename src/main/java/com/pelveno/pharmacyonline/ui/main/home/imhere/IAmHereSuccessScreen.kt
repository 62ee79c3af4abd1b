package com.pelveno.pharmacyonline.ui.main.home.imhere

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pelveno.internal.internal.AppColors
import com.pelveno.internal.internal.BrandColors
import com.pelveno.pharmacyonline.R

/**
 * Stateless: it reads only the state passed in and reports taps through the callback, so it can be
 * previewed or tested without a view model.
 */
@Composable
private fun IAmHereSuccessContent(
    state: IAmHereSuccessContract.UiState,
    onDoneTapped: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppColors.surface)
            .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // clip comes before background in the modifier chain, so the fill is drawn inside the
        // circle instead of as a square.
        Box(
            modifier = Modifier
                .size(110.dp)
                .clip(CircleShape)
                .background(color = BrandPharmacy10),
            contentAlignment = Alignment.Center,
        ) {
            // The content description is null, so screen readers skip the icon and read the title
            // instead.
            Icon(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = null,
                modifier = Modifier.size(50.dp),
                tint = Color.Unspecified,
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.thank_you_title),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Shows an empty line when no store name reached the view model.
        Text(
            text = state.storeName,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Button(
            onClick = onDoneTapped,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = BrandColors.primary,
                contentColor = AppColors.surface,
            ),
        ) {
            IAmHereDoneLabel()
        }
    }
}

@Composable
fun IAmHereSuccessScreen(viewModel: IAmHereSuccessViewModel) {
    // collectAsState recomposes the content each time uiState emits.
    val state by viewModel.uiState.collectAsState()
    IAmHereSuccessContent(
        state = state,
        onDoneTapped = viewModel::onDoneTapped,
    )
}
