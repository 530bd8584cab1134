/*
 * Plays back a call recording or voicemail for one CallRecord passed in the launching Intent, and
 * shows who the peer is. After ContactUtils attaches relation data on the IO dispatcher, the main
 * thread builds the MediaPlayer and then binds the views. Once the player is prepared, a 100 ms
 * CountDownTimer keeps the seek bar, elapsed time and play icon in step with it. Audio routing
 * switches between speaker and earpiece through AudioManager and is set back to speaker when the
 * screen is destroyed.
 */
package com.torveto.androidclient.ui.record

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.torveto.androidclient.R
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.bean.CallRecord
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.NumberCall
import com.torveto.androidclient.databinding.ActivityRecordVoiceBinding
import com.torveto.androidclient.ui.detail.contact.ContactUserDetailActivity
import com.torveto.androidclient.ui.detail.inner.InnerUserDetailActivity
import com.torveto.androidclient.utils.addStatusBarPadding
import com.torveto.androidclient.utils.clickAnim
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.DateUtils
import com.torveto.androidclient.utils.delayDo
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecordVoiceActivity : BaseVmActivity<BaseViewModel,ActivityRecordVoiceBinding>() {

    companion object {
        fun start(context : Context ,callRecord: CallRecord){
            val intent = Intent(context,RecordVoiceActivity::class.java)
            // The key "callRecord" must match the one read by the lazy callRecord property below.
            intent.putExtra("callRecord",callRecord)
            context.startActivity(intent)
        }
    }

    /**
     * Read once from the launching Intent; it can be null, which is why every use goes through
     * safe calls.
     */
    private val callRecord by lazy {
        intent.getParcelableExtra<CallRecord>("callRecord")
    }

    private var timer : CountDownTimer? = null
    /**
     * Starts true to match the setSpeakerOn(true) call in initMediaPlayer; the ivSource click
     * flips it.
     */
    private var isSpeakerOn = true

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        addStatusBarPadding(vb.root)
        initData()
    }

    private fun initData() {
        // The relation lookup runs off the main thread; the player and views are set up only after
        // it returns, so initView can read callRecord.relation.
        lifecycleScope.launch(Dispatchers.IO){
            ContactUtils.addRelationToCallRecords(listOf(callRecord),true){
                withContext(Dispatchers.Main){
                    initMediaPlayer()
                    initView()
                }
            }
        }
    }

    internal fun initView(){
        vb.tvName.text = callRecord?.displayName
        if (callRecord?.voicemail == true){
            vb.ivVoiceMail.visibility = View.VISIBLE
            vb.ivRecord.visibility = View.GONE
            vb.topbar.setTitle("语音留言")
        }else if (callRecord?.record == true){
            vb.ivVoiceMail.visibility = View.GONE
            vb.ivRecord.visibility = View.VISIBLE
            vb.topbar.setTitle("录音")
        }else{
            vb.ivVoiceMail.visibility = View.GONE
            vb.ivRecord.visibility = View.GONE
        }
        if (callRecord?.displayName.isNullOrEmpty()){
            vb.tvName.text = callRecord?.peer
            vb.tvInfo.text = if (callRecord?.city == null) "未知" else callRecord?.city
        }else{
            vb.tvName.text = callRecord?.displayName
            vb.tvInfo.text = (if (callRecord?.city == null) "未知" else callRecord?.city) + " " +  callRecord?.peer
        }
        // The type tag shows for any relation with type 0 or above, or for internal calls; for
        // example relation type 2 shows it with the last label in the chain below.
        val isVisibility = callRecord?.relation?.let { it.type >= 0 } == true || callRecord?.direction == "internal"
        vb.tvType.visibility = if (isVisibility) View.VISIBLE else View.GONE
        vb.tvType.text = if (callRecord?.direction == "internal"){
            "内部"
        } else if (callRecord?.relation?.type == 0){
            "本机"
        }else if(callRecord?.relation?.type == 1){
            "内部"
        }else{
            "外部"
        }
        val callTime = callRecord?.callTime ?: 0L
        // A callTime of 0 or a missing one leaves tvTime with whatever the layout gives it.
        if (callTime > 0) {
            vb.tvTime.text = DateUtils.formatMicroReadTime(callTime)
        }

        vb.ivPlay.setOnClickListener {
            mediaPlayer?.let {
                if (it.isPlaying){
                    it.pause()
                }else{
                    it.start()
                }
            }
        }
        vb.ivSource.setOnClickListener {
            setSpeakerOn(!isSpeakerOn)
        }
        vb.seekbar.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek, because the timer also sets progress every tick and
                // would otherwise seek the player against itself.
                if (fromUser){
                    mediaPlayer?.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })

        clickAnim(vb.ivCall){
            ContactUtils.callNumber(this, NumberCall(callRecord?.peer,callRecord?.index))
        }
        clickAnim(vb.ivInfo){
            val relation = callRecord?.relation
            if (relation != null) {
                // Types 0 and 2 open the contact detail and type 1 the inner detail; any other
                // type does nothing, and with no relation a Contact is built from the peer, or an
                // empty string if there is none.
                when (relation.type) {
                    0 -> {
                        ContactUserDetailActivity.start(this, relation.contact!!)
                    }
                    1 -> {
                        InnerUserDetailActivity.start(this, relation.contactInner!!)
                    }
                    2 -> {
                        ContactUserDetailActivity.start(this, relation.contact!!)
                    }
                }
            } else {
                ContactUserDetailActivity.start(this, Contact(callRecord?.peer.orEmpty()))
            }
        }
    }

    private fun setSpeakerOn(speakerOn: Boolean) {
        isSpeakerOn = speakerOn
        changePlayMode(speakerOn)
        vb.ivSource.setImageResource(if (speakerOn) com.torveto.androidclient.R.drawable.icon_voice_checked else com.torveto.androidclient.R.drawable.icon_voice)
    }

    private fun changePlayMode(speakerOn: Boolean) {
        // Speaker mode uses MODE_NORMAL with speakerphone on; earpiece mode uses
        // MODE_IN_COMMUNICATION with it off, which fits the voice-call stream type given to the
        // player.
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        if (speakerOn) {
            // 扬声器模式
            audioManager.mode = AudioManager.MODE_NORMAL
            audioManager.isSpeakerphoneOn = true
        } else {
            // 听筒模式
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            audioManager.isSpeakerphoneOn = false
        }
    }

    private var mediaPlayer : MediaPlayer? = null
    internal fun initMediaPlayer() {
        setSpeakerOn(true)
        // Any earlier player is released first, so a retry after a failed setDataSource does not
        // leave the old one behind.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setAudioAttributes(
            AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_VOICE_CALL).build()
        )
        mediaPlayer?.setOnErrorListener { mp, what, _ ->
            mediaPlayer?.reset()
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            true
        }
        mediaPlayer?.setOnPreparedListener {
            vb.tvEnd.text = formatTime(mediaPlayer?.duration)
            vb.seekbar.max = mediaPlayer?.duration ?: 0
            // The timer starts only once duration is known and the seek bar max is set.
            startTimer()
        }
        mediaPlayer?.setOnCompletionListener {
            // Rewinding on completion lets the next press of play start from the beginning.
            mediaPlayer?.seekTo(0)
        }

        mediaPlayer?.reset()
        try {
            mediaPlayer?.setDataSource(callRecord?.recordUrl)
            mediaPlayer?.isLooping = false //设置是否循环播放
            mediaPlayer?.prepareAsync() // 准备异步播放
        } catch (e: IOException) {
            // On an IOException, delayDo is given 500 and a rerun of this whole setup.
            delayDo(this,500){
                initMediaPlayer()
            }
            e.printStackTrace()
        }
    }

    private fun startTimer(){
        if (timer != null) {
            timer?.cancel()
        }
        // A Long.MAX_VALUE total makes this a 100 ms poll that never really finishes; any earlier
        // timer is cancelled above so only one ticks.
        timer = object : CountDownTimer(Long.MAX_VALUE,100){
            override fun onTick(millisUntilFinished: Long) {
                updateState()
            }

            override fun onFinish() {
            }
        }
        timer?.start()
    }

    private fun updateState() {
        // A null player reads as paused at position 0.
        val playState = mediaPlayer?.isPlaying ?: false
        val currentTime = mediaPlayer?.currentPosition ?: 0
        vb.ivPlay.setImageResource(if (playState) R.drawable.ic_voice_pause else R.drawable.ic_voice_play)
        vb.seekbar.progress = currentTime
        vb.tvStart.text = formatTime(currentTime)
    }

    fun formatTime(millSeconds: Int?): String {
        val mill = millSeconds ?: 0
        val second = mill / 1000
        // Under a minute gives mm:ss, for example 42000 ms gives "00:42"; otherwise hh:mm:ss, so
        // 75000 ms gives 75 seconds and "00:01:15".
        return if (second < 60) {
            String.format(Locale.getDefault(),"%02d:%02d", second / 60, second % 60)
        } else {
            String.format(Locale.getDefault(),"%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is stopped before the player is released so no tick polls it afterwards.
        timer?.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
        // The AudioManager mode is put back to MODE_NORMAL with speakerphone on when the screen
        // goes away.
        setSpeakerOn(true)
    }
}
