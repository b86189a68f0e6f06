package com.selsadex.flutter.flutter_sph_mobile.ui.iap

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

/** The prompts' logo: the app's name. */
val brandLogoContent: @Composable () -> Unit = {
    val context = LocalContext.current
    Text(context.packageManager.getApplicationLabel(context.applicationInfo).toString(), style = MaterialTheme.typography.titleLarge)
}

/** The prompts' icon, in the theme's primary colour. */
val appThemedContent: @Composable () -> Unit = {
    Icon(painterResource(android.R.drawable.ic_lock_idle_lock), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
}

/** Shown while the prompts link purchases. */
@Composable
fun loadingIndicatorContent() {
    CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
}
