package app.payment3

import s9.c_2

/**
 * Each constant carries its lowercase string in c_2; only STRIPE selects separate endpoints.
 */
enum class PaymentGatewayType {
    @c_2("stripe") STRIPE,
    @c_2("braintree") BRAINTREE,
    @c_2("paynearme") PAYNEARME
}
