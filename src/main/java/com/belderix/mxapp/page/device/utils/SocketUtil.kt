/*
 * Runs a UDP channel from a shared object. initSocket binds a socket on a fixed local port in a
 * pooled thread and loops on receive, passing each payload to the listener from
 * setReceiveDataListener and remembering the sender's address. sendData queues sends on the same
 * pool to that address, which starts as the limited broadcast address, so the first reply switches
 * later sends to unicast. releaseSocket stops the loop and closes the socket. initSocket must run
 * before sendData or releaseSocket, because service is lateinit.
 */
package com.belderix.mxapp.page.device.utils

import com.belderix.lib_log.MXLog
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object SocketUtil {
    private val TAG = "SocketUtil"

    /**
     * releaseSocket clears this to end the receive loop; it is volatile because the loop reads it
     * on a pool thread.
     */
    @Volatile
    private var receiveStateTag = true
    private var ctInetAddress: InetAddress? = null
    @Volatile
    private var dataSocket: DatagramSocket? = null
    lateinit var service: ExecutorService
    private var receiveDataState: ((resultData: ByteArray) -> Unit)? = null
    private var releaseFlag = false


    /**
     * @description: 建立connection线程
     */
    fun initSocket() {
        receiveStateTag = true
        releaseFlag = false
        ctInetAddress = InetAddress.getByName("255.255.255.255")
        service = Executors.newCachedThreadPool()
        service.execute(Runnable {
            //创建一个DatagramSocket对象，并制定监听的端口号
            dataSocket = try {
                DatagramSocket(10200)
            } catch (e: Exception) {
                MXLog.d(TAG, "bind exception")
                e.printStackTrace()
                return@Runnable
            }
            // Handles a release that happened while the socket was being created by closing the
            // new socket at once.
            if (!receiveStateTag) {
                dataSocket?.close()
                return@Runnable
            }
            while (receiveStateTag) {
                try {
                    val inBuf = ByteArray(1024)
                    val packet = DatagramPacket(inBuf, inBuf.size)
                    dataSocket?.receive(packet)
                    if (packet.address != ctInetAddress)
                        ctInetAddress = packet.address
                    MXLog.d(TAG, "receiveData")
                    // copyOf(packet.length) passes on only the bytes received, not the whole
                    // buffer; datagrams longer than 1024 bytes are cut off.
                    receiveDataState?.invoke(packet.data.copyOf(packet.length))
                } catch (e: Exception) {
                    MXLog.d(TAG, "receive exception")
                    e.printStackTrace()
                }
            }
        })
    }

    fun setReceiveDataListener(receiveData: ((resultData: ByteArray) -> Unit)) {
        receiveDataState = receiveData
    }

    /**
     * @description 关闭服务
     */
    fun releaseSocket() {
        service.shutdownNow()
        receiveStateTag = false
        releaseFlag = true
        // Closing the socket makes a blocked receive throw, so the loop re-checks the cleared flag
        // and exits.
        dataSocket?.close()
        dataSocket = null
    }

    /**
     * @description 控制设备发送数据
     * @param payload byte数组
     */
    fun sendData(payload: ByteArray, sendPort: Int) {

        // After release, sends are dropped here rather than handed to the shut-down executor,
        // which would reject them.
        if (releaseFlag)
            return

        //运行在子线程中
        service.execute {
            try {
                dataSocket?.send(DatagramPacket(payload, payload.size, ctInetAddress, sendPort))
            } catch (e: Exception) {
                MXLog.d(TAG, "send exception")
                e.printStackTrace()
            }
        }
    }
}
