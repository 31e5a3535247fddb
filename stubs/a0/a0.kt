// Stand-in for a shrunk Kotlin random class; called by d0.b_2.
package a0

import java.util.Random

class e_2 {
    fun a() = Random()

    companion object {
        @JvmField val a = e_2()
    }
}
