/*
 * Holds one entry of the OTA upgrade list. Only task_id may be null.
 */
package com.belderix.lib.api.ota.bean

data class OtaListV3Bean (
  val product_key:String,
  val iotid:String,
  val current_version:String,
  val target_version: String,
  val name:String,
  val image:String,
  val cloud_platform:Int,
  val task_id:Int?,
  val ota_type:Int,
  val module:String,
)
