package lanvozo;

/**
 * The arguments a pending request's success callback receives (PendingRequest2); the first commit
 * names no member of them.
 */
class SuccessArgs {
}
