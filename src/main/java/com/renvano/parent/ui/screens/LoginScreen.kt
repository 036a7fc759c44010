package com.renvano.parent.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renvano.parent.R
import com.renvano.parent.theme.AlertRed600
import com.renvano.parent.theme.TextSecondary
import com.renvano.parent.ui.viewmodel.AuthViewModel

/** Sign-in form with a register path; a registered parent is signed in at once. */
@Composable
fun LoginScreen(authViewModel: AuthViewModel) {
    val state by authViewModel.state.collectAsStateWithLifecycle()
    var registering by rememberSaveable { mutableStateOf(false) }
    var phone by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var nickname by rememberSaveable { mutableStateOf("") }
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.app_name), fontSize = 26.sp, fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.role_parent) + if (registering) "注册" else "登录", color = TextSecondary)
        OutlinedTextField(
            phone, { phone = it; authViewModel.clearError() }, Modifier.fillMaxWidth(),
            label = { Text("手机号") }, singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        )
        OutlinedTextField(
            password, { password = it; authViewModel.clearError() }, Modifier.fillMaxWidth(),
            label = { Text("密码") }, singleLine = true, visualTransformation = PasswordVisualTransformation(),
        )
        if (registering) {
            OutlinedTextField(
                nickname, { nickname = it; authViewModel.clearError() }, Modifier.fillMaxWidth(),
                label = { Text("昵称") }, singleLine = true,
            )
        }
        state.error?.let { Text(it, color = AlertRed600, style = MaterialTheme.typography.bodyMedium) }
        if (state.loading) CircularProgressIndicator()
        Button(
            onClick = {
                if (registering) authViewModel.register(phone, password, nickname) else authViewModel.login(phone, password)
            },
            enabled = !state.loading,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(if (registering) "注册" else "登录") }
        TextButton(onClick = { registering = !registering; authViewModel.clearError() }) {
            Text(if (registering) "已有账号？去登录" else "没有账号？去注册")
        }
    }
}
