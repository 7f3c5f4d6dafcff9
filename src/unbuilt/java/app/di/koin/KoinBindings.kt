package app.di.koin

import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.InstanceFactory
import keys.KeyFactory
import modules.Module

/**
 * bind extension helper - add class to definition binding
 */
infix fun <S : Any> Pair<Module, InstanceFactory<out S>>.bind(
    clazz: KClass<S>
): Pair<Module, InstanceFactory<out S>> {

    // Declare instance class
    second
        .f()
        .g(second.f().f() + clazz)

    // Map and save it into container
    first
        .saveMapping(
            mapping = KeyFactory.indexKey(
                clazz = clazz,
                qualifier = second
                    .f()
                    .d(),
                scopeName = second
                    .f()
                    .e()
            ),
            factory = second,
            allowOverride = true
        )

    // Returns the same pair, so further bind calls can be chained onto it.
    return this
}

/**
 * bindings extension helper - add classes to definition binding
 */
infix fun Pair<Module, InstanceFactory<*>>.bindClasses(
    classes: Array<KClass<*>>
): Pair<Module, InstanceFactory<*>> {

    // Declare instance class
    val definition: BeanDefinition<*> = second.f()
    // The new list is the current list plus every entry of classes, so classes added by earlier
    // calls are kept.
    definition
        .g(definition.f() + classes)

    // Adds one mapping per class, all with the same qualifier, scope name and factory. An empty
    // array adds no mapping.
    classes.forEach { clazz ->
        // Map and save it into container
        first
            .saveMapping(
                mapping = KeyFactory.indexKey(
                    clazz = clazz,
                    qualifier = second
                        .f()
                        .d(),
                    scopeName = second
                        .f()
                        .e()
                ),
                factory = second,
                allowOverride = true
            )
    }
    return this
}
