package androidx.paging;

import arch.MapFunction;
import functions.UnaryFunction;

import java.util.List;

public final class J_2 implements MapFunction {
    public final int typeId;
    public final UnaryFunction function;

    public J_2(UnaryFunction function, int typeId) {
        this.typeId = typeId;
        this.function = function;
    }

    @Override
    public final Object apply(Object o) {
        // typeId 0 uses I_2.c_2.a and any other value uses V0_2.c. Input must be a List in both
        // cases.
        switch (typeId) {
            case 0:
                return I_2.c_2.a(function, (List) o);
            default:
                return V0_2.c(function, (List) o);
        }
    }
}
