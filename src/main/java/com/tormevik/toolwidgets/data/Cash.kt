package com.tormevik.toolwidgets.data

import androidx.annotation.Keep
import java.math.RoundingMode
import unnamed.TimeParser

@Keep
class Cash {

    var userCash = 0

    var money: String = ""
        get() {
            if (field.length == 0) {
                return TimeParser.formatNumber(userCash.toDouble() / 10000, 2, RoundingMode.DOWN, false)
            }
            return field
        }
        set(value) {
            field = value
        }

}
