/*
 * Builds display text for scene properties. getType sorts a property into a DeviceActionType,
 * first by its data type and then by its action identifier. getDescFromType and
 * getDescFromProperties choose a rendering for each category. Enum and bool values are shown
 * through the specs map, keyed by the integer value as text. Struct values are walked child by
 * child through parseOtherStruct and childDataTypeConvert.
 */
package com.belderix.mxapp.scene.util

import android.text.SpannableString
import android.text.SpannableStringBuilder

import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.scene.consts.DeviceActionType

object SceneActionTools {
    fun isSwitch(propertyBean: PropertyBean): Boolean {
        return propertyBean.dataType?.type == "bool"
    }

    fun isEnum(propertyBean: PropertyBean): Boolean {
        return propertyBean.dataType?.type == "enum"
    }

    fun isInt(propertyBean: PropertyBean): Boolean {
        return propertyBean.dataType?.type == "int"
    }

    fun isDouble(propertyBean: PropertyBean): Boolean {
        return propertyBean.dataType?.type == "double" || propertyBean.dataType?.type == "float"

    }
    fun isStruct(propertyBean: PropertyBean): Boolean {
        return propertyBean.dataType?.type == "struct"

    }

    /**
     * The data type is checked first, so enum, bool and struct never reach the action check, and a
     * bool property with action Breath is still SWITCH. Other types, such as int, are sorted by
     * action, so int with Brightness gives BRIGHTNESS.
     */
    fun getType(type:String?,action:String):DeviceActionType {
        when (type) {
            "enum" -> return DeviceActionType.ENUM
            "bool" -> return DeviceActionType.SWITCH
            "struct" -> {
                return when (action) {
                    "HSVColor" -> DeviceActionType.COLOR_STRUCT
                    else -> DeviceActionType.OTHER_STRUCT
                }
            }
        }
        // Any other type is resolved by the action identifier
        return when (action) {
            "Breath" -> DeviceActionType.BREATH
            "Brightness", "BrightnessFloat" -> DeviceActionType.BRIGHTNESS
            "HSVColorHex" -> DeviceActionType.COLOR
            else -> DeviceActionType.UNKNOWN
        }

    }

    fun getDescFromType(type:DeviceActionType,propertyBean: PropertyBean): SpannableStringBuilder {
        return SpannableStringBuilder().append(
            when(type){
                DeviceActionType.SWITCH,DeviceActionType.ENUM->{
                    // Specs must be a non-null map keyed by the integer value as text, so the
                    // value 1.0 looks up key "1". Null specs throws at the !! operator.
                    val specs = (propertyBean.dataType?.specs as Map<String, Any>?)!!
                    SpannableString(specs[formatInt(propertyBean.value).toString()].toString())
                }
                DeviceActionType.OTHER_STRUCT->{
                    parseOtherStruct(propertyBean);
                }
                else->{
                    SpannableString(when(propertyBean.value){
                        null -> ""
                        is Number->formatInt(propertyBean.value).toString()
                        else -> propertyBean.value.toString()
                    })
                }
            }
        )
    }

    fun getDescFromProperties(properties: List<PropertyBean>?): SpannableStringBuilder {
        val spanFormat = SpannableStringBuilder()
        // A null list gives an empty builder. Otherwise each property adds its text followed by
        // one space, even when that text is empty.
        if (properties != null) {
            for (it in properties) {
                var format: CharSequence? = null
                when (getType(it.dataType?.type,it.identifier)) {
                    DeviceActionType.SWITCH, DeviceActionType.ENUM -> {
                        // json中，某个数字对应的map
                        val value = formatInt(it.value)
                        val formatMap = it.dataType?.specs as Map<String,Any>?
                        val contain = formatMap!= null && formatMap.containsKey(value.toString())
                        // With no matching label the entry is left empty rather than showing the
                        // raw number, so value 0 with specs {"0":"Off"} gives name-Off.
                        if (contain) format = SpannableString(it.name + "-" + formatMap!![value.toString()])
                        else format = SpannableString("")
                    }
                    DeviceActionType.BREATH -> {
                        format = SpannableString("${it.name}")
                    }
                    DeviceActionType.OTHER_STRUCT ->{
                        format = parseOtherStruct(it)
                    }
                    else -> {
                        var reportedValue = it.value
                        if (reportedValue==null) reportedValue=""
                        if (reportedValue is Number) reportedValue = formatInt(reportedValue).toString() else reportedValue=reportedValue.toString()
                        // For example, compare_type ">" and value 50.7 give name>50.
                        format = SpannableString(it.name + compareLogic(it)+ reportedValue)
                    }
                }
                spanFormat.append(format).append(" ")
            }
        }
        return spanFormat
    }

    private fun compareLogic(propertyBean: PropertyBean): String {
        // "==" is shown as a single "=", and an unknown or null comparison type renders as "-".
        return when(propertyBean.compare_type){
            "<"->"<";
            ">"->">";
            "=="->"=";
            else -> "-"
        }
    }

    private fun parseOtherStruct(property: PropertyBean): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()
        // The value must be a map from child identifiers to values, and any other value fails this
        // cast.
        val propertyValue = property.value as Map<String, Any>
        spannableStringBuilder.append(property.name + "{")
        val value = property.dataType?.specs
        // Child definitions are read only when specs is a list; otherwise the result is just
        // name{}. Empty child texts are dropped, so the output looks like Name{A-x B-y }.
        if (value is List<*>) {
            value.forEach { child ->
                child as Map<String, Any?>
                val childText = childDataTypeConvert(propertyValue,child)
                if (childText.isNotEmpty()) spannableStringBuilder.append("$childText ")
            }

        }
        spannableStringBuilder.append("}")

        return spannableStringBuilder
    }

    private fun childDataTypeConvert(
        parentValue: Map<String,Any?>,
        jo: Map<String, Any?>):String{
        val dataType = jo["dataType"] as Map<*, *>
        val identifier = jo["identifier"].toString()
        val childName = jo["name"].toString()
        val specs = dataType["specs"] as Map<String, Any>
        val childType = dataType["type"].toString()
        // An absent child value becomes -1 and is then looked up as key "-1".
        val value = if (parentValue.containsKey(identifier)) parentValue[identifier] else -1
        // Only an int child with identifier Temperature shows its number directly. Other children
        // need a spec label, so value 2 with specs {"2":"High"} gives Mode-High, and no label
        // gives an empty string.
        return if (childType == "int" && identifier == "Temperature") {
            "$childName-${formatInt(value)}"
        } else if (specs.containsKey(formatInt(value).toString())) {
            "$childName-${specs[(formatInt(value)).toString()]}"
        } else ""
    }

}
