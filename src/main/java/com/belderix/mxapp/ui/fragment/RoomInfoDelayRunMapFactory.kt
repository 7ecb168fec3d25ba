/*
 * Supplies a new, empty mutable map from string keys to DelayDeleteMeshRun entries.
 */
package com.belderix.mxapp.ui.fragment

private object RoomInfoDelayRunMapFactory: Function0<MutableMap<String, RoomInfoFragment.DelayDeleteMeshRun>> {
    override fun invoke(): MutableMap<String, RoomInfoFragment.DelayDeleteMeshRun> = mutableMapOf()
}
