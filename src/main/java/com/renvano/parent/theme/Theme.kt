package com.renvano.parent.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/** Names the screens use for Color.kt's colours. */
val alertRed500 = AlertRed500
val alertYellow500 = AlertYellow500
val indigo500 = Indigo500
val purple500 = Purple500
val safeGreen500 = SafeGreen500
val warm400 = Warm400

private val ParentColors = lightColorScheme(
    primary = Warm500,
    onPrimary = CardWhite,
    primaryContainer = Warm100,
    secondary = Indigo500,
    onSecondary = CardWhite,
    tertiary = Purple500,
    error = AlertRed600,
    background = BgWindow,
    onBackground = TextPrimary,
    surface = CardWhite,
    onSurface = TextPrimary,
    surfaceVariant = Warm50,
    onSurfaceVariant = TextSecondary,
    outline = Divider,
)

@Composable
fun RenvaNoParentTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = ParentColors, content = content)
}
