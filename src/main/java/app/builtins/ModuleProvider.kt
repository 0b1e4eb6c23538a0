/*
 * Computes a value from a module on invoke, chosen by kind; any kind other than 0 or 1 builds one
 * composite from the providers of every module listed in the module's dependencies.
 */
package app.builtins

import Z2.w_2
import Z2.z_2

class ModuleProvider(val module: z_2, val kind: Int) : G2.a_2 {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (module.c0(T2.p_2.i) as w_2).l
            1 -> V2.i_2(module)
            else -> {
                // The dependencies must already be set when this runs, or an AssertionError names
                // the module.
                val dependencies = module.l
                    ?: throw AssertionError("Dependencies of module ${module.getName().f} were not set before querying module content")
                module.F0()
                val modules = dependencies.a
                modules.contains(module)
                // Throws NullPointerException if any listed module's m is still null.
                val providers = modules.map { (it as z_2).m!! }
                Z2.l_2("CompositeProvider@ModuleDescriptor for ${module.getName()}", providers)
            }
        }
    }
}
