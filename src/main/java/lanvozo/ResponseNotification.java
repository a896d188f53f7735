package lanvozo;

/**
 * What the response handler of an HttpRequest gets: the messages it answers with and the request's
 * sender, held as the request handler's notification holds them.
 */
class ResponseNotification extends RequestNotification {
}
