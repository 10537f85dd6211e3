// Local stand-in for the app's program-sharing cloud function (the server behind
// SLServerConfig.functionsBaseUrl), which is outside this project. It is not that server: a small
// HTTP server on the loopback address that answers POST <base>/shareProgram the way the app reads
// it, storing the posted program under sharedProgram/<id> in the in-process Firebase database
// stand-in (where the import reads it) and answering the app's link to it,
// {"url": "https://app.example/program/<id>"}, which opens the import screen.
// Point the app at it with the setting: System.setProperty(FUNCTIONS_BASE_URL_PROPERTY, server.baseUrl).
package com.belvaro.stub.functions

import com.google.firebase.database.FirebaseDatabase
import com.squareup.moshi.Moshi
import java.io.BufferedInputStream
import java.io.Closeable
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.UUID
import kotlin.concurrent.thread

/** Serves the sharing function on a free loopback port until [close]d. */
class LocalFunctionsServer : Closeable {

    private val serverSocket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    /** The base URL to give the app as `belvaro.functions.baseUrl`. */
    val baseUrl: String = "http://127.0.0.1:${serverSocket.localPort}/app"

    private val moshi = Moshi.Builder().build()

    init {
        thread(isDaemon = true, name = "LocalFunctionsServer") {
            while (!serverSocket.isClosed) {
                val socket = try {
                    serverSocket.accept()
                } catch (e: Exception) {
                    break
                }
                thread(isDaemon = true) { socket.use(::answer) }
            }
        }
    }

    private fun answer(socket: Socket) {
        val input = BufferedInputStream(socket.getInputStream())
        val requestLine = readLine(input).split(" ")
        var contentLength = 0
        while (true) {
            val header = readLine(input)
            if (header.isEmpty()) break
            if (header.startsWith("Content-Length:", ignoreCase = true)) {
                contentLength = header.substringAfter(':').trim().toInt()
            }
        }
        val body = ByteArray(contentLength)
        var read = 0
        while (read < contentLength) {
            val n = input.read(body, read, contentLength - read)
            if (n < 0) break
            read += n
        }
        val (status, response) = when {
            requestLine.getOrNull(0) == "POST" && requestLine.getOrNull(1) == "/app/shareProgram" ->
                shareProgram(String(body, Charsets.UTF_8))
            else -> "404 Not Found" to """{"error":"not found"}"""
        }
        val bytes = response.toByteArray(Charsets.UTF_8)
        socket.getOutputStream().apply {
            write(
                ("HTTP/1.1 $status\r\nContent-Type: application/json; charset=utf-8\r\n" +
                    "Content-Length: ${bytes.size}\r\nConnection: close\r\n\r\n").toByteArray(Charsets.US_ASCII)
            )
            write(bytes)
            flush()
        }
    }

    /** Stores the posted program as the shared program of a new id; answers the link to it. */
    private fun shareProgram(json: String): Pair<String, String> {
        val program = try {
            moshi.adapter(Any::class.java).fromJson(json) as? Map<*, *>
        } catch (e: Exception) {
            null
        } ?: return "400 Bad Request" to """{"error":"a program is expected"}"""
        val id = UUID.randomUUID().toString().replace("-", "")
        FirebaseDatabase.getInstance().reference.child("sharedProgram").child(id).setValue(program)
        return "200 OK" to moshi.adapter(Map::class.java).toJson(mapOf("url" to "https://app.example/program/$id"))
    }

    private fun readLine(input: InputStream): String {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0 || c == '\n'.code) break
            if (c != '\r'.code) line.append(c.toChar())
        }
        return line.toString()
    }

    override fun close() = serverSocket.close()
}
