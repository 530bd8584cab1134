/*
 * Shows one conversation for the number passed in the "mobile" extra, and lets the user send a
 * reply or call that number back. onCreate reads the number, wires the input field and the call
 * icon, then loads the thread through getData. getData posts to the sms endpoint and replaces the
 * adapter built from the reply. sendMsg and makeCall each post their own request with
 * UserManager's token and device id. Only a result code of 0 leads on to a reload or a dial. The
 * mobile field, set first in onCreate, feeds every request.
 */
package com.torveto.androidclient.ui.message

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torveto.androidclient.R
import com.torveto.androidclient.bean.message.MessageItem
import com.torveto.androidclient.bean.messagedetail.MessageDetailItem
import com.torveto.androidclient.http.OkHttpHelper
import com.torveto.androidclient.ui.makecall.model.VmakeCallRecordReponseInfo
import com.torveto.androidclient.ui.makecall.model.VmakeCallRecordRequestInfo
import com.torveto.androidclient.ui.message.model.SendMessageRequestInfo
import com.torveto.androidclient.ui.tabbar.message.MessageReponseInfo
import com.torveto.androidclient.ui.tabbar.message.MessageRequestInfo
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.Constants
import com.torveto.androidclient.utils.crypto.AesCrypt

class MessageDetailActivity : AppCompatActivity() {
    private lateinit var callView: ImageView
    private lateinit var messageDetailAdapter: MessageDetailAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var messageInputView: EditText
    /**
     * Kept as received from the intent: the name view shows it decrypted through AesCrypt, while
     * every request sends it unchanged.
     */
    private lateinit var mobile: String

    private lateinit var nameView: TextView
    private var itemList: List<MessageItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.messagedetail_activity)

        // toString is called on the nullable extra, so a missing extra becomes the text "null"
        // rather than a null value.
        mobile = intent.getStringExtra("mobile").toString()
        nameView = findViewById<TextView>(R.id.iv_name)
        nameView.text = AesCrypt.decrypt(mobile)

        messageInputView = findViewById<EditText>(R.id.messageInput)
        // Returning true marks the done action or the Enter key-down as handled; returning false
        // leaves any other action to default handling.
        messageInputView.setOnEditorActionListener { v, actionId, event ->
            // 是否表示输入已完成
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                val inputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager // 取系统的输入法服务，取不到时为null。
                // hideSoftInputFromWindow 方法来隐藏软键盘。
                inputMethodManager?.hideSoftInputFromWindow(v.windowToken, 0)
                //  处理完成动作的逻辑
                Log.i(Constants.TAG, "onCreate: ${messageInputView.text}")
                // The live Editable is passed, and sendMsg turns it into a string only when it
                // builds the request.
                sendMsg(messageInputView.text)
                true
            } else {
                false
            }
        }

        callView = findViewById<ImageView>(R.id.iv_edit)
        callView.setOnClickListener {
            makeCall()
        }

        getData()
        recyclerView = findViewById(R.id.recyclerView)
        // 设置LayoutManager
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    /**
     * 发送短信
     */
    fun sendMsg(msg: Editable){
        // Token and device id are read on every send, so each request uses UserManager's current
        // values.
        val token = UserManager.token
        val devId = UserManager.devId
        var message = SendMessageRequestInfo(token, devId, mobile, msg.toString(), false, true)
        // Only a result code of exactly 0 reloads the thread through getData, so the sent message
        // shows up after the server accepts it. A null or non-zero code leaves the list as it was.
        OkHttpHelper.post("api/client/sendsms", Gson().toJson(message)) { body, code ->
            if (code != null && code == 0) {
                getData()
            }

        }
    }
    /**
     * Fetches the whole thread for mobile and builds a fresh list each time instead of appending,
     * so every call redraws all rows.
     */
    fun getData() {
        // json网络数据请求
        val token = UserManager.token
        val devId = UserManager.devId
        var message = MessageRequestInfo(token, devId, false, mobile, true)
        // 获取到了数据并且显示刷新
        OkHttpHelper.post("api/client/sms", Gson().toJson(message)) { body, code ->
            if (code != null && code == 0) {
                // The body is turned into a string and parsed with Gson into the records list.
                val messageReponseInfo =
                    Gson().fromJson(body.toString(), MessageReponseInfo::class.java)

                // Each record adds two rows in order, a formatted time label and then its
                // decrypted text. For example, 3 records give 6 rows, and every text row uses the
                // left-side type.
                val recordset = mutableListOf<MessageDetailItem>()
                // An empty records list yields an empty adapter, which clears any rows shown
                // before.
                if (messageReponseInfo.records.isNotEmpty()) {
                    for (record in messageReponseInfo.records) {
                        recordset.add(MessageDetailItem.InitTimeItem(Constants.formatUnitShortTime(record.time)))

                        recordset.add(MessageDetailItem.InitLeftTextMessageItem(AesCrypt.decrypt(record.content)))
                    }
                }

                messageDetailAdapter = MessageDetailAdapter(recordset)
                // Assigning a new adapter makes RecyclerView drop the old holders and bind again
                // from the new list.
                recyclerView.adapter = messageDetailAdapter
            }
        }
    }

    /**
     * 从短信界面进行回拨
     */
    fun makeCall() {
        val token = UserManager.token
        val devId = UserManager.devId
        // Mode "direct" and encrypt true are fixed. The number that gets dialed comes from the
        // reply's num, not from mobile.
        val message = VmakeCallRecordRequestInfo(token, devId, mobile, "direct", true)
        OkHttpHelper.post("api/client/call", Gson().toJson(message)) { body, code ->
            if (code != null && code == 0) {
                val directResponse =
                    Gson().fromJson(body.toString(), VmakeCallRecordReponseInfo::class.java)

                // 创建一个意图，指定要启动的应用程序组件
                val callIntent = Intent(Intent.ACTION_CALL)
                // ACTION_CALL places the call without going through the dialer screen, which is
                // why the CALL_PHONE check below is needed.
                callIntent.data = Uri.parse("tel:${directResponse.num}") // 指定要拨打的电话号码

                // 检查是否已经授予拨打电话的权限
                if (ActivityCompat.checkSelfPermission(
                        this,
                        android.Manifest.permission.CALL_PHONE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // 权限已经被授予，发起拨号操作
                    startActivity(callIntent)
                } else {
                    // 权限未被授予，请求权限
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(android.Manifest.permission.CALL_PHONE),
                        1
                    )
                }

            }
        }
    }

    /**
     * 返回键
     */
    fun goBack(view: View) {
        finish()
    }
}
