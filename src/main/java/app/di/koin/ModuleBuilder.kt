package app.di.koin

import modules.Module

/**
 * Koin modules builder
 */
fun module(
    isEager: Boolean = false,
    moduleDeclaration: Module.() -> Unit
): Module {
    // Runs the declaration block on the new module before returning it.
    return Module(isEager = isEager).apply(moduleDeclaration)
}
