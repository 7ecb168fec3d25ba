// Stand-in for MMKV (its native library cannot load here): each store is a SharedPreferences file.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val mmapID: String) : SharedPreferences.Editor {

    // Looked up on each use, so a handle follows the context that initialize was last given.
    private val prefs get() = context.getSharedPreferences("mmkv_$mmapID", Context.MODE_PRIVATE)

    private fun write(block: SharedPreferences.Editor.() -> Unit): Boolean {
        val editor = prefs.edit()
        editor.block()
        return editor.commit()
    }

    private fun edit(block: SharedPreferences.Editor.() -> Unit): MMKV {
        write(block)
        return this
    }

    fun encode(key: String, value: String?) = write { putString(key, value) }

    fun encode(key: String, value: Boolean) = write { putBoolean(key, value) }

    fun encode(key: String, value: Int) = write { putInt(key, value) }

    fun encode(key: String, value: Long) = write { putLong(key, value) }

    fun encode(key: String, value: Set<String>?) = write { putStringSet(key, value) }

    fun decodeString(key: String, defaultValue: String? = null): String? = prefs.getString(key, defaultValue)

    fun decodeBool(key: String, defaultValue: Boolean = false) = prefs.getBoolean(key, defaultValue)

    fun decodeInt(key: String, defaultValue: Int = 0) = prefs.getInt(key, defaultValue)

    fun decodeLong(key: String, defaultValue: Long = 0L) = prefs.getLong(key, defaultValue)

    /** A copy the caller may change, as MMKV gives. */
    fun decodeStringSet(key: String, defaultValue: Set<String>? = null): MutableSet<String>? =
        prefs.getStringSet(key, defaultValue)?.toMutableSet()

    fun allKeys(): Array<String>? = prefs.all.keys.toTypedArray().takeIf { it.isNotEmpty() }

    fun clearAll() {
        write { clear() }
    }

    // As in MMKV, every Editor call is written at once; commit and apply have nothing left to do.
    override fun putString(key: String, value: String?) = edit { putString(key, value) }

    override fun putStringSet(key: String, values: MutableSet<String>?) = edit { putStringSet(key, values) }

    override fun putInt(key: String, value: Int) = edit { putInt(key, value) }

    override fun putLong(key: String, value: Long) = edit { putLong(key, value) }

    override fun putFloat(key: String, value: Float) = edit { putFloat(key, value) }

    override fun putBoolean(key: String, value: Boolean) = edit { putBoolean(key, value) }

    override fun remove(key: String) = edit { remove(key) }

    override fun clear() = edit { clear() }

    override fun commit() = true

    override fun apply() {}

    companion object {
        private lateinit var context: Context

        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            return this.context.filesDir.path + "/mmkv"
        }

        fun mmkvWithID(mmapID: String) = MMKV(mmapID)
    }
}
