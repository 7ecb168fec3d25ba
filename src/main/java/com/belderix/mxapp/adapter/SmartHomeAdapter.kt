/*
 * Binds each room bean into a card with sensor readings, up to two scene shortcuts, and on/off
 * buttons for lights, air conditioning and curtains. onBindViewHolder sets the room name, then
 * runs sensorUI, sceneUI and controlUI in turn on the same holder. These methods create no views;
 * they only change visibility, text, tint, background and listeners. Each tap goes to one of the
 * four constructor callbacks with the room id and an identifier, so the caller does the actual
 * work. Branches set visibility and listeners explicitly, because a recycled holder may still
 * carry a previous room's state.
 */
package com.belderix.mxapp.adapter

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import coil.load
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.R
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.bean.SmartHomeRoomBean
import com.belderix.mxapp.databinding.ItemSmartHomeBinding
import kotlin.math.roundToInt

/**
 * clickDevice receives a status code: the light and air buttons send 1 and 0, the curtain buttons
 * send 2 and 3. clickScene receives (-1, -1) from the add slot rather than a real scene.
 */
class SmartHomeAdapter(
    private val clickRoom: (roomId: Int) -> Unit,
    private val clickSensor: (roomId: Int, iotId: String?, identifier: String) -> Unit,
    private val clickScene: (sceneId: Int, vid: Int) -> Unit,
    private val clickDevice: (roomId: Int, identifer: List<String>, status: Int) -> Unit,
) :
    BaseAdapter<ItemSmartHomeBinding>() {
    private val mData = mutableListOf<SmartHomeRoomBean>()

    /**
     * Items are copied into the adapter's own list, so later changes to the passed list are not
     * seen here; every row is rebound.
     */
    fun setData(data: MutableList<SmartHomeRoomBean>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Returns the internal list itself, so changes made through it show up only after the next
     * notify.
     */
    fun getData() = mData

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getViewBinding(parent: ViewGroup): ItemSmartHomeBinding =
        ItemSmartHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    /**
     * The room name click is bound here; the three panels then fill the rest of the card, each
     * covering both the present and absent cases.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<ItemSmartHomeBinding>, position: Int) {
        val bean = mData[position]
        holder.binding.tvName.text = bean.room_name

        holder.binding.tvName.setOnClickListener {
            clickRoom(bean.room_id)
        }

        sensorUI(bean, holder)

        sceneUI(bean, holder)

        controlUI(bean, holder)
    }

    /**
     * 控制面板
     */
    private fun controlUI(
        data: SmartHomeRoomBean,
        holder: BaseViewHolder<ItemSmartHomeBinding>
    ) {
        // Only whether the list is empty matters here; its entries are never read, and one button
        // pair controls the whole room.
        if (data.light.isEmpty()) {
            holder.binding.ivLightOn.isVisible = false
            holder.binding.ivLightOff.isVisible = false
        } else {
            holder.binding.ivLightOn.isVisible = true
            holder.binding.ivLightOff.isVisible = true
            holder.binding.ivLightOn.setOnClickListener {
                clickDevice(data.room_id, listOf("LightSwitch"), 1)
            }
            holder.binding.ivLightOff.setOnClickListener {
                clickDevice(data.room_id, listOf("LightSwitch"), 0)
            }
        }

        if (data.air_conditoner.isEmpty()) {
            holder.binding.ivAirOn.isVisible = false
            holder.binding.ivAirOff.isVisible = false
        } else {
            holder.binding.ivAirOn.isVisible = true
            holder.binding.ivAirOff.isVisible = true
            holder.binding.ivAirOn.setOnClickListener {
                clickDevice(data.room_id, listOf("AirConditionerSwitch"), 1)
            }
            holder.binding.ivAirOff.setOnClickListener {
                clickDevice(data.room_id, listOf("AirConditionerSwitch"), 0)
            }
        }

        //窗帘控制
        if (data.curtain.isEmpty()) {
            holder.binding.ivCurtainOn.isVisible = false
            holder.binding.ivCurtainOff.isVisible = false
        } else {
            holder.binding.ivCurtainOn.isVisible = true
            holder.binding.ivCurtainOff.isVisible = true
            // The curtain sends 2 and 3 instead of 1 and 0, so a receiver cannot treat every
            // device status as a simple boolean.
            holder.binding.ivCurtainOn.setOnClickListener {
                clickDevice(data.room_id, listOf("CurtainSwitch"), 2)
            }
            holder.binding.ivCurtainOff.setOnClickListener {
                clickDevice(data.room_id, listOf("CurtainSwitch"), 3)
            }
        }
    }

    /**
     * 场景面板
     */
    private fun sceneUI(data: SmartHomeRoomBean, holder: BaseViewHolder<ItemSmartHomeBinding>) {
        if (data.scenes.isEmpty()) {
            holder.binding.layoutScene.isVisible = false
            holder.binding.layoutSceneTwo.isVisible = false
        } else {
            holder.binding.layoutScene.isVisible = true
            holder.binding.layoutSceneTwo.isVisible = true
            // Only the first two scenes are ever shown.
            val bean = data.scenes[0]
            // icon_color is expected without a leading '#', for example "FF8800" becomes
            // "#FF8800"; toColorInt throws if the result cannot be parsed.
            val color = "#${bean.icon_color}".toColorInt()
            holder.binding.sceneIcon.imageTintList = ColorStateList.valueOf(color)
            holder.binding.sceneIcon.load(bean.icon_image)
            holder.binding.sceneName.text = bean.name
            // Prefixing "1f" gives an ARGB colour with alpha 0x1f (31 of 255, about 12%). This
            // works only when icon_color has six hex digits: "1fFF8800" is valid, but an
            // eight-digit colour makes parseColor throw.
            holder.binding.executeAction.background =
                generateShape(Color.parseColor("#1f${bean.icon_color}"), 12)
            // The overlay sweep and the callback start together; the callback does not wait for
            // the 600 ms animation.
            holder.binding.layoutScene.setOnClickListener {
                executeAction(holder.binding.executeAction, it.width)
                clickScene(bean.scene_id, bean.vid)
            }
            // With one scene, the second slot becomes an add button for non-users. For users it
            // turns invisible, keeping its space, and loses its listener.
            if (data.scenes.size == 1) {
                // Clears a tint that a recycled holder may still carry from a room with two
                // scenes.
                holder.binding.executeActionTwo.background = null
                if (RoleManager.isUser()) {
                    holder.binding.tvSceneAdd.isVisible = false
                    holder.binding.layoutSceneTwo.isInvisible = true
                    holder.binding.layoutSceneTwo.setOnClickListener(null)
                } else {
                    holder.binding.sceneIconTwo.isVisible = false
                    holder.binding.sceneNameTwo.isVisible = false
                    holder.binding.tvSceneAdd.isVisible = true
                    holder.binding.layoutSceneTwo.setOnClickListener {
                        clickScene(-1, -1)
                    }
                }
            } else {
                // Shows scenes[1] and undoes the add-button state that the one-scene branch may
                // have left on this recycled holder.
                holder.binding.tvSceneAdd.isVisible = false
                holder.binding.sceneIconTwo.isVisible = true
                holder.binding.sceneNameTwo.isVisible = true
                val beanTwo = data.scenes[1]
                val color = "#${beanTwo.icon_color}".toColorInt()
                holder.binding.sceneIconTwo.imageTintList = ColorStateList.valueOf(color)
                holder.binding.sceneIconTwo.load(beanTwo.icon_image)
                holder.binding.sceneNameTwo.text = beanTwo.name
                holder.binding.executeActionTwo.background =
                    generateShape(Color.parseColor("#1f${beanTwo.icon_color}"), 12)
                holder.binding.layoutSceneTwo.setOnClickListener {
                    executeAction(holder.binding.executeActionTwo, it.width)
                    clickScene(beanTwo.scene_id, beanTwo.vid)
                }
            }
        }
    }

    /**
     * 传感器面板
     */
    private fun sensorUI(data: SmartHomeRoomBean, holder: BaseViewHolder<ItemSmartHomeBinding>) {
        //是否包含温度属性
        var tempExist = false

        //是否包含湿度属性
        var humidityExist = false

        //是否包含pm25属性
        var pm25Exist = false

        //是否包含人体传感器属性
        var presenceExist = false

        //遍历属性
        data.properties.forEach {
            // Unknown identifiers are ignored. If two properties share an identifier, the later
            // one overwrites the earlier one's text and tag.
            val value = it.value
            when (it.identifier) {
                "CurrentTemperature" -> {
                    tempExist = true
                    // The iotid is stored on the view so the click listener set after the loop can
                    // read it at tap time.
                    holder.binding.tvSensorTemp.tag = it.iotid
                    // A null value shows "--". A Double is rounded, so 23.6 becomes "24°C"; other
                    // types are printed as they are.
                    holder.binding.tvSensorTemp.text =
                        if (value == null) "--" else "${formatValue(value)}°C"
                }
                "CurrentHumidity" -> {
                    humidityExist = true
                    holder.binding.tvSensorHumidity.tag = it.iotid
                    holder.binding.tvSensorHumidity.text =
                        if (value == null) "--" else "${formatValue(value)}%"
                }
                "pm2_5" -> {
                    pm25Exist = true
                    holder.binding.tvSensorPm25.tag = it.iotid
                    holder.binding.tvSensorPm25.text =
                        if (value == null) "--" else formatValue(value).toString()
                }
                "OccupancyStatus" -> {
                    presenceExist = true
                    holder.binding.tvSensorPresence.tag = it.iotid
                    // Any Number whose toInt() is 1 (so 1 or 1.9) shows presence. Other numbers
                    // and non-numbers, such as the string "1", show absence.
                    holder.binding.tvSensorPresence.text = if (value == null) "--" else {
                        when (value) {
                            is Number -> {
                                if (value.toInt() == 1)
                                    holder.itemView.context.getString(R.string.mx_sensor_presence)
                                else holder.itemView.context.getString(R.string.mx_sensor_absence)
                            }
                            else -> holder.itemView.context.getString(R.string.mx_sensor_absence)
                        }
                    }
                }

            }
        }

        // Visibility and listeners are set after the loop because only the full pass knows which
        // sensors exist; hidden views also lose their listener.
        if (tempExist) {
            holder.binding.tvSensorTemp.isVisible = true
            holder.binding.tvSensorTemp.setOnClickListener {
                // If the tag is not a String, this passes null rather than throwing.
                clickSensor(data.room_id, it.tag as? String, "CurrentTemperature")
            }
        } else {
            holder.binding.tvSensorTemp.isVisible = false
            holder.binding.tvSensorTemp.setOnClickListener(null)
        }

        if (humidityExist) {
            holder.binding.tvSensorHumidity.isVisible = true
            holder.binding.tvSensorHumidity.setOnClickListener {
                clickSensor(data.room_id, it.tag as? String, "CurrentHumidity")
            }
        } else {
            holder.binding.tvSensorHumidity.isVisible = false
            holder.binding.tvSensorHumidity.setOnClickListener(null)
        }

        if (pm25Exist) {
            holder.binding.tvSensorPm25.isVisible = true
            holder.binding.tvSensorPm25.setOnClickListener {
                clickSensor(data.room_id, it.tag as? String, "pm2_5")
            }
        } else {
            holder.binding.tvSensorPm25.isVisible = false
            holder.binding.tvSensorPm25.setOnClickListener(null)
        }

        if (presenceExist) {
            holder.binding.tvSensorPresence.isVisible = true
            holder.binding.tvSensorPresence.setOnClickListener {
                clickSensor(data.room_id, it.tag as? String, "OccupancyStatus")
            }
        } else {
            holder.binding.tvSensorPresence.isVisible = false
            holder.binding.tvSensorPresence.setOnClickListener(null)
        }
    }

    /**
     * Only Double is rounded, half up, so 2.5 becomes 3 and NaN throws. Float, Int and other
     * values pass through unchanged.
     */
    private fun formatValue(value: Any): Any {
        return if (value is Double) {
            value.roundToInt()
        } else value
    }


    /**
     * Widens the overlay from 0 to itemWidth over 600 ms. The same params object is reassigned on
     * each frame so the view lays itself out again.
     */
    private fun executeAction(view: View, itemWidth: Int) {
        val params = view.layoutParams
        val animator = ValueAnimator.ofInt(0, itemWidth)
        animator.duration = 600
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            // On the final frame the view is hidden instead of set to full width. The width keeps
            // its last intermediate value, but the next run starts again from 0.
            if (value >= itemWidth) {
                view.isVisible = false
            } else {
                params.width = it.animatedValue as Int
            }
            view.layoutParams = params
        }
        // The view is made visible before start so the first frames are drawn; the last frame
        // hides it again.
        view.isVisible = true
        animator.start()
    }

}
