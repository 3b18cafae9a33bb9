package rxhttp.wrapper.cache;

/**
 * Stand-in for RxHttp's cache mode enum, whose library no registry here serves. ONLY_NETWORK
 * never touches the cache; REQUEST_NETWORK_FAILED_READ_CACHE stores each successful reply and
 * reads it back when the network request fails.
 */
public enum CacheMode {
    /**
     * This stub offers only two modes, unlike RxHttp's CacheMode, which also has ONLY_CACHE,
     * NETWORK_SUCCESS_WRITE_CACHE and READ_CACHE_FAILED_REQUEST_NETWORK.
     */
    ONLY_NETWORK,
    REQUEST_NETWORK_FAILED_READ_CACHE
}
