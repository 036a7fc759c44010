/*
 * A reusable no-argument callback that pops the controller's back stack once per call.
 */
package com.renvano.parent.ui

import androidx.navigation.NavHostController

/** 返回上一页。 */
internal class PopBackAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
