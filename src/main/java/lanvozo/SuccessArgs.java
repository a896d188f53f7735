package lanvozo;

/**
 * Handed to a pending request's success callback (PendingRequest2).
 */
class SuccessArgs {
}
