/*
 * Shows a DefaultFormDialog variant whose layout comes from DialogMessageBinding and whose only
 * content set here is the message text. onCreateView inflates the binding, and onViewCreated then
 * fills the message from the saved state or the arguments.
 */
package com.solvirel.app.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.DialogMessageBinding
import app.reader.theme.asResourceColor
import app.view.util.setVisible

class MessageDialog : DefaultFormDialog() {
    private lateinit var binding: DialogMessageBinding

    class Builder : DefaultFormDialog.Builder() {
        override fun create(): DefaultFormDialog {
            val messageDialog: DefaultFormDialog = MessageDialog().withArguments(arguments)

            return messageDialog
        }
    }

    override fun setupMessage(args: Bundle?) {
        // Does nothing unless MSG_ID or MSG_STR is present, leaving the message view as inflated.
        // When a theme exists, the text colour follows theme.textColor.
        if (args != null && (args.containsKey("MSG_ID") || args.containsKey("MSG_STR"))) {
            binding.dialogMessage.text = getMessage(args)
            theme?.let {
                binding.dialogMessage.setTextColor(it.textColor.asResourceColor().color)
            }
            binding.dialogMessage.setVisible()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DialogMessageBinding.inflate(inflater, container, false)
        val v: View? = binding.root
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView has assigned binding, which setupMessage reads.
        setupMessage(savedInstanceState ?: requireArguments())
    }
}
