/*
 * Shows a dialog fragment with a message and two buttons, and closes it after passing each button
 * press to the listener. The listener and texts come through the constructor. onCreateDialog
 * inflates the binding, fills it and wires the clicks, and onDestroyView clears it again. A label
 * replaces the layout's own text only when it is not null.
 */
package com.fenvebex.skeeperpro.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fenvebex.skeeperpro.databinding.DialogTwoButtonBinding

// The defaults give the no-argument constructor that the fragment manager re-creates it with.
class TwoButtonDialog(
    val listener: TwoButtonDialogListener? = null,
    val content: String = "",
    private val btnLeftString: String? = null,
    private val btnRightString: String? = null
) :
    DialogFragment() {

    private var _binding: DialogTwoButtonBinding? = null
    /**
     * Throws if read before onCreateDialog or after onDestroyView, while the backing field is
     * null.
     */
    private val binding: DialogTwoButtonBinding
            get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created after a configuration change, it has lost its listener, so it closes.
        if (listener == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogTwoButtonBinding.inflate(LayoutInflater.from(context))

        btnLeftString?.let { binding.btnLeft.text = it }
        btnRightString?.let { binding.btnRight.text = it }
        binding.tvContent.text = content

        // The listener runs before dismiss; with a null listener the button only closes the
        // dialog.
        binding.btnLeft.setOnClickListener {
            listener?.onLeftButtonClick()
            dismiss()
        }

        binding.btnRight.setOnClickListener {
            listener?.onRightButtonClick()
            dismiss()
        }

        return AlertDialog.Builder(requireActivity(),)
            .setView(binding.root)
            .create()
    }

    interface TwoButtonDialogListener {
        fun onLeftButtonClick()
        fun onRightButtonClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
