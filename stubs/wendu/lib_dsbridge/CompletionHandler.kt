// Stand-in for DSBridge's CompletionHandler (the answer of an asynchronous bridge method).
package wendu.lib_dsbridge

interface CompletionHandler<T> {

    /** Last answer: the call is over, later answers are dropped. */
    fun complete(retValue: T?)

    fun complete()

    /** An answer that leaves the call open for more. */
    fun setProgressData(value: T)
}
