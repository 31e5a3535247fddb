// Stand-in for a shrunk Kotlin sequence class; called by d0.b_2.
package d0

class c_2(@JvmField val a: X.l_2)
