/*
 * Robolectric tests of the call-recording player, opened with a fixed `CallRecord` as its intent
 * extra. `ShadowMediaPlayer` gets media info or an exception for the record's URL, so playback
 * never needs real audio. The first test waits for the duration to load, then checks the labels,
 * play and pause, seeking, the switch to the earpiece, calling back and opening the contact. The
 * second test makes every open of the URL fail and reads the private `mediaPlayer` field by
 * reflection to see a new player replace the failed one. `tick` advances the main looper by 200
 * ms, and the waits use it to move the screen's timers along.
 */
package com.torveto.androidclient.ui.record

import android.Manifest
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.torveto.androidclient.R
import com.torveto.androidclient.StandIn
import com.torveto.androidclient.bean.CallRecord
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.resetApp
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.waitUntil
import java.io.IOException
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class RecordVoiceActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = StandIn.start()
        @AfterClass @JvmStatic fun stop() = StandIn.stop()
    }

    /**
     * Resets the app after each test.
     */
    @After fun reset() = resetApp()

    /**
     * Each tick moves the main looper clock 200 ms ahead, running any posted updates that fall due
     * in that time.
     */
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    /**
     * Compares icons by the resource id their drawable was created from.
     */
    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId
    // record 1 of d1001 as the phone tab hands it on (decrypted)
    private val record = CallRecord(125, 1797213900000000, "广东 广州", "黄志明", "c1001", "inbound", 140, 1, "13512345678", true, false)
    /**
     * The record is passed as the "callRecord" extra, the way the screen receives it.
     */
    private fun open() = Robolectric.buildActivity(RecordVoiceActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), RecordVoiceActivity::class.java).putExtra("callRecord", record)).setup().get()

    @Test
    fun playsTheRecordingSeeksSwitchesToEarpieceCallsBackAndOpensTheContact() {
        StandIn.login()
        runBlocking { ContactUtils.requestOuterContacts() }
        // Reads the first four bytes from the record's URL; "RIFF" is the header a WAV file starts
        // with.
        assertEquals("the stand-in serves the recording at the record's URL", "RIFF", String(URL(record.recordUrl).openStream().use { it.readNBytes(4) }))
        // The shadow player reports a 125 000 ms duration and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(record.recordUrl), ShadowMediaPlayer.MediaInfo(125_000, 0))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)

        val activity = open()
        val text = { id: Int -> activity.findViewById<TextView>(id).text.toString() }
        // 125 000 ms is 2 min 5 s, shown as "00:02:05"; the tick inside the wait lets preparation
        // and the label update happen.
        waitUntil { tick(); text(R.id.tv_end) == "00:02:05" }
        // The type label reads "外部" for this record, and the info line joins area and number with
        // a space.
        assertEquals(listOf("录音", "黄志明", "外部", "广东 广州 13512345678"), listOf(R.id.tv_title, R.id.tv_name, R.id.tv_type, R.id.tv_info).map(text))

        val play = activity.findViewById<ImageView>(R.id.iv_play)
        play.performClick()
        tick()
        // While playing, the button shows the pause icon; a second click switches it back to play.
        assertEquals(R.drawable.ic_voice_pause, icon(play))
        play.performClick()
        tick()
        assertEquals(R.drawable.ic_voice_play, icon(play))
        val seekbar = activity.findViewById<SeekBar>(R.id.seekbar)
        assertEquals(125_000, seekbar.max)
        // Calls the listener directly with `fromUser` true, as a drag would; 60 000 ms shows as
        // "00:01:00".
        shadowOf(seekbar).onSeekBarChangeListener.onProgressChanged(seekbar, 60_000, true)
        tick()
        assertEquals("00:01:00", text(R.id.tv_start))

        val audio = activity.getSystemService(AudioManager::class.java)
        val source = activity.findViewById<ImageView>(R.id.iv_source)
        // Playback starts on the speaker, with the checked icon.
        assertEquals(true to R.drawable.icon_voice_checked, audio.isSpeakerphoneOn to icon(source))
        source.performClick()
        // One click moves to the earpiece: communication mode, speaker off, plain icon.
        assertEquals(Triple(AudioManager.MODE_IN_COMMUNICATION, false, R.drawable.icon_voice), Triple(audio.mode, audio.isSpeakerphoneOn, icon(source)))

        activity.findViewById<ImageView>(R.id.iv_call).performClick()
        // Calls back the record's number.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { assertEquals("tel:13512345678", it.dataString) } != null }
        activity.findViewById<ImageView>(R.id.iv_info).performClick()
        // The contact extra is the customer with id c1001, loaded earlier by
        // `requestOuterContacts`.
        assertEquals("c1001", shadowOf(activity).nextStartedActivity.getParcelableExtra<Contact>("contactOuter")!!.id)
    }

    @Test
    fun aRecordingThatCannotBeOpenedIsTriedAgainOnAFreshPlayer() {
        StandIn.login()
        // Every attempt to open this URL throws, so each player the screen creates fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(record.recordUrl), IOException("unreachable"))
        val activity = open()
        // `mediaPlayer` is private, so it is read by reflection.
        val field = RecordVoiceActivity::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }
        waitUntil { tick(); field.get(activity) != null }
        val first = field.get(activity) as MediaPlayer
        // The identity check waits for a new player instance, not just a change of state.
        waitUntil { tick(); field.get(activity) !== first }
        // `END` is the shadow state after `release`, so the failed player was released before it
        // was replaced.
        assertEquals("the failed player is released", ShadowMediaPlayer.State.END, shadowOf(first).state)
    }
}
