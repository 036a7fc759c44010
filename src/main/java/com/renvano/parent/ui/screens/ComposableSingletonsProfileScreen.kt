/*
 * Top-level Compose lambdas for the profile screen: a list item for the privacy section, which
 * nests the four privacy rows, and the label contents for four buttons. Each is a single top-level
 * value, so every use shares one instance instead of building a new lambda on each recomposition.
 */
package com.renvano.parent.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.renvano.parent.theme.AlertRed500
import com.renvano.parent.theme.Indigo500
import com.renvano.parent.theme.Purple500
import com.renvano.parent.theme.SafeGreen500

// Shared composable lambda instances for the profile screen
internal val profileTitleItem = ProfileTitle
/**
 * The rows render in this order, and only the last one passes AlertRed500 a second time.
 */
internal val privacyRows: @Composable () -> Unit = {
    PrivacyRow(Icons.Default.Shield, "数据收集清单", SafeGreen500)
    PrivacyRow(Icons.Default.Edit, "数据导出", Indigo500)
    PrivacyRow(Icons.Default.Person, "数据访问记录", Purple500)
    PrivacyRow(Icons.Default.Warning, "账号注销", AlertRed500, AlertRed500)
}
/**
 * Passes privacyRows by name, so the card's content is that shared instance.
 */
internal val privacySectionItem: @Composable LazyItemScope.() -> Unit = { SectionCard("隐私与安全", Icons.Default.Shield, content = privacyRows) }
/**
 * Bold plus AlertRed500 sets this label apart from the unbind label, which is red but not bold.
 */
internal val logoutButtonLabel: @Composable RowScope.() -> Unit = { Text("退出登录", color = AlertRed500, fontWeight = FontWeight.Bold) }
/**
 * Takes the default text color.
 */
internal val closeButtonLabel: @Composable RowScope.() -> Unit = { Text("关闭") }
/**
 * The icon has a null content description, so only the text describes the button; the 4dp spacer
 * separates icon from text.
 */
internal val scanBindButtonLabel: @Composable RowScope.() -> Unit = { Icon(Icons.Default.QrCodeScanner, null); Spacer(Modifier.width(4.dp)); Text("扫码绑定") }
/**
 * Red without bold.
 */
internal val unbindButtonLabel: @Composable RowScope.() -> Unit = { Text("解除绑定", color = AlertRed500) }
