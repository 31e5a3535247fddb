// Stand-in for a shrunk Kotlin function type; called by d0.b_2 through d0.c_2.
package X

interface l_2 {
    fun b(value: Any): Any?
}
