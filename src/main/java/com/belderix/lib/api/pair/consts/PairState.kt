/*
 * Enumerates pairing states, declared from start through intermediate steps to success or failure.
 */
package com.belderix.lib.api.pair.consts

enum class PairState {
    PAIR_STATE_START,
    PAIR_STEP_GET_QUADRUPLES,
    PAIR_STEP_SET_WIFI,
    SYNCING,
    BINDING,
    PAIR_STATE_SUCCESS,
    PAIR_STATE_FAIL
}
