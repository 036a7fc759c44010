/*
 * Application entry point annotated for Hilt dependency injection across the app.
 */
package com.renvano.parent

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class RenvaNoParentApp : Hilt_RenvaNoParentApp()
