/*
 * Tests the emergency screen after sign-in. Confirming an alert shows it confirmed with today's
 * date. Choosing the teacher category narrows the resources to one entry, whose dial button starts
 * an ACTION_DIAL intent with that number. open waits for both the hotline text and an unconfirmed
 * alert, so both lists are loaded before any click.
 */
package com.renvano.parent

import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmergencyScreenTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun open() {
        compose.signInAsSeededParent()
        compose.onNodeWithText("紧急求助").performClick()
        compose.waitForText(compose.activity.getString(R.string.emergency_hotline_12355))
        compose.waitForText("确认已知晓")
    }

    @Test
    fun confirmingAnAlertShowsItConfirmed() {
        open()
        compose.onAllNodesWithText("确认已知晓").onFirst().performScrollTo().performClick()
        // Matched as a substring because the date sits inside a longer confirmation label.
        compose.waitForText("已确认 ${LocalDate.now()}", substring = true)
    }

    @Test
    fun categoryFiltersResourcesAndDialHandsOverTheNumber() {
        open()
        compose.scrollAndClick("老师")
        compose.waitForText("班主任王老师")
        compose.onAllNodesWithText("拨打").assertCountEquals(1)
        compose.onNodeWithText("拨打").performScrollTo().performClick()
        // Robolectric records started activities on the application shadow instead of launching
        // them, so the dial intent can be read back here.
        val intent = shadowOf(compose.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:13900001111", intent.data.toString())
    }
}
