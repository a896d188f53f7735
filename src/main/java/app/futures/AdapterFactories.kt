/*
 * Builds registry.AdapterRegistration pairs that bind a Java class to the adapter that reads and
 * writes it. The stateless adapters are shared singletons, while the date-related ones take an
 * adapter built by the caller, so its NetworkConfiguration is fixed before registration.
 */
package app.futures

import com.tallafen.common.network.core.adapter.data.BooleanDeserializer

object AdapterFactories {
    /**
     * javaPrimitiveType is non-null for Boolean, so the !! cannot throw here; both the primitive
     * and boxed classes share BooleanDeserializer.
     */
    fun booleanPrimitiveAdapter(): registry.AdapterRegistration {
        return registry.AdapterRegistration(Boolean::class.javaPrimitiveType!!, BooleanDeserializer)
    }

    fun booleanAdapter(): registry.AdapterRegistration {
        return registry.AdapterRegistration(Boolean::class.javaObjectType, BooleanDeserializer)
    }

    fun valueAdapter(): registry.AdapterRegistration {
        return registry.AdapterRegistration(datetime.DateTime::class.java, ValueTypeAdapter)
    }

    fun hostAdapter(adapter: HostTypeAdapter): registry.AdapterRegistration {
        return registry.AdapterRegistration(datetime.Date::class.java, adapter)
    }

    fun protocolAdapter(adapter: ProtocolTypeAdapter): registry.AdapterRegistration {
        return registry.AdapterRegistration(datetime.Instant::class.java, adapter)
    }

    fun endpointAdapter(adapter: EndpointTypeAdapter): registry.AdapterRegistration {
        return registry.AdapterRegistration(datetime.Time::class.java, adapter)
    }
}
