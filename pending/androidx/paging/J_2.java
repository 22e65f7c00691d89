/*
 * Adapts a Kotlin Function1 to an androidx Function over lists: typeId 0 passes the function and
 * list to I_2.c_2.a, and any other typeId passes them to V0_2.c.
 */
package androidx.paging;

import androidx.arch.core.util.Function;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class J_2 implements Function {
    public final int typeId;
    public final Function1 function;

    public J_2(Function1 function, int typeId) {
        this.typeId = typeId;
        this.function = function;
    }

    @Override
    public final Object apply(Object o) {
        switch (typeId) {
            case 0:
                return I_2.c_2.a(function, (List) o);
            default:
                return V0_2.c(function, (List) o);
        }
    }
}
