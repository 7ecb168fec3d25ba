package com.belderix.lib_link.pair.ble.data

/** One GATT operation; a BLE link runs them one at a time. */
interface IRequest
