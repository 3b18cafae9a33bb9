/*
 * Supplies request URL parts; baseUrl is read once, at class load, from the router.baseUrl system
 * property or a fallback.
 */
package root.qidiap.router.entity;

public class ApiConfig {
    public final static String baseUrl = System.getProperty("router.baseUrl", "http://203.0.113.10/m/");
    public final static String queryConfigByKey = "api/queryConfigByKey";
    public final static String getPolicy = "api/getPolicy";
}
