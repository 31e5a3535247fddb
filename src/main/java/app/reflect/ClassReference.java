/*
 * Wraps a Class and returns it from a(). Two instances are equal when they wrap the same Class,
 * and hashCode comes from that Class to match.
 */
package app.reflect;

import kotlin.jvm.internal.Intrinsics;

public final class ClassReference implements Y.a_2 {
	public final Class<?> javaClass;

	public ClassReference(Class<?> javaClass) {
		this.javaClass = javaClass;
	}

	@Override
	public Class<?> a() {
		return javaClass;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ClassReference && Intrinsics.areEqual(javaClass, ((ClassReference) o).a());
	}

	@Override
	public int hashCode() {
		return javaClass.hashCode();
	}

	@Override
	public String toString() {
		return javaClass + " (Kotlin reflection is not available)";
	}
}
