/*
 * Applies the app's light color scheme to Material 3 content.
 */
package com.renvano.parent.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Roles not listed, such as onTertiary or secondaryContainer, keep lightColorScheme's defaults, so
 * tinting them means adding them here.
 */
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
    // Content reads these colors through MaterialTheme.colorScheme.
    MaterialTheme(colorScheme = ParentColors, content = content)
}
