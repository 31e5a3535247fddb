package d0

import a0.e_2
import java.util.NoSuchElementException

/**
 * State b: -2 unstarted, -1 consumed, 1 ready, 0 exhausted.
 */
class b_2(@JvmField val c: c_2) : Iterator<Any> {
    @JvmField
    var b = -2

    @JvmField
    var a: Any? = null

    // First call draws a random start value; later calls derive the next value from the previous one.
    fun a() {
        // nextInt gives 0..2147418111, so the start lies in 65536..2147483647.
        a = if (b == -2) e_2.a.a().nextInt(2147418112) + 65536 else c.a.b(a!!)
        b = 1
    }

    override fun hasNext(): Boolean {
        if (b < 0) a()
        return b == 1
    }

    override fun next(): Any {
        if (b < 0) a()

        if (b == 0) throw NoSuchElementException()

        val result = a as Any
        b = -1

        return result
    }
}
