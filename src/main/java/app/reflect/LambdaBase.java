package app.reflect;

import java.io.Serializable;

public abstract class LambdaBase implements Serializable {
    public LambdaBase(int arity) {
        
    }

    @Override
    public final String toString() {
        // Render the lambda as its function interface, without the kotlin.jvm.functions package prefix.
        String s = getClass().getGenericInterfaces()[0].toString();
        if (s.startsWith("kotlin.jvm.functions.")) {
            // 21 is the length of "kotlin.jvm.functions.", so "kotlin.jvm.functions.Function1<A,
            // B>" is shown as "Function1<A, B>".
            s = s.substring(21);
        }
        return s;
    }
}
