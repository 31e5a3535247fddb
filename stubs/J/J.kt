// Stand-ins for shrunk lifecycle view-model classes; called by androidx.activity.m_2.
package J

class d_2(modelClass: Class<*>)

open class b_2

class c_2(initial: b_2) : b_2() {
    @JvmField val a = LinkedHashMap<Any, Any>()
}

object a_2 {
    @JvmField val b = b_2()
}
