package com.belderix.lib_utils
