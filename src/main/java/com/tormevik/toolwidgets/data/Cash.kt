/*
 * Holds an integer userCash and a money string that is derived from userCash while the string is
 * empty.
 */
package com.tormevik.toolwidgets.data

import androidx.annotation.Keep
import java.math.RoundingMode
import unnamed.NumberFormatter

@Keep
class Cash {

    var userCash = 0

    var money: String = ""
        get() {
            if (field.length == 0) {
                // For example, userCash 123456 gives 12.3456, which is formatted to two places
                // with RoundingMode.DOWN.
                return NumberFormatter.formatNumber(userCash.toDouble() / 10000, 2, RoundingMode.DOWN, false)
            }
            return field
        }
        set(value) {
            field = value
        }

}
