/*
 * Exposes app-wide Room-backed contact streams, plus one stream that emits all three lists
 * together.
 */
package com.torveto.androidclient.base

import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.ContactInner
import com.torveto.androidclient.database.RoomHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

object GlobalData {


   /**
    * These are created on first access to GlobalData, so RoomHelper.appDatabase must already be
    * usable by then.
    */
   val localContactFlow: Flow<List<Contact>> = RoomHelper.appDatabase.contactDao().getLocalContactsFlow()

   val innerContactFlow: Flow<List<ContactInner>> = RoomHelper.appDatabase.contactInnerDao().getInnerContactsFlow()

   val outerContactFlow: Flow<List<Contact>> = RoomHelper.appDatabase.contactDao().getOuterContactsFlow()

   /**
    * combine emits only after each source has emitted once, then on any change, pairing it with
    * the others' latest lists.
    */
   val contactsDataFlow = combine(localContactFlow, innerContactFlow, outerContactFlow) { locals, inners, outers ->
      Triple(locals, inners, outers)
   }

}
