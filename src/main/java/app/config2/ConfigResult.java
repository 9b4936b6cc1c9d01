package app.config2;

/**
 * What one attempt to load the config gives: ConfigOk, ConfigRefused or ConfigNetworkError.
 */
public interface ConfigResult {
}
