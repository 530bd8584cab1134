/*
 * Backs a dial-pad screen. It holds the key labels, receives the typed number, and, after typing
 * pauses, searches three cached contact lists to fill the match list and sets an area text for
 * 11-character input. Text enters through inputNumber and is handled by the pipeline started in
 * init. Searches read whatever the caches hold at that moment, so they find no contacts until
 * loadAllUsers has assigned its lists.
 */
package com.torveto.androidclient.ui.newCall

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.ContactInner
import com.torveto.androidclient.bean.RelationModel
import com.torveto.androidclient.compose.base.BaseComposeViewModel
import com.torveto.androidclient.database.RoomHelper
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.getPurePhoneNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

class CallViewModel : BaseComposeViewModel() {
    //拨号键盘
    val numbers = mutableStateListOf(
        Pair("1", ""),
        Pair("2", "ABC"),
        Pair("3", "DEF"),
        Pair("4", "GHI"),
        Pair("5", "JKL"),
        Pair("6", "MNO"),
        Pair("7", "PQRS"),
        Pair("8", "TUV"),
        Pair("9", "WXYZ"),
        Pair("*", "(p)"),
        Pair("0", "+"),
        Pair("#", "(W)")
    )

    //输入号码的归属地
    val numberCityFlow = MutableStateFlow("")

    //实时拿到输入的电话号码
    private val _inputNumberFlow = MutableStateFlow("")

    /**
     * Setting the state flow to the same text emits nothing, so repeated calls with unchanged text
     * trigger no search.
     */
    fun inputNumber(number: String) {
        _inputNumberFlow.value = number
    }

    /**
     * One row of results: the display name, the number that matched, a job or company line, and a
     * RelationModel carrying the source contact and a source code.
     */
    data class SearchUser(
        val name: String?,
        val phone: String?,
        val company: String?,
        val relation: RelationModel?
    )

    //需要展示的索引出来的list
    val searchUserList = mutableStateListOf<SearchUser>()

    //缓存内部用户列表
    var innerUsers: List<ContactInner> = emptyList()

    //缓存外部用户列表
    var outerUsers: List<Contact> = emptyList()

    //缓存本地用户列表
    var localUsers: List<Contact> = emptyList()

    /**
     * Runs the three DAO reads one after another on the IO dispatcher and replaces each cache as
     * its read returns, so a search in between can see new inner users alongside old outer or
     * local ones.
     */
    fun loadAllUsers() {
        viewModelScope.launch(Dispatchers.IO) {
            innerUsers = RoomHelper.appDatabase.contactInnerDao().getInnerContacts()
            outerUsers = RoomHelper.appDatabase.contactDao().getOuterContacts()
            localUsers = RoomHelper.appDatabase.contactDao().getLocalContacts()
        }
    }

    /**
     * Only text that stays unchanged for 500 ms is searched, and distinctUntilChanged skips a
     * search when the settled text equals the previous one.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            _inputNumberFlow
                .debounce(500)
                .distinctUntilChanged()
                .collectLatest { numberInput ->
                    searchUserList.clear()
                    // Both outputs are reset first, so empty input leaves an empty list and no
                    // area.
                    numberCityFlow.value = ""
                    if (numberInput.isNotEmpty()) {
                        // A number is offered when it contains the input and has no "*"; the
                        // filters and the numbers shown for their results both use this.
                        fun offered(number: String) = number.contains(numberInput) && !number.contains("*")
                        // An inner contact matches on its cleaned main phone or on any extension;
                        // for example, input "12" matches extension "8123".
                        val innerFilterList =
                            innerUsers.filter {
                                offered(getPurePhoneNumber(it.phone)) || it.extens?.find { ext ->
                                    offered(ext)
                                } != null
                            }
                        // The shown number is the raw main phone if its cleaned form is offered,
                        // otherwise the first offered extension; the relation holds the inner
                        // contact with code 1.
                        val innerFilterResultList = innerFilterList.map { contact ->
                            SearchUser(
                                contact.name ?: "",
                                if (offered(getPurePhoneNumber(contact.phone))) contact.phone
                                else contact.extens?.firstOrNull { offered(it) },
                                contact.job,
                                RelationModel(
                                    contact, null, 1
                                )
                            )
                        }
                        // An outer contact matches when any cleaned phone value is offered; its
                        // row shows the raw value of the first such phone.
                        val outerFilterList =
                            outerUsers.filter {
                                it.phones?.find { number ->
                                    offered(getPurePhoneNumber(number.value))
                                } != null
                            }
                        // Company comes from the first "others" entry named "company"; the
                        // relation holds the contact in the second slot with code 2.
                        val outerFilterResultList = outerFilterList.map { contact ->
                            SearchUser(
                                contact.name,
                                contact.phones?.firstOrNull { offered(getPurePhoneNumber(it.value)) }?.value,
                                contact.others?.firstOrNull { it.name == "company" }?.value,
                                RelationModel(
                                    null, contact, 2
                                )
                            )
                        }
                        // Unlike the other two lists, local numbers need only contain the input; a
                        // "*" does not exclude them.
                        val localFilterList =
                            localUsers.filter {
                                it.phones?.find { number ->
                                    val phone = getPurePhoneNumber(number.value)
                                    phone.contains(numberInput)
                                } != null
                            }
                        // Local rows use relation code 0 and pick the first phone whose cleaned
                        // form contains the input.
                        val localFilterResultList = localFilterList.map { contact ->
                            SearchUser(
                                contact.name,
                                contact.phones?.firstOrNull { getPurePhoneNumber(it.value).contains(numberInput) }?.value,
                                contact.others?.firstOrNull { it.name == "company" }?.value,
                                RelationModel(
                                    null, contact, 0
                                )
                            )
                        }
                        // Rows are ordered inner, then outer, then local; a contact present in
                        // several caches appears once per cache.
                        searchUserList.addAll(innerFilterResultList + outerFilterResultList + localFilterResultList)
                    }
                    // Length is checked on the raw input; if getPhoneArea returns null the area
                    // stays empty from the reset above.
                    if (numberInput.length == 11) {
                        ContactUtils.getPhoneArea(numberInput)?.let {
                            numberCityFlow.value = it.area
                        }
                    }
                }
        }
    }
}
