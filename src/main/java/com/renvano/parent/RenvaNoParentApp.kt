package com.renvano.parent

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class RenvaNoParentApp : Application()
