package com.pelveno.pharmacyonline.ui.main.home.imhere

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.pelveno.pharmacyonline.R

/** Content of the done button on the "I am here" success screen. */
@Composable
internal fun IAmHereDoneLabel() {
    Text(
        text = stringResource(R.string.i_am_here_done),
        style = MaterialTheme.typography.labelLarge.copy(fontSize = 16.sp, fontWeight = FontWeight.SemiBold),
    )
}
