package network

import bp.b0_2
import bp.d0_2
import bp.w_2

class ConnectionCloseInterceptor : w_2 {
    override fun a(chain: w_2.a_2): d0_2 {
        val request: b0_2 = chain
            .f()
            .i()
            .a(CONNECTION, CLOSE)
            .b()
        // The rebuilt request carrying CONNECTION and CLOSE is the one forwarded, not the one from
        // chain.f().
        return chain.a(request)
    }

    companion object {
        private const val CONNECTION = "Connection"
        private const val CLOSE = "close"
    }
}
