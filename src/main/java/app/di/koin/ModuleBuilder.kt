/*
 * Builds a Koin Module with the given eager flag and applies the declaration block to it.
 */
package app.di.koin

import org.koin.core.module.Module

/**
 * Koin modules builder
 */
fun module(
    isEager: Boolean = false,
    moduleDeclaration: Module.() -> Unit
): Module {
    return Module(isEager).apply(moduleDeclaration)
}
