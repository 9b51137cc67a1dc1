/*
 * A hand-built ParameterizedType, used to compose generic types at runtime.
 */
package com.zaldadex.service.callAdapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object Utils {
    class ParameterizedTypeImpl(
        private val ownerType: Type?,
        private val rawType: Type,
        private val typeArguments: Array<Type>
    ) : ParameterizedType {
        /**
         * Returns a copy, so callers cannot change the stored argument array.
         */
        override fun getActualTypeArguments(): Array<Type> = typeArguments.clone()
        override fun getRawType(): Type = rawType
        override fun getOwnerType(): Type? = ownerType
        /**
         * For example, raw type List with argument String prints as
         * java.util.List<java.lang.String>.
         */
        override fun toString(): String = rawType.typeName + typeArguments.joinToString(", ", "<", ">") { it.typeName }
    }
}
