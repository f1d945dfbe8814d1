// Stand-in for RxHttp's rxhttp.wrapper.entity.ParameterizedTypeImpl (not served): raw<arg>.
package rxhttp.wrapper.entity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type rawType;
    private final Type[] actualTypeArguments;

    public ParameterizedTypeImpl(Type rawType, Type actualType) {
        this.rawType = rawType;
        this.actualTypeArguments = new Type[]{actualType};
    }

    @Override
    public Type[] getActualTypeArguments() {
        return actualTypeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ParameterizedType
                && rawType.equals(((ParameterizedType) o).getRawType())
                && java.util.Arrays.equals(actualTypeArguments, ((ParameterizedType) o).getActualTypeArguments())
                && ((ParameterizedType) o).getOwnerType() == null;
    }

    @Override
    public int hashCode() {
        return Objects.hash(rawType, actualTypeArguments[0]);
    }
}
