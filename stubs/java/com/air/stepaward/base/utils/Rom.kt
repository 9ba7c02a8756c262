// Stand-in for the maker's base library ROM checks (com.air.stepaward.base): tells the phone's system apart by its build.
package com.air.stepaward.base.utils

import android.os.Build
import com.blankj.utilcode.util.RomUtils

object Rom {
    fun isHuaweiRom(): Boolean = RomUtils.isHuawei()

    fun isRealmeRom(): Boolean = Build.BRAND.equals("realme", ignoreCase = true)
}
