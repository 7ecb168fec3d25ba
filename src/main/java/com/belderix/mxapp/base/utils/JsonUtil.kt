/*
 * Wraps one lazily built Moshi instance with Kotlin reflection support, for turning JSON into
 * objects and lists and back, and builds JSON request bodies for OkHttp. The list readers build a
 * List<T> parameterized type at runtime because generic types are erased; the list and map writers
 * use Any as the element type. parseJsonObjectToMap works apart from Moshi, walking an org.json
 * object into nested HashMaps.
 */
package com.belderix.mxapp.base.utils

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.ParameterizedType

object JsonUtil {

    val moshi: Moshi by lazy {
        Moshi
            .Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    /**
     * 反序列化json为对象
     *
     * @param json
     * @param clazz
     * @return 空json时返回null
     */
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        // Null and empty input return null without calling Moshi; malformed JSON still throws from
        // the adapter.
        return if (json == null || json.isEmpty()) {
            null
        } else moshi.adapter(clazz).fromJson(json)
    }

    /**
     * 反序列化json数组为列表
     *
     * @param json
     * @param clazz
     */
    fun <T> fromJsonToArray(json: String, clazz: Class<T>): List<T>? {
        val type: ParameterizedType = Types.newParameterizedType(
            MutableList::class.java,
            clazz
        )
        return moshi.adapter<MutableList<T>>(type).fromJson(json)
    }

    /**
     * Reified overload so callers can write fromJson<User>(json) instead of passing the class.
     */
    inline fun <reified T> fromJson(json: String?): T? = fromJson(json, T::class.java)

    /**
     * 反序列化json中"list"字段为列表
     *
     * @param json
     * @param clazz
     */
    fun <T> fromJsonMXList(json: String?, clazz: Class<T>): MutableList<T>? {
        if (json == null || json.isEmpty()) {
            return null
        }
        val jsonObj = JSONObject(json)
        // Only the "list" field is parsed, e.g. {"list":[...],"total":3} yields the array;
        // getString throws JSONException when the field is missing.
        val jsonList = jsonObj.getString("list")
        val type: ParameterizedType = Types.newParameterizedType(
            MutableList::class.java,
            clazz
        )
        return moshi.adapter<MutableList<T>>(type).fromJson(jsonList)
    }

    /**
     * 序列化任意对象为json
     * @param entity
     */
    fun toJson(entity: Any): String {
        return moshi.adapter(
            entity.javaClass
        ).toJson(entity)
    }

    fun toJson(list: List<Any>): String {
        val type: ParameterizedType = Types.newParameterizedType(
            MutableList::class.java,
            Any::class.java
        )
        // Elements are written by their runtime values through Moshi's adapter for Any, not by a
        // declared element type.
        return moshi.adapter<Any>(type).toJson(list)
    }

    fun toJson(map: Map<String, Any>): String {
        val type: ParameterizedType = Types.newParameterizedType(
            MutableMap::class.java, String::class.java, Any::class.java
        )
        return moshi.adapter<Any>(type).toJson(map)
    }

    /**
     * @param content json字符串
     */
    fun toRequestBody(content: String): RequestBody {
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), content)
    }

    @Throws(JSONException::class)
    fun parseJsonObjectToMap(json: JSONObject, resultMap: HashMap<String, Any>) {
        val keySet: MutableIterator<String> = json.keys()
        while (keySet.hasNext()) {
            val key = keySet.next()
            val `object` = json[key]
            // Nested objects become nested HashMaps recursively; arrays and primitives, including
            // JSONObject.NULL, are stored as get returned them.
            if (`object` is JSONObject) {
                val newMap = HashMap<String, Any>()
                parseJsonObjectToMap(`object`, newMap)
                resultMap[key] = newMap
                continue
            }
            resultMap[key] = `object`
        }
    }
}
