/*
 * Holds the sign-up and login buttons of its row, taken once from the row's view binding.
 */
package settings.view

import androidx.recyclerview.widget.RecyclerView
import app.databinding.GuidelineButtonsBinding
import component.Button

class SignUpViewHolder(
    binding: GuidelineButtonsBinding
) : RecyclerView.ViewHolder(binding.root) {

    val signUpButton: Button = binding.signUpButton
    val loginButton: Button = binding.loginButton
}
