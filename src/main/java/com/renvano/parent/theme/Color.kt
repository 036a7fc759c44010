/*
 * Defines the app's fixed palette as top-level Compose Color constants grouped by role: warm and
 * indigo brand shades, a purple accent, alert levels, window background, text, card and divider,
 * and chat bubbles.
 */
package com.renvano.parent.theme

import androidx.compose.ui.graphics.Color

// ── 主色（暖橙系）──
val Warm50  = Color(0xFFF9F5F0)
val Warm100 = Color(0xFFE8D5B7)
val Warm400 = Color(0xFFF4A261)
val Warm500 = Color(0xFFE76F51)
val Warm600 = Color(0xFFD85F45)

// ── 靛蓝 ──
val Indigo50  = Color(0xFFE8EAF6)
val Indigo400 = Color(0xFF5C6BC0)
val Indigo500 = Color(0xFF3F51B5)
val Indigo600 = Color(0xFF303F9F)

// ── 辅助色 ──
val Purple500 = Color(0xFF8E24AA)
val Purple600 = Color(0xFF7B1FA2)

// ── 告警等级 ──
val AlertRed50     = Color(0xFFEF9A9A)
val AlertRed500    = Color(0xFFEF5350)
val AlertRed600    = Color(0xFFE53935)
val AlertOrange500 = Color(0xFFFB8C00)
val AlertYellow500 = Color(0xFFFBC02D)
val SafeGreen500   = Color(0xFF43A047)
val SafeGreen600   = Color(0xFF2E7D32)

// ── 背景色 ──
val BgWindow = Color(0xFFF5F7FA)

// ── 文字 ──
val TextPrimary   = Color(0xFF1F242B)
val TextSecondary = Color(0xFF5A6473)
val TextHint      = Color(0xFF9CA3AF)

// ── 卡片/分割线 ──
val CardWhite = Color(0xFFFFFFFF)
val Divider   = Color(0xFFE5E7EB)

// ── AI 聊天气泡 ──
val UserBubble = Color(0xFF3F51B5)
val AiBubble   = Color(0xFFFFFFFF)
val AiAvatar   = Color(0xFFF4A261)
