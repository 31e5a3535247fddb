// Stand-in for a shrunk Kotlin runtime interface; Y.a_2 is implemented by app.reflect.ClassReference.
package Y

interface a_2 {
    fun a(): Class<*>
}
