/*
 * Lists the signed-in user's SMS records in a RecyclerView and opens a detail screen when a row is
 * tapped. onCreateView inflates the list and calls getData, which posts the token and device id to
 * api/client/sms and, on code 0, builds the adapter from the decrypted records. The raw records
 * are kept in recordsList so that onItemClick can look up the mobile of the tapped row; rows and
 * records share one order, so a position indexes both. Code 4 signs the user out and returns to
 * login.
 */
package com.torveto.androidclient.ui.tabbar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torveto.androidclient.R
import com.torveto.androidclient.bean.message.MessageItem
import com.torveto.androidclient.http.OkHttpHelper
import com.torveto.androidclient.ui.login.ui.LoginActivity
import com.torveto.androidclient.ui.message.MessageDetailActivity
import com.torveto.androidclient.ui.tabbar.message.MessageAdapter
import com.torveto.androidclient.ui.tabbar.message.MessageInfo
import com.torveto.androidclient.ui.tabbar.message.MessageReponseInfo
import com.torveto.androidclient.ui.tabbar.message.MessageRequestInfo
import com.torveto.androidclient.ui.tabbar.message.OnItemClickMessageListener
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.Constants
import com.torveto.androidclient.utils.crypto.AesCrypt

/**
 * A simple [Fragment] subclass.
 * Use the [MessageFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MessageFragment : Fragment(), OnItemClickMessageListener {
    private lateinit var recyclerView: RecyclerView
    private lateinit var messageAdapter: MessageAdapter
    /**
     * Set only when a fetch succeeds, and read by onItemClick with an adapter position.
     */
    private lateinit var recordsList: List<MessageInfo>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 加载布局并获取RecyclerView
        val view = inflater.inflate(R.layout.message_fragment, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)

        // 设置RecyclerView的布局管理器和分割线
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        recyclerView.addItemDecoration(dividerItemDecoration)
        // 请求数据并设置适配器
        getData()
        return view
    }

    fun getData() {
        val requestData = MessageRequestInfo(UserManager.token, UserManager.devId, true, "", true)
        val jsonParam = Gson().toJson(requestData)
        OkHttpHelper.post("api/client/sms", jsonParam) { data, code ->
            when(code) {
                0 -> {
                    val response = Gson().fromJson(data.toString(),MessageReponseInfo::class.java)
                    recordsList = response.records
                    var messageItems = ArrayList<MessageItem>()
                    // Null or empty records leave the list empty, so the adapter is still set and
                    // simply shows no rows.
                    if (!response.records.isNullOrEmpty()) {
                        for(item in response.records) {
                            // Each field that decrypts to null falls back to "", so a record that
                            // fails to decrypt still yields a row and keeps positions aligned with
                            // recordsList.
                            messageItems.add(
                                MessageItem.InitMessageItem(
                                    0,
                                    0,
                                    AesCrypt.decrypt(item.mobile)?:"",
                                    AesCrypt.decrypt(item.content)?:"",
                                    Constants.formatUnitShortTime(item.time)
                                ))
                        }
                    }
                    // A new adapter replaces the old one on every successful fetch, with this
                    // fragment as its click listener.
                    messageAdapter = MessageAdapter(messageItems,this)
                    recyclerView.adapter = messageAdapter
                }
                4 -> {
                    // Login expired: ends the session, then opens login and finishes the host activity.
                    UserManager.logout()
                    // A fresh task, as HttpClient opens it on code 4: no screen is left behind login.
                    startActivity(Intent(activity, LoginActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    activity?.finish()
                }
            }



        }
    }

    companion object {
        /**
         * Both bundles are empty, so newInstance passes no arguments and onCreate reads none.
         */
        @JvmStatic
        fun newInstance() =
            MessageFragment().apply {
                arguments = Bundle().apply {

                }
            }
    }

    override fun onItemClick(position: Int) {

        val intent = Intent(getActivity(), MessageDetailActivity::class.java)
        // Passes the mobile as stored in the raw record, not the decrypted value shown in the row.
        intent.putExtra("mobile", recordsList.get(position).mobile)
        startActivity(intent)
    }
}
