package com.fenvebex.skeeperpro.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fenvebex.skeeperpro.databinding.DialogTwoButtonBinding

class TwoButtonDialog(
    val listener: TwoButtonDialogListener,
    val content: String,
    private val btnLeftString: String?,
    private val btnRightString: String?
) :
    DialogFragment() {

    private var _binding: DialogTwoButtonBinding? = null
    private val binding: DialogTwoButtonBinding
            get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated here rather than in onCreateView because the view is handed to the AlertDialog
        // below.
        _binding = DialogTwoButtonBinding.inflate(LayoutInflater.from(context))

        // A null label keeps the layout's default button text.
        btnLeftString?.let { binding.btnLeft.text = it }
        btnRightString?.let { binding.btnRight.text = it }
        binding.tvContent.text = content

        // The listener runs before dismiss, while the dialog is still attached.
        binding.btnLeft.setOnClickListener {
            listener.onLeftButtonClick()
            dismiss()
        }

        binding.btnRight.setOnClickListener {
            listener.onRightButtonClick()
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

    /**
     * Releases the view reference. Any later access through binding throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
