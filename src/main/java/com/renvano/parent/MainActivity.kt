/*
 * Hosts the Compose UI: on creation the activity goes edge to edge and then sets ParentApp as its
 * whole content.
 */
package com.renvano.parent

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.renvano.parent.ui.ParentApp
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before setContent so the content is laid out edge to edge from the first frame.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent { ParentApp() }
    }
}
