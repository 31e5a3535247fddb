// Stand-ins for shrunk Kotlin runtime classes; Y.c_2 is called across app.bridge, Y.a_2 is implemented by app.reflect.ClassReference.
package Y

import kotlin.jvm.internal.Intrinsics

interface a_2 {
    fun a(): Class<*>
}

object c_2 {
    @JvmStatic fun a(first: Any?, second: Any?) = Intrinsics.areEqual(first, second)
    @JvmStatic fun d(expression: String, value: Any?) = Intrinsics.checkNotNullExpressionValue(value, expression)
    @JvmStatic fun e(name: String, value: Any?) = Intrinsics.checkNotNullParameter(value, name)
    @JvmStatic fun g(name: String) = Intrinsics.throwUninitializedPropertyAccessException(name)
}
