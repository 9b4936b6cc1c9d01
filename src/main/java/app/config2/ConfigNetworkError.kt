/*
 * The single shared result for a config load that got no answer; toString gives its short name.
 */
package app.config2

/** No server answered: the request failed, or its body could not be read. */
object ConfigNetworkError : ConfigResult {
    override fun toString() = "NetworkError"
}
