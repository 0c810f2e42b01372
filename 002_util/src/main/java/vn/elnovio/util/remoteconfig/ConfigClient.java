package vn.elnovio.util.remoteconfig;

/**
 * QplayLoadParam only declares a field of this type; nothing in the library calls it.
 */
public class ConfigClient {
}
