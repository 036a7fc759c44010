/*
 * Checks that a start with no stored session lands on the sign-in screen, then draws the window
 * into a bitmap and writes it as a PNG under target. The stub backend rule runs before the compose
 * rule, so the server is up before the activity launches.
 */
package com.renvano.parent

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The app starts through RenvaNoParentApp and MainActivity (real Hilt graph, stub backend). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStartTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnSignInAndSavesFirstScreen() {
        compose.waitForText("登录")
        compose.onNodeWithText("登录").assertIsDisplayed()
        compose.runOnUiThread {
            val view = compose.activity.window.decorView
            // The bitmap takes the decor view's size, which follows the w360dp-h720dp-xhdpi
            // qualifier; drawing happens inside runOnUiThread.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
