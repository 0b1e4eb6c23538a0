/*
 * Yields a built-ins object on invoke, chosen by kind: kind 0 looks up a BuiltInsLoader through
 * ServiceLoader and throws IllegalStateException if none comes back, and any other kind builds one
 * from the name "DefaultBuiltIns" and calls its c with false before returning it.
 */
package app.builtins

import java.util.ServiceLoader

class BuiltInsHolder(val kind: Int) : G2.a_2 {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Provider files are searched through BuiltInsLoader's own class loader rather
                // than the thread's context loader.
                val loader = ServiceLoader.load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader)
                val first = s2.m_2.a0(loader) as BuiltInsLoader?
                first ?: throw IllegalStateException("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")
            }
            else -> {
                val builtIns: T2.i_2 = T2.e_2(K3.l_2("DefaultBuiltIns"))
                builtIns.c(false)
                builtIns
            }
        }
    }

    companion object {
        @JvmField
        val LOADER = BuiltInsHolder(0)

        @JvmField
        val DEFAULT_BUILT_INS = BuiltInsHolder(1)
    }
}
