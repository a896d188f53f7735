package network

/**
 * The backend settings under the name that the push channel uses.
 */
typealias NetworkConfiguration = config.NetworkConfiguration
