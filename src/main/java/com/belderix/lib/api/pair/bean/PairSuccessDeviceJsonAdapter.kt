/*
 * Reads and writes PairSuccessDevice as a JSON object with the keys iotid, nick_name, show and
 * room_id. fromJson gathers each known key into a local, skips any other key with its value, then
 * builds the object. iotid must be present and non-null, show may be absent and then becomes true,
 * and nick_name and room_id may be null or absent. toJson writes all four keys, nulls included.
 */
package com.belderix.lib.api.pair.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The adapter that @JsonClass(generateAdapter = true) asks Moshi to find for PairSuccessDevice;
 * the @Transient fields stay out of the JSON.
 */
class PairSuccessDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<PairSuccessDevice>() {
    /**
     * The order here gives the index that selectName returns and that the when branches match,
     * from 0 for iotid to 3 for room_id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iotid", "nick_name", "show", "room_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java)

    /**
     * The boxed Int type lets a JSON null read as null for room_id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType)

    override fun toString(): String = "GeneratedJsonAdapter(PairSuccessDevice)"

    override fun fromJson(reader: JsonReader): PairSuccessDevice {
        var iotid: String? = null
        var nickName: String? = null
        var show: Boolean? = null
        var roomId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> iotid = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'iotid' was null at ${reader.path}")
                1 -> nickName = stringAdapter.fromJson(reader)
                // An explicit null for show throws, but a missing key falls back to true when the
                // object is built.
                2 -> show = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'show' was null at ${reader.path}")
                3 -> roomId = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PairSuccessDevice(
            iotid = iotid ?: throw JsonDataException("Required property 'iotid' missing at ${reader.path}"),
            nick_name = nickName,
            show = show ?: true,
            room_id = roomId
        )
    }

    override fun toJson(writer: JsonWriter, value: PairSuccessDevice?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("iotid")
        stringAdapter.toJson(writer, value.iotid)
        writer.name("nick_name")
        stringAdapter.toJson(writer, value.nick_name)
        writer.name("show")
        booleanAdapter.toJson(writer, value.show)
        writer.name("room_id")
        nullableIntAdapter.toJson(writer, value.room_id)
        writer.endObject()
    }
}
