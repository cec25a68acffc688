/*
 * Launcher screen: with a stored session it prefills the phone, disables the form and asks the
 * repository to validate the session, opening the main screen on success. Otherwise, or after a
 * refusal, the user submits phone and password; login runs in lifecycleScope and either opens the
 * main screen or re-enables the form with a toast.
 */
package com.example.chaoshi.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.example.chaoshi.R
import com.example.chaoshi.SupermarketApp
import com.example.chaoshi.data.repository.StoreRepository
import com.example.chaoshi.databinding.ActivityLoginBinding
import com.example.chaoshi.ui.main.MainActivity
import com.example.chaoshi.util.toast
import kotlinx.coroutines.launch

/**
 * The launcher. A stored session is checked with the server first; only a refused one shows the
 * form.
 */
class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    private val repository: StoreRepository by lazy { (application as SupermarketApp).repository }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set before any session check, so the button works as soon as setBusy(false) re-enables
        // it.
        binding.loginButton.setOnClickListener { login() }

        if (repository.currentSession() != null) {
            binding.phoneInput.setText(repository.currentUserPhoneHint())
            setBusy(true)
            lifecycleScope.launch {
                if (repository.validateSession()) {
                    openMain()
                } else {
                    setBusy(false)
                }
            }
        }
    }

    private fun login() {
        // Only the phone is trimmed; the password is sent exactly as typed.
        val phone = binding.phoneInput.text?.toString().orEmpty().trim()
        val password = binding.passwordInput.text?.toString().orEmpty()
        if (phone.isBlank() || password.isBlank()) {
            toast(getString(R.string.error_invalid_credentials))
            return
        }
        setBusy(true)
        lifecycleScope.launch {
            runCatching { repository.login(phone, password) }
                .onSuccess { openMain() }
                .onFailure { error ->
                    setBusy(false)
                    // The exception's own message is shown when it has one.
                    toast(error.message ?: getString(R.string.error_login_failed))
                }
        }
    }

    private fun setBusy(busy: Boolean) {
        binding.progressBar.visibility = if (busy) View.VISIBLE else View.GONE
        binding.loginButton.isEnabled = !busy
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // finish removes this screen, so back from the main screen leaves the app instead of
        // returning here.
        finish()
    }
}
