package app.payment

import androidx.fragment.app.Fragment

/**
 * The base of the payment screens of the app.navigation tree (PayNearMeViewerFragment).
 */
abstract class BasePaymentFragment : Fragment()
