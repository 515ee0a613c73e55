package com.fenvebex.skeeperpro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenvebex.skeeper.Response
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.ClientPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class HistoryActivity : AppCompatActivity() {
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Assigned only in startPlay; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var player: ClientPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun startPlay(mode: Int) {
        player = ClientPlayer(this)
        // The earjack when a headset is plugged in, otherwise the speaker.
        val path = if (App.headsetPluggedIn) {
            MeasureActivity.PATH_EARJACK
        } else {
            MeasureActivity.PATH_SPEAKER
        }

        player.create(null, mode, path)

        // Feed the stored PCM buffer to the decoder in windows of 1000 samples
        coroutineScope.launch {
            // A null buffer feeds nothing.
            App.bufferPcm?.let {
                val windowSize = 1000
                var currentStart = 0
                // Example: 2500 samples give windows 0..999, 1000..1999 and 2000..2499, with the
                // last one clamped to the end.
                while (currentStart < it.size) {
                    var start = currentStart
                    currentStart = start + windowSize
                    var stop = currentStart - 1

                    if (it.size <= stop) {
                        stop = it.size - 1
                    }

                    Response.handlerRawPCM(it.slice(IntRange(start, stop)).toShortArray())

                    // Pauses 100 ms between windows; this runs off the main thread on the Default
                    // dispatcher, and stopFeed ends it here.
                    delay(100)
                }

            }
        }
    }

    /** Ends the feed that startPlay launched, so that it stops with the playback. */
    fun stopFeed() {
        coroutineScope.coroutineContext.cancelChildren()
    }
}
