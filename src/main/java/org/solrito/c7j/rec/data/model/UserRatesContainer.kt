/*
 * Groups UserRate records into three mutable lists, each starting empty and reassignable.
 */
package org.solrito.c7j.rec.data.model

import java.util.ArrayList

class UserRatesContainer{
    var animes : ArrayList<UserRate> = ArrayList()
    var mangas : ArrayList<UserRate> = ArrayList()
    var ranobe : ArrayList<UserRate> = ArrayList()
}
