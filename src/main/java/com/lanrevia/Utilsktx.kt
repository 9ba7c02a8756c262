/*
 * Cold countdown flow: onTick receives each remaining second and onFinish runs once collection
 * ends or is cancelled; nothing starts until the flow is collected.
 */
package com.lanrevia

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * 通用倒计时协程
 *
 * @param total 总秒数
 * @param onTick 每秒回调，参数为剩余秒数
 * @param onFinish 倒计时结束回调
 * @return Flow<Int> 可用于更精细的控制
 */
fun countDownCoroutines(
    total: Int,
    onTick: ((Int) -> Unit)? = null,
    onFinish: (() -> Unit)? = null
): Flow<Int> = flow {
    // Emits total+1 values, e.g. 3 gives 3, 2, 1, 0, each a second apart.
    for (i in total downTo 0) {
        emit(i)
        delay(1000)
    }
}.onCompletion {
    // 倒计时结束
    onFinish?.invoke()
}.onEach { second ->
    // 每秒回调
    onTick?.invoke(second)
}
