package unnamed

import android.view.View
import android.widget.EditText

fun View.show() {
    visibility = View.VISIBLE
}

/** Sets the text and puts the cursor at its end. */
fun EditText.setInputText(text: String) {
    setText(text)
    setSelection(text.length)
}
