/*
 * Records a single-choice answer from a radio group: each checked option writes its index and
 * label into Ref holders shared with the code that created the listener, makes the submit button
 * fully opaque and shows or hides the free-text field. Options 1 to 4 hide the field, while
 * rb_other and any unrecognized id show it.
 */
package app.ads

import android.view.View
import android.widget.RadioGroup
import app.binding.ChoiceBinding
import app.navigation.AppNavigator
import kotlin.jvm.internal.Ref
import pion.tech.magnifier2.R

/**
 * The listener keeps no state of its own; every result goes into the two Ref holders passed in.
 */
class RadioCheckListener(
    val checkedIndex: Ref.IntRef,
    val binding: ChoiceBinding,
    val selectedText: Ref.ObjectRef<String>,
    val listener: AppNavigator,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_1 -> {
                // Options 1 to 4 store their own index and label, e.g. rb_3 stores 3 and
                // rbOption3's text.
                checkedIndex.element = 1
                binding.btnSubmit.alpha = 1f
                binding.edtOther.visibility = View.GONE
                selectedText.element = binding.rbOption1.text.toString()
                listener.javaClass
            }

            R.id.rb_2 -> {
                checkedIndex.element = 2
                binding.btnSubmit.alpha = 1f
                binding.edtOther.visibility = View.GONE
                selectedText.element = binding.rbOption2.text.toString()
                listener.javaClass
            }

            R.id.rb_3 -> {
                checkedIndex.element = 3
                binding.btnSubmit.alpha = 1f
                binding.edtOther.visibility = View.GONE
                selectedText.element = binding.rbOption3.text.toString()
                listener.javaClass
            }

            R.id.rb_4 -> {
                checkedIndex.element = 4
                binding.btnSubmit.alpha = 1f
                binding.edtOther.visibility = View.GONE
                selectedText.element = binding.rbOption4.text.toString()
                listener.javaClass
            }

            R.id.rb_other -> {
                // rb_other stores index 5 and rbOption5's label, and shows the free-text field for
                // the other answer.
                binding.btnSubmit.alpha = 1f; checkedIndex.element = 5
                binding.edtOther.visibility = View.VISIBLE
                selectedText.element = binding.rbOption5.text.toString()
                listener.javaClass
            }

            else -> {
                binding.btnSubmit.alpha = 1f
                // Any other checked id stores 6 and shows the free-text field but leaves
                // selectedText holding the label chosen before.
                checkedIndex.element = 6
                binding.edtOther.visibility = View.VISIBLE
                listener.javaClass
            }
        }
    }
}
