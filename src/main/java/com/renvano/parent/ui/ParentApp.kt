package com.renvano.parent.ui

import androidx.compose.runtime.Composable
import com.renvano.parent.theme.RenvaNoParentTheme

@Composable
fun ParentApp() {
    // Content placed in this block renders under RenvaNoParentTheme.
    RenvaNoParentTheme {
    }
}
