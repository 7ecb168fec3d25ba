// Stand-in for HMS Scan Kit's WriterException (a code picture could not be built).
package com.huawei.hms.hmsscankit

class WriterException(message: String?) : Exception(message)
