/*
 * Packs four sample bytes big-endian through bytes2Double and prints the resulting Float.
 */
package com.example.native_c_helper

fun main() {
    val params = listOf(63,255,137,174)
    val nativeCHelperPlugin = NativeCHelperPlugin()
    val newData = nativeCHelperPlugin.bytes2Double(list= params)
    print(newData)
}
